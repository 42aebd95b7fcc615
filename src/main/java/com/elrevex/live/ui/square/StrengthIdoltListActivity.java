/*
 * Lists recommended star accounts in a paged activity and lets each row be followed or unfollowed.
 * requestData calls getRecommendStarList starting at mCurrentCounter (0 on refresh) and collects
 * the rows in mDetailIdoltBeans. updataStrengthListData then pushes the whole list to the adapter.
 * Follow actions arrive as EventBus code 31, carrying the row's current follow flag and uid.
 * requestFollow sends the toggle, flips the matching rows on success and posts
 * UserIsRefreshDataEvent. The bus is registered in onCreate; onDestroy cancels both requests and
 * unregisters.
 */
package com.elrevex.live.ui.square;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.core.utils.DensityUtils;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.common.http.basecore.request.RequestCall;
import com.elrevex.live.R;
import com.elrevex.live.adapter.square.StrengthIdoltListAdapter;
import com.elrevex.live.bean.square.DetailIdoltBean;
import com.elrevex.live.bean.square.DetailIdoltListBean;
import com.elrevex.live.event.AbsEvent;
import com.elrevex.live.event.FOLLOWEvent;
import com.elrevex.live.event.UserIsRefreshDataEvent;
import com.elrevex.live.net.ApiRequest;
import com.elrevex.live.response.FollowResponse;
import com.elrevex.live.response.StrengthIdoltListResponse;
import com.elrevex.live.ui.AbsRecycleViewActivity;
import com.elrevex.live.utils.HttpResponseUtils;
import com.elrevex.live.widget.EmptyView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import okhttp3.Call;

public class StrengthIdoltListActivity extends AbsRecycleViewActivity {

    private StrengthIdoltListAdapter mStrengthIdoltListAdapter;

    private DetailIdoltListBean mDetailIdoltListBean;

    /**
     * All loaded rows; follow results change these beans in place, and the adapter shares this
     * same list.
     */
    private ArrayList<DetailIdoltBean> mDetailIdoltBeans = new ArrayList<DetailIdoltBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.strength_idolt_list_layout;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setTitleText(getResources().getString(R.string.square_strength_idolt));
        // The title size comes from a pixel dimension that is converted to dip with
        // DensityUtils.px2dip before setTitleSize.
        setTitleSize(DensityUtils.px2dip(StrengthIdoltListActivity.this, getResources().getDimensionPixelSize(R.dimen.dimen_36_dip)));
        setTitleTextColor(getResources().getColor(R.color.black_title));
    }

    @Override
    protected void requestData(final boolean isRefresh, final boolean isLoadMore) {
        int start = mCurrentCounter;
        if (isRefresh) {
            start = 0;
        }
        // cancelTask also cancels a pending follow request, so starting any list load drops a
        // follow that is still in flight.
        cancelTask();

        mRecommendStarListCallback = ApiRequest.getRecommendStarList(20, start, new GenericsCallback<StrengthIdoltListResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Cancelled calls are ignored. Other failures go to handleException, and only the
                // first load shows the error state.
                if (!call.isCanceled()) {
                    e.printStackTrace();
                    handleException(e, getResources().getString(R.string.str_net_not_availabe));
                    if (isRefresh || isLoadMore) {
                        if (isLoadMore) {
                            // load-more failed
                            mHandler.sendEmptyMessage(1);
                        }
                    } else {
                        emptyView.setLoadingState(TAG, EmptyView.LoadingState.LOADING_ERROR);
                    }
                }
            }

            @Override
            public void onResponse(StrengthIdoltListResponse response, int id) {
                mDetailIdoltListBean = response.getBody();
                if (mDetailIdoltListBean != null && mDetailIdoltListBean.getList().size() > 0) {
                    emptyView.setLoadingState(TAG, EmptyView.LoadingState.NORMAL);
                    isNoMoreData = false;
                    // The next offset comes from the response's start value rather than from the
                    // row count.
                    mCurrentCounter = mDetailIdoltListBean.getStart();
                    // Refresh clears the old rows before appending the new page.
                    if (isRefresh) {
                        mDetailIdoltBeans.clear();
                    } else if (isLoadMore) {
                        // load-more finished
                        mHandler.sendEmptyMessage(2);
                    }
                    mDetailIdoltBeans.addAll(mDetailIdoltListBean.getList());
                    updataStrengthListData();
                } else {
                    // An empty page on load-more marks the end of the data; otherwise the empty
                    // state is shown.
                    if (isLoadMore) {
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

    private void updataStrengthListData() {
        mStrengthIdoltListAdapter.setDataList(mDetailIdoltBeans);
        mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initMainData() {
        initStrengthIdoltAdapter();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
        return manager;
    }

    private void initStrengthIdoltAdapter() {
        // Built once, and given the same list object that later loads refill.
        if (mStrengthIdoltListAdapter == null) {
            mStrengthIdoltListAdapter = new StrengthIdoltListAdapter(this, mRecyclerView);
            mStrengthIdoltListAdapter.setDataList(mDetailIdoltBeans);
            setAdapter(mStrengthIdoltListAdapter);
            setRecyclerViewLayoutManager(getLayoutManager());
        }
    }

    private RequestCall mRecommendStarListCallback;

    /**
     * Cancels and clears both stored calls; a null handle means nothing is pending for that
     * request.
     */
    private void cancelTask() {
        if (mRecommendStarListCallback != null) {
            mRecommendStarListCallback.cancel();
            mRecommendStarListCallback = null;
        }
        if (mFollowCallback != null) {
            mFollowCallback.cancel();
            mFollowCallback = null;
        }
    }

    /**
     * Only code 31 is handled, and the event is cast to FOLLOWEvent, so every code-31 event must
     * be of that type.
     */
    public void onEventMainThread(AbsEvent event) {
        switch (event.eventCode) {
            case 31:
                FOLLOWEvent followEvent = (FOLLOWEvent) event;
                requestFollow(followEvent.getFollowed(), followEvent.getUid());
                break;
        }
    }

    private RequestCall mFollowCallback;

    private void requestFollow(final int flag, final String uid) {
        // flag is the row's current state: 0 sends "1" and any other value sends "0".
        mFollowCallback = ApiRequest.sendFollow(uid, flag == 0 ? "1" : "0" + "", new GenericsCallback<FollowResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The failure toast is chosen by the action that was attempted: follow when flag
                // is 0, unfollow otherwise.
                if (flag == 0) {
                    showToast(R.string.follow_fail);
                } else {
                    showToast(R.string.followed_fail);
                }
            }

            @Override
            public void onResponse(FollowResponse response, int id) {
                // The status is read only when responseHandle returns false. Status 1 counts as
                // success; any other status shows the failure toast.
                if (!HttpResponseUtils.responseHandle(response)) {
                    int status = response.getHead().getStatus();
                    if (status == 1) {
                        if (flag == 0) {
                            showToast(R.string.attention_success);
                        } else {
                            showToast(R.string.cancel_attention_success);
                        }
                        // Every row with this uid gets the new state; for example, flag 0 sets
                        // following to 1. uid must be non-null because equals is called on it.
                        for (DetailIdoltBean detailIdoltBean : mDetailIdoltBeans) {
                            if (uid.equals(detailIdoltBean.getUid())) {
                                detailIdoltBean.setFollowing(flag == 0 ? 1 : 0);
                            }
                        }
                        updataStrengthListData();
                        // Tells subscribers of UserIsRefreshDataEvent that data should be reloaded
                        // after the change.
                        UserIsRefreshDataEvent event = new UserIsRefreshDataEvent();
                        event.isRefreshData = true;
                        EventBus.getDefault().post(event);
                    } else {
                        if (flag == 0) {
                            showToast(R.string.follow_fail);
                        } else {
                            showToast(R.string.followed_fail);
                        }
                    }
                }
            }
        });
    }

    /**
     * Cancels both calls and unregisters from the bus so no more events reach this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelTask();
        EventBus.getDefault().unregister(this);
    }
}
