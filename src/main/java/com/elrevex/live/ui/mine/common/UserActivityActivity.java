/*
 * Lists the activities the user has joined, paging through the server list 20 items at a time with
 * a start value kept in score. initData sets up the adapter and issues the first load. Swipe
 * refresh and the empty view's reload both request from an empty start, while the list's load-more
 * requests from the saved score. The response callback stores the new score, clears the list on a
 * first-page load, appends the page, and turns load-more on only when a full page came back.
 * Tapping an item opens a native detail page or a web page depending on its type.
 */
package com.elrevex.live.ui.mine.common;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.elrevex.live.R;
import com.elrevex.live.adapter.square.ActivityAllListAdapter;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.bean.square.ActivityBean;
import com.elrevex.live.bean.square.ActivityList;
import com.elrevex.live.bean.square.ActivityListBean;
import com.elrevex.live.net.ApiRequest;
import com.elrevex.live.ui.common.WebActivity;
import com.elrevex.live.ui.find.activitydetail.ActivityDetailActivity;
import com.elrevex.live.utils.CommonUtils;
import com.elrevex.live.widget.EmptyView;
import com.elrevex.live.widget.xlistview.XListView;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * @Description: 我参与的活动
 */

public class UserActivityActivity extends BaseActivity implements XListView.IXListViewListener, SwipeRefreshLayout.OnRefreshListener, EmptyView.OnReloadListener {
    /**
     * Passed to the empty view when the empty state is shown.
     */
    public static final String TAG = UserActivityActivity.class.getSimpleName();
    private XListView lv;
    SwipeRefreshLayout swipeLayout;
    /**
     * Paging cursor: empty asks for the first page, and each response replaces it with the
     * server's start value.
     */
    private String score = "";
    /**
     * Backing list shared with the adapter, which is notified after each response.
     */
    public ArrayList<ActivityBean> activityList = new ArrayList<>();
    public ArrayList<ActivityBean> tempfansList = new ArrayList<>();
    private ActivityAllListAdapter fansLeaderboardAdapter;

    @Override
    protected void initView() {
        setContentView(R.layout.common_all_list_activity);
        lv = (XListView) findViewById(R.id.lv);
        emptyView = (EmptyView) findViewById(R.id.empty_view);
        emptyView.setOnReloadListener(this);
        // The XListView shows emptyView itself when the adapter has no rows.
        lv.setEmptyView(emptyView);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        CommonUtils.setColorSchemeResources(swipeLayout);
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.mine_common_my_doings_center_titile));
        fansLeaderboardAdapter = new ActivityAllListAdapter(context,activityList,"2");
        lv.setAdapter(fansLeaderboardAdapter);
        // Built-in pull refresh stays off because the SwipeRefreshLayout handles refresh;
        // load-more stays off until a full page arrives.
        lv.setPullRefreshEnable(false);
        lv.setPullLoadEnable(false);
        lv.setXListViewListener(this);
        // score is still empty here, so this is a first-page load.
        getActiveList(score);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is one ahead of the activityList index, so position 1 maps to
                // the first activity.
                ActivityBean activityBean = activityList.get(position - 1);
                // types 1 and 2 open the native detail page, type 3 opens the H5 page
                if ("2".equals(activityBean.getType())
                        || "1".equals(activityBean.getType())) {
                    Intent intent = new Intent(context, ActivityDetailActivity.class);
                    // The detail page receives the activity's id and status.
                    intent.putExtra("id", activityBean.getId());
                    intent.putExtra("status", activityBean.getStatus());
                    startActivity(intent);
                }else if("3".equals(activityBean.getType())){
                    Bundle bundle = new Bundle();
                    Intent mIntent = new Intent(context, WebActivity.class);
                    // The web page receives the title under the key titel and the H5 url under
                    // url; a type other than 1, 2 or 3 does nothing on tap.
                    bundle.putString("titel",activityBean.getTitle());
                    bundle.putString("url", activityBean.getH5Url());
                    mIntent.putExtras(bundle);
                    startActivity(mIntent);
                }
            }
        });
    }

    @Override
    public void onReloadClick() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Swipe refresh always asks for the first page, whatever score holds.
        getActiveList("");
    }

    @Override
    public void onLoadMore() {
        // Continues from the start value returned by the previous response.
        getActiveList(score);
    }

    public void getActiveList(String mScore) {
        // An empty score means a first-page load, so the existing items are dropped when new
        // ones arrive; a load-more keeps them and appends.
        ApiRequest.getInstance().getMyJoinActiveList("20"
                , mScore
                , new GenericsCallback<ActivityList>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors stop the refresh spinner as well.
                        lv.stopRefresh();
                        lv.stopLoadMore();
                        swipeLayout.setRefreshing(false);
                        handleException(e);
                    }

                    @Override
                    public void onResponse(ActivityList response, int id) {
                        lv.stopRefresh();
                        swipeLayout.setRefreshing(false);
                        ActivityListBean bodyEntity = response.getBody();
                        // score is updated before the page is merged, so the next load-more uses
                        // it even when the page is empty.
                        score = bodyEntity.getStart();
                        tempfansList = (ArrayList<ActivityBean>) bodyEntity.getList();
                        if (TextUtils.isEmpty(mScore)) {
                            activityList.clear();
                        }

                        // Load-more is offered only after a full page: 20 items enable it, while 7
                        // or 0 disable it.
                        if (tempfansList.size() == 0 || tempfansList.size() < 20) {
                            lv.setPullLoadEnable(false);
                        } else {
                            lv.setPullLoadEnable(true);
                        }
                        if (tempfansList.size() > 0) {
                            activityList.addAll(tempfansList);
                        }

                        // The adapter is notified even when nothing was appended, so a cleared
                        // list is redrawn.
                        fansLeaderboardAdapter.notifyDataSetChanged();
                        // The EMPTY state is set only when the combined list has no items.
                        if (activityList.size() == 0) {
                            emptyView.setLoadingState(TAG, EmptyView.LoadingState.EMPTY);
                        }
                    }
                });
    }

}
