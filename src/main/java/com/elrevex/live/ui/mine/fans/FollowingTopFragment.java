/*
 * Fills a ranking list of followers for the user in strt_uid, fetched 10 at a time and offset by
 * the counter in the parent FansContributionFragment. A refresh starts from offset 0, and
 * load-more continues from the "start" value of the previous response. Only one request is ever in
 * flight: each new request and onDestroyView cancel the pending one. Results go into
 * mFansContributionList, plus the owner's own entry and total hot rate, which updateUI pushes to
 * the shared adapter and the bottom owner row. Tapping a list row opens a card dialog for that
 * follower.
 */
package com.elrevex.live.ui.mine.fans;

import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.common.core.utils.SpTools;
import com.common.core.utils.StringUtils;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.common.http.basecore.request.RequestCall;
import com.elrevex.live.R;
import com.elrevex.live.adapter.mine.FansContributionAdapter;
import com.elrevex.live.bean.common.RelationCard;
import com.elrevex.live.bean.common.ReportInfo;
import com.elrevex.live.bean.mine.fancs.FansContributionListBean;
import com.elrevex.live.net.ApiRequest;
import com.elrevex.live.response.FansContributionResponse;
import com.elrevex.live.widget.EmptyView;
import com.elrevex.live.widget.RecyclerItemClickListener;
import com.elrevex.live.widget.dialog.FansCardDialog;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * @Description:关注的人ID榜
 */
public class FollowingTopFragment extends FansContributionFragment {

    private FansContributionAdapter fansContributionAdapter;
    protected ArrayList<FansContributionListBean.FansContributionBean> mFansContributionList = new
            ArrayList();
    protected FansContributionListBean.FansContributionBean fansContributionBean;

    /**
     * The handle of the pending request, kept so it can be cancelled; null when none is pending.
     */
    private RequestCall mFansContributionCallback;

    @Override
    protected void requestFansTopData(final boolean isRefresh, final boolean isLoaderMore) {

        int curr;
        if (isRefresh) {
            curr = 0;
        } else {
            curr = mCurrentCounter;
        }
        // Cancelling first stops an older, slower response from landing after this one and mixing
        // stale rows into the list.
        cancelFansContributionTask();
        mFansContributionCallback = ApiRequest.getFansContributionTop(strt_uid, curr + "", 10
                + "", new
                GenericsCallback<FansContributionResponse>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A detached fragment has no activity, so resources and views are not
                        // touched after the user leaves.
                        if (getActivity() != null) {
                            handleException(e, getActivity().getResources().getString(R.string
                                    .str_net_not_availabe));
                            // Only the first load turns the empty view into an error page; a
                            // failed refresh just reports the exception and keeps the current
                            // rows.
                            if (!isRefresh && !isLoaderMore) {
                                emptyView.setLoadingState(TAG, EmptyView.LoadingState
                                        .LOADING_ERROR);
                            } else if (isLoaderMore) {
                                // 加载更多失败
                                mHandler.sendEmptyMessage(1);
                            }
                        }

                    }

                    @Override
                    public void onResponse(FansContributionResponse response, int id) {

                        FansContributionListBean fansContributionListBean = response.getBody();

                        if (fansContributionListBean != null && fansContributionListBean
                                .getFollowers() != null && fansContributionListBean
                                .getFollowers().size() > 0) {
                            emptyView.setLoadingState(TAG, EmptyView.LoadingState.NORMAL);
                            isNoMoreData = false;
                            // The next load-more offset is the response's start value, so paging
                            // follows the server rather than a local count.
                            mCurrentCounter = fansContributionListBean.getStart();
                            if (isLoaderMore) {
                                // 加载更多完成
                                mHandler.sendEmptyMessage(2);
                            } else {
                                // A refresh or first load replaces the list and takes the owner
                                // entry and hot-rate total from this page; load-more pages keep
                                // the ones already stored.
                                mFansContributionList.clear();
                                fansContributionBean = fansContributionListBean.getOwner();
                                totalValue = fansContributionListBean.getHotrate();
                            }
                            // Rows from every successful page are appended after any clearing
                            // above, so a load-more extends the list and a refresh rebuilds it.
                            mFansContributionList.addAll(fansContributionListBean.getFollowers
                                    ());
                            // A missing owner row is passed on as rank 0, meaning unranked.
                            updateUI(isLoaderMore, fansContributionBean != null ?
                                    fansContributionBean.getIndex() : 0);
                        } else {
                            // An empty load-more page marks the end of the data, while an empty
                            // first or refresh page shows the empty state.
                            if (isLoaderMore) {
                                isNoMoreData = true;
                                // 没有更多数据
                                mHandler.sendEmptyMessage(3);
                            } else {
                                emptyView.setLoadingState(TAG, EmptyView.LoadingState.EMPTY);
                            }

                        }
                    }
                });


    }


    @Override
    protected RecyclerView.Adapter getAdapter() {
        // Created once and reused, so later calls hand the same adapter, with its data, back to
        // the RecyclerView.
        if (fansContributionAdapter == null) {
            fansContributionAdapter = new FansContributionAdapter(getActivity(), mRecyclerView,
                    strt_uid);
        }

        return fansContributionAdapter;
    }

    @Override
    protected void setRecyclerViewItemClick() {
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(mRecyclerView, new
                RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 is skipped and the rest are shifted by one, e.g. a tap at position 3
                // opens the follower at list index 2.
                if (position == 0) {
                    return;
                }
                // Guards taps on positions past the last loaded row.
                if (position - 1 < mFansContributionList.size()) {
                    FansContributionListBean.FansContributionBean itemModel =
                            mFansContributionList
                                    .get(position - 1);
                    DialogFragment dialog = new FansCardDialog(getActivity());
                    Bundle bundle = new Bundle();
                    // The dialog receives two Serializable arguments: a RelationCard under "data"
                    // and a ReportInfo under "data1", both built from the tapped follower's uid
                    // and the list owner's strt_uid.
                    ReportInfo data1 = new ReportInfo("1", itemModel.getUid(),
                            "1", strt_uid);
                    bundle.putSerializable("data", new RelationCard(itemModel.getRole(),
                            itemModel.getUid(),
                            strt_uid, "1"));
                    bundle.putSerializable("data1", data1);
                    dialog.setArguments(bundle);
                    dialog.show(getActivity().getSupportFragmentManager(), dialog.getClass()
                            .getSimpleName());
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    private void cancelFansContributionTask() {
        // Nulling after cancel makes a second call a no-op.
        if (mFansContributionCallback != null) {
            mFansContributionCallback.cancel();
            mFansContributionCallback = null;
        }
    }

    @Override
    protected void updateUI(boolean isLoaderMore, int myHotRanking) {
        // The parent updates its part of the screen first; the owner row and adapter data are then
        // set here.
        super.updateUI(isLoaderMore, myHotRanking);
        // The owner row is filled only for a non-null owner with a non-zero rank; otherwise
        // bottomView is hidden.
        if (fansContributionBean != null && fansContributionBean.getIndex() != 0) {
            rankTv.setText(fansContributionBean.getIndex() + "");
            // Each owner field is written only when non-empty, so a missing value leaves the
            // view's previous content.
            if (!StringUtils.isEmpty(fansContributionBean.getHead_img())) {
                headIcon.setImageURI(Uri.parse(fansContributionBean.getHead_img()));
            }
            if (!StringUtils.isEmpty(fansContributionBean.getNickname())) {
                nameTv.setText(fansContributionBean.getNickname());
            }
            if (!StringUtils.isEmpty(fansContributionBean.getRel_level_name())) {
                leavlTv.setText(fansContributionBean.getRel_level_name());
            }
            if (!StringUtils.isEmpty(fansContributionBean.getRel_val())) {
                // The relation value is formatted into the fans_follows string resource rather
                // than shown raw.
                valueTv.setText(getActivity().getResources().getString(R.string.fans_follows,
                        fansContributionBean.getRel_val()));


            }
            // 角色为 "1" 时是明星
            if (!StringUtils.isEmpty(fansContributionBean.getRole()) && "1"
                    .equals(fansContributionBean.getRole())) {
                starIcon.setVisibility(View.VISIBLE);
                // Passes the owner's star marker, with R.mipmap.star as the default image, to
                // SpTools, which sets the icon.
                SpTools.setStarMarkerImageIcon(getActivity(), starIcon, fansContributionBean
                        .getStarMarker(), R.mipmap.star);
            } else {
                starIcon.setVisibility(View.GONE);
            }

        } else {
            bottomView.setVisibility(View.GONE);

        }
        // The total and list go to the adapter even when the owner row is hidden, so the list
        // updates on every successful page.
        if (fansContributionAdapter != null) {
            fansContributionAdapter.setTotalValue(totalValue);
            fansContributionAdapter.setDataList(mFansContributionList);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pending request when the view is destroyed, so no callback lands on a
        // torn-down view.
        cancelFansContributionTask();
    }


}
