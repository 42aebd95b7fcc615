package com.elrevex.recyclerviewlibrary;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView the list screens lay out; header, footer and paging come from
 * HeaderAndFooterRecyclerViewAdapter, RecyclerViewUtils and EndlessRecyclerOnScrollListener.
 */
public class MyRecyclerView extends RecyclerView {

    /**
     * This adds nothing to RecyclerView. The three constructors let it be built in code or from
     * layout XML, with or without a style.
     */
    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
