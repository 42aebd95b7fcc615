/*
 * Loads a gift-sender ranking for strt_uid ten rows at a time and shows the viewer's own place in
 * a bottom bar. requestFansTopData cancels any pending request and sends a new one. Its callback
 * either marks the page empty or out of data, or merges the rows into fansGiftList before calling
 * updateUI. updateUI lets the superclass update first, then fills the bottom bar from
 * ownFansGiftBean and pushes the total and the list into the adapter that getAdapter creates
 * lazily. Taps on rows map to fansGiftList with an offset of one and open a card dialog for that
 * user.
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
import com.elrevex.live.adapter.mine.star.FansGiftsAdapter;
import com.elrevex.live.bean.common.RelationCard;
import com.elrevex.live.bean.common.ReportInfo;
import com.elrevex.live.bean.mine.fancs.FansGiftsListBean;
import com.elrevex.live.bean.mine.fancs.FansGiftsListBean.FansGiftBean;
import com.elrevex.live.net.ApiRequest;
import com.elrevex.live.response.FansGiftsResponse;
import com.elrevex.live.widget.EmptyView.LoadingState;
import com.elrevex.live.widget.RecyclerItemClickListener;
import com.elrevex.live.widget.dialog.FansCardDialog;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 送礼榜
 */
public class GiftsTopFragment extends FansContributionFragment {

	/**
	 * Built once in getAdapter; until then updateUI skips the adapter update.
	 */
	private FansGiftsAdapter fansGiftsAdapter;
	/**
	 * Kept across requests: cleared and refilled on a first or plain refresh, extended on
	 * load-more.
	 */
	private ArrayList<FansGiftBean> fansGiftList = new ArrayList<FansGiftBean>();
	/**
	 * Taken only from non-load-more responses; when it is null the bottom bar is hidden.
	 */
	private FansGiftBean ownFansGiftBean;

	/**
	 * Kept so that a newer request or onDestroyView can cancel the pending call.
	 */
	private RequestCall mFansGiftsCallback;

	@Override
	protected void requestFansTopData(final boolean mFirstRefresh,
			final boolean isLoaderMore) {
		// Continues from the offset the server last returned, except that a first refresh restarts
		// at 0; with mCurrentCounter at 20 and no first refresh, "20" is sent.
		int start = mCurrentCounter;
		if (mFirstRefresh) {
			start = 0;
		}

		// Drops any earlier call so that only one page request is in flight.
		cancelFansGiftsTask();
		mFansGiftsCallback = ApiRequest.getFansGiftsTop(strt_uid, start + "",
				"10",
				new GenericsCallback<FansGiftsResponse>(
						new JsonGenericsSerializator()) {

					@Override
					public void onError(Call request, Exception e, int id) {
						// A detached fragment has no activity, so all UI work is skipped.
						if (getActivity() != null) {
							handleException(
									e,
									getActivity().getResources().getString(
											R.string.str_net_not_availabe));
							// The error state appears only for a plain refresh; first-refresh and
							// load-more failures leave emptyView as it was.
							if (!mFirstRefresh && !isLoaderMore) {
								emptyView.setLoadingState(TAG,
										LoadingState.LOADING_ERROR);
							}
							if (isLoaderMore) {
								mHandler.sendEmptyMessage(1);
							}
						}
					}

					@Override
					public void onResponse(FansGiftsResponse response, int id) {
						FansGiftsListBean fansGiftsListBean = response
								.getBody();
						// A null body, a null list and an empty list are all treated as no data.
						if (fansGiftsListBean == null
								|| fansGiftsListBean.getRankList() == null
								|| fansGiftsListBean.getRankList().size() <= 0) {
							// On load-more the existing rows stay and only the no-more flag and
							// message 3 are set; otherwise the empty state covers the list.
							if (isLoaderMore) {
								isNoMoreData = true;
								mHandler.sendEmptyMessage(3);
							} else {
								emptyView.setLoadingState(TAG,
										LoadingState.EMPTY);
							}
							return;
						}
						emptyView.setLoadingState(TAG, LoadingState.NORMAL);
						isNoMoreData = false;
						// The next offset comes from the server's start value rather than being
						// counted locally.
						mCurrentCounter = fansGiftsListBean.getStart();
						// Load-more keeps the current total and own entry; other loads replace
						// both together with the rows.
						if (isLoaderMore) {
							mHandler.sendEmptyMessage(2);
						} else {
							fansGiftList.clear();
							totalValue = fansGiftsListBean.getGetXnbTotal();
							ownFansGiftBean = fansGiftsListBean.getOwnInfo();
						}
						// This runs after the clear above, so a refresh replaces the rows and a
						// load-more appends to them.
						fansGiftList.addAll(fansGiftsListBean.getRankList());
						// Index 0 is passed when there is no own entry.
						updateUI(isLoaderMore, ownFansGiftBean != null ? ownFansGiftBean.getIndex() : 0);
					}
				});
	}

	private void cancelFansGiftsTask() {
		if (mFansGiftsCallback != null) {
			mFansGiftsCallback.cancel();
			mFansGiftsCallback = null;
		}
	}

	@Override
	protected void updateUI(boolean isLoaderMore, int index) {
		super.updateUI(isLoaderMore, index);
		// The bar is hidden when there is no own entry, or when following is not "1" and the index
		// is 0.
		if (ownFansGiftBean == null
				|| (!ownFansGiftBean.getFollowing().equals("1") && ownFansGiftBean
						.getIndex() == 0)) {
			bottomView.setVisibility(View.GONE);
		} else {
			// A follower with index 0 gets the small "not on top" text; otherwise the rank number
			// is shown, so index 5 shows "5".
			if (ownFansGiftBean.getFollowing().equals("1")
					&& ownFansGiftBean.getIndex() == 0) {
				rankTv.setText(R.string.fans_gifs_not_ontop);
				rankTv.setTextSize(8.f);
			} else {
				rankTv.setText("" + ownFansGiftBean.getIndex());
			}
			// Picture, nickname and count are set only when non-empty, so otherwise the previous
			// content stays.
			if (!StringUtils.isEmpty(ownFansGiftBean.getPicUrl())) {
				headIcon.setImageURI(Uri.parse(ownFansGiftBean.getPicUrl()));
			}
			if (!StringUtils.isEmpty(ownFansGiftBean.getNickname())) {
				nameTv.setText(ownFansGiftBean.getNickname());
			}
			leavlTv.setVisibility(View.GONE);
			if (!StringUtils.isEmpty(ownFansGiftBean.getDoCount())) {
				valueTv.setText(getActivity().getResources().getString(
						R.string.fans_gifts, ownFansGiftBean.getDoCount()));
				valueTv.setTextSize(14.f);
			}
			// The star icon shows only for role "1", and its image is chosen by SpTools from the
			// star marker, with R.mipmap.star passed in as well.
			if (!StringUtils.isEmpty(ownFansGiftBean.getRole())
					&& "1".equals(ownFansGiftBean.getRole())) {
				starIcon.setVisibility(View.VISIBLE);
				SpTools.setStarMarkerImageIcon(getActivity(), starIcon,
						ownFansGiftBean.getStarMarker(), R.mipmap.star);
			} else {
				starIcon.setVisibility(View.GONE);
			}
		}
		// The full list and the total are handed over on every update, not just the new rows.
		if (fansGiftsAdapter != null) {
			fansGiftsAdapter.setTotalValue(totalValue);
			fansGiftsAdapter.setDataList(fansGiftList);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancels the pending request once the view is gone.
		cancelFansGiftsTask();
	}

	@Override
	protected RecyclerView.Adapter getAdapter() {
		if (fansGiftsAdapter == null) {
			fansGiftsAdapter = new FansGiftsAdapter(getActivity(),
					mRecyclerView, strt_uid);
		}
		return fansGiftsAdapter;
	}

	@Override
	protected void setRecyclerViewItemClick() {
		mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(
				mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int position) {
						// Position 0 is skipped and position n maps to item n-1; for example,
						// position 3 opens fansGiftList[2], and the bound check ignores positions
						// past the list.
						if (position != 0 && position - 1 < fansGiftList.size()) {
							FansGiftBean itemModel = fansGiftList
									.get(position - 1);
							DialogFragment dialog = new FansCardDialog(
									getActivity());
							Bundle bundle = new Bundle();
							// The card and report both carry the clicked uid and strt_uid, and are
							// passed under the keys "data" and "data1".
							ReportInfo report = new ReportInfo("1",
									itemModel.getUid(),"1",strt_uid);
							bundle.putSerializable("data", new RelationCard(
									itemModel.getRole(), itemModel.getUid(),
									strt_uid, "1"));
							bundle.putSerializable("data1", report);
							dialog.setArguments(bundle);
							dialog.show(getActivity().getSupportFragmentManager(),
									dialog.getClass().getSimpleName());
						}
					}

					@Override
					public void onItemLongClick(View view, int position) {

					}
				}));
	}

}
