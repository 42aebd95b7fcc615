/*
 * Shows a discovery list and keeps it filled from two server requests: a ranking/banner request
 * and a paged topic request. initView builds the views through initUI, and initData either shows a
 * no-network empty view or starts getVBangAndTopicData. Every request first passes canRequest,
 * which throttles calls, checks the network and resets or checks the paging state. doVBang2Data
 * and doTopic then update the adapter and the footer. The two finish flags are shared by both
 * callbacks and decide when errors are handled and when the full-page empty view may appear.
 */
package com.elrevex.live.ui.find;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.core.utils.NetworkUtils;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.elrevex.live.R;
import com.elrevex.live.base.BaseFragment;
import com.elrevex.live.bean.find.FindBodyBean;
import com.elrevex.live.bean.find.FindTopicBean;
import com.elrevex.live.bean.vbang.VBang2BodyBean;
import com.elrevex.live.bean.vbang.VBangBodyBean;
import com.elrevex.live.bean.vbang.VBangTopListBean;
import com.elrevex.live.ui.find.activitydetail.ActivityDetailActivity;
import com.elrevex.live.ui.find.starLIst.StarListActivity;
import com.elrevex.live.ui.square.SearchActivity;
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

/*
 * 发现页面
 *
 */
public class FindFragment extends BaseFragment {

    /*****************常量********************/

    /**
     * v榜的类型
     */
    private final String TYPE_VBANG_TOTAL = "1";

    /**
     * 初始热点
     */
    private int start_topic = 0;

    /**
     * 每页数量
     */
    private final int PAGE_SIZE = 10;

    /**
     * 是否还有更多数据
     */
    private boolean flag_no_more_data = false;

    /**
     * api
     */
    private ApiFind api;

    /*****************常量********************/

    //刷新容器
    private SwipeRefreshLayout srl_refresh;

    //列表
    private MyRecyclerView rv_hot_topic ;
    //列表适配器
    private RvFindTopicAdapter adapter_topic;
    //列表头与脚
    private HeaderAndFooterRecyclerViewAdapter rv_hot_topic_head_foot_adapter;

    //空布局
    private EmptyView empty_view;

    //数据
    private List<FindTopicBean> list_topic;
    //v榜数据列表
    private List<VBangTopListBean> list_vbang;

    //Vbang数据
    private VBangBodyBean vbang_body;
    /**
     * Body of the latest ranking response. It stays null until one arrives, and VBangIntent and
     * the banner both read it.
     */
    private VBang2BodyBean vBang2BodyBean;

    /**
     * 时间锁定标识，每次只有当当前时间与上次请求接口时间的间隔>=一个时间间隔(暂定半秒)时才可以进行接口请求
     */
    private final long TIME_INTERVAL = 500;
    /**
     * Set only in getTopicData, just before a topic request is sent. It starts at 0, so the first
     * throttle check always passes.
     */
    private long time_last_request;

    /**
     * 总超时时间
     */
    private CountDownTimer cdt;

    //请求标识 根据两个接口返回状态决定对于无网状态的处理
    private boolean flag_request_vbang_finish = false;
    /**
     * Each flag is cleared just before its request is sent and set in both the success and the
     * error callback. doError and showEmptyViewError only act when both flags are true. A
     * load-more request resets only the topic flag, so the ranking flag keeps its earlier value.
     */
    private boolean flag_request_topic_finish = false;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent, so the root view carries its own layout parameters.
        View rootView = View.inflate(context, R.layout.fg_find, null);
        initUI(rootView);
        return rootView;
    }

    @Override
    protected void initData() {
        // With no network nothing is requested here, and the empty view's reload click is the way
        // to retry.
        if(!NetworkUtils.isNetworkAvailable()){
            //提示网络不可用
            setEmptyViewState(EmptyView.LoadingState.NET_NOT_AVAILABLE);
            showEmptyView(true);
        }else {
            setEmptyViewState(EmptyView.LoadingState.LOADING);
            showEmptyView(true);
            // Passes false because the loading state was already set on the line above.
            getVBangAndTopicData(false);
        }
    }

    /********************************************************接口************************************************************/

    /**
     * 1.数据静默超时控制(半秒)
     * 2.网络检测
     * 3.没有更多数据的处理
     * 4.下一页
     * 5.空页面加载状态控制
     *
     * @return 是否可以进行接口请求
     *      true -能请求，false-不能请求
     */
    private boolean canRequest(boolean refresh,boolean emptyViewClick){
        // The lazy creations below make sure api, the lists and vbang_body exist before any
        // request runs or showEmptyViewError reads them.
        if(api ==null) api = new ApiFind();

        if(list_vbang == null) list_vbang = new ArrayList<>();

        if(vbang_body ==null) vbang_body = new VBangBodyBean();

        if(list_topic ==null) list_topic = new ArrayList<>();

        // Throttle example: with the last request at 1000 ms, a call at 1300 ms gives 300 < 500,
        // so it ends the refresh and returns false. A call at 1500 ms passes.
        if(System.currentTimeMillis()-time_last_request >=TIME_INTERVAL){
            if(!NetworkUtils.isNetworkAvailable()){
                //无网 取消刷新状态 显示网络不可用
                showToast(R.string.str_net_not_availabe);
                endRefresh();
                // On a pull refresh the footer is left alone, and only the empty page may switch
                // to the error state.
                showEmptyViewError(refresh);
                return false;
            }else {

                // A refresh restarts paging from offset 0 and re-enables load-more.
                if(refresh){
                    //刷新 重置各种标识 不显示“加载更多”更新页面
                    start_topic = 0;
                    flag_no_more_data = false;
                }else {
                    //判断当前是否已经没有更多数据 是则不显示“加载更多” 否则显示
                    if(flag_no_more_data){
                        // Asking for another page after an empty page: the spinner is stopped, the
                        // user is told there is no more data, and no request is sent.
                        endRefresh();
                        showToast(R.string.str_no_more_data);
                        return false ;
                    }else {
                        // In this branch refresh is always false, so the footer shows the loading
                        // state.
                        if(!refresh) setRvFooterState(LoadingFooter.State.Loading);
                    }
                }

                //loadingview空页面提示
                if(emptyViewClick) setEmptyViewState(EmptyView.LoadingState.LOADING);
            }
        }else {
            endRefresh();
            return false;
        }

        // A true result only permits the request; the caller records time_last_request itself.
        return true;
    }

    /**
     * 初始化控件
     * @param v 根布局
     */
    private void  initUI(View v) {
        //搜索框跳转
        LinearLayout ll_search = (LinearLayout) v.findViewById(R.id.ll_search_find_fg_id);
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToOther(SearchActivity.class, null);
            }
        });
        //刷新
        srl_refresh = (SwipeRefreshLayout) v.findViewById(R.id.srl_find_fg_id);
        CommonUtils.setColorSchemeResources(srl_refresh);
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh passes false, so the empty view's state is not touched.
                getVBangAndTopicData(false);
            }
        });

        //empty_view
        empty_view = (EmptyView) v.findViewById(R.id.empty_view_find_fg_id);
        empty_view.setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReloadClick() {
                // A reload from the empty view passes true, so the empty view switches to its
                // loading state.
                getVBangAndTopicData(true);
            }
        });

        list_vbang = new ArrayList<>();
        //列表
        rv_hot_topic = (MyRecyclerView) v.findViewById(R.id.rv_hot_topic_find_fg_id);
        list_topic = new ArrayList<>();
        // The adapter gets list_vbang and list_topic. doTopic changes list_topic in place and then
        // notifies the adapter rather than handing it a new list.
        adapter_topic = new RvFindTopicAdapter(this,list_vbang,list_topic);
        rv_hot_topic_head_foot_adapter = new HeaderAndFooterRecyclerViewAdapter(adapter_topic);
        rv_hot_topic.setLayoutManager(new LinearLayoutManager(context));
        rv_hot_topic.setAdapter(rv_hot_topic_head_foot_adapter);

        //rv_hot_topic滚动监听 加载更多
        rv_hot_topic.addOnScrollListener(new EndlessRecyclerOnScrollListener(rv_hot_topic) {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                // When the last page was empty, the footer shows the end state instead of sending
                // a request.
                if(flag_no_more_data){
                    showToast(R.string.str_no_more_data);
                    setRvFooterState(LoadingFooter.State.TheEnd);
                }else {
                    getTopicData(false);
                }
            }
        });

        //点击事件
        rv_hot_topic.addOnItemTouchListener(new RecyclerItemClickListener(rv_hot_topic,new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Row mapping: 0 is the ranking entry, 1 is the banner, and rows from 2 on are
                // topics shifted by 2, so row 5 opens list_topic index 3. Any later row is the
                // footer, and a click there retries only when the footer shows a network error.
                if(position == 0){
                    //v榜跳转
                    VBangIntent();
                }else if(position ==1){
                    //banner不需要点击


                }else if( (position - 2) < list_topic.size()){
                    //拿到热点id 跳转
                    Bundle bundle = new Bundle();
                    // ActivityDetailActivity receives the topic id under the key "id".
                    bundle.putString("id",list_topic.get((position-2)).getId());
                    goToOther(ActivityDetailActivity.class, bundle);
                }else {
                    //rv外无网络的重试，最后一个状态
                    if(RecyclerViewStateUtils.getFooterViewState(rv_hot_topic) == LoadingFooter.State.NetWorkError){
                        getTopicData(false);
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    /**
     * v榜跳转判断
     */
    private void VBangIntent() {
        // Each switch below is true only when its string is non-empty and not "0". For example,
        // "1" gives true, while "0", an empty string or null gives false. With no ranking response
        // yet, all three stay false and the url stays empty.
        boolean isShowVBang = false;
        boolean isShowH5 = false;
        boolean isShowInviteBang = false;
        String urls = "";

        if (vBang2BodyBean != null) {
            String showVBang = vBang2BodyBean.getShowVchar();
            //若showVBang存在，则判断值是否为0，否则为false
            if (!TextUtils.isEmpty(showVBang)) {
                if (showVBang.equals("0")) {
                    isShowVBang = false;
                } else {
                    isShowVBang = true;
                }
            } else {
                isShowVBang = false;
            }


            String showInviteBang = vBang2BodyBean.getInviteSwitch();
            //若showInviteBang存在，则判断值是否为0，否则为false
            if (!TextUtils.isEmpty(showInviteBang)) {
                if (showInviteBang.equals("0")) {
                    isShowInviteBang = false;
                } else {
                    isShowInviteBang = true;
                }
            } else {
                isShowInviteBang = false;
            }


            String showH5 = vBang2BodyBean.getShowH5();
            if (!TextUtils.isEmpty(showH5)) {
                if (showH5.equals("0")) {
                    isShowH5 = false;
                } else {
                    isShowH5 = true;
                }
            } else {
                isShowH5 = false;
            }
            urls += vBang2BodyBean.getH5Url();
        }

        // These keys are the values StarListActivity receives in its extras.
        Bundle bundle = new Bundle();

        bundle.putBoolean("isShow", isShowVBang);
        bundle.putBoolean("isShowUrl", isShowH5);

        bundle.putString("url", urls);

        bundle.putBoolean("isShowInvite", isShowInviteBang);


        goToOther(StarListActivity.class, bundle);
    }

    /**
     * 跳转到其他页面
     * @param targetClass 去的Activty
     * @param bundle 传递的值
     */
    private void goToOther(Class<?> targetClass,Bundle bundle){
        // If the fragment has no context, no screen is opened and nothing is reported.
        if (context != null && targetClass != null) {
            Intent intent = new Intent(context, targetClass);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            context.startActivity(intent);
        }
    }

    /**
     * 获取v榜、热点数据
     * @param emptyViewClick 若是空布局过来的，则显示“加载中”
     */
    private void getVBangAndTopicData(boolean emptyViewClick){
        // Always called as a refresh, so paging restarts before both requests are sent.
        if(canRequest(true,emptyViewClick)){

            //vbang
            flag_request_vbang_finish = false;
            // Only this full reload starts the 45-second timeout; endRefresh cancels it.
            startTimer();

            // The ranking and topic requests run at the same time, and their callbacks may arrive
            // in either order.
            api.getVBang2(new GenericsCallback<FindVBang2Response>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    flag_request_vbang_finish = true;
                    doError(e);
                }

                @Override
                public void onResponse(FindVBang2Response response, int id) {
                    flag_request_vbang_finish = true;
                    doVBang2Data(response);
                }
            });

            //热点
            getTopicData(true);
        }
    }

    /**
     * 处理VBang 榜数据
     * @param response 接口响应
     */
    private void doVBang2Data(FindVBang2Response response){
        if(response != null){

            // Each response replaces the stored body, and its picture url becomes the banner shown
            // in row 1.
            vBang2BodyBean = response.getBody();
            if(vBang2BodyBean != null){
                adapter_topic.setBannerUrl(vBang2BodyBean.getPicUrl());
                adapter_topic.notifyDataSetChanged();
            }else {
                showEmptyViewError();
            }
        }else {
            showEmptyViewError();
        }
    }

    /**
     * 获取热点数据
     * @param refresh 是否为刷新操作 true-是的
     */
    private void getTopicData(boolean refresh){
        // When called from getVBangAndTopicData, this second canRequest check also passes, because
        // time_last_request is only updated below.
        if(canRequest(refresh,false)){

            if(refresh) {
                start_topic = 0;
                flag_no_more_data = false;
            }

            //请求前设置刚刚请求的时间
            time_last_request = System.currentTimeMillis();

            //topic
            flag_request_topic_finish = false;

            // start_topic is the offset from the previous response's body, so each page asks from
            // where the server said the last one ended.
            api.getTopicData(start_topic, PAGE_SIZE, new GenericsCallback<FindTopicResponse>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    flag_request_topic_finish = true;
                    doError(e);

                    // A failed topic request stops the spinner and may show the error page even
                    // while the ranking request is still pending.
                    endRefresh();
                    showEmptyViewError();
                }

                @Override
                public void onResponse(FindTopicResponse response, int id) {
                    flag_request_topic_finish = true;

                    endRefresh();
                    // The captured refresh value tells doTopic whether to replace the list or
                    // append to it.
                    doTopic(response,refresh);
                }
            });
        }
    }

    /**
     * 两个错误解析
     * @param e 错误原因
     */
    private void doError(Exception e){
        // The exception is handled only once both requests have returned. The one that finishes
        // second handles its own exception, and a failure that finishes first is not handled here.
        if(flag_request_vbang_finish && flag_request_topic_finish){
            //两个接口都已返回
            handleException(e);
        }
    }

    /***********************************************************接口****************************************************/

    /********************************************************内部逻辑**************************************************************/


    /**
     * 设置loadingview状态
     * @param state 状态值
     */
    private void setEmptyViewState(EmptyView.LoadingState state){
        if(empty_view != null) empty_view.setLoadingState("",state,true);
    }


    /**
     * 显示空列表网络错误
     */
    private void showEmptyViewError() {
        showEmptyViewError(false);
    }

    /**
     * 显示空列表网络错误
     * @param isRefresh 是否为下拉刷新操作
     */
    private void showEmptyViewError(boolean isRefresh){
        // Except on a pull refresh, the footer shows a network error so that tapping it can retry.
        if(!isRefresh) setRvFooterState(LoadingFooter.State.NetWorkError);

        // The full-page error appears only when nothing can be shown: no topics, no banner H5 url
        // and no ranking entries. The error state is set at once, but the empty view becomes
        // visible only after both requests have finished.
        if(list_topic.size() == 0 && vbang_body.getBannerH5Url() == null){
            if(list_vbang.size() == 0){
                setEmptyViewState(EmptyView.LoadingState.LOADING_ERROR);
                if(flag_request_topic_finish && flag_request_vbang_finish) showEmptyView(true);
            }
        }
    }


    /**
     * 处理热点数据
     * @param response body
     * @param refresh 是否为下拉刷新操作
     */
    private void doTopic(FindTopicResponse response,boolean refresh) {
        if(response != null){
            FindBodyBean body = response.getBody();
            if(body != null){
                // Any non-null body hides the empty view, even when its list is empty.
                showEmptyView(false);

                List<FindTopicBean> topicList = body.getList();
                // The offset comes from the server body, not from a local count of 10 per page.
                start_topic = body.getStart();
                // A non-empty page is appended. On a refresh the old topics are cleared first, so
                // a refresh returning 10 topics leaves exactly those 10.
                if(topicList != null && topicList.size()>0){
                    if(refresh) list_topic.clear();
                    for (FindTopicBean topic: topicList) {
                        list_topic.add(topic);
                    }
                    setRvFooterState(LoadingFooter.State.Normal);
                }else {
                    // An empty page sets flag_no_more_data, which makes later load-more calls stop
                    // in onLoadNextPage or canRequest.
                    showToast(R.string.str_no_more_data);
                    flag_no_more_data = true;
                    setRvFooterState(LoadingFooter.State.TheEnd);
                }
                adapter_topic.notifyDataSetChanged();
            }else {
                // A response without a body is handled like a network failure.
                showToast(R.string.str_net_not_availabe);
                setRvFooterState(LoadingFooter.State.NetWorkError);
                showEmptyViewError();
            }
        }else {
            showToast(R.string.str_net_not_availabe);
            setRvFooterState(LoadingFooter.State.NetWorkError);
            showEmptyViewError();
        }
    }

    /**
     * 设置列表的状态
     * @param state 状态值
     */
    private void setRvFooterState(LoadingFooter.State state){
        if(rv_hot_topic != null && getActivity() != null){
            // Normal uses the short overload; every other state goes through the overload that
            // takes the activity and PAGE_SIZE.
            if(state == LoadingFooter.State.Normal){
                RecyclerViewStateUtils.setFooterViewState(rv_hot_topic,state,true);
            }else {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), rv_hot_topic, PAGE_SIZE, state, null, true);
            }
        }
    }

    /**
     * 请求总超时控制
     * 45秒后取消刷新状态
     */
    private void startTimer(){
         if(cdt == null){
             // Runs 45,000 ms with 1,000 ms ticks that do nothing. onFinish stops the spinner if
             // no response has ended the refresh first.
             cdt = new CountDownTimer(45*1000,1*1000) {
                 @Override
                 public void onTick(long millisUntilFinished) {}
                 @Override
                 public void onFinish() {
                     endRefresh();
                 }
             };
         }

        // Calling start on an existing timer starts its countdown again from 45 seconds.
        cdt.start();
    }

    /**
     * 停止超时检测
     */
    private void stopTimer(){
        if(cdt != null) cdt.cancel();
        // Cleared so that the next startTimer builds a new timer.
        cdt = null;
    }
    /********************************************************内部逻辑**************************************************************/

    /********************************************************ui控制**************************************************************/

    /**
     * 显示空布局(与rv_hot_topic相反状态)
     * @param show 显示隐藏标识 true-空布局显示，rv_hot_topic隐藏
     */
    private void showEmptyView(boolean show){
        // The list and the empty view are always switched together, so exactly one of them is
        // visible.
        if(show){
            if(rv_hot_topic != null) rv_hot_topic.setVisibility(View.GONE);
            if(empty_view != null) empty_view.setVisibility(View.VISIBLE);
        }else {
            if(rv_hot_topic != null) rv_hot_topic.setVisibility(View.VISIBLE);
            if(empty_view != null) empty_view.setVisibility(View.GONE);
        }
    }

    /**
     * 取消刷新状态
     */
    private void endRefresh(){
        // Every path that ends a refresh also cancels the timeout, so onFinish cannot fire after a
        // response has arrived.
        stopTimer();
        if(srl_refresh != null) srl_refresh.setRefreshing(false);
    }
    /********************************************************ui控制**************************************************************/
}
