package com.elrevex.live.pay.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid that measures all its rows, so a wrap_content RecyclerView inside a scroll view shows
 * every item. AndroidX's GridLayoutManager measures wrap_content lists this way by itself.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    /**
     * Adds no behaviour of its own; span count, orientation and reverse flag pass straight to
     * GridLayoutManager.
     */
    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
