/*
 * Shows a paged list of recharge records with pull-to-refresh, load-more on scroll, and an
 * empty/error view that can reload. Every path funnels into requestData(isRefresh, isLoadMore):
 * the first load and reload pass (false, false), pull-down passes (true, false), and scrolling to
 * the footer or tapping its retry passes (false, true). The request offset comes from
 * mCurrentCounter, which each non-empty response replaces with the server's start value. Rows
 * accumulate in mList and are handed to the adapter wrapped by HeaderAndFooterRecyclerViewAdapter.
 * Footer changes after load-more responses go through PreviewHandler messages.
 */
package com.elrevex.live.pay.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.core.base.CommonBaseActivity;
import com.common.core.base.CommonEmptyView;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.common.http.basecore.request.RequestCall;
import com.common.http.basecore.utils.LogInfo;
import com.elrevex.live.pay.R;
import com.elrevex.live.pay.adapter.RechargeRecordAdapter;
import com.elrevex.live.pay.bean.RechargeRcordBeanList;
import com.elrevex.live.pay.httpRequest.PayRequest;
import com.elrevex.live.pay.response.RechargeRecordResponse;
import com.elrevex.live.pay.view.PayEmptyView;
import com.elrevex.recyclerviewlibrary.EndlessRecyclerOnScrollListener;
import com.elrevex.recyclerviewlibrary.HeaderAndFooterRecyclerViewAdapter;
import com.elrevex.recyclerviewlibrary.LoadingFooter;
import com.elrevex.recyclerviewlibrary.MyRecyclerView;
import com.elrevex.recyclerviewlibrary.RecyclerViewStateUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import okhttp3.Call;

/**
 * 主播充值记录
 *
 */

public class RechargeRecordActivity extends CommonBaseActivity implements SwipeRefreshLayout.OnRefreshListener, CommonEmptyView.OnReloadListener {

    private ImageView backView;
    private TextView titleView;
    private RequestCall mRechargeRecordListRequestCall;
    private RechargeRcordBeanList mRechargeRcordBeanList;
    private RechargeRecordAdapter rechargeRecordAdapter;
    protected PayEmptyView emptyView;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected MyRecyclerView mRecyclerView;
    protected HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;

    /**
     * Offset sent with the next page request; a refresh ignores it and sends 0.
     */
    protected int mCurrentCounter = 0;
    /**
     * Page size sent with every request and passed to the footer-state helper.
     */
    protected static final int REQUEST_COUNT = 20;
    /**
     * Message codes handled by PreviewHandler, each mapping to one footer state.
     */
    protected static final int REQUEST_LOAD_MORE_ERROR = 1;
    protected static final int REQUEST_LOAD_MORE_NORMAL = 2;
    protected static final int REQUEST_LOAD_MORE_END = 3;
    /**
     * Set when a load-more returns no records and cleared by any non-empty response; while set,
     * scrolling to the end only shows the end footer and sends no request.
     */
    protected boolean isNoMoreData = false;

    private ArrayList<RechargeRcordBeanList.RechargeRecordBean> mList = new ArrayList<>();

    protected EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // Ignores further scroll events while a load-more is pending, so one page is not
            // requested twice.
            if (state == LoadingFooter.State.Loading) {
                LogInfo.log("king", "AbsRecyclerView the state is Loading, just wait..");
                return;
            }
            LogInfo.log("king", "AbsRecyclerView mOnScrollListener loader more isNoMoreData = " + isNoMoreData);
            if (!isNoMoreData) {
                // The footer is switched to Loading before the request, which is what makes the
                // guard above catch repeated scroll events.
                RecyclerViewStateUtils.setFooterViewState(RechargeRecordActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                requestData(false, true);
            } else {
                RecyclerViewStateUtils.setFooterViewState(RechargeRecordActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    protected PreviewHandler mHandler = new PreviewHandler(this);

    protected static class PreviewHandler extends Handler {

        /**
         * Held weakly so queued messages do not keep a closed activity alive.
         */
        private WeakReference<RechargeRecordActivity> ref;

        PreviewHandler(RechargeRecordActivity fragment) {
            ref = new WeakReference<RechargeRecordActivity>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            RechargeRecordActivity activity = ref.get();
            // Messages arriving after the activity is gone or finishing are dropped without
            // touching views.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case REQUEST_LOAD_MORE_NORMAL:
                    RecyclerViewStateUtils.setFooterViewState(activity.mRecyclerView, LoadingFooter.State.Normal);
                    break;
                case REQUEST_LOAD_MORE_ERROR:
                    // The error footer gets mFooterClick, so tapping it retries the same
                    // load-more.
                    RecyclerViewStateUtils.setFooterViewState(activity, activity.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, activity.mFooterClick);
                    break;
                case REQUEST_LOAD_MORE_END:
                    RecyclerViewStateUtils.setFooterViewState(activity, activity.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                    break;
                default:
                    break;
            }
        }
    }

    protected View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retry from the error footer: shows Loading again and repeats the load-more request.
            RecyclerViewStateUtils.setFooterViewState(RechargeRecordActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            requestData(false, true);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.recharge_record_activity);
        initView();
        setRecyclerView();
        // The empty view shows loading until the first response sets it to NORMAL or EMPTY, or an
        // error sets LOADING_ERROR.
        emptyView.setLoadingState(TAG, CommonEmptyView.LoadingState.LOADING);
        requestData(false, false);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        backView = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.activity_titlebar_title);
        // 设置顶部bar的点击监听事件
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setText(R.string.recharge_record_title);
        titleView.setTextColor(getResources().getColor(R.color.color_2e2e2e));

        emptyView = (PayEmptyView) findViewById(R.id.emptyview);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        mRecyclerView = (MyRecyclerView) findViewById(R.id.recyclerView);
        mOnScrollListener.setRv(mRecyclerView);
    }

    /**
     * 设置RecyclerView的相关属性
     */
    public void setRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_5b5b5b);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // The adapter pair is created only once, so calling this again reuses the existing
        // adapters and data.
        if (mHeaderAndFooterRecyclerViewAdapter == null) {
            if (rechargeRecordAdapter == null) {
                rechargeRecordAdapter = new RechargeRecordAdapter(this);
            }
            mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(rechargeRecordAdapter);
        }
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
    }

    @Override
    public void onRefresh() {
        // 下拉刷新获取数据，获取最新的数据
        mSwipeRefreshLayout.setRefreshing(false);
        requestData(true, false);
    }

    /**
     * 网络请求
     *
     * @param isRefresh  是否是下拉刷新
     * @param isLoadMore 是否是上拉加载
     */
    private void requestData(final boolean isRefresh, final boolean isLoadMore) {
        // Example: after a response whose start field is 20, a load-more asks for start "20" and
        // count "20", while a refresh asks for start "0".
        int start = mCurrentCounter;
        if (isRefresh) {
            start = 0;
        }
        // 取消请求
        if (!isLoadMore && RecyclerViewStateUtils.getFooterViewState(mRecyclerView) == LoadingFooter.State.Loading) {
            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        }
        cancelTask();
        mRechargeRecordListRequestCall = PayRequest.requestReChargeRecordList("" + start, "" + REQUEST_COUNT,
                new GenericsCallback<RechargeRecordResponse>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A call cancelled by cancelTask can reach onError; it is skipped here so
                        // no error is shown for it.
                        if (!call.isCanceled()) {
                            e.printStackTrace();
                            handleException(e, getResources().getString(R.string.str_net_not_availabe));
                            // A first-load or reload failure switches to the error view with its
                            // reload action; a load-more failure shows the retry footer; a refresh
                            // failure only goes through handleException.
                            if (!isRefresh && !isLoadMore) {
                                emptyView.setLoadingState(TAG, CommonEmptyView.LoadingState.LOADING_ERROR);
                            } else {
                                if (isLoadMore) {
                                    mHandler.sendEmptyMessage(REQUEST_LOAD_MORE_ERROR);
                                }
                            }
                        }
                    }

                    @Override
                    public void onResponse(RechargeRecordResponse response, int i) {
                        mRechargeRcordBeanList = response.getBody();
                        // A page counts as data only when its record list has at least one entry;
                        // otherwise it is handled as empty below.
                        if (mRechargeRcordBeanList != null && mRechargeRcordBeanList.getRecord_list().size() > 0) {
                            emptyView.setLoadingState(TAG, CommonEmptyView.LoadingState.NORMAL);
                            isNoMoreData = false;
                            // The next offset is taken from the server's start value rather than
                            // counted from the rows received.
                            mCurrentCounter = mRechargeRcordBeanList.getStart();
                            // Only a refresh drops old rows; a first load, reload or load-more
                            // appends to mList.
                            if (isRefresh) {
                                mList.clear();
                            } else {
                                if (isLoadMore) {
                                    mHandler.sendEmptyMessage(REQUEST_LOAD_MORE_NORMAL);
                                }
                            }
                            mList.addAll(mRechargeRcordBeanList.getRecord_list());
                            updateUI();
                        } else {
                            // An empty load-more marks the end of the list; an empty first load,
                            // reload or refresh shows the empty view instead.
                            if (isLoadMore) {
                                isNoMoreData = true;
                                mHandler.sendEmptyMessage(REQUEST_LOAD_MORE_END);
                            } else {
                                emptyView.setLoadingState(TAG, CommonEmptyView.LoadingState.EMPTY);
                            }
                        }
                    }
                });
    }

    /**
     * Cancels and forgets the pending list request, if any, so callbacks from older requests are
     * treated as cancelled.
     */
    private void cancelTask() {
        if (mRechargeRecordListRequestCall != null) {
            mRechargeRecordListRequestCall.cancel();
            mRechargeRecordListRequestCall = null;
        }
    }

    private void updateUI() {
        // The whole accumulated list is passed each time, not just the newest page.
        rechargeRecordAdapter.setData(mList);
    }

    @Override
    public void onReloadClick() {
        // Reload repeats a first-style load from the current mCurrentCounter and appends to mList.
        requestData(false, false);
    }
}
