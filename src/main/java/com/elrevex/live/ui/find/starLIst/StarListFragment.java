/*
 * Shows one ranked star list in a RecyclerView, paged 20 items at a time, with the list kind taken
 * from the "type" argument. The base class drives it: initMainData builds the adapter around
 * fansList, and requestData forwards to getRankList. Each response merges its page into fansList,
 * pushes the list to the adapter and reports the outcome through emptyView or mHandler. starCall
 * holds the single request in flight, which is cancelled before each new request and when the view
 * is destroyed.
 */
package com.elrevex.live.ui.find.starLIst;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.common.http.basecore.request.RequestCall;
import com.elrevex.live.R;
import com.elrevex.live.adapter.find.RecommendStarListAdapter;
import com.elrevex.live.bean.find.RecommendStarList;
import com.elrevex.live.bean.find.StarResponse;
import com.elrevex.live.net.ApiRequest;
import com.elrevex.live.ui.AbsRecyclerViewFragment;
import com.elrevex.live.widget.EmptyView;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 明星列表
 */
public class StarListFragment extends AbsRecyclerViewFragment {
    public static final String TAG = StarListFragment.class.getSimpleName();
    private RecommendStarListAdapter recommendStarListAdapter;
    /**
     * Defaults to "1" and is replaced in onCreate by the "type" argument whenever arguments exist.
     */
    private String type = "1";
    private RequestCall starCall;
    /**
     * Holds the items of every page loaded so far; the adapter is seeded with it and refilled from
     * it after each non-empty response.
     */
    private ArrayList<RecommendStarList.TopListBean> fansList=new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundleArg = getArguments();
        if (bundleArg != null) {
            type = bundleArg.getString("type");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.find_star_list_fragment;
    }

    @Override
    protected void initLayout() {
    }

    @Override
    protected void requestData(boolean isRefresh, boolean isLoadMore) {
        getRankList(isRefresh, isLoadMore);
    }

    @Override
    protected void initMainData() {
        initFansNumData();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        return manager;
    }
    private void initFansNumData() {
        // The adapter is created only once and reused on later calls, but a new layout manager is
        // set every time.
        if (recommendStarListAdapter == null) {
            recommendStarListAdapter = new RecommendStarListAdapter(getActivity(),
                    mRecyclerView);
            recommendStarListAdapter.addAll(fansList);
            setAdapter(recommendStarListAdapter, false);
        }
        setRecyclerViewLayoutManager(getLayoutManager());
    }

    private void updateLiveListData() {
        recommendStarListAdapter.setDataList(fansList);
        mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
    }

    public void getRankList(final boolean isRefresh, final boolean isLoadMore) {
        int start = mCurrentCounter;
        if (isRefresh) {
            // A refresh restarts from offset 0; otherwise paging continues from mCurrentCounter.
            start = 0;
        }
        // Cancelling first keeps a slower, earlier response from landing after this one.
        cancelStarTask();
        starCall = ApiRequest.getRankList(type,
                String.valueOf(start), 20, new GenericsCallback<StarResponse>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Skipped once the fragment is detached, because getActivity() is then
                        // null.
                        if (getActivity() != null) {
                            handleException(e, getActivity().getResources().getString(R.string.str_net_not_availabe));

                            // Only a first load, with neither refresh nor load-more, shows the
                            // error state; a failed refresh leaves the current list as it is.
                            if (!isRefresh && !isLoadMore) {

                                emptyView.setLoadingState(TAG, EmptyView.LoadingState.LOADING_ERROR);
                            } else if (isLoadMore) {
                                mHandler.sendEmptyMessage(1);
                            }
                        }
                    }

                    @Override
                    public void onResponse(StarResponse response, int id) {
                        RecommendStarList bodyEntity=response.getBody();
                        ArrayList<RecommendStarList.TopListBean> tempfansList =(ArrayList<RecommendStarList.TopListBean>)bodyEntity.getTop_list();
                        if (tempfansList != null && tempfansList.size() > 0) {
                            // The start of the next page comes from the server's reply, not from
                            // counting fansList.
                            mCurrentCounter = bodyEntity.getStart();
                            emptyView.setLoadingState(TAG, EmptyView.LoadingState.NORMAL);
                            isNoMoreData = false;
                            if (isRefresh) {
                                fansList.clear();
                            } else if (isLoadMore) {
                                mHandler.sendEmptyMessage(2);
                            }
                            fansList.addAll(tempfansList);
                            updateLiveListData();
                        } else {
                            // An empty page during load-more marks the end of the data; in any
                            // other case, refresh included, the empty state is shown while
                            // fansList keeps its old items.
                            if (isLoadMore) {
                                isNoMoreData = true;
                                mHandler.sendEmptyMessage(3);
                            } else {
                                emptyView.setLoadingState(TAG, EmptyView.LoadingState.EMPTY);
                            }
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                    }
                });
    }

    private void cancelStarTask() {
        if (starCall != null) {
            starCall.cancel();
            starCall = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops a late response from touching emptyView or the adapter after the
        // view is gone.
        cancelStarTask();
    }
}
