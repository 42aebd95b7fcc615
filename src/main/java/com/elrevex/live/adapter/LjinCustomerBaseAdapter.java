package com.elrevex.live.adapter;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over its own list of T, which callers fill with addMoreData; subclasses write
 * getView.
 */
public abstract class LjinCustomerBaseAdapter<T> extends android.widget.BaseAdapter {

    protected Activity mContext;
    protected List<T> mList = new ArrayList<T>();

    public LjinCustomerBaseAdapter(Activity context) {
        this.mContext = context;
    }

    /**
     * Adds data after the current items and repaints.
     */
    public void addMoreData(List<T> data) {
        // Appends only. android.widget.BaseAdapter has no range notify, so every row is redrawn.
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Typed Object by the base class, so callers cast to T.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
