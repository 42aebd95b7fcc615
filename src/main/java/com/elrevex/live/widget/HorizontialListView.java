/*
 * Keeps one child view per adapter item and rebuilds them only after mDataChanged is set. Both
 * onMeasure and onLayout call fillChildren, so whichever runs first builds the children. onLayout
 * places them left to right, shifted by mScrollX, and recomputes mContentWidth. The gesture
 * detector changes mScrollX and requests a layout, which moves the row. Every event is
 * intercepted, so taps reach items only through performItemClick.
 */
package com.elrevex.live.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A row of the adapter's views laid out left to right; it scrolls sideways when they are wider
 * than the view, and a tap on an item goes to the OnItemClickListener. Meant for short lists:
 * every item has a child view.
 */
public class HorizontialListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * How many pixels the row is shifted left, kept between 0 and mContentWidth minus the view
     * width.
     */
    private int mScrollX = 0;
    /**
     * Written only by onLayout; it is 0 before the first layout, so onScroll clamps the scroll to
     * 0 until then.
     */
    private int mContentWidth = 0;
    private boolean mDataChanged = false;
    private GestureDetector mGesture;

    private DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Both callbacks only mark the data as changed; the children are rebuilt on the next
            // measure or layout pass.
            mDataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            mDataChanged = true;
            requestLayout();
        }
    };

    public HorizontialListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                int max = Math.max(0, mContentWidth - getWidth());
                // distanceX is positive when the finger moves left, so the row moves left. With
                // content 800 and width 500, max is 300, and a scroll of 280 plus 40 stops at 300.
                mScrollX = Math.max(0, Math.min(max, mScrollX + (int) distanceX));
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect rect = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        // The child index equals the adapter position because fillChildren adds
                        // exactly one child per item, in order.
                        performItemClick(child, i, mAdapter.getItemId(i));
                        break;
                    }
                }
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered so its changes no longer trigger relayouts here.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // A new adapter starts at the left edge and forces a rebuild.
        mScrollX = 0;
        mDataChanged = true;
        requestLayout();
    }

    /**
     * The row has no selection, so getSelectedView returns null and setSelection does nothing.
     */
    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        fillChildren();
        int height = 0;
        // With an exact height, children may be at most that tall; otherwise their height is
        // unbounded. Width is always unspecified, so each child takes its natural width.
        int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        // With an exact height, the height from super stands; otherwise it is the tallest child
        // plus vertical padding.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), height + getPaddingTop() + getPaddingBottom());
        }
    }

    /**
     * Gets a child view for every item again after the data changed.
     */
    private void fillChildren() {
        if (!mDataChanged) {
            return;
        }
        mDataChanged = false;
        // All children are dropped, and getView receives a null convertView, so every rebuild
        // creates a fresh view for each item.
        removeAllViewsInLayout();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View child = mAdapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            // Passing true for preventRequestLayout keeps the add from asking for yet another
            // layout while measure or layout is running.
            addViewInLayout(child, -1, params, true);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fillChildren();
        int x = getPaddingLeft() - mScrollX;
        mContentWidth = getPaddingLeft() + getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A child still awaiting layout, or never measured, is measured here with its height
            // capped at the view's height.
            if (child.isLayoutRequested() || child.getMeasuredWidth() == 0) {
                child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.AT_MOST));
            }
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
            mContentWidth += child.getMeasuredWidth();
        }
        // If the data shrank or the view widened, mScrollX can exceed the new max. With content
        // 600, width 500 and mScrollX 300, max is 100, so the children shift 200 px right and
        // mScrollX becomes 100.
        int max = Math.max(0, mContentWidth - getWidth());
        if (mScrollX > max) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).offsetLeftAndRight(mScrollX - max);
            }
            mScrollX = max;
        }
    }

    /**
     * Children never receive touches, so clickable item views cannot swallow taps or drags.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // the row handles its own taps and drags
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector, and returning true keeps the whole gesture coming to
        // this view.
        mGesture.onTouchEvent(event);
        return true;
    }
}
