package com.elrevex.live.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T. Subclasses give the view type, create their BaseHolder
 * and bind it; the list is filled, appended to and cleared here.
 */
public abstract class BaseAdapter<T, VH extends BaseHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    /**
     * May be the caller's own list, when the second constructor is used. fillList, appendList and
     * clearData change that list in place, so a change made to it elsewhere needs a notify call
     * here.
     */
    protected List<T> mList;

    public BaseAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    /**
     * The caller's list is kept by reference.
     */
    public BaseAdapter(Context context, List<T> list) {
        this.context = context;
        this.mList = list;
    }

    public abstract int getCustomViewType(int position);

    public abstract VH createCustomViewHolder(ViewGroup parent, int viewType);

    public abstract void bindCustomViewHolder(VH holder, int position);

    @Override
    public int getItemViewType(int position) {
        return getCustomViewType(position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCustomViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindCustomViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    /**
     * Replaces the items with a copy of list.
     */
    public void fillList(List<T> list) {
        // Copy before clearing: if list is mList itself, clear() would empty it and addAll would
        // then add nothing.
        List<T> items = new ArrayList<T>(list);
        mList.clear();
        mList.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Adds list after the current items.
     */
    public void appendList(List<T> list) {
        // Position of the first new row, read before addAll. With 10 items and 3 added, rows 10 to
        // 12 are announced.
        int start = mList.size();
        mList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }
}
