/*
 * Stand-in for the KatanaListView library's KatanaView (net.soulwolf.katanalistview): the type of
 * the load-more list or grid handed to OnLoadMoreListener.
 */
package net.soulwolf.katanalistview;

public interface KatanaView {
}
