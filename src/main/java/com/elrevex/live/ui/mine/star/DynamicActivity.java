/*
 * Shows the current user's own feed posts in a list backed by HomeFeedsAdapter, with
 * swipe-to-refresh and paged loading. getData with an empty cursor clears the list and loads the
 * first page. With the saved start cursor it appends the next page. Pull-to-load on the list
 * starts off and is switched on or off after each successful response. Swiping, the empty view's
 * reload button and two EventBus events all lead to a fresh first-page load. The activity is
 * registered on the bus from onCreate until onDestroy.
 */
package com.elrevex.live.ui.mine.star;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;

import com.common.core.bean.DynamicEventBean;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.elrevex.live.R;
import com.elrevex.live.adapter.home.HomeFeedsAdapter;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.bean.home.detail.FolloingResponse;
import com.elrevex.live.bean.home.detail.FollowingListBean;
import com.elrevex.live.event.AbsEvent;
import com.elrevex.live.net.ApiRequest;
import com.elrevex.live.utils.CommonUtils;
import com.elrevex.live.utils.HttpResponseUtils;
import com.elrevex.live.widget.EmptyView;
import com.elrevex.live.widget.xlistview.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 我的动态
 */

public class DynamicActivity extends BaseActivity implements XListView.IXListViewListener,SwipeRefreshLayout.OnRefreshListener,EmptyView.OnReloadListener {

    public static final String TAG = DynamicActivity.class.getSimpleName();

    private XListView lv;

    /**
     * The list type passed to getHomeFeed; it never changes here.
     */
    String type = "5"; // 我的动态列表
    /**
     * Paging cursor taken from each successful response body and sent by the next onLoadMore.
     */
    String start;
    HomeFeedsAdapter homeFeedsAdapter;

    /**
     * The same list object the adapter was given, so getData changes it in place and then notifies
     * the adapter.
     */
    List<FollowingListBean.FeedlistBean> feedlist = new ArrayList<>();
    SwipeRefreshLayout swipeLayout;


    @Override
    protected void initView() {
        setContentView(R.layout.dynamic_activity);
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
        activity_titlebar_title.setText("我的动态");
        homeFeedsAdapter = new HomeFeedsAdapter(this, context, feedlist);
        lv.setAdapter(homeFeedsAdapter);
        // Refreshing is done through the SwipeRefreshLayout, not the list's own pull header;
        // pull-to-load is enabled later from the response.
        lv.setPullRefreshEnable(false);
        lv.setPullLoadEnable(false);
        lv.setXListViewListener(this);
        getData("");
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

    public void getData(final String start_home) {
        // An empty or null cursor means a fresh load, so old rows are cleared and the adapter is
        // notified before the request goes out.
        if (TextUtils.isEmpty(start_home)) {
            feedlist.clear();
            homeFeedsAdapter.notifyDataSetChanged();
        }
        ApiRequest.getHomeFeed(type, "", start_home, new GenericsCallback<FolloingResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Both indicators are stopped because the failed call may have been a refresh or a
                // load more.
                lv.stopRefresh();
                lv.stopLoadMore();
                swipeLayout.setRefreshing(false);
                handleException(e);
            }

            @Override
            public void onResponse(FolloingResponse response, int id) {
                lv.stopRefresh();
                swipeLayout.setRefreshing(false);
                // responseHandle returning false is treated as success, as on the reply screen.
                if (!HttpResponseUtils.responseHandle(response)) {
                    start = response.getBody().getStart();
                    List<FollowingListBean.FeedlistBean> tempfeedlist = response.getBody().getFeedlist();
                    // Because a size of 0 already satisfies the second test, this is true only for
                    // an empty page. For example, 0 items turns pull-to-load off, while 5 or 20
                    // items turn it on.
                    if (tempfeedlist.size() == 0 && tempfeedlist.size() <= 20) {
                        lv.setPullLoadEnable(false);
                    } else {
                        lv.setPullLoadEnable(true);
                    }
                    if (tempfeedlist.size() > 0)
                        feedlist.addAll(tempfeedlist);
                    homeFeedsAdapter.notifyDataSetChanged();
                    // The empty state is set only when the list holds no rows at all after
                    // merging.
                    if (feedlist.size() == 0) {
                        emptyView.setLoadingState(TAG, EmptyView.LoadingState.EMPTY);
                    }
                }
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

    /**
     * Shows the empty state when the adapter has no rows. The null check covers a call made before
     * initData creates the adapter.
     */
    public void updateDataView() {
        if (null != homeFeedsAdapter && homeFeedsAdapter.getCount() <= 0) {
            emptyView.setLoadingState(TAG, EmptyView.LoadingState.EMPTY);
        }
    }

    /**
     * Any event code other than 26 is ignored.
     */
    public void onEventMainThread(AbsEvent event) {
        switch (event.eventCode) {
            case 26:
                onRefresh();
                break;
        }
    }

    public void onEventMainThread(DynamicEventBean event) {
        // Skips the reload when the activity is already finishing.
        if (!isFinishing()) {
            onRefresh();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and unregistered in onDestroy, so the bus stops calling
        // the onEventMainThread methods once the activity is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
