/*
 * Stand-in for the KatanaListView library's OnLoadMoreListener (net.soulwolf.katanalistview):
 * called when the view's last item comes into sight.
 */
package net.soulwolf.katanalistview;

public interface OnLoadMoreListener {
    void onLoadMore(KatanaView view);
}
