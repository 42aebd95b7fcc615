/*
 * Shows a paged linear list of feed items on top of AbsRecyclerViewFragment. requestData fetches a
 * page from getDynamicListInfoFall, starting at mCurrentCounter. The page is merged into
 * mLiveBeans, and the whole list is pushed to the adapter. The inherited mHandler, emptyView and
 * isNoMoreData report whether the load succeeded, failed or ran out of data.
 */
package com.elrevex.live.ui.square;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.common.http.basecore.request.RequestCall;
import com.elrevex.live.R;
import com.elrevex.live.adapter.square.SquareLiveAdapter;
import com.elrevex.live.bean.WaterFallListBean;
import com.elrevex.live.bean.square.WaterFlowBean;
import com.elrevex.live.net.ApiRequest;
import com.elrevex.live.response.HeadlinesWaterFallResponse;
import com.elrevex.live.ui.AbsRecyclerViewFragment;
import com.elrevex.live.widget.EmptyView;

import java.util.ArrayList;

import okhttp3.Call;

public class SquareLiveFragment extends AbsRecyclerViewFragment {

    private SquareLiveAdapter mSquareLiveAdapter;
    private WaterFallListBean mWaterFallListBean;
    /**
     * Items accumulated across pages; the adapter is always handed this whole list.
     */
    private ArrayList<WaterFlowBean> mLiveBeans = new ArrayList<WaterFlowBean>();

    @Override
    protected int getLayoutResId() {
        return R.layout.square_item_fragment_layout;
    }

    @Override
    protected void initLayout() {

    }

    @Override
    protected void requestData(boolean isRefresh, boolean isLoaderMore) {
        requestLiveListData(isRefresh, isLoaderMore);
    }

    @Override
    protected void initMainData() {
        initLiveListData();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getActivity());
        return manager;
    }

    /**
     * The adapter is created only once, while the layout manager is set again on every call.
     */
    private void initLiveListData() {
        if (mSquareLiveAdapter == null) {
            mSquareLiveAdapter = new SquareLiveAdapter(getActivity(), mRecyclerView);
            mSquareLiveAdapter.addAll(mLiveBeans);
            setAdapter(mSquareLiveAdapter);
        }
        setRecyclerViewLayoutManager(getLayoutManager());
    }

    /**
     * Replaces the adapter's data with the full list, then notifies the header/footer wrapper
     * adapter.
     */
    private void updateLiveListData() {
        mSquareLiveAdapter.setDataList(mLiveBeans);
        mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
    }

    private RequestCall mLiveListCallback;

    private void requestLiveListData(final boolean isRefresh, final boolean isLoaderMore) {
        // Load-more continues from the offset last returned by the server; refresh restarts at 0.
        int start = mCurrentCounter;
        if (isRefresh) {
            start = 0;
        }
        // Any pending request is cancelled first, so only one page request is outstanding.
        cancelLiveListTask();
        mLiveListCallback = ApiRequest.getDynamicListInfoFall(8, 20, start, new GenericsCallback<HeadlinesWaterFallResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Nothing happens once the fragment has no activity. With an activity, only the
                // first load switches emptyView to the error state; a failed refresh leaves the
                // list unchanged.
                if (getActivity() != null) {
                    handleException(e,getActivity().getResources().getString(R.string.str_net_not_availabe));
                    if (isRefresh || isLoaderMore) {
                        if (isLoaderMore) {
                            // load-more failed
                            mHandler.sendEmptyMessage(1);
                        }
                    } else {
                        emptyView.setLoadingState(TAG, EmptyView.LoadingState.LOADING_ERROR);
                    }
                }
            }

            @Override
            public void onResponse(HeadlinesWaterFallResponse response, int id) {
                mWaterFallListBean = response.getBody();
                if (mWaterFallListBean != null && mWaterFallListBean.getFeedlist().size() > 0) {
                    emptyView.setLoadingState(TAG, EmptyView.LoadingState.NORMAL);
                    isNoMoreData = false;
                    // The next offset comes from the response's start value, not from the local
                    // list size.
                    mCurrentCounter = mWaterFallListBean.getStart();
                    // Refresh drops the old items before appending. For example, a refresh that
                    // returns 5 items leaves exactly those 5.
                    if (isRefresh) {
                        mLiveBeans.clear();
                    } else if (isLoaderMore) {
                        // load-more finished
                        mHandler.sendEmptyMessage(2);
                    }
                    mLiveBeans.addAll(mWaterFallListBean.getFeedlist());
                    updateLiveListData();
                } else {
                    // An empty page on load-more marks the end of the data; on a first load or
                    // refresh it shows the empty state instead.
                    if (isLoaderMore) {
                        isNoMoreData = true;
                        // nothing more to load
                        mHandler.sendEmptyMessage(3);
                    } else {
                        emptyView.setLoadingState(TAG, EmptyView.LoadingState.EMPTY);
                    }
                }
            }
        });

    }

    private void cancelLiveListTask() {
        if (mLiveListCallback != null) {
            mLiveListCallback.cancel();
            mLiveListCallback = null;
        }
    }

    /**
     * Cancels the list request when the view goes away, so the callback does not touch views that
     * are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelLiveListTask();
    }
}
