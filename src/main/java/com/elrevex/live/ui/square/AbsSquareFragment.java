/*
 * Base fragment for a paged list with pull-to-refresh, endless scrolling and a footer that shows
 * loading, error or end states. Subclasses build the adapter and layout in initMainData and fetch
 * data in requestData, which this class calls with flags: (false,false) on first load and reload,
 * (true,false) on pull-to-refresh, and (false,true) when the list scrolls to its end or the footer
 * is tapped. When a page finishes, subclasses send REQUEST_LOAD_MORE_* codes to mHandler to set
 * the footer. Subclasses set isNoMoreData, and the scroll listener reads it to choose between
 * asking for another page and showing the end footer.
 */
package com.elrevex.live.ui.square;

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
import com.elrevex.recyclerviewlibrary.RecyclerViewStateUtils;
import com.elrevex.live.widget.EmptyView;
import com.elrevex.recyclerviewlibrary.LoadingFooter;
import com.elrevex.recyclerviewlibrary.EndlessRecyclerOnScrollListener;
import com.elrevex.recyclerviewlibrary.HeaderAndFooterRecyclerViewAdapter;
import com.elrevex.recyclerviewlibrary.RecyclerViewUtils;

import java.lang.ref.WeakReference;

/**
 * Both listener callbacks, pull-to-refresh and the empty view's reload, end in requestData.
 */
public abstract class AbsSquareFragment extends BaseFragment implements SwipeRefreshLayout
        .OnRefreshListener, EmptyView.OnReloadListener {



    //请求条数
    protected static final int REQUEST_COUNT = 20;
    //当前条数
    protected int mCurrentCounter = 0;
    //失败
    protected static final int REQUEST_LOAD_MORE_ERROR = 1;
    //成功
    protected static final int REQUEST_LOAD_MORE_NORMAL = 2;
    //无更多数据
    protected static final int REQUEST_LOAD_MORE_END = 3;


    protected LayoutInflater mLayoutInflater;
    protected View rootView;
    protected RecyclerView mRecyclerView;
    /**
     * Nothing in this class sets this flag; subclasses set it after the last page so that
     * scrolling shows TheEnd instead of sending another request.
     */
    protected boolean isNoMoreData = false;

    //main RecyclerView,后续有Header可以增加
    protected HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;

    //下拉刷新
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    //滑动监听
    protected EndlessRecyclerOnScrollListener mOnScrollListener = new
            EndlessRecyclerOnScrollListener() {

        // Runs when the scroll listener reaches the end of the list; it may fire several times
        // while one page is still loading.
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
// 1.获取footer状态, 这里有3种状态, 即正在加载Loading, 网络异常显示NetWorkError, 数据全部加载完毕
// 显示TheEnd
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            //如果是正在加载中
            if (state == LoadingFooter.State.Loading) {
                // Returning while the footer is Loading stops duplicate page requests from
                // repeated scroll events.
                LogInfo.log("king", "AbsSquareFragment the state is Loading, just wait..");
                return;
            }

            // 2.判断是否有下一页
            LogInfo.log("king", "AbsSquareFragment mOnScrollListener loader more " +
                    "isNoMoreData = "
                    + isNoMoreData);
            if (!isNoMoreData) {
                LogInfo.log("king", "AbsSquareFragment mOnScrollListener loader more data");
                // The footer becomes Loading before the request, so later scroll events hit the
                // early return until the handler moves it to Normal, NetWorkError or TheEnd.
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT,
                        LoadingFooter
                                .State.Loading, null, true);
                //加载下一页的逻辑交由子类实现
                requestData(false, true);

            } else {
                //没有更多数据,显示TheEnd
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView,
                        REQUEST_COUNT, LoadingFooter.State.TheEnd, null, true);
            }
        }
    };

    //LoadMore OnClick
    protected View.OnClickListener mFooterClick = new View.OnClickListener() {
        // Attached to the footer only in the network-error case of PreviewHandler, so tapping it
        // retries the same next-page request.
        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView,
                    REQUEST_COUNT, LoadingFooter.State.Loading, null,true);
            //加载下一页的逻辑交由子类实现
            requestData(false, true);
        }
    };

    /**
     * 公共Handler,处理加载更多各种状态
     */
    protected PreviewHandler mHandler = new PreviewHandler(this);

    @Override
    protected View initView(LayoutInflater mInflater, ViewGroup container) {
        // TAG is the runtime subclass name, so each concrete fragment uses its own key with
        // emptyView.setLoadingState.
        TAG = getClass().getSimpleName();
        mLayoutInflater = mInflater;
        // Inflated with a null parent; after the view is set up, the first request is started with
        // both flags false.
        rootView = mInflater.inflate(R.layout.square_item_fragment_layout, null);
        emptyView = (EmptyView) rootView.findViewById(R.id.square_toutiao_emptyview);
        emptyView.setOnReloadListener(this);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefreshlayout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

        //初始化recyclerview
        initRecyclerView();
        //发起一次网络请求
        requestData(false, false);

        return rootView;
    }

    @Override
    public void initTitle(View view) {
        super.initTitle(view);
        rl_common_title.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Puts the empty view into its loading state under this fragment's TAG.
        emptyView.setLoadingState(TAG, EmptyView.LoadingState.LOADING);
    }


    /**
     * initMainData runs first so the subclass can set the layout manager and adapter before the
     * refresh and scroll listeners are attached.
     */
    protected void initRecyclerView() {
        initMainData();
        //设置主体
        mRecyclerView.setVisibility(View.VISIBLE);
        //设置下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(this);
        CommonUtils.setColorSchemeResources(mSwipeRefreshLayout);
        //设置监听
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }


    /**
     * Only the first call wraps and installs an adapter; while the wrapper exists, later calls are
     * ignored, so a new inner adapter needs the wrapper cleared first.
     */
    protected void setAdapter(RecyclerView.Adapter mAdapter) {
        if (mHeaderAndFooterRecyclerViewAdapter == null) {
            mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
            mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
            mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A null view leaves the current header as it is; otherwise any existing header is removed
     * before the new one is added, so only one is shown.
     */
    protected void setHeadView(View view) {
        if (view != null) {
            RecyclerViewUtils.removeHeaderView(mRecyclerView);
            RecyclerViewUtils.setHeaderView(mRecyclerView, view);
        }
    }

    protected void setRecyclerViewLayoutManager(RecyclerView.LayoutManager mRecyclerViewLayoutManager) {
        mRecyclerView.setLayoutManager(mRecyclerViewLayoutManager);
    }

    /**
     * 抽象方法，初始化RecyclerView
     */
    protected abstract void initMainData();

    /**
     * 抽象方法， 根据数据初始化界面
     */
    protected abstract void initLayout(boolean tag);

    /**
     * 抽象方法， 实现不同的数据请求
     *
     * @param isRefresh true: 重新加载数据
     * @param isLoadMore true： 加载下一页     一般在第一次请求中为false
     */
    protected abstract void requestData(boolean isRefresh, boolean isLoadMore);


    /**
     * 不同RecyclerView使用不同的LayoutManager
     */
    protected abstract RecyclerView.LayoutManager getLayoutManager();


    @Override
    public void onRefresh() {
        // The refresh spinner is hidden at once instead of waiting for the request to finish.
        mSwipeRefreshLayout.setRefreshing(false);
        //onRefresh逻辑交由子类实现
        LogInfo.log("king", "AbsSquareFragment mOnScrollListener onRefresh data");
        // isRefresh true asks the subclass to reload from the start instead of appending a page.
        requestData(true,false);
    }

    @Override
    public void onReloadClick() {
        //onReloadClick逻辑交由子类实现
        requestData(false,false);
    }


    /**
     * Holds the fragment only through a WeakReference, so a message still queued does not keep a
     * closed fragment in memory.
     */
    protected static class PreviewHandler extends Handler {
        private WeakReference<AbsSquareFragment> ref;

        PreviewHandler(AbsSquareFragment fragment) {
            ref = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            AbsSquareFragment fragment = ref.get();
            // Drops the message when the fragment was collected, detached or its activity is
            // finishing, since the footer can't be updated then.
            if (fragment == null || fragment.getActivity() == null || fragment.getActivity()
                    .isFinishing()) {
                return;
            }

            switch (msg.what) {
                // The retry listener is attached only here, so only the error footer can be tapped
                // to load again.
                case REQUEST_LOAD_MORE_ERROR:
                    //网络异常
                    RecyclerViewStateUtils.setFooterViewState(fragment.getActivity(), fragment
                                    .mRecyclerView,
                            REQUEST_COUNT, LoadingFooter.State.NetWorkError,
                            fragment.mFooterClick, true);
                    break;

                // Uses the shorter overload with no activity, page size or click listener, because
                // a Normal footer needs none of them.
                case REQUEST_LOAD_MORE_NORMAL:
                    //正常加载,Normal状态
                    RecyclerViewStateUtils.setFooterViewState(fragment.mRecyclerView, LoadingFooter
                            .State
                            .Normal, true);
                    break;

                // A null listener leaves the end footer with no tap action.
                case REQUEST_LOAD_MORE_END:
                    //没有更多数据
                    RecyclerViewStateUtils.setFooterViewState(fragment.getActivity(), fragment
                                    .mRecyclerView,
                            REQUEST_COUNT, LoadingFooter.State.TheEnd, null, true);
                    break;
            }
        }
    }


}
