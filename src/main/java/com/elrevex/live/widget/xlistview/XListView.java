/*
 * Extends a ListView with a pull-down refresh header and a load-more footer. While the list is at
 * its top, touch moves in onTouchEvent change the header's height. Releasing past the measured
 * height of the header content starts a refresh and calls onRefresh; a shorter release collapses
 * the header. The view is its own scroll listener and starts a load when a scroll settles on the
 * last row or the footer is tapped. Flags block repeat calls until the owner calls stopRefresh or
 * stopLoadMore, and the owner's scroll listener is forwarded to rather than replaced.
 */
package com.elrevex.live.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.common.core.R;

/**
 * ListView with pull-down refresh (xlistview_header) and load-more (xlistview_footer), both off
 * until enabled. Load more starts when a scroll comes to rest on the last row or the footer is
 * tapped; the owner ends them with stopRefresh / stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Example: a 90 px drag adds 90 / 1.8 = 50 px of header; the int cast drops fractions, so a
     * move under 1.8 px adds nothing.
     */
    private static final float OFFSET_RADIO = 1.8f; // the header follows the finger at this ratio

    /**
     * Raw Y of the previous touch event; -1 means none yet, so the next event seeds it and gives a
     * zero delta instead of a jump.
     */
    private float mLastY = -1;
    private OnScrollListener mScrollListener;
    private IXListViewListener mListViewListener;

    // header
    private View mHeaderView;
    private View mHeaderContent;
    private TextView mHeaderHintView;
    private View mHeaderArrow;
    private View mHeaderProgress;
    /**
     * Measured once at construction; a release with the header taller than this starts a refresh,
     * and a running refresh keeps the header at exactly this height.
     */
    private int mHeaderViewHeight;
    private boolean mEnablePullRefresh = true;
    /**
     * Set on the release that calls onRefresh and cleared by stopRefresh; while set, touch moves
     * no longer resize the header.
     */
    private boolean mPullRefreshing = false;

    // footer
    private View mFooterView;
    private View mFooterContent;
    private TextView mFooterHintView;
    private View mFooterProgress;
    private boolean mEnablePullLoad;
    /**
     * Set by startLoadMore and cleared by stopLoadMore or by re-enabling load; while set, no
     * further onLoadMore is sent.
     */
    private boolean mPullLoading;
    private boolean mIsFooterReady = false;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        // Goes through super because the override below only stores the owner's listener, and this
        // class must keep receiving scroll state to start load more.
        super.setOnScrollListener(this);
        LayoutInflater inflater = LayoutInflater.from(context);

        mHeaderView = inflater.inflate(R.layout.xlistview_header, null);
        mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
        mHeaderHintView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
        mHeaderArrow = mHeaderView.findViewById(R.id.xlistview_header_arrow);
        mHeaderProgress = mHeaderView.findViewById(R.id.xlistview_header_progressbar);
        // Zero height hides the header row until a pull gives it height.
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(mHeaderView);

        mFooterView = inflater.inflate(R.layout.xlistview_footer, null);
        mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
        mFooterHintView = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
        mFooterProgress = mFooterView.findViewById(R.id.xlistview_footer_progressbar);
        // Only the content is hidden; the footer row itself is added in setAdapter, so enabling
        // load later just shows this content.
        mFooterContent.setVisibility(GONE);

        // full height of the refresh header, used as the pull threshold
        mHeaderContent.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mHeaderViewHeight = mHeaderContent.getMeasuredHeight();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // the footer goes in once, after any footers the owner added
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        mHeaderContent.setVisibility(enable ? VISIBLE : INVISIBLE);
        // Disabling also collapses a header that is showing.
        if (!enable) {
            setHeaderVisibleHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!mEnablePullLoad) {
            mFooterContent.setVisibility(GONE);
            mFooterView.setOnClickListener(null);
        } else {
            // Re-enabling forgets a load still marked as running, so the next scroll or tap can
            // start another.
            mPullLoading = false;
            mFooterContent.setVisibility(VISIBLE);
            setFooterLoading(false);
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            setHeaderVisibleHeight(0);
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            setFooterLoading(false);
        }
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    private void startLoadMore() {
        // The flag is set before onLoadMore, so a listener that calls stopLoadMore at once leaves
        // the footer back in its normal state.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        setFooterLoading(true);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private void setFooterLoading(boolean loading) {
        mFooterProgress.setVisibility(loading ? VISIBLE : GONE);
        mFooterHintView.setText(loading ? R.string.xlistview_footer_hint_loading : R.string.xlistview_footer_hint_normal);
    }

    private void setHeaderVisibleHeight(int height) {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeaderView.getLayoutParams();
        // Pushing up can go below zero: a 30 px header and a 100 px upward move give 30 + (-55) =
        // -25, stored as 0.
        lp.height = Math.max(0, height);
        mHeaderView.setLayoutParams(lp);
    }

    private void updateHeaderState() {
        if (mPullRefreshing) {
            mHeaderArrow.setVisibility(INVISIBLE);
            mHeaderProgress.setVisibility(VISIBLE);
            mHeaderHintView.setText(R.string.xlistview_header_hint_loading);
        } else {
            mHeaderArrow.setVisibility(VISIBLE);
            mHeaderProgress.setVisibility(INVISIBLE);
            // The header must be strictly taller than its content to count as ready; the release
            // check uses the same comparison.
            boolean ready = mHeaderView.getLayoutParams().height > mHeaderViewHeight;
            mHeaderHintView.setText(ready ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                int headerHeight = mHeaderView.getLayoutParams().height;
                // A downward move opens the header; an upward move only resizes it while it
                // already has height, so a plain upward scroll reaches ListView.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (headerHeight > 0 || deltaY > 0)) {
                    // pulling the header down (or pushing it back up)
                    setHeaderVisibleHeight(headerHeight + (int) (deltaY / OFFSET_RADIO));
                    updateHeaderState();
                    // Pins the list to its first row while the header grows; returning true keeps
                    // ListView from also scrolling by this move.
                    setSelection(0);
                    return true;
                }
                break;
            default:
                // Any other action, such as up or cancel, ends the gesture.
                mLastY = -1;
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0) {
                    if (mHeaderView.getLayoutParams().height > mHeaderViewHeight) {
                        mPullRefreshing = true;
                        setHeaderVisibleHeight(mHeaderViewHeight);
                        updateHeaderState();
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    } else {
                        setHeaderVisibleHeight(0);
                    }
                }
                break;
        }
        // Moves not taken by the header and all other actions still get ListView's normal
        // scrolling and clicks.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer rows, so once setAdapter has added the footer,
        // the last position is the footer row.
        if (scrollState == SCROLL_STATE_IDLE && getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * Owner of the list: asked to reload (pull down) or to load the next page.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
