/*
 * Shows a paged home feed in a pull-to-refresh list and merges ad entries into the fetched items.
 * Every load goes through getData. An empty page argument clears the list and starts over, while a
 * non-empty one asks for the next page using the start cursor saved from the previous response.
 * Swipe refresh, the empty view's reload button and an EventBus event with code 26 all restart
 * from the first page, and scrolling to the end loads more. The fragment is registered for events
 * only between attach and detach.
 */
package com.elrevex.live.ui.home;

import android.content.Context;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.core.utils.StopFastDoubleClick;
import com.elrevex.live.R;
import com.elrevex.live.adapter.home.HomeFeedsAdapter;
import com.elrevex.live.base.BaseFragment;
import com.elrevex.live.bean.home.Adlist;
import com.elrevex.live.bean.home.detail.FollowingListBean;
import com.elrevex.live.bean.home.HomeFeedsInfo;
import com.elrevex.live.event.AbsEvent;
import com.elrevex.live.net.ApiRequest;
import com.elrevex.live.utils.CommonUtils;
import com.elrevex.live.utils.HttpResponseUtils;
import com.elrevex.live.widget.EmptyView;
import com.elrevex.live.widget.xlistview.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class SelectionHomeFragment extends BaseFragment implements XListView.IXListViewListener,
        SwipeRefreshLayout.OnRefreshListener, EmptyView.OnReloadListener {
    public static final String TAG = SelectionHomeFragment.class.getSimpleName();

    private XListView lv;
    HomeFeedsAdapter homeFeedsAdapter;
    int pageNumber = 0;
    SwipeRefreshLayout swipeLayout;
    /**
     * Cursor taken from the last successful response body; onLoadMore sends it back to fetch the
     * following page.
     */
    String start;
    /**
     * Backing list given to the adapter; getData changes it in place and then notifies the
     * adapter.
     */
    List<FollowingListBean.FeedlistBean> feedlist = new ArrayList<FollowingListBean.FeedlistBean>();

    @Override
    protected View initView(LayoutInflater inflater,
                            ViewGroup container) {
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
        // getData runs here before the adapter is created, so its reset branch has to tolerate a
        // null adapter.
        getData("");
        homeFeedsAdapter = new HomeFeedsAdapter(getActivity(), context, feedlist, "0");
        lv.setAdapter(homeFeedsAdapter);
        lv.setPullRefreshEnable(false);
        // Load-more stays off until a response returns at least one item.
        lv.setPullLoadEnable(false);
        lv.setXListViewListener(this);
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
        if (StopFastDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            default:
                break;
        }
    }

    public void getData(String page) {
        // An empty page means a fresh first load: old items are dropped, and the list shows them
        // gone before the request is sent.
        if (TextUtils.isEmpty(page)) {
            feedlist.clear();
            pageNumber = 0;
            if (homeFeedsAdapter != null) {
                homeFeedsAdapter.notifyDataSetChanged();
            }
        }
        ApiRequest.getInstance().getHomeFeed("2", page, new Callback.CommonCallback<HomeFeedsInfo>() {

            @Override
            public void onSuccess(HomeFeedsInfo result) {
                lv.stopRefresh();
                swipeLayout.setRefreshing(false);
                if (!HttpResponseUtils.responseHandle(result)) {
                    // Counts the pages received so far, including the one just received.
                    pageNumber++;
                    start = result.body.start;
                    List<FollowingListBean.FeedlistBean> tempfeedlist = result.body.feedlist;
                    if (tempfeedlist.size() > 0) {
                        // The list size before appending is where this page starts, and it is the
                        // base for every ad position below.
                        int pageOffset = feedlist.size();
                        feedlist.addAll(tempfeedlist);
                        List<Adlist> ad = result.body.adlist;
                        for (int i = 0; i < ad.size(); i++) {
                            FollowingListBean.FeedlistBean f = new FollowingListBean.FeedlistBean();
                            f.setAd(true);
                            f.setAd_url(ad.get(i).adUrl);
                            f.setPic_url(ad.get(i).picUrl);
                            // ad slot is 1-based within the current page
                            int index = pageOffset + (ad.get(i).adIndex - 1);
                            // Worked example: with 10 earlier items and adIndex 3, the ad goes to
                            // index 12, the third slot of this page. The clamp only takes effect
                            // on the first page, when adIndex is zero or negative.
                            if (index < 0) {
                                index = 0;
                            }
                            // Ads whose slot is not below the page size are not inserted. For
                            // example, adIndex 20 on a 20-item page is skipped.
                            if (ad.get(i).adIndex < tempfeedlist.size()) {
                                feedlist.add(index, f);
                            }
                        }
                    }
                    homeFeedsAdapter.notifyDataSetChanged();
                    // An empty page turns load-more off, so the footer stops asking for pages
                    // after it.
                    if (tempfeedlist.size() == 0) {
                        lv.setPullLoadEnable(false);
                    } else {
                        lv.setPullLoadEnable(true);
                    }
                    // The empty state is shown only when the whole list is empty, not merely when
                    // the latest page is.
                    if (feedlist.size() == 0) {
                        emptyView.setLoadingState(TAG, EmptyView.LoadingState.EMPTY);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Both the header and footer indicators are stopped because an error can end
                // either a refresh or a load-more. The error itself goes to the base class's
                // handleException.
                lv.stopRefresh();
                lv.stopLoadMore();
                swipeLayout.setRefreshing(false);
                handleException(ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * The greenrobot EventBus calls methods named onEventMainThread on the main thread for posted
     * AbsEvent objects. Code 26 restarts the feed from its first page, and other codes are
     * ignored.
     */
    public void onEventMainThread(AbsEvent event) {
        switch (event.eventCode) {
            case 26:
                onRefresh();
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This is paired with unregister in onDetach, so the bus stops delivering events to the
        // fragment once it is detached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }
}
