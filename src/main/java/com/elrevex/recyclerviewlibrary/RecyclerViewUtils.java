package com.elrevex.recyclerviewlibrary;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Header helpers for a RecyclerView whose adapter is a HeaderAndFooterRecyclerViewAdapter.
 */
public class RecyclerViewUtils {

    /**
     * Adds headerView as a header row of the list.
     */
    public static void setHeaderView(RecyclerView recyclerView, View headerView) {
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        // With other adapters, the header is not added.
        if (outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            ((HeaderAndFooterRecyclerViewAdapter) outerAdapter).addHeaderView(headerView);
        }
    }

    /**
     * Removes the first header row, if there is one.
     */
    public static void removeHeaderView(RecyclerView recyclerView) {
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) outerAdapter;
            if (adapter.getHeaderViewsCount() > 0) {
                // Only index 0 is removed, and the remaining headers move up one row.
                adapter.removeHeaderView(adapter.getHeaderView());
            }
        }
    }

    /**
     * The holder's position in the wrapped adapter, i.e. without the rows in front of it.
     */
    public static int getAdapterPosition(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) outerAdapter;
            // For example, with 1 header and 1 same head, holder position 5 gives 3. Header and
            // same head rows give negative numbers, as does a holder without a position (-1).
            // Footer rows give positions at or past the inner count.
            return holder.getAdapterPosition() - adapter.getHeaderViewsCount() - adapter.getSameHeadViewCount();
        }
        return holder.getAdapterPosition();
    }
}
