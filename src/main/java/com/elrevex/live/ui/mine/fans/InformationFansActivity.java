/*
 * Shows a feed of type "3" in an XListView under a swipe-to-refresh layout. getData("") clears the
 * list and loads the first page, while getData(start) loads the next page using the cursor from
 * the last response. setData appends the returned items, stores the new cursor and turns load-more
 * on only after a full page. initView must run before initData, because initData uses lv to attach
 * the adapter.
 */
package com.elrevex.live.ui.mine.fans;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.common.core.utils.StopFastDoubleClick;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.elrevex.live.R;
import com.elrevex.live.adapter.home.HomeFeedsAdapter;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.bean.home.detail.FolloingResponse;
import com.elrevex.live.bean.home.detail.FollowingListBean;
import com.elrevex.live.net.ApiRequest;
import com.elrevex.live.utils.CommonUtils;
import com.elrevex.live.utils.HttpResponseUtils;
import com.elrevex.live.widget.EmptyView;
import com.elrevex.live.widget.EmptyView.LoadingState;
import com.elrevex.live.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 粉丝-消息中心
 * 
 */
public class InformationFansActivity extends BaseActivity implements
		XListView.IXListViewListener, SwipeRefreshLayout.OnRefreshListener, EmptyView.OnReloadListener {
	/** 类标识 */
	public final static String TAG = InformationFansActivity.class
			.getSimpleName();
	/**
	 * Wraps feedlist directly, so changes to that list show after notifyDataSetChanged.
	 */
	HomeFeedsAdapter homeFeedsAdapter;
	/**
	 * Feed type sent with every getHomeFeed request.
	 */
	String type = "3";
	/**
	 * Paging cursor from the last successful response; it stays null until one arrives.
	 */
	String start;
	private XListView lv;
	SwipeRefreshLayout swipeLayout;
	List<FollowingListBean.FeedlistBean> feedlist = new ArrayList<FollowingListBean.FeedlistBean>();

	@Override
	protected void initView() {
		setContentView(R.layout.information_activity);
		lv = (XListView) findViewById(R.id.lv);
		emptyView = (EmptyView) findViewById(R.id.empty_view);
		emptyView.setOnReloadListener(this);
		lv.setEmptyView(emptyView);
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		CommonUtils.setColorSchemeResources(swipeLayout);
	}

	protected void initData() {

		activity_titlebar_title
				.setText(getString(R.string.fans_my_information_activity_center_titile));
		homeFeedsAdapter = new HomeFeedsAdapter(this, context, feedlist);
		lv.setAdapter(homeFeedsAdapter);
		// Both pull gestures start disabled; refresh comes from swipeLayout, and setData turns
		// load-more on later.
		lv.setPullRefreshEnable(false);
		lv.setPullLoadEnable(false);
		lv.setXListViewListener(this);
		getData("");
	}

	/**
	 * A reload from the empty view does a full refresh from the first page.
	 */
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

		// Asks for the page after the saved cursor.
		getData(start);
	}

	@Override
	public void onClick(View v) {
		// A second tap in quick succession is dropped before any handling.
		if (StopFastDoubleClick.isFastDoubleClick()) {
			return;
		}
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 列表为空时显示空视图
	 */
	public void updateDataView() {
		// The empty state is set only when the adapter holds no rows.
		if (homeFeedsAdapter != null && homeFeedsAdapter.getCount() <= 0) {
			emptyView.setLoadingState(TAG, LoadingState.EMPTY);
		}
	}

	public void getData(final String page) {
		
		  // An empty or null page means a first-page load, so old rows are cleared before the
		  // request is sent.
		  if( TextUtils.isEmpty(page))
          {
        	  feedlist.clear();
        	  homeFeedsAdapter.notifyDataSetChanged();
          }
		
		ApiRequest.getHomeFeed(type, "", page,
				new GenericsCallback<FolloingResponse>(
						new JsonGenericsSerializator()) {

					@Override
					public void onError(Call request, Exception e, int id) {
						// On failure, every loading indicator is stopped and the list is left
						// unchanged.
						handleException(e);
						lv.stopRefresh();
						lv.stopLoadMore();
						swipeLayout.setRefreshing(false);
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
		// Indicators are stopped before the result is checked, so they also stop when the body is
		// rejected.
		lv.stopRefresh();
		swipeLayout.setRefreshing(false);
		// When responseHandle returns true, the body is ignored and the cursor is kept.
		if (HttpResponseUtils.responseHandle(result)) {
			return;
		}
		// Saved for the next onLoadMore.
		start = result.getBody().getStart();
		List<FollowingListBean.FeedlistBean> tempfeedlist = result.getBody().getFeedlist();
		// A page of fewer than 20 items turns load-more off; 15 items disables it and 20 enables
		// it.
		if (tempfeedlist.size() == 0 || tempfeedlist.size() < 20) {
			lv.setPullLoadEnable(false);

		} else {
			lv.setPullLoadEnable(true);
		}

		if (tempfeedlist.size() > 0)
		feedlist.addAll(tempfeedlist);
		homeFeedsAdapter.notifyDataSetChanged();
		// The empty state is based on the combined list, not just the latest page.
		if (feedlist.size() == 0) {
			emptyView.setLoadingState(TAG, LoadingState.EMPTY);
		}
	}

}
