/*
 * Shows the ranking of users who praised an item, paging through the server list with a start
 * cursor. The item id and a user id come from the launching intent, and both go to the adapter,
 * which draws from the shared fansList. Each response saves its start value as the next cursor in
 * score and appends its rows to fansList. A page of fewer than 20 rows turns off load-more. An
 * empty cursor clears the list before the request, so refresh and reload rebuild from the top.
 */
package com.elrevex.live.ui.home;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.elrevex.live.R;
import com.elrevex.live.adapter.home.GoodListAdapter;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.bean.home.detail.GoodList;
import com.elrevex.live.bean.home.detail.GoodListResponse;
import com.elrevex.live.net.ApiRequest;
import com.elrevex.live.utils.CommonUtils;
import com.elrevex.live.widget.EmptyView;
import com.elrevex.live.widget.xlistview.XListView;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;

/**
 * @Description : 点赞排行版
 */
public class PraiseListActivity extends BaseActivity implements
        XListView.IXListViewListener, SwipeRefreshLayout.OnRefreshListener, EmptyView.OnReloadListener {

    public static final String TAG = PraiseListActivity.class.getSimpleName();
    /**
     * Next-page cursor taken from each response's start value; empty means the first page.
     */
    private String score = "";

    private XListView lv;

    private GoodListAdapter fansLeaderboardAdapter;
    /**
     * Same list object the adapter was built with, so notifyDataSetChanged after changing it
     * updates the view.
     */
    public ArrayList<GoodList.GoodListBean> fansList = new ArrayList<GoodList.GoodListBean>();
    public ArrayList<GoodList.GoodListBean> tempfansList = new ArrayList<GoodList.GoodListBean>();

    SwipeRefreshLayout swipeLayout;
    String fid;
    String staruid;

    @Override
    protected void initView() {
        setContentView(R.layout.praise_list_activity);

        lv = (XListView) findViewById(R.id.lv);

        emptyView = (EmptyView) findViewById(R.id.empty_view);
        emptyView.setOnReloadListener(this);
        lv.setEmptyView(emptyView);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        CommonUtils.setColorSchemeResources(swipeLayout);
    }

    @Override
    protected void initData() {
        setTitleText("\u70b9\u8d5e\u6392\u884c\u699c");
        fid = getIntent().getStringExtra("fid");
        staruid = getIntent().getStringExtra("staruid");
        fansLeaderboardAdapter = new GoodListAdapter(context, fansList, staruid, fid);
        lv.setAdapter(fansLeaderboardAdapter);
        // List pull gestures start off; refreshing is done by the SwipeRefreshLayout, and setData
        // turns pull-to-load on once a page is full.
        lv.setPullRefreshEnable(false);
        lv.setPullLoadEnable(false);
        lv.setXListViewListener(this);
        getActiveList(score);
    }

    @Override
    public void onReloadClick() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Refresh ignores score and restarts with an empty cursor, which clears the list first.
        getActiveList("");
    }

    @Override
    public void onLoadMore() {
        getActiveList(score);
    }

    public void getActiveList(final String start) {
        // Clearing before the request means a failed refresh leaves the list empty.
        if ("".equals(start)) {
            fansList.clear();
            fansLeaderboardAdapter.notifyDataSetChanged();
        }

        ApiRequest.getPraiseList(fid, start,
                new GenericsCallback<GoodListResponse>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception ex, int id) {
                        lv.stopRefresh();
                        lv.stopLoadMore();
                        swipeLayout.setRefreshing(false);
                        handleException(ex);
                    }

                    @Override
                    public void onResponse(GoodListResponse result, int id) {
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

    private void setData(GoodListResponse result) {
        lv.stopRefresh();
        swipeLayout.setRefreshing(false);
        GoodList bodyEntity = result.getBody();
        // The cursor is saved before checking rows, so an empty page still moves score to the
        // returned start.
        score = bodyEntity.start;
        tempfansList = (ArrayList<GoodList.GoodListBean>) bodyEntity.getGoodList();
        // A page of fewer than 20 rows is taken as the last one. For example, 20 rows keep
        // load-more on, while 19 or 0 rows turn it off.
        if (tempfansList.size() == 0 || tempfansList.size() < 20) {
            lv.setPullLoadEnable(false);
        } else {
            lv.setPullLoadEnable(true);
        }
        if (tempfansList.size() > 0) {
            fansList.addAll((tempfansList));
        }
        // The empty state shows only when nothing has been loaded at all, not when a later page is
        // merely empty.
        if (fansList.size() == 0) {
            emptyView.setLoadingState(TAG, EmptyView.LoadingState.EMPTY);
        }
        fansLeaderboardAdapter.notifyDataSetChanged();
    }

}
