/*
 * Stand-in for the KatanaListView library's KatanaGridView (net.soulwolf.katanalistview): a
 * GridView that calls its OnLoadMoreListener once when its last item comes into sight, and again
 * after performLoading(), until performLoadFinish().
 */
package net.soulwolf.katanalistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

public class KatanaGridView extends GridView implements KatanaView {

    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mLoading;
    private boolean mLoadFinish;

    public KatanaGridView(Context context) {
        super(context);
        init();
    }

    public KatanaGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KatanaGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The end is reached when the last item shows.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && !mLoading && !mLoadFinish && mOnLoadMoreListener != null) {
                    mLoading = true;
                    mOnLoadMoreListener.onLoadMore(KatanaGridView.this);
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /**
     * A page came in: the next time the end is reached, more is loaded.
     */
    public void performLoading() {
        mLoading = false;
        mLoadFinish = false;
    }

    /**
     * No more to load.
     */
    public void performLoadFinish() {
        mLoading = false;
        mLoadFinish = true;
    }

    /**
     * A grid has no footer to show the "no more" row in, so this is performLoadFinish().
     */
    public void performLoadFinish(boolean showFooter) {
        performLoadFinish();
    }
}
