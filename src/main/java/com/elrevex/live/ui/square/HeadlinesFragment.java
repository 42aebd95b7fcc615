/*
 * Builds the headlines page as a RecyclerView holding a two-column staggered feed, with a single
 * vertical LinearLayout header stacking a focus gallery, a current-live strip, a strength-idol
 * strip and an ad. requestData starts two independent requests: the top data and a page of the
 * feed. The top data goes out at once on refresh, after a 500 ms delay on first load, and not at
 * all on load-more. The top reply fills the shared lists and mAdsBean, then initTopLayout rebuilds
 * the header and leaves out sections with no data. Feed replies append to mWaterList, keep the
 * cursor in mCurrentCounter and report load-more results to mHandler. Each RequestCall is kept so
 * a repeated request or onDestroyView can cancel it.
 */
package com.elrevex.live.ui.square;

import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.core.utils.StringUtils;
import com.common.http.basecore.bean.response.HttpBaseResponseUtils;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.common.http.basecore.request.RequestCall;
import com.elrevex.live.R;
import com.elrevex.live.adapter.square.FocusGalleryAdapter;
import com.elrevex.live.adapter.square.WaterFallAdapter;
import com.elrevex.live.bean.WaterFallListBean;
import com.elrevex.live.bean.square.AdsBean;
import com.elrevex.live.bean.square.FocusBean;
import com.elrevex.live.bean.square.HeadlinesTopBean;
import com.elrevex.live.bean.square.LiveRecommendBean;
import com.elrevex.live.bean.square.StrengthIdoltBean;
import com.elrevex.live.bean.square.WaterFlowBean;
import com.elrevex.live.net.ApiRequest;
import com.elrevex.live.response.HeadlinesResponse;
import com.elrevex.live.response.HeadlinesWaterFallResponse;
import com.elrevex.live.ui.AbsRecyclerViewFragment;
import com.elrevex.live.widget.CircleGalleryIndicator;
import com.elrevex.live.widget.EmptyView;
import com.elrevex.live.widget.LGGallery;
import com.elrevex.live.widget.SquareAdsView;
import com.elrevex.live.widget.SquareLiveRecommendView;
import com.elrevex.live.widget.SquareStrengthIdoltView;
import com.elrevex.recyclerviewlibrary.ExStaggeredGridLayoutManager;
import com.elrevex.recyclerviewlibrary.HeaderAndFooterRecyclerViewAdapter;
import com.elrevex.recyclerviewlibrary.HeaderSpanSizeLookup;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 广场头条界面 实现
 * 1、顶部焦点图
 * 2、当前直播
 * 3、当前大神
 * 4、广告
 * 5、瀑布流数据
 */
public class HeadlinesFragment  extends AbsRecyclerViewFragment {

    /**
     * This is the one view passed to setHeadView. Header sections are added to and removed from it
     * rather than being registered as headers one by one.
     */
    private LinearLayout topViewGroup;

    //顶部的布局
    private View adsHeadView;// 广告
    //头条滚动焦点图部分
    private View focusHeadView;
    private LGGallery mGallery;
    private CircleGalleryIndicator mCircleGalleryIndicator;
    private FocusGalleryAdapter mFocusGalleryAdapter;
    //"当前直播"部分
    private View recommendLiveHeadView;
    private SquareLiveRecommendView mSquareLiveRecommendView;
    //"当前大神部分"
    private View strengthHeadView;
    private SquareStrengthIdoltView mSquareStrengthIdoltView;

    private SquareAdsView mSquareAdsView;
    private WaterFallAdapter mWaterFallAdapter;

    private RequestCall mHeadlinesTopCallback;
    private RequestCall mWaterFallCallback;
    //顶部数据
    private HeadlinesTopBean mHeadlinesTopBean;
    //焦点数据
    private ArrayList<FocusBean> mFocusList = new ArrayList<>();
    //当前直播数据
    private ArrayList<LiveRecommendBean> mLiveRecommendList = new ArrayList<>();
    //当前大神数据
    private ArrayList<StrengthIdoltBean> mStrengthIdoltList = new ArrayList<>();
    //广告数据
    private AdsBean mAdsBean;
    //瀑布流数据
    private WaterFallListBean mWaterFallListBean;
    //瀑布流内部真正的列表数据
    private ArrayList<WaterFlowBean> mWaterList = new ArrayList<>();
    //计数器为了优化在顶部添加头部
    private ArrayList<View> mSameHeadViews = new ArrayList<>();

    /**
     * Becomes true after the first header build. It stops a failed first feed request from
     * covering an already built header with the error view.
     */
    private boolean isTopDataReady = false;//顶部数据是否已经获取成功

    /**
     * 5*1000 = 5000 ms, passed to mGallery.startMove when the gallery is first created.
     */
    private final int DELAYMILLIS = 5*1000;

    @Override
    protected int getLayoutResId() {
        return R.layout.square_item_fragment_layout;
    }

    @Override
    protected void initLayout() {
        // The container is created once. Rebuilds only empty and refill it, so the same view is
        // passed to setHeadView each time.
        topViewGroup = new LinearLayout(getActivity());
        topViewGroup.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        topViewGroup.setOrientation(LinearLayout.VERTICAL);


    }

    /**
     * On refresh, the container and mSameHeadViews are emptied first so sections are not added
     * twice. The focus view is added straight to the container before the others are appended in
     * updataTopView, which keeps it on top.
     */
    protected void initTopLayout(boolean isRefresh){
        if(isRefresh){
            topViewGroup.removeAllViews();
            mSameHeadViews.clear();
            mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
        }
        //第一步把顶头的部分布局初始化
        initFocusHeadView();
        // The call order matters. Live is inserted at index 0, strength at index 1, and ads are
        // appended, which gives the order live, strength, ads.
        initLiveRecommendView();
        initStrengthIdoltView();
        initAdsView();
        updataTopView();
    }

    /**
     * 根据数据判断是否有这个部分
     */
    private void updataTopView(){
        // The three sections were all added beforehand and are removed here when their data is
        // empty. For example, no live list and no ad picture leaves only the strength view.
        if((mLiveRecommendList==null)||(mLiveRecommendList.size()==0)){
            mSameHeadViews.remove(recommendLiveHeadView);
        }
        if((mStrengthIdoltList==null)||(mStrengthIdoltList.size()==0)){
            mSameHeadViews.remove(strengthHeadView);
        }
        if((mAdsBean==null)||(StringUtils.isEmpty(mAdsBean.getAd_pic()))){
            mSameHeadViews.remove(adsHeadView);
        }
        isTopDataReady = true;
        // Views are attached in list order below the focus view, which is already in the container
        // if there are images.
        for (View view : mSameHeadViews){
            topViewGroup.addView(view);
        }
        //recycleviewewAdapter中添加 顶头部分布局
        setHeadView(topViewGroup);
        mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void updateWaterFallData(){
        // The same accumulated mWaterList is handed over every time. The header/footer wrapper is
        // what gets notified, because it owns the positions.
        mWaterFallAdapter.setDataList(mWaterList);
        mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * 请求数据
     */
    @Override
    protected void requestData(boolean isRefresh , boolean isLoadMore) {
        // Load-more fetches only the feed. The first-load delay posts to a Handler bound to the
        // calling thread's looper. The feed request is sent in every case.
        if(!isLoadMore) {
            if (isRefresh) {
                requestOtherData(true);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestOtherData(false);
                    }
                }, 500);
            }
        }
        requestWaterFallData(isRefresh, isLoadMore);
    }

    //头条滚动焦点图部分
    private void initFocusHeadView(){
        // The gallery, indicator and adapter are built once. Later rebuilds reuse them and only
        // push new data.
        if(focusHeadView == null) {
            focusHeadView = mLayoutInflater.inflate(R.layout.headlines_focus_layout, null);
            mGallery = (LGGallery) focusHeadView.findViewById(R.id.top_gallery);
            mCircleGalleryIndicator = (CircleGalleryIndicator) focusHeadView.findViewById(R.id.top_gallery_indicator);
            mFocusGalleryAdapter = new FocusGalleryAdapter(mFocusList, getActivity());
            mGallery.setAdapter(mFocusGalleryAdapter);
            mGallery.startMove(true, DELAYMILLIS);
            mCircleGalleryIndicator.setViewFlow(mGallery);
        }
        // The focus view is added only when images exist. The selection starts at the image count,
        // so 4 images select position 4, and the indicator is given the adapter's real count.
        if(mFocusList!=null&&mFocusList.size()>0){
            mFocusGalleryAdapter.setList(mFocusList);
            mGallery.setSelection(mFocusList.size());
            mCircleGalleryIndicator.setTotle(mFocusGalleryAdapter.getRealCount());
            topViewGroup.addView(focusHeadView);
        }
    }

    //当前直播的部分布局
    private void initLiveRecommendView(){
        // The view is created once, but its data is reset on every build even when the data is
        // empty. An empty section is dropped later in updataTopView.
        if(mSquareLiveRecommendView==null) {
            mSquareLiveRecommendView = new SquareLiveRecommendView(getActivity(), mLayoutInflater);
            recommendLiveHeadView = mSquareLiveRecommendView.getView();
        }
        mSquareLiveRecommendView.setLiveRecommendList(mLiveRecommendList);
        // Index 0 is used because mSameHeadViews is empty at this point, either on first build or
        // after the refresh cleared it.
        mSameHeadViews.add(0, recommendLiveHeadView);
    }

    //当前大神部分的View
    private void initStrengthIdoltView(){
        if(mSquareStrengthIdoltView == null){
            mSquareStrengthIdoltView = new SquareStrengthIdoltView(getActivity(),mLayoutInflater);
            strengthHeadView = mSquareStrengthIdoltView.getView();
        }
        mSquareStrengthIdoltView.setStrengthIdoltList(mStrengthIdoltList);
        // add(1, …) relies on the live view being inserted first. On an empty list, index 1 would
        // throw IndexOutOfBoundsException.
        mSameHeadViews.add(1, strengthHeadView);
    }

    //广告部分
    private void initAdsView(){
        if(mSquareAdsView == null){
            mSquareAdsView = new SquareAdsView(getActivity(),mLayoutInflater);
            adsHeadView = mSquareAdsView.getView();
        }
        mSquareAdsView.setAdsData(mAdsBean);
        mSameHeadViews.add(adsHeadView);
    }

    /**
     * 初始化列表
     */
    @Override
    protected void initMainData() {
        initWaterFallData();

    }
    //瀑布流的 StaggeredGridLayoutManager 布局
    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Two vertical columns. HeaderSpanSizeLookup reads the adapter already on mRecyclerView,
        // so this must run after setAdapter, which is the order initWaterFallData uses.
        ExStaggeredGridLayoutManager manager = new ExStaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        manager.setSpanSizeLookup(new HeaderSpanSizeLookup((HeaderAndFooterRecyclerViewAdapter) mRecyclerView.getAdapter(), manager.getSpanCount()));
        mRecyclerView.setLayoutManager(manager);
        return manager;
    }

    private void initWaterFallData() {
        // The adapter is created and set once. Later calls only reapply the layout manager.
        if (mWaterFallAdapter == null) {
            mWaterFallAdapter = new WaterFallAdapter(getActivity(), mRecyclerView);
            mWaterFallAdapter.addAll(mWaterList);
            setAdapter(mWaterFallAdapter);
        }
        setRecyclerViewLayoutManager(getLayoutManager());

    }

    /**
     * 数据请求部分
     * 1、请求非瀑布流的其他数据
     * 2、请求瀑布流数据
     * 3、加载空布局视图「错误视图」
     */

    /**
     * 请求头条广场页面中的顶部数据
     */
    private void requestOtherData(final boolean isRefresh){
        //网络请求这里使用内部的mHeadlinesTopCallback 方便请求过程中取消
        cancelTopDataTask();

        // Any earlier top request was cancelled just above, so only the newest reply rebuilds the
        // header.
        mHeadlinesTopCallback = ApiRequest.getHeadlinesTopData(new GenericsCallback<HeadlinesResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The callback can arrive after the fragment is detached. In that case it does
                // nothing.
                if(getActivity()!=null) {
                    handleException(e, getActivity().getResources().getString(R.string.str_net_not_availabe));
                    // The error view appears only on first load. A failed refresh keeps the
                    // content already shown.
                    if(!isRefresh) {
                        emptyView.setLoadingState(TAG, EmptyView.LoadingState.LOADING_ERROR);
                    }
                }
            }

            @Override
            public void onResponse(HeadlinesResponse response, int id) {
                // A reply is used only when responseHandle returns false and the fragment is still
                // attached.
                if (!HttpBaseResponseUtils.responseHandle(response)&&(getActivity()!=null)) {
                    mHeadlinesTopBean = response.getBody();
                    if(mHeadlinesTopBean!=null) {
                        // On refresh the live and strength lists are cleared before addAll so
                        // entries are not doubled. mFocusList is replaced outright instead.
                        if(isRefresh) {
                            mStrengthIdoltList.clear();
                            mLiveRecommendList.clear();
                        }
                        mFocusList = mHeadlinesTopBean.getImagelist();
                        mStrengthIdoltList.addAll(mHeadlinesTopBean.getStarlist());
                        mLiveRecommendList.addAll(mHeadlinesTopBean.getLivelist());
                        mAdsBean = mHeadlinesTopBean.getAdInfo();
                        emptyView.setLoadingState(TAG, EmptyView.LoadingState.NORMAL);
                        //这个方法是控制删除和重新添加视图
                        initTopLayout(isRefresh);
                    }
                }

            }
        });
    }

    /**
     * 请求广场页面底部瀑布流的数据
     */
    private void requestWaterFallData(final boolean isRefresh,final boolean isLoaderMore){
        //将瀑布流和其他数据 区别分离
        int start = mCurrentCounter;
        // Refresh restarts at 0. Otherwise the request continues from mCurrentCounter, the start
        // value of the last non-empty reply.
        if(isRefresh) {
            start =0;
        }
        //start 标识从哪里开始的数据
        cancelWaterFallTask();

        // Asks for 20 feed items from start. Any earlier feed request was cancelled first.
        mWaterFallCallback = ApiRequest.getDynamicListInfoFall(2,20,start,new GenericsCallback<HeadlinesWaterFallResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if(getActivity()!=null) {
                    handleException(e, getActivity().getResources().getString(R.string.str_net_not_availabe));
                    // A first-load failure shows the error view only if the header is not built
                    // yet. A failed load-more sends message 1 to mHandler, and a failed refresh
                    // only reports the error.
                    if(!isRefresh&&!isLoaderMore&&!isTopDataReady) {
                        emptyView.setLoadingState(TAG, EmptyView.LoadingState.LOADING_ERROR);
                    }else if(isLoaderMore){
                        mHandler.sendEmptyMessage(1);
                    }
                }
            }

            @Override
            public void onResponse(HeadlinesWaterFallResponse response, int id) {
                if (!HttpBaseResponseUtils.responseHandle(response)&&(getActivity()!=null)) {
                    mWaterFallListBean = response.getBody();
                    // A non-empty page clears isNoMoreData and stores the cursor. A refresh then
                    // drops the old items, while a load-more sends message 2 before appending.
                    if((mWaterFallListBean!=null)&&(mWaterFallListBean.getFeedlist().size()>0)) {
                        isNoMoreData = false;
                        mCurrentCounter = mWaterFallListBean.getStart();
                        if(isRefresh){
                            mWaterList.clear();
                        }else if(isLoaderMore){
                            mHandler.sendEmptyMessage(2);
                        }
                        mWaterList.addAll(mWaterFallListBean.getFeedlist());
                        updateWaterFallData();
                    }else if(isLoaderMore){
                        isNoMoreData = true;
                        mHandler.sendEmptyMessage(3);
                    }
                }

            }
        });
    }


    private void cancelWaterFallTask(){
        // The field is nulled after cancelling so later calls skip a request that is already
        // cancelled.
        if(mWaterFallCallback!=null){
            mWaterFallCallback.cancel();
            mWaterFallCallback = null;
        }
    }

    private void cancelTopDataTask(){
        if(mHeadlinesTopCallback!=null){
            mHeadlinesTopCallback.cancel();
            mHeadlinesTopCallback = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both pending requests are cancelled when the view is destroyed, so their callbacks stop
        // reaching this fragment's views.
        cancelWaterFallTask();
        cancelTopDataTask();
    }
}
