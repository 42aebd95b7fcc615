package com.elrevex.live.widget.coverflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Cover flow: a one-row list whose centre card is full size and drawn on top, the others
 * shrinking with their distance from the centre. When a scroll stops, the nearest card is
 * pulled to the centre and reported through onItemSelected; onItemChanged reports each new
 * centre card during a scroll.
 */
public class CoverFlowView extends RecyclerView {

    /**
     * These are this view's own values, not LinearLayoutManager's (where VERTICAL is 1 but
     * HORIZONTAL is 0). Pass them only to setOrientation.
     */
    public static final int ORIENTATION_VERTICAL = 1;
    public static final int ORIENTATION_HORIZONTAL = 2;

    // scale of a card one card-size away from the centre
    private static final float MIN_SCALE = 0.8f;

    private LinearLayoutManager mLayoutManager;
    private CoverFlowItemListener mCoverFlowListener;
    /**
     * The last centre position seen, so onItemChanged fires only when it changes.
     */
    private int mCenterPosition = NO_POSITION;

    public interface CoverFlowItemListener {
        void onItemSelected(int position);

        void onItemChanged(int position);
    }

    public CoverFlowView(Context context) {
        super(context);
        init(context);
    }

    public CoverFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CoverFlowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(mLayoutManager);
        // Without this, getChildDrawingOrder is never called.
        setChildrenDrawingOrderEnabled(true);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Reached after a drag or fling, and again when scrollToCenter's smooth scroll
                // ends. On that second pass the offset is 0 and the card is selected, which is how
                // onItemSelected arrives.
                if (newState == SCROLL_STATE_IDLE) {
                    snapToCenter();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scales are refreshed on every scroll step.
                applyScale();
                View center = findCenterChild();
                int position = center == null ? NO_POSITION : getChildAdapterPosition(center);
                // NO_POSITION is also recorded, so the same card is reported again after a gap
                // with no centre.
                if (position != mCenterPosition) {
                    mCenterPosition = position;
                    if (mCoverFlowListener != null && position != NO_POSITION) {
                        mCoverFlowListener.onItemChanged(position);
                    }
                }
            }
        });
    }

    /**
     * @param orientation ORIENTATION_VERTICAL or ORIENTATION_HORIZONTAL
     */
    public void setOrientation(int orientation) {
        mLayoutManager.setOrientation(orientation == ORIENTATION_VERTICAL
                ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL);
    }

    public void setCoverFlowListener(CoverFlowItemListener listener) {
        mCoverFlowListener = listener;
    }

    /**
     * Scrolls the card at position to the centre; onItemSelected follows when it gets there.
     */
    public void scrollToCenter(final int position) {
        View child = mLayoutManager.findViewByPosition(position);
        if (child == null) {
            // bring it on screen first, then centre it
            scrollToPosition(position);
            // Waits for the layout pass that scrollToPosition asks for. If the card is still not
            // laid out then, nothing more happens.
            post(new Runnable() {
                @Override
                public void run() {
                    if (mLayoutManager.findViewByPosition(position) != null) {
                        scrollToCenter(position);
                    }
                }
            });
            return;
        }
        int offset = distanceToCenter(child);
        // A positive offset means the card is right of or below the centre, so the list scrolls
        // forward.
        int direction = offset > 0 ? 1 : -1;
        // a card at an end of the list may not reach the centre: it is selected where it stops
        if (offset == 0 || !(isHorizontal() ? canScrollHorizontally(direction) : canScrollVertically(direction))) {
            selected(child);
        } else if (isHorizontal()) {
            smoothScrollBy(offset, 0);
        } else {
            smoothScrollBy(0, offset);
        }
    }

    private void snapToCenter() {
        View center = findCenterChild();
        if (center != null) {
            scrollToCenter(getChildAdapterPosition(center));
        }
    }

    private void selected(View child) {
        int position = getChildAdapterPosition(child);
        if (mCoverFlowListener != null && position != NO_POSITION) {
            mCoverFlowListener.onItemSelected(position);
        }
    }

    private boolean isHorizontal() {
        return mLayoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL;
    }

    private int distanceToCenter(View child) {
        if (isHorizontal()) {
            // For example, width 1080 and a card at 400..700: 550 - 540 = 10.
            return (child.getLeft() + child.getRight()) / 2 - getWidth() / 2;
        }
        return (child.getTop() + child.getBottom()) / 2 - getHeight() / 2;
    }

    private View findCenterChild() {
        View center = null;
        // With no children, null is returned.
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            int distance = Math.abs(distanceToCenter(getChildAt(i)));
            // Strict less-than: on a tie, the earlier child wins.
            if (distance < best) {
                best = distance;
                center = getChildAt(i);
            }
        }
        return center;
    }

    private void applyScale() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = isHorizontal() ? child.getWidth() : child.getHeight();
            // Before the first layout a child has size 0; skipping it avoids dividing by zero.
            if (size == 0) {
                continue;
            }
            // For example, size 300 at distance 150: fraction 0.5 and scale 0.9. At distance 300
            // or more, the scale is 0.8.
            float fraction = Math.min(1f, Math.abs(distanceToCenter(child)) / (float) size);
            float scale = 1f - (1f - MIN_SCALE) * fraction;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Scales newly laid-out cards without waiting for a scroll.
        applyScale();
    }

    /**
     * Cards are drawn from the outside in, so the centre card is on top.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        View center = findCenterChild();
        // For example, 5 children with the centre at index 2 are drawn as 0, 1, 4, 3, 2, so the
        // centre comes last.
        int centerIndex = center == null ? 0 : indexOfChild(center);
        if (i < centerIndex) {
            return i;
        }
        // after the cards left of the centre: the right-hand cards from the far end, centre last
        return childCount - 1 - (i - centerIndex);
    }
}
