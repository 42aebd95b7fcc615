/*
 * Shows a horizontally scrolling row of recommended live streams with a "more" link. The
 * recommendation list is handed to a LiveRecommendAdapter, which is wrapped in a
 * HeaderAndFooterRecyclerViewAdapter. The RecyclerView actually displays that wrapper, so after a
 * data change the wrapper must be notified. Tapping "more" does not navigate; it posts a
 * SquareLiveEvent on the default EventBus and leaves the response to whichever subscriber receives
 * it.
 */
package com.elrevex.live.widget;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrevex.live.R;
import com.elrevex.live.adapter.square.LiveRecommendAdapter;
import com.elrevex.live.bean.square.LiveRecommendBean;
import com.elrevex.live.event.SquareLiveEvent;
import com.elrevex.recyclerviewlibrary.HeaderAndFooterRecyclerViewAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 描述：直播推荐View
 */
public class SquareLiveRecommendView extends AbsSameHeadView {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private View rootView;
    private RecyclerView mRecyclerView;
    private LiveRecommendAdapter mLiveRecommendAdapter;
    private TextView moreView;
    /**
     * Starts as an empty list so the adapter built in initView has data before
     * setLiveRecommendList runs; the setter replaces this reference rather than filling the list.
     */
    private ArrayList<LiveRecommendBean> mLiveRecommendBeans = new ArrayList<LiveRecommendBean>();
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;

    public SquareLiveRecommendView(Context context, LayoutInflater layoutInflater) {
        super(context);
        mContext = context;
        mLayoutInflater = layoutInflater;

        initView();
    }

    private void initView() {
        // Inflating with this as the root makes the layout this view's own content, which is why
        // getView returns this.
        rootView = mLayoutInflater.inflate(R.layout.headlines_live_list_layout, this);

        moreView = (TextView) rootView.findViewById(R.id.live_recommend_more);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.live_recommend_list);
        mLiveRecommendAdapter = new LiveRecommendAdapter(mContext, mLayoutInflater, mLiveRecommendBeans);
        // The RecyclerView sees only this wrapper, so change notifications must reach the wrapper
        // before the list redraws.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mLiveRecommendAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // HORIZONTAL with reverseLayout false lays the items out left to right in a single row.
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,
                false);
        mRecyclerView.setLayoutManager(manager);

        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SquareLiveEvent event = new SquareLiveEvent();
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 设置推荐视图列表
     *
     * @param liveRecommendBeans
     */
    public void setLiveRecommendList(ArrayList<LiveRecommendBean> liveRecommendBeans) {
        // The caller's list is kept by reference, so later changes the caller makes to it appear
        // after the next notifyDataSetChanged.
        mLiveRecommendBeans = liveRecommendBeans;
        if (mLiveRecommendAdapter != null) {
            mLiveRecommendAdapter.setData(mLiveRecommendBeans);
            // Both adapters are notified; the wrapper's notification is the one that refreshes the
            // RecyclerView.
            mLiveRecommendAdapter.notifyDataSetChanged();
            mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Rebinds the current adapter to mLiveRecommendBeans and notifies it; the existing views
     * are reused.
     */
    @Override
    public void notifyDataSetChanged() {
        if (mHeaderAndFooterRecyclerViewAdapter != null) {
            mLiveRecommendAdapter.setData(mLiveRecommendBeans);
            mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
        }
    }
}
