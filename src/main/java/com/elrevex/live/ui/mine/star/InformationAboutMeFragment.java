/*
 * Shows a paged list of feed entries of type "4" fetched through ApiRequest.getHomeFeed, with
 * swipe-to-refresh and an empty view. getData("") clears the list and loads from the beginning;
 * onLoadMore passes the cursor start saved from the last response. Refresh, reload and the first
 * load all go through getData. setData appends each page to the shared feedlist that backs the
 * adapter, turns load-more on or off by page size, and shows the empty state when nothing has been
 * loaded.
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
 * 和个人有关的信息列表
 */
public class InformationAboutMeFragment extends BaseFragment  implements XListView.IXListViewListener,
SwipeRefreshLayout.OnRefreshListener, EmptyView.OnReloadListener{
	public static final String TAG = InformationActivity.class.getSimpleName();
	private XListView lv;
	HomeFeedsAdapter homeFeedsAdapter;
	String type ="4";
	List<FollowingListBean.FeedlistBean> feedlist = new ArrayList<>();
	
	/**
	 * Paging cursor taken from the last handled response and passed back on the next load-more; it
	 * is null until the first response.
	 */
	String start;

	SwipeRefreshLayout swipeLayout;

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container) {
		View view = View.inflate(context, R.layout.common_all_list_fragment,null);
		lv=(XListView) view.findViewById(R.id.lv);//XlistView
		emptyView=(EmptyView) view.findViewById(R.id.empty_view);
		emptyView.setOnReloadListener(this);
		lv.setEmptyView(emptyView);
		
		swipeLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		CommonUtils.setColorSchemeResources(swipeLayout);
	
		return view;
	}

	@Override
	protected void initData() {
		homeFeedsAdapter = new HomeFeedsAdapter(getActivity(), context, feedlist);
		lv.setAdapter(homeFeedsAdapter);
		// Refresh comes from the SwipeRefreshLayout, and load-more stays off until setData sees a
		// non-empty page.
		lv.setPullRefreshEnable(false);
		lv.setPullLoadEnable(false);
		lv.setXListViewListener(this);
		 
		getData("");
		
	}
	 /**
	  * Retrying from the empty view is the same as a full refresh from the first page.
	  */
	 @Override
	    public void onReloadClick() {
	        onRefresh();
	    }
	/**
	 * 刷新网络请求数据的方法
	 */
	@Override
	public void onRefresh() {
		getData("");
	}

	/**
	 * 加载更多网络请求数据的方法
	 */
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
	/**
	 * 请求信息列表
	 * @param page 分页起始位置，为空时清空列表重新加载
	 */
	public void getData(String page) {
		// An empty page value means a fresh load, so old items are removed and the adapter is told
		// before the request goes out.
		if(TextUtils.isEmpty(page)) {
			feedlist.clear();
			homeFeedsAdapter.notifyDataSetChanged();
		}
        ApiRequest.getHomeFeed(type,"", page, new GenericsCallback<FolloingResponse>(new JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Exception e, int id) {
				// On error both list indicators and the swipe spinner are stopped; the items
				// already shown stay in place.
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

	/**
	 * Cursor and list are updated only when HttpResponseUtils.responseHandle returns false;
	 * otherwise only the spinners stop.
	 */
	private void setData(FolloingResponse result) {
		lv.stopRefresh();
		swipeLayout.setRefreshing(false);
		if (!HttpResponseUtils.responseHandle(result)) {
			start = result.getBody().getStart();

			List<FollowingListBean.FeedlistBean> tempfeedlist = ((FollowingListBean) (result.getBody())).getFeedlist();
			// An empty page turns load-more off, so paging stops. A page of, say, 10 items turns
			// it on for the next load from start.
			if (tempfeedlist.size() == 0) {
				lv.setPullLoadEnable(false);
			} else {
				lv.setPullLoadEnable(true);
			}
			if (tempfeedlist.size() > 0) {
				feedlist.addAll(tempfeedlist);
			}

			homeFeedsAdapter.notifyDataSetChanged();
			// The empty state is shown only when the accumulated list, not just the last page, has
			// no items.
			if (feedlist.size() == 0) {
				emptyView.setLoadingState(TAG, EmptyView.LoadingState.EMPTY);
			}
		}
	}

}
