/*
 * Adds two-column grid spacing to the content items of a RecyclerView, leaving header and footer
 * rows without offsets. Each content item gets space on top, a full gap on its outer side and half
 * a gap on its inner side, so neighbouring columns meet with one full gap between them.
 */
package com.elrevex.live.widget;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.common.http.basecore.utils.LogInfo;
import com.elrevex.recyclerviewlibrary.HeaderAndFooterRecyclerViewAdapter;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // The cast requires the adapter to be a HeaderAndFooterRecyclerViewAdapter; any other
        // adapter type throws ClassCastException.
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) parent.getAdapter();
        if (adapter != null) {
            if (parent.getChildAdapterPosition(view) >= adapter.getHeaderViewsCount() + adapter.getSameHeadViewCount() && !adapter.isFooter(parent.getChildAdapterPosition(view))) {
                outRect.top = space;
                outRect.bottom = 0;
                int interPosition = parent.getChildAdapterPosition(view) - adapter.getHeaderViewsCount() - adapter.getSameHeadViewCount();
                LogInfo.log("king","interPosition = " + interPosition);
                // With space 20 and one header, position 1 gives interPosition 0, so left 20 and
                // right 10; position 2 gives left 10 and right 20.
                if (interPosition % 2 == 0) {
                    outRect.left = space;
                    outRect.right = space / 2;
                } else if (interPosition % 2 == 1) {
                    outRect.left = space / 2;
                    outRect.right = space;
                }
            }
        }

    }
}
