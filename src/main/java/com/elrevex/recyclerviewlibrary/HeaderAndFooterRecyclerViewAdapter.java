/*
 * Presents an inner RecyclerView adapter with extra fixed rows: header views first, then same-head
 * views, then the inner items, then footer views. Each position is mapped by counting those
 * groups. Each added view gets its own view type, a group base plus its index, which
 * onCreateViewHolder turns back into that view. An observer on the inner adapter forwards its
 * changes with positions shifted past the top rows. While attached, binding also lets an
 * ExStaggeredGridLayoutManager mark full-span rows.
 */
package com.elrevex.recyclerviewlibrary;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Wraps a list adapter and puts header views, then "same head" views, before its items and
 * footer views after them. Positions of the wrapped adapter are shifted by the rows in front.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // View types of the added rows sit far below the wrapped adapter's own types.
    private static final int TYPE_HEADER_VIEW = Integer.MIN_VALUE;
    // Bases are 1000 apart, so each group holds at most 1000 views. Inner view types must stay at
    // or above Integer.MIN_VALUE + 3000, or onCreateViewHolder treats them as added rows.
    private static final int TYPE_SAME_HEAD_VIEW = Integer.MIN_VALUE + 1000;
    private static final int TYPE_FOOTER_VIEW = Integer.MIN_VALUE + 2000;

    private RecyclerView.Adapter mInnerAdapter;
    private RecyclerView mRecyclerView;

    private ArrayList<View> mHeaderViews = new ArrayList<View>();
    private ArrayList<View> mSameHeadViews = new ArrayList<View>();
    private ArrayList<View> mFooterViews = new ArrayList<View>();

    // Passes the wrapped adapter's changes on, shifted by the rows in front of it.
    private RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + getTopCount(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // Example: with 2 headers and 1 same-head view, inner items inserted at 0 are
            // announced at 3.
            notifyItemRangeInserted(positionStart + getTopCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getTopCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        // The RecyclerView observes only this wrapper, so inner changes reach the list through
        // this observer.
        mInnerAdapter.registerAdapterDataObserver(mDataObserver);
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    // Rows added or removed here are shown through a full refresh, so a header view taken out
    // and put back is never bound to two rows at once.
    public void addHeaderView(View header) {
        mHeaderViews.add(header);
        notifyDataSetChanged();
    }

    public void removeHeaderView(View header) {
        mHeaderViews.remove(header);
        notifyDataSetChanged();
    }

    public void addSameHeadView(View view) {
        mSameHeadViews.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        mFooterViews.add(footer);
        notifyDataSetChanged();
    }

    public void removeFooterView(View footer) {
        mFooterViews.remove(footer);
        notifyDataSetChanged();
    }

    public View getHeaderView() {
        // The first header added, or null when there are none.
        return mHeaderViews.size() > 0 ? mHeaderViews.get(0) : null;
    }

    public View getFooterView() {
        return mFooterViews.size() > 0 ? mFooterViews.get(0) : null;
    }

    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    public int getSameHeadViewCount() {
        return mSameHeadViews.size();
    }

    public int getFooterViewsCount() {
        return mFooterViews.size();
    }

    private int getTopCount() {
        return mHeaderViews.size() + mSameHeadViews.size();
    }

    public boolean isHeader(int position) {
        return position >= 0 && position < mHeaderViews.size();
    }

    public boolean isSameHeader(int position) {
        return position >= mHeaderViews.size() && position < getTopCount();
    }

    public boolean isFooter(int position) {
        // Example: a top count of 3 and 5 inner items make 8 the first footer position.
        return position >= getTopCount() + mInnerAdapter.getItemCount() && position < getItemCount();
    }

    @Override
    public int getItemCount() {
        return getTopCount() + mInnerAdapter.getItemCount() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int innerCount = mInnerAdapter.getItemCount();
        if (position < mHeaderViews.size()) {
            // Each header's type is the base plus its index, so a holder built around one header
            // view is never reused for another.
            return TYPE_HEADER_VIEW + position;
        } else if (position < getTopCount()) {
            return TYPE_SAME_HEAD_VIEW + position - mHeaderViews.size();
        } else if (position < getTopCount() + innerCount) {
            return mInnerAdapter.getItemViewType(position - getTopCount());
        }
        // Example: 2 headers, 1 same-head, 5 inner, 1 footer. Position 2 gives MIN_VALUE + 1000,
        // positions 3 to 7 take the inner types of 0 to 4, and position 8 gives MIN_VALUE + 2000.
        return TYPE_FOOTER_VIEW + position - getTopCount() - innerCount;
    }

    @Override
    public long getItemId(int position) {
        int innerPosition = position - getTopCount();
        if (innerPosition >= 0 && innerPosition < mInnerAdapter.getItemCount()) {
            return mInnerAdapter.getItemId(innerPosition);
        }
        // Added rows have no stable id.
        return RecyclerView.NO_ID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each group is found by comparing against the next base, and subtracting the base gives
        // back the index in its list.
        if (viewType < TYPE_SAME_HEAD_VIEW) {
            return new ViewHolder(mHeaderViews.get(viewType - TYPE_HEADER_VIEW));
        } else if (viewType < TYPE_FOOTER_VIEW) {
            return new ViewHolder(mSameHeadViews.get(viewType - TYPE_SAME_HEAD_VIEW));
        } else if (viewType < TYPE_FOOTER_VIEW + 1000) {
            return new ViewHolder(mFooterViews.get(viewType - TYPE_FOOTER_VIEW));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int innerPosition = position - getTopCount();
        if (innerPosition >= 0 && innerPosition < mInnerAdapter.getItemCount()) {
            // Added rows already hold their views, so only inner rows are bound.
            mInnerAdapter.onBindViewHolder(holder, innerPosition);
        }
        // The span lookup is given this adapter's position, header rows included.
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() instanceof ExStaggeredGridLayoutManager) {
            ((ExStaggeredGridLayoutManager) mRecyclerView.getLayoutManager()).applySpanSize(holder.itemView, position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so onBindViewHolder can reach the layout manager; cleared on detach.
        mRecyclerView = recyclerView;
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mRecyclerView = null;
        mInnerAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Holders of added rows are made here, not by the inner adapter, so only the inner
        // adapter's own holders are passed back to it.
        if (!(holder instanceof ViewHolder)) {
            mInnerAdapter.onViewRecycled(holder);
        }
    }

    /**
     * Holder of a header, same head or footer row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
