/*
 * Shows the current user's published feed items as a paged list, backed by one feedlist that the
 * HomeFeedsAdapter renders. Every load goes through getData. An empty page key means a fresh first
 * page and clears the list, while a non-empty key is the start cursor saved from the previous
 * response, and its results are appended. Swipe-down and the empty view's reload both restart from
 * the first page, and load-more reuses start. setData decides whether more pages can be requested
 * and when the empty state appears.
 */
package com.elrevex.live.ui.mine.star;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.core.utils.StopFastDoubleClick;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.elrevex.live.R;
import com.elrevex.live.adapter.home.HomeFeedsAdapter;
import com.elrevex.live.base.BaseFragment;
import com.elrevex.live.bean.home.detail.FolloingResponse;
import com.elrevex.live.bean.home.detail.FollowingListBean;
import com.elrevex.live.net.ApiRequest;
import com.elrevex.live.utils.CommonUtils;
import com.elrevex.live.utils.HttpResponseUtils;
import com.elrevex.live.widget.EmptyView;
import com.elrevex.live.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 我的情报--我发布的
 */
public class InformationMePubFragment extends BaseFragment implements  XListView.IXListViewListener,
        SwipeRefreshLayout.OnRefreshListener,EmptyView.OnReloadListener{
    public static final String TAG = InformationActivity.class.getSimpleName();
    private XListView lv;
    SwipeRefreshLayout swipeLayout;
    HomeFeedsAdapter homeFeedsAdapter;
    /**
     * Cursor from the last successful response, null before the first one; it is passed back
     * unchanged to fetch the next page.
     */
    String start;
    /**
     * Feed type code sent with every request for this list.
     */
    String type = "3";
    /**
     * Shared by reference with the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    List<FollowingListBean.FeedlistBean> feedlist = new ArrayList<>();

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        View view = View.inflate(context, R.layout.common_all_list_fragment, null);
        lv = (XListView) view.findViewById(R.id.lv);
        emptyView = (EmptyView) view.findViewById(R.id.empty_view);
        emptyView.setOnReloadListener(this);
        lv.setEmptyView(emptyView);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        CommonUtils.setColorSchemeResources(swipeLayout);
        return view;
    }

    @Override
    protected void initData() {
        homeFeedsAdapter = new HomeFeedsAdapter(getActivity(), context, feedlist);
        lv.setAdapter(homeFeedsAdapter);
        // XListView's own pull-to-refresh stays off because the SwipeRefreshLayout handles
        // refresh; load-more starts off and is switched on only after a non-empty batch arrives.
        lv.setPullRefreshEnable(false);
        lv.setPullLoadEnable(false);
        lv.setXListViewListener(this);
        getData("");

    }

    public void updateDataView() {
        // Shows the empty state only when the adapter exists and holds no rows; before initData
        // the adapter is null and the view is left alone.
        if (homeFeedsAdapter != null && homeFeedsAdapter.getCount() <= 0) {
            emptyView.setLoadingState(TAG, EmptyView.LoadingState.EMPTY);
        }
    }


    @Override
    public void onReloadClick() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        getData("");
    }

    @Override
    public void onLoadMore() {
        getData(start);
    }

    @Override
    public void onClick(View v) {
        if (!StopFastDoubleClick.isFastDoubleClick()) {

            switch (v.getId()) {
            }

        }
    }


    public void getData(String page) {
        // Clearing before the request empties the list at once on refresh, so the response is
        // appended to an empty list instead of adding duplicates.
        if (TextUtils.isEmpty(page)) {// 如果是首页
            feedlist.clear();
            homeFeedsAdapter.notifyDataSetChanged();
        }
        ApiRequest.getHomeFeed(type, "", page, new GenericsCallback<FolloingResponse>(new JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                lv.stopRefresh();
                lv.stopLoadMore();
                swipeLayout.setRefreshing(false);
                handleException(e);
            }

            @Override
            public void onResponse(FolloingResponse result, int id) {
                setData(result);
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }
        });
    }

    private void setData(FolloingResponse result) {
        lv.stopRefresh();
        swipeLayout.setRefreshing(false);
        // A true result means the response was handled as an error, so nothing below runs.
        if (!HttpResponseUtils.responseHandle(result)) {
            start = result.getBody().getStart();
            List<FollowingListBean.FeedlistBean> tempfeedlist = result.getBody().getFeedlist();
            // Example: the first page yields 10 items and a start cursor, so load-more turns on;
            // the next call with that cursor returns 0 items, so load-more turns off and the list
            // keeps its 10 rows.
            if (tempfeedlist.size() == 0) {
                lv.setPullLoadEnable(false);
            } else {
                lv.setPullLoadEnable(true);
            }
            if (tempfeedlist.size() > 0) {
                feedlist.addAll(tempfeedlist);
            }
            homeFeedsAdapter.notifyDataSetChanged();

            // Reached only after a successful response whose total, including earlier pages, is
            // still zero.
            if (feedlist.size() == 0) {// 空页面
                emptyView.setLoadingState(TAG, EmptyView.LoadingState.EMPTY);
            }

        }
    }

}
