/*
 * Shows one paged leaderboard in a RecyclerView, set up by two strings that getInstance passes in
 * and onCreate reads back. requestData hands off to getRankList, which cancels any pending call
 * and asks ApiRequest.getBillRank for rows from an offset. When rows come back, they are merged
 * into fansList and pushed into the adapter that initFansNumData creates. A failure or an empty
 * page instead changes the emptyView state or sends a message to mHandler, and onDestroyView
 * cancels the pending call.
 */
package com.elrevex.live.ui.find.starLIst;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.common.http.basecore.request.RequestCall;
import com.elrevex.live.R;
import com.elrevex.live.adapter.find.AllStarListAdapter;
import com.elrevex.live.bean.find.AllListBean;
import com.elrevex.live.bean.find.AllListResponse;
import com.elrevex.live.net.ApiRequest;
import com.elrevex.live.ui.AbsRecyclerViewFragment;
import com.elrevex.live.widget.EmptyView;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 贡献榜
 *
 */
public class DetailListFragment extends AbsRecyclerViewFragment {

    /**
     * Key for the emptyView loading states; only the empty state uses TAG followed by allTyep.
     */
    public static final String TAG = DetailListFragment.class.getSimpleName();

    /**
     * The request in flight, kept so cancelFansNumTask can stop it before a new request starts and
     * when the view is destroyed.
     */
    private RequestCall fansCall;
    private AllStarListAdapter fansLeaderboardAdapter;

    /**
     * Defaults used when the fragment has no arguments; once onCreate reads a bundle, a key
     * missing from it leaves the field null.
     */
    private String type = "1";
    private String allTyep = "1";
    /**
     * Both values go into the arguments bundle rather than only into fields, so a fragment the
     * system rebuilds through the no-argument constructor reads them again in onCreate.
     */
    public static DetailListFragment getInstance(String type, String allTyep){

        DetailListFragment mDetailListFragment = new DetailListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("allTyep", allTyep);
        mDetailListFragment.setArguments(bundle);
        return mDetailListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            type = bundle.getString("type");
            allTyep = bundle.getString("allTyep");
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
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        return linearLayoutManager;
    }

    /**
     * Holds every row loaded so far; only a refresh that returns rows clears it, and the adapter
     * is handed this same list.
     */
    public ArrayList<AllListBean.AllListBeanD> fansList = new ArrayList<>();


    /**
     * 贡献榜数据
     */
    private void initFansNumData() {
        // The adapter is built only on the first call; later calls just install a new
        // LinearLayoutManager.
        if(fansLeaderboardAdapter == null){
            fansLeaderboardAdapter = new AllStarListAdapter(getActivity(),mRecyclerView,allTyep, type);
            fansLeaderboardAdapter.addAll(fansList);
            setAdapter(fansLeaderboardAdapter,false);
        }

        setRecyclerViewLayoutManager(getLayoutManager());

    }
    private void updateLiveListData(){

        // The wrapping header and footer adapter is the one notified, since it sits in front of
        // the list adapter.
        fansLeaderboardAdapter.setDataList(fansList);
        mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
    }
    public void getRankList(final boolean isRefresh, final boolean isLoadMore){

        // Offset into the ranking is 0 on refresh, otherwise the start value stored from the last
        // non-empty response; after a response with start 20, a load-more asks from 20, always
        // passing 20 as the next argument.
        int start = mCurrentCounter;
        if (isRefresh){
            start = 0;
        }
        // Cancelling first keeps an earlier, slower response from adding its rows after this one.
        cancelFansNumTask();

        fansCall = ApiRequest.getBillRank(allTyep,type, start, 20, new GenericsCallback<AllListResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e,int id) {

                // Once the fragment is detached getActivity returns null, so the handler stops
                // before reading resources or touching views.
                if (getActivity() == null) {
                    return;
                }
                handleException(e,getActivity().getResources().getString(R.string.str_net_not_availabe));

                // Only a first load, neither refresh nor load-more, shows the error page; a failed
                // load-more sends message 1, and a failed refresh changes no state here.
                if (!isRefresh && !isLoadMore) {
                    emptyView.setLoadingState(TAG, EmptyView.LoadingState.LOADING_ERROR);
                } else if (isLoadMore) {
                    mHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onAfter(int id) {

            }
            @Override
            public void onResponse(AllListResponse response,int id) {

                AllListBean bodyEntity = response.getBody();
                ArrayList<AllListBean.AllListBeanD> tempfansList = (ArrayList<AllListBean.AllListBeanD>) bodyEntity.getRankList();

                // A page counts as data only when the list is non-null and non-empty; the next
                // offset is the server's start value, not computed here.
                if (tempfansList != null && tempfansList.size() > 0) {
                    mCurrentCounter = bodyEntity.getStart();
                    emptyView.setLoadingState(TAG, EmptyView.LoadingState.NORMAL);
                    isNoMoreData = false;
                    // A refresh replaces the rows, a load-more sends message 2 and appends, and a
                    // first load just appends.
                    if (isRefresh) {
                        fansList.clear();
                    }else if (isLoadMore) {
                        mHandler.sendEmptyMessage(2);
                    }
                    fansList.addAll(tempfansList);
                    updateLiveListData();


                } else {
                    // An empty load-more marks the end of data and sends message 3; an empty first
                    // load or refresh shows the empty page, keyed by TAG plus allTyep.
                    if (isLoadMore) {
                        isNoMoreData = true;
                        mHandler.sendEmptyMessage(3);
                    } else {

                        emptyView.setLoadingState(TAG+allTyep, EmptyView.LoadingState.EMPTY);

                    }

                }

            }
        });
    }

    /**
     * Clearing the field after cancelling makes a repeated call do nothing.
     */
    private void cancelFansNumTask() {
        if (fansCall != null) {
            fansCall.cancel();
            fansCall = null;
        }
    }

    @Override
    public void onDestroyView() {
        // The callback writes to emptyView and the adapter, so the pending call is cancelled once
        // the view is gone.
        super.onDestroyView();
        cancelFansNumTask();
    }
}
