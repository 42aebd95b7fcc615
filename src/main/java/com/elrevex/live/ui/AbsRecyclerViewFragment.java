/*
 * Fragment base for a pull-to-refresh list with endless scrolling and an EmptyView placeholder.
 * initView inflates the layout from getLayoutResId and finds the three views, then runs initLayout
 * and initRecyclerView, which calls initMainData and wires the listeners. After that it requests
 * the first page. Load-more comes from the scroll listener or the error-footer click: each sets
 * the footer to Loading and calls requestData(false, true). Subclasses report the outcome by
 * sending REQUEST_LOAD_MORE_* codes to mHandler. Unlike the activity variant, footer calls pass an
 * extra true argument, and the reload button accepts at most one click per second.
 */
package com.elrevex.live.ui;

import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.http.basecore.utils.LogInfo;
import com.elrevex.live.R;
import com.elrevex.live.base.BaseFragment;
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
public abstract class AbsRecyclerViewFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, EmptyView.OnReloadListener {
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected LayoutInflater mLayoutInflater;
    protected HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;

    protected MyRecyclerView mRecyclerView;

    protected final static int REQUEST_COUNT = 20;  //每次请求的数量
    protected final static int REQUEST_LOAD_MORE_ERROR = 0x1;
    protected final static int REQUEST_LOAD_MORE_NORMAL = 0x2;
    protected final static int REQUEST_LOAD_MORE_END = 0x3;

    protected int mCurrentCounter = 0;  //当前数量
    /**
     * When true, reaching the end shows the end footer, and requestData is not called.
     */
    protected boolean isNoMoreData = false; //是否还有更多的数据
    protected View rootView;

    // 监听滚动摁下更多数据
    protected EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // A footer in Loading means a page is already in flight. Returning here keeps at most
            // one load-more outstanding.
            final LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                LogInfo.log("king", "AbsRecyclerViewFragment the state is Loading, just wait..");
                return;
            }
            LogInfo.log("king", "AbsRecyclerViewFragment mOnScrollListener loader more isNoMoreData = " + isNoMoreData);
            if (isNoMoreData) {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null, true);
            } else {
                // loading more
                LogInfo.log("king", "AbsRecyclerViewFragment mOnScrollListener loader more data");
                // The footer goes to Loading before requestData, so the check above suppresses
                // repeat triggers.
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null, true);
                requestData(false, true);
            }
        }
    };


    /**
     * Holds the fragment weakly, so pending messages do not keep it reachable.
     */
    protected PreviewHandler mHandler = new PreviewHandler(this);

    public static class PreviewHandler extends Handler {
        private WeakReference<AbsRecyclerViewFragment> ref;

        PreviewHandler(AbsRecyclerViewFragment fragment) {
            ref = new WeakReference<AbsRecyclerViewFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            AbsRecyclerViewFragment fragment = ref.get();
            // Drops the message if the fragment is collected, has no activity, or its activity is
            // finishing. This keeps footer updates off a closing screen.
            if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }
            switch (msg.what) {
                case REQUEST_LOAD_MORE_ERROR:
                    // The error footer carries mFooterClick, so a tap retries the load-more.
                    RecyclerViewStateUtils.setFooterViewState(fragment.getActivity(), fragment.mRecyclerView, REQUEST_COUNT,
                            LoadingFooter.State.NetWorkError, fragment.mFooterClick, true);
                    break;
                case REQUEST_LOAD_MORE_NORMAL:
                    RecyclerViewStateUtils.setFooterViewState(fragment.mRecyclerView, LoadingFooter.State.Normal, true);
                    break;
                case REQUEST_LOAD_MORE_END:
                    RecyclerViewStateUtils.setFooterViewState(fragment.getActivity(), fragment.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null, true);
                    break;
                // Unknown message codes are ignored.
                default:
                    break;
            }
        }
    }

    /**
     * 获取是那个类
     */
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        TAG = this.getClass().getSimpleName();
        mLayoutInflater = inflater;

        // Inflated with a null parent, so the layout root's own layout params are not resolved
        // against any container.
        rootView = inflater.inflate(getLayoutResId(), null);
        this.emptyView = (EmptyView) rootView.findViewById(R.id.emptyview);
        emptyView.setOnReloadListener(this);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefreshlayout);
        mRecyclerView = (MyRecyclerView) rootView.findViewById(R.id.recyclerView);
        // Order matters: the views are found first, then initLayout and initRecyclerView run on
        // them. The first page is requested only after everything those hooks set up is in place.
        initLayout();
        initRecyclerView();
        // The first request is made here rather than in initData, which only sets the loading
        // state.
        requestData(false, false);
        return rootView;
    }

    @Override
    public void initTitle(View rootView) {
        super.initTitle(rootView);
        // 隐藏标题栏
        rl_common_title.setVisibility(View.GONE);
    }


    @Override
    protected void initData() {
        this.emptyView.setLoadingState(TAG, EmptyView.LoadingState.LOADING);
    }

    /**
     * 设置适配器
     *
     * @param mAdapter 基础Adapter
     */
    protected void setAdapter(RecyclerView.Adapter mAdapter) {
        // By default also hands mRecyclerView to the scroll listener.
        setAdapter(mAdapter, true);
    }

    /**
     * 设置适配器
     *
     * @param mAdapter  基础Adapter
     * @param isSetMyRv 是否把RecyclerView设置给滚动监听
     */
    protected void setAdapter(RecyclerView.Adapter mAdapter, boolean isSetMyRv) {
        // Only the first call installs an adapter. Later calls, including their isSetMyRv flag,
        // have no effect.
        if (mHeaderAndFooterRecyclerViewAdapter == null) {
            mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
            mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
            mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
            // Passes mRecyclerView to mOnScrollListener through setRv. Callers pass false to skip
            // this step.
            if (isSetMyRv)
                mOnScrollListener.setRv(mRecyclerView);
        }
    }


    /**
     * 初始化RecyclerView
     */
    protected void initRecyclerView() {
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
        // A null headView leaves the current header. Otherwise the old header is removed before
        // the new one is set.
        if (headView != null) {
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
    protected abstract int getLayoutResId();

    /**
     * 所有的View初始化
     */
    protected abstract void initLayout();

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
        // The spinner is dismissed at once. The reload itself goes through requestData(true,
        // false).
        this.mSwipeRefreshLayout.setRefreshing(false);//取消下拉控件
        LogInfo.log("king", "AbsRecyclerViewFragment mOnScrollListener onRefresh data");
        this.requestData(true, false);
    }


    //底部footer  view点击加载更多
    protected View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retry from the error footer: back to Loading, then load-more again.
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null, true);
            requestData(false, true);
        }
    };


    /*********************** 点击reloadButton 刷新数据 **************************/
    private long lastTime = 0;

    @Override
    public void onReloadClick() {
        // 一秒内的重复点击不再请求
        long currentTime = System.currentTimeMillis();
        // Strictly greater than 1000 ms. With lastTime 5000, a click at 5800 (gap 800) or at 6000
        // (gap exactly 1000) is ignored. A click at 6200 (gap 1200) is accepted and becomes the
        // new lastTime.
        if (currentTime - lastTime > 1000) {
            lastTime = currentTime;
            requestData(false, false);
        }
    }


}
