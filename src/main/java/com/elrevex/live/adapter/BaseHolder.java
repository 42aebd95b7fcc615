package com.elrevex.live.adapter;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for BaseAdapter: inflates its own row layout into the parent and finds views in it.
 */
public class BaseHolder extends RecyclerView.ViewHolder {

    public BaseHolder(ViewGroup parent, @LayoutRes int resId) {
        // attachToRoot is false: the parent only supplies layout params, and RecyclerView adds the
        // row itself.
        super(LayoutInflater.from(parent.getContext()).inflate(resId, parent, false));
    }

    /**
     * Finds a view of the row, typed as the caller assigns it.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(@IdRes int id) {
        // Unchecked: a wrong V fails with ClassCastException where the result is assigned, and an
        // unknown id gives null.
        return (V) itemView.findViewById(id);
    }
}
