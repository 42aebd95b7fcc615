/*
 * Shows the stars taking part in one activity as a paged three-column grid, loaded from the rank
 * endpoint of ApiActive. initView reads the activity id and type from the intent and wires the
 * empty view, pull-to-refresh, endless scroll and item clicks. Each of these ends in getRankList,
 * whose results go to doResult. A type of 2 adds a tips row before the stars, which shifts span
 * and click positions by one. The list, the start offset and flag_no_more_data are shared by all
 * these paths; a refresh resets the offset and the flag, and a load-more appends.
 */
package com.elrevex.live.ui.find.activitydetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import android.view.View;

import com.common.core.utils.NetworkUtils;
import com.common.core.utils.SpTools;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.elrevex.live.R;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.bean.active.ActiveBodyBean;
import com.elrevex.live.bean.active.ActiveUserInfoBean;
import com.elrevex.live.ui.mine.fans.StarHome;
import com.elrevex.live.ui.user.LoginActivity;
import com.elrevex.live.utils.CommonUtils;
import com.elrevex.live.widget.EmptyView;
import com.elrevex.live.widget.RecyclerItemClickListener;
import com.elrevex.recyclerviewlibrary.EndlessRecyclerOnScrollListener;
import com.elrevex.recyclerviewlibrary.HeaderAndFooterRecyclerViewAdapter;
import com.elrevex.recyclerviewlibrary.LoadingFooter;
import com.elrevex.recyclerviewlibrary.MyRecyclerView;
import com.elrevex.recyclerviewlibrary.RecyclerViewStateUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/***************************************
 * 活动参与明星列表
 ***************************************/
public class ActivityStarListActivity extends BaseActivity {

    private EmptyView empty_view;
    SwipeRefreshLayout swipeLayout;
    private MyRecyclerView rv_star;
    private RvActiveStarListAdapter adapter_star;
    private List<ActiveUserInfoBean> list_star;
    private ApiActive api;
    /**
     * Paging offset sent to the server; it is reset to 0 on refresh and then replaced by the start
     * value in each response body, never advanced locally.
     */
    private int start = 0;
    /**
     * Stays 0 when the activeId extra is missing or not an integer, because Integer.valueOf throws
     * NumberFormatException for both and the exception is caught.
     */
    private int activeId = 0;
    private CountDownTimer cdt;
    /**
     * getRankList ignores any call made within TIME_INTERVAL (500 ms) of this time, so a swipe and
     * a scroll load that fire together send a single request.
     */
    private long time_last_request;
    private final long TIME_INTERVAL = 500;
    /**
     * Defaults to 2 when the extra is absent; 2 turns on the adapter's tips row at position 0.
     */
    private int TYPE = 2;

    @Override
    protected void initView() {
        setContentView(R.layout.ac_activ_attened_star_list);
        if(getIntent() != null){
            String ids = getIntent().getStringExtra("activeId");
            TYPE = getIntent().getIntExtra("activeType",2);
            try{
                activeId = Integer.valueOf(ids);
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
        }
        empty_view = (EmptyView) findViewById(R.id.empty_view_activ_attened_star_list_id);
        empty_view.setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReloadClick() {
                // Reload restarts from the first page and also puts the empty view back into its
                // loading state.
                getRankList(true,true);
            }
        });
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.srl_activ_attened_star_list_id);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getRankList(true,false);
            }
        });
        CommonUtils.setColorSchemeResources(swipeLayout);
        rv_star = (MyRecyclerView) findViewById(R.id.rv_activ_attened_star_list_id);
        list_star = new ArrayList<>();
        adapter_star = new RvActiveStarListAdapter(this,list_star,TYPE == 2);
        HeaderAndFooterRecyclerViewAdapter adapter_header_footer = new HeaderAndFooterRecyclerViewAdapter(adapter_star);
        GridLayoutManager glm = new GridLayoutManager(this,3);
        // Footers and the tips row span all 3 columns. Example with TYPE 2 and 9 stars: position 0
        // is the tips row, 1 to 9 fill three rows, and 10 (list size + 1) is the footer; without
        // tips the footer is at 9.
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanCount = 1;
                if (TYPE == 2 ) {
                    if (position == 0 || position == list_star.size() + 1) {
                        spanCount = 3;
                    }
                } else {
                    if (position == list_star.size()) {
                        spanCount = 3;
                    }
                }
                return spanCount;
            }
        });
        rv_star.setLayoutManager(glm);
        rv_star.setAdapter(adapter_header_footer);
        rv_star.addOnScrollListener(new EndlessRecyclerOnScrollListener(rv_star) {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                // Set by doResult when a page comes back empty; until a refresh clears it,
                // scrolling only shows the end footer.
                if (flag_no_more_data) {
                    showToast(R.string.str_no_more_data);
                    setRvFooterState(LoadingFooter.State.TheEnd);
                } else {
                    getRankList(false,false);
                }
            }
        });

        rv_star.addOnItemTouchListener(new RecyclerItemClickListener(rv_star, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                if (TYPE == 2) {
                    if (position == 0) {//点击了签名；
                        return;
                    }
                    // Skips the tips row, so adapter position 5 maps to list index 4.
                    position--;
                    if (position >= list_star.size()) {//点击了footerView
                        // Tapping the footer retries only after a network error, not while it is
                        // loading or at the end.
                        if (RecyclerViewStateUtils.getFooterViewState(rv_star) == LoadingFooter.State.NetWorkError) {
                            getRankList(false,false);
                        }
                    } else {// 点击了item
                        if (list_star != null && list_star.size() > 0) {
                            ActiveUserInfoBean bean = list_star.get(position);
                            if (bean != null) {
                                Bundle b = new Bundle();
                                b.putString("starUid", String.valueOf(bean.getUid()));
                                goToOther(StarHome.class, b);
                            }
                        }
                    }

                } else {
                    if (list_star != null && list_star.size() > 0) {
                        // Without the tips row the footer sits right at list size.
                        if (position >= list_star.size()) {//点击了footerView
                            if (RecyclerViewStateUtils.getFooterViewState(rv_star) == LoadingFooter.State.NetWorkError) {
                                getRankList(false,false);
                            }
                        } else {
                            ActiveUserInfoBean bean = list_star.get(position);
                            if (bean != null) {
                                Bundle b = new Bundle();
                                b.putString("starUid", String.valueOf(bean.getUid()));
                                goToOther(StarHome.class, b);
                            }
                        }
                    }
                }


            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    private void setEmptyViewState(EmptyView.LoadingState loadingState) {
        if(empty_view != null){
            empty_view.setLoadingState("",loadingState,true);
        }
    }

    /**
     * With no items yet, the error fills the screen with a reload option; otherwise the list stays
     * visible and the footer becomes a tap-to-retry error.
     */
    private void showEmptyViewError(){
        if(list_star.size() == 0){
            setEmptyViewState(EmptyView.LoadingState.LOADING_ERROR);
            showEmptyView(true);
        }else{
            setRvFooterState(LoadingFooter.State.NetWorkError);
        }
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.str_active_join));
        // Users who are not logged in are sent to login and this screen closes before any request
        // is made.
        boolean isLogin = (Boolean) SpTools.getValue(this, "isLogin", false);
        if(!isLogin){
            showToast(getString(R.string.str_please_login_before));
            goToOther(LoginActivity.class,null);
            finish();
            return;
        }
        if(NetworkUtils.isNetworkAvailable()){
            setEmptyViewState(EmptyView.LoadingState.LOADING);
            showEmptyView(true);
            getRankList(true,true);
        }else{
            setEmptyViewState(EmptyView.LoadingState.NET_NOT_AVAILABLE);
            showEmptyView(true);
        }
    }

    private void goToOther(Class<?> c,Bundle b){
        if(c != null){
            Intent i = new Intent(this,c);
            if(b != null){
                i.putExtras(b);
            }
            startActivity(i);
        }

    }

    /**
     * Stops the swipe spinner and cancels the safety timer; it is called on every exit path of a
     * request.
     */
    private void endRefresh() {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
        stopTimer();
    }

    /**
     * Safety net: if no callback arrives within 45 seconds, onFinish stops the spinner. An
     * existing timer is restarted rather than recreated.
     */
    private void startTimer() {
        if (cdt == null) {
            cdt = new CountDownTimer(45000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    endRefresh();
                }
            };
        }
        cdt.start();
    }

    private void stopTimer() {
        if (cdt != null) {
            cdt.cancel();
        }
        // Cleared so that the next startTimer builds a fresh timer.
        cdt = null;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the spinner and the timer when the screen is hidden; a pending response can still
        // arrive later and update the list.
        endRefresh();
    }

    /**
     * refresh selects first page versus next page; emptyViewClick also switches the empty view to
     * loading. The very first call passes the throttle because time_last_request starts at 0.
     */
    private void getRankList(boolean refresh,boolean emptyViewClick) {
        if (System.currentTimeMillis() - time_last_request < TIME_INTERVAL) {
            endRefresh();
            return;
        }
        if(!NetworkUtils.isNetworkAvailable()){
            endRefresh();
            // With nothing loaded, the whole screen shows the no-network state; otherwise only a
            // toast appears and the current items stay.
            if(list_star.size() ==0){
                setEmptyViewState(EmptyView.LoadingState.NET_NOT_AVAILABLE);
                showEmptyView(true);
            }else{
                showToast(R.string.str_net_not_availabe);
            }
            return;
        }
        if (!refresh) {
            setRvFooterState(LoadingFooter.State.Loading);
        }
        if(emptyViewClick){
            setEmptyViewState(EmptyView.LoadingState.LOADING);
        }
        // A refresh always restarts from offset 0 and clears the end flag. A load-more after the
        // last page stops here without a request.
        if(refresh){
            start = 0;
            flag_no_more_data = false;
        }else if(!refresh && flag_no_more_data){
            endRefresh();
            showToast(R.string.str_no_more_data);
            return;
        }
        startTimer();
        if(api == null){
            api = new ApiActive();
        }
        // Stamped just before dispatch, so the 500 ms window counts from when the request is sent.
        time_last_request = System.currentTimeMillis();
        api.getActiveRank(activeId, start, PAGE_SIZE, new GenericsCallback<ActiveRankResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                handleException(e);
                endRefresh();
                showEmptyViewError();
            }
            @Override
            public void onResponse(ActiveRankResponse res, int i) {
                doResult(res,refresh);
                endRefresh();
            }
        });
    }

    /**
     * Nine items fill exactly three rows of the 3-column grid.
     */
    private final int PAGE_SIZE = 9;

    private void showEmptyView(boolean show) {
        if(show){
            if (empty_view != null) {
                empty_view.setVisibility(View.VISIBLE);
            }
            if (rv_star != null) {
                rv_star.setVisibility(View.GONE);
            }
        }else{
            if (empty_view != null) {
                empty_view.setVisibility(View.GONE);
            }
            if (rv_star != null) {
                rv_star.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean flag_no_more_data = false;
    /**
     * The offset comes from the server even when the page is empty. On refresh the old items are
     * cleared only if the new page has items, so an empty refresh keeps the old list and marks the
     * end.
     */
    private void doResult(ActiveRankResponse res,boolean refresh){
        if (list_star == null) {
            list_star = new ArrayList<>();
        }
        if(res != null){
            ActiveBodyBean body = res.getBody();
            if(body != null){
                showEmptyView(false);
                start = body.getStart();
                List<ActiveUserInfoBean> l = body.getList();
                if(l != null && l.size() > 0){
                    if (refresh) {
                        list_star.clear();
                    }
                    for(ActiveUserInfoBean b : l){
                        list_star.add(b);
                    }
                    setRvFooterState(LoadingFooter.State.Normal);
                }else{
                    // An empty page is taken as the end of the data; later load-mores then stop
                    // without a request.
                    flag_no_more_data = true;
                    showToast(R.string.str_no_more_data);
                    setRvFooterState(LoadingFooter.State.TheEnd);
                }
                adapter_star.notifyDataSetChanged();
            }else{
                showToast(R.string.str_net_not_availabe);
                showEmptyViewError();
            }
        }else{
            showToast(R.string.str_net_not_availabe);
            // A null response sets the error footer; showEmptyViewError then switches to the
            // full-screen error instead if no items are loaded.
            setRvFooterState(LoadingFooter.State.NetWorkError);
            showEmptyViewError();
        }
    }

    /**
     * The Normal state uses the short overload; every other state goes through the overload that
     * also takes this activity and PAGE_SIZE.
     */
    private void setRvFooterState(LoadingFooter.State state) {
        if (rv_star != null) {
            if (state == LoadingFooter.State.Normal) {
                RecyclerViewStateUtils.setFooterViewState(rv_star, state, false);
            } else {
                RecyclerViewStateUtils.setFooterViewState(ActivityStarListActivity.this, rv_star, PAGE_SIZE, state, null, false);
            }
        }

    }


}
