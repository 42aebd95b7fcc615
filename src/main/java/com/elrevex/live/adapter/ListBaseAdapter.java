package com.elrevex.live.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over mDataList; subclasses create and bind the rows.
 */
public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Never reassigned: setDataList and addAll change this one list in place.
     */
    protected List<T> mDataList = new ArrayList<T>();

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Position 0 has view type 0 and every other row type 1, so a subclass may put a header row
     * first (FansContributionAdapter, FansGiftsAdapter).
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    /**
     * The position is the id, for adapters that ask for stable ids.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the rows with a copy of list.
     */
    public void setDataList(Collection<T> list) {
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Adds list after the current rows. Takes a Collection: subclasses keep their own private
     * addAll(ArrayList).
     */
    public void addAll(Collection<T> list) {
        // Position of the first new row, read before adding.
        int lastIndex = mDataList.size();
        // addAll returns false when list is empty, so no empty range is announced.
        if (mDataList.addAll(list)) {
            notifyItemRangeInserted(lastIndex, list.size());
        }
    }
}
