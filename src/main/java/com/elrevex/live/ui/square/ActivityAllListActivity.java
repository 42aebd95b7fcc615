/*
 * Shows a paged list of activities in an XListView inside a SwipeRefreshLayout, asking ApiRequest
 * for 20 items per request. initView binds the views, and initData builds the adapter over the
 * shared activityList and loads the first page with the empty cursor. Each reply stores the
 * server's next cursor in score, appends its items and turns load-more on or off. A swipe or
 * reload requests start "0", which clears the list first. Tapping a row opens a detail screen or a
 * web page, depending on the item's type.
 */
package com.elrevex.live.ui.square;

import android.content.Intent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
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

public class ActivityAllListActivity extends BaseActivity implements XListView.IXListViewListener,
		SwipeRefreshLayout.OnRefreshListener, EmptyView.OnReloadListener {
	private XListView lv;
	/**
	 * Paging cursor taken from the last reply's start. It is empty until the first reply arrives.
	 */
	private String score = "";
	SwipeRefreshLayout swipeLayout;
	private ActivityAllListAdapter fansLeaderboardAdapter;
	/**
	 * Backing list shared with the adapter. Pages are appended in place, so the screen only
	 * changes after notifyDataSetChanged.
	 */
	public ArrayList<ActivityBean> activityList = new ArrayList<ActivityBean>();
	public ArrayList<ActivityBean> tempfansList = new ArrayList<ActivityBean>();

	@Override
	protected void initView() {
		setContentView(R.layout.activity_list_activity);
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
		setTitleText("活动");
		fansLeaderboardAdapter = new ActivityAllListAdapter(context, activityList, "1");

		lv.setAdapter(fansLeaderboardAdapter);
		// Both pull gestures start disabled. onResponse turns load-more on once a full page
		// arrives.
		lv.setPullRefreshEnable(false);
		lv.setPullLoadEnable(false);
		lv.setXListViewListener(this);
		getActiveList(score);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position is offset by one because of the list header
				ActivityBean activityBean = activityList.get(position - 1);
				// Type "2" opens the detail screen with id and status, and type "3" opens
				// WebActivity with title and H5 url. Any other type ignores the tap.
				if ("2".equals(activityBean.getType())) {
					Intent intent = new Intent(context, ActivityDetailActivity.class);
					intent.putExtra("id", activityBean.getId());
					intent.putExtra("status", activityBean.getStatus());
					startActivity(intent);
				} else if ("3".equals(activityBean.getType())) {
					Intent intent = new Intent(context, WebActivity.class);
					intent.putExtra("titel", activityBean.getTitle());
					intent.putExtra("url", activityBean.getH5Url());
					startActivity(intent);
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
		// Refresh always restarts from "0" rather than from the stored score.
		getActiveList("0");
	}

	@Override
	public void onLoadMore() {
		getActiveList(score);
	}

	public void getActiveList(String start) {
		// Clearing and notifying before the request empties the screen at once, so the refreshed
		// page replaces the old items instead of being appended to them.
		if ("0".equals(start)) {
			activityList.clear();
			fansLeaderboardAdapter.notifyDataSetChanged();
		}
		ApiRequest.getInstance().getActiveList("20", start, new GenericsCallback<ActivityList>(new JsonGenericsSerializator()) {

			@Override
			public void onError(Call call, Exception e, int id) {
				// Errors only stop the footer and spinner. Items already loaded stay on screen.
				lv.stopLoadMore();
				swipeLayout.setRefreshing(false);
				ActivityAllListActivity.this.handleException(e);
			}

			@Override
			public void onResponse(ActivityList response, int id) {
				lv.stopRefresh();
				swipeLayout.setRefreshing(false);
				ActivityListBean bodyEntity = response.getBody();
				score = bodyEntity.getStart();
				tempfansList = (ArrayList<ActivityBean>) bodyEntity.getList();
				// A page shorter than 20 (for example 12 items) is treated as the last, so
				// load-more is disabled. Exactly 20 re-enables it, even if the next page turns out
				// empty.
				if (tempfansList.size() == 0 || tempfansList.size() < 20) {
					lv.setPullLoadEnable(false);
				} else {
					lv.setPullLoadEnable(true);
				}
				if (tempfansList.size() > 0) {
					activityList.addAll(tempfansList);
				}
				// The empty state depends on the whole accumulated list, not on this page alone.
				if (activityList.size() == 0) {
					emptyView.setLoadingState(TAG, EmptyView.LoadingState.EMPTY);
				}
				fansLeaderboardAdapter.notifyDataSetChanged();
			}
		});
	}

}
