/*
 * Shows the feed of followed accounts as a paged list. Ads are inserted into each page, and a
 * horizontal row of recommended stars appears either as a list header or, when the feed is empty,
 * in a separate panel. getData fetches and merges feed pages, and getstar fetches the star row;
 * the isNotAttention flag set by getData tells getstar which of the two star views to fill.
 * Refresh, reload and bus events with code 11 or 26 all rerun both requests. While the header star
 * row is being dragged it posts RecommendDragEvent(false), and true once it settles, for a
 * subscriber such as HomeFragment, whose handler for code 12 reads isCanDrag to lock its pager.
 */
package com.elrevex.live.ui.home;

import android.content.Context;
import android.os.Handler;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.core.utils.StopFastDoubleClick;
import com.elrevex.live.R;
import com.elrevex.live.adapter.home.HomeFeedsAdapter;
import com.elrevex.live.adapter.home.RecHomeHeadStartAdapter;
import com.elrevex.live.base.BaseFragment;
import com.elrevex.live.bean.common.Starinfo;
import com.elrevex.live.bean.home.Adlist;
import com.elrevex.live.bean.home.detail.FollowingListBean;
import com.elrevex.live.bean.home.HomeFeedsInfo;
import com.elrevex.live.bean.home.StarList;
import com.elrevex.live.event.AbsEvent;
import com.elrevex.live.event.RecommendDragEvent;
import com.elrevex.live.net.ApiRequest;
import com.elrevex.live.utils.CommonUtils;
import com.elrevex.live.utils.HttpResponseUtils;
import com.elrevex.live.widget.EmptyView;
import com.elrevex.live.widget.xlistview.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class AttentionHomeFragment extends BaseFragment implements XListView.IXListViewListener, SwipeRefreshLayout.OnRefreshListener, EmptyView.OnReloadListener {
    public static final String TAG = AttentionHomeFragment.class.getSimpleName();
    /**
     * Clicks inside the fast-double-click window are dropped, and no view ids are handled here.
     */
    @Override
    public void onClick(View v) {
        if (!StopFastDoubleClick.isFastDoubleClick()) {
            switch (v.getId()) {
                default:
                    break;
            }
        }
    }


    private XListView lv;
    private LinearLayout ll_attention_head;
    /**
     * Next-page cursor from the last feed response; onLoadMore sends it back.
     */
    String start;
    /**
     * Star row in the fragment's own layout, outside the list, filled only when the feed is empty.
     */
    private RecyclerView temp_hlv_head_bg;
    TextView start_words, temp_start_words;
    /**
     * Count of feed pages received; a first-page response resets it to 0 before counting itself,
     * so it reads 1 afterwards.
     */
    int pageNumber = 0;
    /**
     * Feed rows and inserted ad rows together, backing homeFeedsAdapter.
     */
    List<FollowingListBean.FeedlistBean> feedlist = new ArrayList<>();
    HomeFeedsAdapter homeFeedsAdapter;
    SwipeRefreshLayout swipeLayout;

    public AttentionHomeFragment() {

    }


    /**
     * List header holding the star row shown above a non-empty feed; getstar removes it when the
     * star list comes back empty.
     */
    View headViewLayout;
    private RecyclerView hlv_head_bg;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        View view = View.inflate(context, R.layout.home_attention_list_fragment, null);
        // The panel and star row found directly in this layout are the ones used when the feed is
        // empty.
        rl_home_attention_head = (RelativeLayout) view.findViewById(R.id.rl_home_attention_head);
        temp_hlv_head_bg =(RecyclerView)view.findViewById(R.id.hlv_head_bg);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        temp_hlv_head_bg.setLayoutManager(layoutManager1);
        temp_start_words=(TextView)view.findViewById(R.id.start_words);



        emptyView = (EmptyView) view.findViewById(R.id.empty_view);

        lv = (XListView) view.findViewById(R.id.lv);
        emptyView = (EmptyView) view.findViewById(R.id.empty_view);
        emptyView.setOnReloadListener(this);
        lv.setEmptyView(emptyView);

        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        CommonUtils.setColorSchemeResources(swipeLayout);

        // A second star row lives in the list header and scrolls with the feed.
        headViewLayout = LayoutInflater.from(context).inflate(R.layout.home_attention_head, null, false);
        lv.addHeaderView(headViewLayout);
        ll_attention_head = (LinearLayout) headViewLayout.findViewById(R.id.ll_attention_head);
        hlv_head_bg = (RecyclerView) headViewLayout.findViewById(R.id.hlv_head_bg);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hlv_head_bg.setLayoutManager(layoutManager);
        start_words=(TextView)headViewLayout.findViewById(R.id.start_words);
        hlv_head_bg.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // keep the outer pager from swiping while the star row is being scrolled
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        RecommendDragEvent rde = new RecommendDragEvent(false);
                        EventBus.getDefault().post(rde);
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Swiping is re-enabled 200 ms after the row comes to rest, through a
                        // Handler created on the main thread where scroll callbacks run.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RecommendDragEvent rde = new RecommendDragEvent(true);
                                EventBus.getDefault().post(rde);
                            }
                        }, 200);


                }
            }
        });


        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration here and removal in onDetach bound the time during which onEventMainThread
        // can receive events.
        EventBus.getDefault().register(this);   // 注册订阅者
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this); // 注销订阅者

    }

    @Override
    protected void initData() {
        // getstar reads isNotAttention only when its response arrives, so which star row it fills
        // depends on whether getData has finished first. getData calls getstar again after an
        // empty feed to cover that case.
        getData("");
        getstar();
        homeFeedsAdapter = new HomeFeedsAdapter(getActivity(), context, feedlist, "0");
        lv.setAdapter(homeFeedsAdapter);
        lv.setPullRefreshEnable(false);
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
        getstar();

    }

    /**
     * EventBus calls this on the main thread for posted AbsEvent objects. Codes 11 and 26 both
     * reload the feed and the stars, and other codes are ignored.
     */
    public void onEventMainThread(AbsEvent event) {
        switch (event.eventCode) {
            case 11:
                onRefresh();
                break;
            case 26:
                onRefresh();
                break;
        }
    }

    @Override
    public void onLoadMore() {
        getData(start);
    }


    /**
     * Fetches one feed page from the given cursor. Inside the callback, start means this
     * parameter, so an empty value marks a first-page response that replaces the list.
     */
    public void getData(String start) {
        ApiRequest.getInstance().getHomeFeed("1", start, new Callback.CommonCallback<HomeFeedsInfo>() {
            @Override
            public void onSuccess(HomeFeedsInfo result) {
                lv.stopRefresh();
                swipeLayout.setRefreshing(false);
                // Nothing is updated unless responseHandle returns false.
                if (!HttpResponseUtils.responseHandle(result)) {
                    if (TextUtils.isEmpty(start)) {
                        feedlist.clear();
                        pageNumber = 0;
                    }
                    // Counts the pages received so far, including the one just received.
                    pageNumber++;
                    AttentionHomeFragment.this.start = result.body.start;
                    List<FollowingListBean.FeedlistBean> tempfeedlist = result.body.feedlist;
                    if (tempfeedlist.size() > 0) {
                        // Size taken before the new page is added, so ad positions count from the
                        // start of this page.
                        int pageOffset = feedlist.size();
                        feedlist.addAll(tempfeedlist);
                        List<Adlist> ad = result.body.adlist;
                        // ads are placed by their 1-based position within the page just received
                        for (int i = 0; i < ad.size(); i++) {
                            FollowingListBean.FeedlistBean f = new FollowingListBean.FeedlistBean();
                            f.setAd(true);
                            f.setAd_url(ad.get(i).adUrl);
                            f.setPic_url(ad.get(i).picUrl);
                            // Example: with 20 items already listed, adIndex 3 gives 20+(3-1) = 22;
                            // an adIndex of 0 would give a negative value, which is raised to 0.
                            int index = pageOffset+(ad.get(i).adIndex-1);
                            if(index<0){index=0;}
                            // An ad whose adIndex is not below the page's row count is not
                            // inserted. Example: on a page of 20 rows, adIndex 20 is dropped and
                            // adIndex 19 is placed.
                            if(ad.get(i).adIndex<tempfeedlist.size())   feedlist.add(index, f);
                        }
                    }
                    homeFeedsAdapter.notifyDataSetChanged();
                    if (tempfeedlist.size() == 0 && tempfeedlist.size() < 20) {
                        lv.setPullLoadEnable(false);
                    } else {
                        lv.setPullLoadEnable(true);
                    }
                    // An empty feed sets isNotAttention, shows the stand-alone star panel with the
                    // empty state and fetches stars again so getstar fills that panel. Any rows
                    // hide the panel.
                    if (feedlist.size() == 0) {
                        isNotAttention = true;
                        rl_home_attention_head.setVisibility(View.VISIBLE);
                        emptyView.setLoadingState(AttentionHomeFragment.TAG, EmptyView.LoadingState.EMPTY);
                        getstar();
                    } else {
                        isNotAttention = false;
                        rl_home_attention_head.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                lv.stopRefresh();
                lv.stopLoadMore();
                swipeLayout.setRefreshing(false);
                handleException(ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Panel shown in place of the feed when it is empty.
     */
    private RelativeLayout rl_home_attention_head;
    /**
     * Set by each successful feed response; true when the merged list is empty. getstar reads it
     * to pick which star views to fill.
     */
    boolean isNotAttention = false;

    /**
     * Fetches the recommended stars and puts them in the panel when the feed is empty, otherwise
     * in the list header. An empty star list in the non-empty case removes the header from the
     * list. Failures change nothing.
     */
    public void getstar() {

        ApiRequest.getInstance().getstar(new Callback.CommonCallback<StarList>() {
            @Override
            public void onSuccess(StarList result) {
                if (!HttpResponseUtils.responseHandle(result)) {
                    List<Starinfo> list = result.body.list;
                    if (isNotAttention) {
                        temp_start_words.setText(result.body.words);
                        RecHomeHeadStartAdapter mAdapter = new RecHomeHeadStartAdapter(context, list);
                        temp_hlv_head_bg.setAdapter(mAdapter);

                    }else{
                        if (list.size()>0){
                            start_words.setText(result.body.words);
                            RecHomeHeadStartAdapter mAdapter = new RecHomeHeadStartAdapter(context, list);
                            hlv_head_bg.setAdapter(mAdapter);
                        }else{
                            lv.removeHeaderView(headViewLayout);
                        }

                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


}
