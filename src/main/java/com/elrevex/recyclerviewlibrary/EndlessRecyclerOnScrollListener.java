/*
 * Watches a RecyclerView's scroll state and calls onLoadNextPage when scrolling stops with the
 * last adapter position visible. The view passed on is the one given to the constructor or setRv,
 * or else the scrolled list. The last visible position comes from LinearLayoutManager, which also
 * covers GridLayoutManager. For StaggeredGridLayoutManager it is the largest of the per-span
 * positions. The base onLoadNextPage does nothing.
 */
package com.elrevex.recyclerviewlibrary;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Calls onLoadNextPage when a scroll of the list comes to rest with its last row on screen.
 * Subclasses load the next page there.
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener implements OnListLoadNextPageListener {

    private RecyclerView mRecyclerView;

    public EndlessRecyclerOnScrollListener() {
    }

    public EndlessRecyclerOnScrollListener(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    /**
     * The list passed to onLoadNextPage; without it the scrolled list is passed.
     */
    public void setRv(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only the change to idle is checked, so a fling past the end gives one call when it
        // stops.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || layoutManager == null) {
            return;
        }
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        // Example: with 20 items, a last visible position of 19 is >= 19 and loads. With no items,
        // NO_POSITION (-1) would equal 0 - 1, so the child-count check keeps an empty list from
        // loading.
        if (visibleItemCount > 0 && getLastVisibleItemPosition(layoutManager) >= totalItemCount - 1) {
            onLoadNextPage(mRecyclerView != null ? mRecyclerView : recyclerView);
        }
    }

    private int getLastVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            // GridLayoutManager is a LinearLayoutManager too
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Each span reports its own last visible position; the largest is the list's last,
            // e.g. [17, 19] gives 19.
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            int last = RecyclerView.NO_POSITION;
            for (int position : positions) {
                last = Math.max(last, position);
            }
            return last;
        }
        // Other layout managers give NO_POSITION, which never reaches the last index of a
        // non-empty list.
        return RecyclerView.NO_POSITION;
    }

    @Override
    public void onLoadNextPage(View view) {
    }
}
