package com.elrevex.recyclerviewlibrary;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reads and sets the LoadingFooter of a list whose adapter is a
 * HeaderAndFooterRecyclerViewAdapter.
 */
public class RecyclerViewStateUtils {

    /**
     * Sets the footer state, adding the footer first if the list has none. A list that holds
     * fewer items than one page has nothing more to load and gets no footer.
     *
     * @param instance      context for a new footer
     * @param pageSize      items per page
     * @param errorListener tap on the NetWorkError footer
     */
    public static void setFooterViewState(Activity instance, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        setFooterViewState(instance, recyclerView, pageSize, state, errorListener, false);
    }

    /**
     * As above; with showWhenShort the footer is shown even for a list shorter than one page.
     */
    public static void setFooterViewState(Activity instance, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener,
                                          boolean showWhenShort) {
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        // With any other adapter there is no footer list, and the call does nothing.
        if (!(outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter)) {
            return;
        }
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) outerAdapter;
        // For example, with a pageSize of 10 and 7 items, nothing happens, and a footer already
        // present keeps its state.
        if (!showWhenShort && adapter.getInnerAdapter().getItemCount() < pageSize) {
            return;
        }
        LoadingFooter footerView;
        if (adapter.getFooterViewsCount() > 0) {
            // The first footer must be a LoadingFooter; the cast fails otherwise.
            footerView = (LoadingFooter) adapter.getFooterView();
        } else {
            footerView = new LoadingFooter(instance);
            adapter.addFooterView(footerView);
        }
        footerView.setState(state);
        // The listener is set after setState because other states clear it and NetWorkError leaves
        // it. It stays until the next state change.
        if (state == LoadingFooter.State.NetWorkError) {
            footerView.setOnClickListener(errorListener);
        }
    }

    /**
     * Sets the state of the footer the list already has; a list without one is left as it is.
     */
    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter
                && ((HeaderAndFooterRecyclerViewAdapter) outerAdapter).getFooterViewsCount() > 0) {
            LoadingFooter footerView = (LoadingFooter) ((HeaderAndFooterRecyclerViewAdapter) outerAdapter).getFooterView();
            footerView.setState(state);
        }
    }

    /**
     * As above; with showWhenShort a list without a footer gets one.
     */
    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state, boolean showWhenShort) {
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        // Without showWhenShort, this is the same as the two-argument call.
        if (showWhenShort && outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter
                && ((HeaderAndFooterRecyclerViewAdapter) outerAdapter).getFooterViewsCount() == 0) {
            ((HeaderAndFooterRecyclerViewAdapter) outerAdapter).addFooterView(new LoadingFooter(recyclerView.getContext()));
        }
        setFooterViewState(recyclerView, state);
    }

    /**
     * The footer's state, or Normal when the list has no footer.
     */
    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter
                && ((HeaderAndFooterRecyclerViewAdapter) outerAdapter).getFooterViewsCount() > 0) {
            // The first footer must be a LoadingFooter, or the cast fails.
            return ((LoadingFooter) ((HeaderAndFooterRecyclerViewAdapter) outerAdapter).getFooterView()).getState();
        }
        // Normal is also returned when the adapter is not a HeaderAndFooterRecyclerViewAdapter.
        return LoadingFooter.State.Normal;
    }
}
