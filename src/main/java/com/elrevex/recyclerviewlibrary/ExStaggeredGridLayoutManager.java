package com.elrevex.recyclerviewlibrary;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Staggered grid that honours a SpanSizeLookup: a row whose span size is the span count (a
 * header or footer through HeaderSpanSizeLookup) is laid out across the whole width.
 */
public class ExStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    private GridLayoutManager.SpanSizeLookup mSpanSizeLookup;

    public ExStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public void setSpanSizeLookup(GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        mSpanSizeLookup = spanSizeLookup;
    }

    /**
     * Called by HeaderAndFooterRecyclerViewAdapter when a row is bound, before it is laid out.
     */
    void applySpanSize(View itemView, int position) {
        // Without a lookup, the row's layout params are left as they are.
        if (mSpanSizeLookup == null) {
            return;
        }
        // For example, with 2 spans, a row of span size 2 (or more) is full width.
        boolean fullSpan = mSpanSizeLookup.getSpanSize(position) >= getSpanCount();
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        LayoutParams slp;
        if (lp instanceof LayoutParams) {
            slp = (LayoutParams) lp;
        } else if (lp != null) {
            // This copies width and height, so the row keeps its size while gaining the full-span
            // flag.
            slp = new LayoutParams(lp);
        } else {
            slp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The flag is set both ways on each bind, so a view reused for another position drops an
        // old flag.
        slp.setFullSpan(fullSpan);
        itemView.setLayoutParams(slp);
    }
}
