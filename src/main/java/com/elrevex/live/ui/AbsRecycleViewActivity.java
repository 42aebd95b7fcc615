/*
 * Base activity for a pull-to-refresh list with endless scrolling and an EmptyView placeholder.
 * initView inflates the subclass layout, finds the views by fixed ids and wires the refresh,
 * reload and scroll listeners. initData shows the loading state and issues the first requestData.
 * Reaching the list end or tapping the error footer sets the footer to Loading and calls
 * requestData(false, true). Subclasses report how a load-more ended by sending REQUEST_LOAD_MORE_*
 * codes to mHandler, which then sets the footer state.
 */
package com.elrevex.live.ui;

import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.common.http.basecore.utils.LogInfo;
import com.elrevex.live.R;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.utils.CommonUtils;
import com.elrevex.live.widget.EmptyView;
import com.elrevex.recyclerviewlibrary.EndlessRecyclerOnScrollListener;
import com.elrevex.recyclerviewlibrary.HeaderAndFooterRecyclerViewAdapter;
import com.elrevex.recyclerviewlibrary.LoadingFooter;
import com.elrevex.recyclerviewlibrary.MyRecyclerView;
import com.elrevex.recyclerviewlibrary.RecyclerViewStateUtils;
import com.elrevex.recyclerviewlibrary.RecyclerViewUtils;

import java.lang.ref.WeakReference;

/**
 * 基本的RecyclerView的基类<br>
 * 实现基本的重写getLayoutManager 和 requestData方法<br>
 */
public abstract class AbsRecycleViewActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, EmptyView.OnReloadListener {
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected LayoutInflater mLayoutInflater;
    protected HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;

    protected MyRecyclerView mRecyclerView;

    /**
     * Page size passed to RecyclerViewStateUtils each time the footer state is set.
     */
    protected static final int REQUEST_COUNT = 20;  //每次请求的数量
    /**
     * Message codes for mHandler: 1 shows a clickable network-error footer, 2 the normal footer
     * and 3 the end footer.
     */
    protected static final int REQUEST_LOAD_MORE_ERROR = 0x1;
    protected static final int REQUEST_LOAD_MORE_NORMAL = 0x2;
    protected static final int REQUEST_LOAD_MORE_END = 0x3;

    protected int mCurrentCounter = 0;  //当前数量
    /**
     * When true, reaching the list end shows the end footer instead of requesting another page.
     */
    protected boolean isNoMoreData = false; //是否还有更多的数据
    protected View rootView;

    // 监听滚动摁下更多数据
    protected EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            // A footer already in Loading means a page is in flight. Returning here drops repeat
            // scroll triggers until the footer leaves Loading, for example through a mHandler
            // message.
            final LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                LogInfo.log("king", "AbsRecyclerView the state is Loading, just wait..");
                return;
            }
            LogInfo.log("king", "AbsRecyclerView mOnScrollListener loader more isNoMoreData = " + isNoMoreData);
            if (isNoMoreData) {
                RecyclerViewStateUtils.setFooterViewState(AbsRecycleViewActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            } else {
                // loading more
                LogInfo.log("king", "AbsRecyclerView mOnScrollListener loader more data");
                // The footer is set to Loading before requestData, so the check above blocks
                // further triggers while this page loads.
                RecyclerViewStateUtils.setFooterViewState(AbsRecycleViewActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                requestData(false, true);
            }
        }
    };


    /**
     * Holds the activity only through a WeakReference, so queued messages do not keep a finished
     * activity reachable.
     */
    protected PreviewHandler mHandler = new PreviewHandler(this);

    public static class PreviewHandler extends Handler {
        private WeakReference<AbsRecycleViewActivity> ref;

        PreviewHandler(AbsRecycleViewActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AbsRecycleViewActivity activity = ref.get();
            // Messages arriving after the activity is collected or while it is finishing are
            // dropped, so no footer is set on a closing screen.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case REQUEST_LOAD_MORE_ERROR:
                    // The error footer gets mFooterClick, so tapping it retries the load-more.
                    RecyclerViewStateUtils.setFooterViewState(activity, activity.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, activity.mFooterClick);
                    break;
                case REQUEST_LOAD_MORE_NORMAL:
                    RecyclerViewStateUtils.setFooterViewState(activity.mRecyclerView, LoadingFooter.State.Normal);
                    break;
                case REQUEST_LOAD_MORE_END:
                    RecyclerViewStateUtils.setFooterViewState(activity, activity.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                    break;
            }
        }
    }

    /**
     * 获取是那个类
     */
    @Override
    protected void initView() {
        TAG = this.getClass().getSimpleName();
        mLayoutInflater = LayoutInflater.from(this);
        // The layout from initLayoutId must contain the ids emptyview, swiperefreshlayout and
        // recyclerView. The casts and listener wiring below depend on them.
        setContentView(initLayoutId());
        this.emptyView = (EmptyView) findViewById(R.id.emptyview);
        emptyView.setOnReloadListener(this);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        mRecyclerView = (MyRecyclerView) findViewById(R.id.recyclerView);
        // Runs last, after all three views are found, because initRecyclerView dereferences
        // mRecyclerView and mSwipeRefreshLayout.
        initRecyclerView();
    }

    @Override
    public void initTitle() {
        super.initTitle();
    }


    @Override
    protected void initData() {
        // Initial load: show the EmptyView loading state, then request with both reload and more
        // false.
        this.emptyView.setLoadingState(TAG, EmptyView.LoadingState.LOADING);
        requestData(false, false);
    }


    /**
     * 设置适配器
     *
     * @param mAdapter 基础Adapter
     */
    protected void setAdapter(RecyclerView.Adapter mAdapter) {
        // Only the first call wraps and installs an adapter. Later calls, even with a different
        // adapter, have no effect.
        if (mHeaderAndFooterRecyclerViewAdapter == null) {
            mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
            mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
            mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 初始化RecyclerView
     */
    protected void initRecyclerView() {
        // initMainData runs before visibility and listeners are set. It is the subclass hook for
        // list setup.
        this.initMainData();
        this.mRecyclerView.setVisibility(View.VISIBLE);
        this.mSwipeRefreshLayout.setOnRefreshListener(this);
        CommonUtils.setColorSchemeResources(mSwipeRefreshLayout); //设置下拉控件的风格
        this.mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    /**
     * 设置头部
     *
     * @param headView 头部view
     */
    protected void setHeadView(View headView) {
        if (headView != null) {
            // A null headView leaves the current header in place. Otherwise the old header is
            // removed before the new one is set.
            RecyclerViewUtils.removeHeaderView(mRecyclerView);
            RecyclerViewUtils.setHeaderView(mRecyclerView, headView);
        }
    }

    protected void setRecyclerViewLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 初始化布局文件
     *
     * @return 布局文件Layout Id
     */
    protected abstract int initLayoutId();

    /**
     * 布局显示中代码
     */
    protected abstract void initMainData();


    /**
     * 请求数据
     *
     * @param isReload 是否重新加载
     * @param isMore   是否加载更多
     */
    protected abstract void requestData(boolean isReload, boolean isMore);

    /**
     * 返回自定义Layout靠 返回布局manager
     *
     * @return 布局manager
     */
    protected abstract RecyclerView.LayoutManager getLayoutManager();


    //刷新响应
    @Override
    public void onRefresh() {
        // The swipe spinner is hidden at once rather than when the request ends. requestData(true,
        // false) marks this as a reload, not a load-more.
        this.mSwipeRefreshLayout.setRefreshing(false);//取消下拉控件
        LogInfo.log("king", "AbsRecyclerView mOnScrollListener onRefresh data");
        this.requestData(true, false);
    }


    //底部footer  view点击加载更多
    protected View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same sequence as the scroll trigger: footer to Loading, then a load-more request.
            RecyclerViewStateUtils.setFooterViewState(AbsRecycleViewActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            requestData(false, true);
        }
    };


    /*********************** 点击reloadButton 刷新数据 **************************/
    @Override
    public void onReloadClick() {
        // Retry from the EmptyView issues the same request as the initial load, with no
        // throttling.
        requestData(false, false);
    }


}
