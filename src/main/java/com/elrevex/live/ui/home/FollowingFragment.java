/*
 * Shows a paged feed of posts from followed users, in one of two categories chosen from a
 * drop-down panel, with pull-to-refresh, endless scrolling and ad rows spliced into each page.
 * Every load goes through request(), which takes a page cursor: the empty string means the first
 * page. Otherwise the cursor is the start value returned by the previous response and kept in
 * nextPage. The shared isLoadMore flag tells the response callbacks whether the loading footer
 * must be reset. Whether the swipe spinner is showing decides if a page replaces the list or is
 * appended to it. initView must run before any other method, because they all use the views it
 * binds.
 */
package com.elrevex.live.ui.home;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.core.utils.NetworkUtils;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.common.http.basecore.request.RequestCall;
import com.common.http.basecore.utils.LogInfo;
import com.elrevex.live.R;
import com.elrevex.live.adapter.FollowingRecyclerviewAdapter;
import com.elrevex.live.base.BaseFragment;
import com.elrevex.live.bean.home.detail.FolloingResponse;
import com.elrevex.live.bean.home.detail.FollowingListBean;
import com.elrevex.live.event.UserGoSqureEvent;
import com.elrevex.live.net.ApiRequest;
import com.elrevex.live.utils.CommonUtils;
import com.elrevex.live.widget.EmptyView;
import com.elrevex.recyclerviewlibrary.EndlessRecyclerOnScrollListener;
import com.elrevex.recyclerviewlibrary.HeaderAndFooterRecyclerViewAdapter;
import com.elrevex.recyclerviewlibrary.LoadingFooter;
import com.elrevex.recyclerviewlibrary.RecyclerViewStateUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Description : 关注首页
 */
public class FollowingFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, EmptyView.OnReloadListener, EmptyView.onEmptyTextClickListener {

    public static final String TAG = FollowingFragment.class.getSimpleName();
    /**
     * Keys passed to the empty view's EMPTY state: TAG1 when the response reports relations
     * (hasRel), TAG2 when it does not.
     */
    public static final String TAG1 = FollowingFragment.class.getSimpleName() + "true";
    public static final String TAG2 = FollowingFragment.class.getSimpleName() + "false";
    /**
     * Category codes sent as the following_type request parameter; initData starts on the first
     * one.
     */
    private static final String TYPE_FOLLING_DYNAMIC = "10"; // 动态
    private static final String TYPE_FOLLING_QINGBAO = "11"; // 情报
    /**
     * An empty cursor asks for the first page; request() and the onResponse callback compare
     * cursors against it to tell a first-page load from a load-more.
     */
    public static final String DEFAULT_PAGE_FIRST = "";
    private String nextPage = "";

    private RecyclerView recycler_following;
    private FollowingRecyclerviewAdapter mFollowingAdapter;

    private SwipeRefreshLayout swipe_following;
    private ImageView typeView;
    private LinearLayout typeFrameView;
    private TextView dynamicView, qingbaoView, titleView;
    /**
     * Page size sent with each request; initView also parses it into currentPageCount.
     */
    public static final String PAGE_COUNT = "20";
    /**
     * Request still in flight; onAfter clears it and onDestroy cancels it if set.
     */
    private RequestCall followingCall;
    private String following_type;
    /**
     * True when the last response's hasRel field equals "1"; it picks the empty-state key and
     * whether tapping the empty text is wired to onEmptyTextClick.
     */
    private boolean hasRel;

    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;

    /**
     * Count handed to every footer state change; it starts at 20 and a category switch sets it to
     * 0.
     */
    private int currentPageCount;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_following_layout, null);
        titleView = (TextView) view.findViewById(R.id.title);
        typeView = (ImageView) view.findViewById(R.id.type);
        typeFrameView = (LinearLayout) view.findViewById(R.id.type_select_image);
        dynamicView = (TextView) view.findViewById(R.id.dynamic);
        qingbaoView = (TextView) view.findViewById(R.id.qingbao);
        // Each tag records whether that tab is selected; typeClickListener reads it to skip
        // re-selecting the current tab.
        dynamicView.setTag(true);
        qingbaoView.setTag(false);
        recycler_following = (RecyclerView) view.findViewById(R.id.recycler_following);
        recycler_following.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipe_following = (SwipeRefreshLayout) view.findViewById(R.id.swipe_following);
        emptyView = (EmptyView) view.findViewById(R.id.empty_view_following);

        CommonUtils.setColorSchemeResources(swipe_following);
        swipe_following.setOnRefreshListener(this);
        mFollowingAdapter = new FollowingRecyclerviewAdapter(getActivity());
        mFollowingAdapter.setClickInterfaceListener(new FollowingRecyclerviewAdapter.ClickInterfaceListener() {
            @Override
            public void viewClick() {
                hideMoreViewAnim();
            }
        });
        // The wrapper lets RecyclerViewStateUtils attach and update the loading footer below the
        // feed items.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mFollowingAdapter);
        recycler_following.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

        recycler_following.setOnScrollListener(onScrollListener);

        currentPageCount = Integer.parseInt(PAGE_COUNT);

        emptyView.setOnReloadListener(this);
        // Tapping the empty view's refresh target reloads from the first page, as a swipe would.
        emptyView.setOnEmptyClickRefreshListener(new EmptyView.onEmptyClickRefreshListener() {
            @Override
            public void onEmptyRefresh() {
                onRefresh();
            }
        });
        typeView.setOnClickListener(imageListener);
        dynamicView.setOnClickListener(typeClickListener);
        qingbaoView.setOnClickListener(typeClickListener);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMoreViewAnim();
            }
        });

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This callback can arrive before initView has bound the panel, hence the null check
        // before collapsing it when the page leaves view.
        if (!isVisibleToUser && typeFrameView != null) {
            if (typeFrameView.getVisibility() == View.VISIBLE) {
                hideMoreViewAnim();
            }
        }
    }

    @Override
    public void initData() {
        // Every initial load starts on the first page of the first category.
        nextPage = DEFAULT_PAGE_FIRST;
        following_type = TYPE_FOLLING_DYNAMIC;
        request(nextPage);
        hideMoreViewAnim();
    }

    @Override
    public void onRefresh() {
        // Resets the cursor so a later load-more starts after the refreshed first page.
        nextPage = DEFAULT_PAGE_FIRST;
        request(DEFAULT_PAGE_FIRST);
        hideMoreViewAnim();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        hideMoreViewAnim();
        // A request started by request() is cancelled only while followingCall is set; onAfter
        // clears it once that request completes.
        if (followingCall != null) {
            followingCall.cancel();
        }
    }

    @Override
    public void onReloadClick() {

        // With nothing shown, the retry restarts from the first page; otherwise it repeats the
        // request for the stored cursor.
        if (mFollowingAdapter != null && mFollowingAdapter.getItemCount() <= 0) {
            nextPage = DEFAULT_PAGE_FIRST;
        }
        request(nextPage);
        hideMoreViewAnim();
    }

    /**
     * Set by request() for any non-empty cursor; each callback that handles it resets the footer
     * and clears it.
     */
    private boolean isLoadMore = false;
    EndlessRecyclerOnScrollListener onScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils
                    .getFooterViewState(recycler_following);

            // Skips the scroll trigger while a page is loading or after the footer shows TheEnd,
            // so requests do not overlap or run past the last page.
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                LogInfo.log(TAG, "the state is Loading,  waitting..");
                return;
            }
            request(nextPage);
        }
    };

    private void request(final String currPage) {

        // An empty cursor leaves the flag as it is; only the callbacks set it back to false.
        if (!TextUtils.isEmpty(currPage)) {
            isLoadMore = true;
        }

        if (NetworkUtils.isNetworkAvailable()) {
            // The footer spinner only shows for later pages; first-page loads rely on the swipe
            // spinner or the empty view.
            if (!DEFAULT_PAGE_FIRST.equals(currPage)) {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler_following,
                        currentPageCount, LoadingFooter.State.Loading, null, true);
            }
            if (mFollowingAdapter != null && mFollowingAdapter.getItemCount() <= 0) {
                emptyView.setLoadingState("", EmptyView.LoadingState.LOADING);
            }
            followingCall = ApiRequest.requestFollowingData(
                    currPage, following_type, PAGE_COUNT,
                    new GenericsCallback<FolloingResponse>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Failure path: stop the swipe spinner, turn a load-more footer into a
                            // tappable NetWorkError retry, and show the error state only when the
                            // list is empty.
                            handleException(e);
                            if (swipe_following.isRefreshing()) {
                                swipe_following.setRefreshing(false);
                            }

                            if (isLoadMore) {

                                RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler_following, currentPageCount, LoadingFooter.State.NetWorkError, mFooterClick, true);
                                isLoadMore = false;
                            }
                            if (mFollowingAdapter.getItemCount() <= 0) {
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.setLoadingState(TAG, EmptyView.LoadingState.LOADING_ERROR);
                            }
                        }

                        @Override
                        public void onResponse(FolloingResponse response, int id) {

                            // If this page turns out to be empty, the cursor stays on the page
                            // just asked for, so a retry asks for it again.
                            nextPage = currPage;
                            List<FollowingListBean.FeedlistBean> feedList = response.getBody().getFeedlist();

                            if (isLoadMore) {

                                isLoadMore = false;
                                RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler_following, currentPageCount, LoadingFooter.State.Normal, null, true);
                            }
                            // Any value other than "1", including null, counts as no relations.
                            hasRel = "1".equals(response.getBody().getHasRel());
                            if (feedList != null && feedList.size() > 0) {
                                // The response's start value becomes the cursor for the next
                                // load-more.
                                nextPage = response.getBody().getStart();

                                // Each ad goes in at its ad_index, counted in the list as it
                                // stands after earlier ads went in. For example, with five feed
                                // items an ad at index 2 becomes the third row and the old third
                                // item moves to index 3. An ad at index 5 is dropped, because the
                                // index must be below the current size.
                                List<FollowingListBean.AdlistBean> ads = response.getBody().getAdlist();
                                if (ads != null && ads.size() > 0) {
                                    for (int i = 0; i < ads.size(); i++) {
                                        FollowingListBean.AdlistBean ad = ads.get(i);
                                        int adPos = ad.getAd_index();
                                        FollowingListBean.FeedlistBean adFeed = new FollowingListBean.FeedlistBean();
                                        adFeed.setAd(true);
                                        adFeed.setAd_url(ad.getAd_url());
                                        adFeed.setPercent(ad.getPercent());
                                        adFeed.setPic_url(ad.getPic_url());
                                        if (adPos < feedList.size()) {
                                            FollowingListBean.FeedlistBean cur = feedList.get(adPos);
                                            // No ad goes in where the row at that index is already
                                            // an ad.
                                            if (!cur.isAd()) {
                                                feedList.add(adPos, adFeed);
                                            }
                                        }
                                    }
                                }
                                // Only a swipe refresh replaces the list; all other loads,
                                // including first-page loads after a category switch cleared the
                                // list, append.
                                if (swipe_following.isRefreshing()) {
                                    swipe_following.setRefreshing(false);
                                    mFollowingAdapter.fillList(feedList);
                                } else {
                                    mFollowingAdapter.appendList(feedList);
                                }
                                if (emptyView.getVisibility() != View.GONE) {
                                    emptyView.setVisibility(View.GONE);
                                }

                            } else {
                                // An empty page on an empty list shows the empty state. Without
                                // relations its text posts UserGoSqureEvent through
                                // onEmptyTextClick.
                                if (mFollowingAdapter.getItemCount() <= 0) {
                                    emptyView.setVisibility(View.VISIBLE);
                                    emptyView.setLoadingState(hasRel ? TAG1 : TAG2, EmptyView.LoadingState.EMPTY);
                                    if (!hasRel) {
                                        emptyView.setOnEmptyTextClickListener(FollowingFragment.this);
                                    }
                                } else {
                                    // An empty result during a swipe refresh wipes the old rows;
                                    // an empty load-more marks the footer TheEnd, which also stops
                                    // further scroll loads.
                                    if (swipe_following.isRefreshing()) {
                                        mFollowingAdapter.clearData();
                                        emptyView.setLoadingState(hasRel ? TAG1 : TAG2, EmptyView.LoadingState.EMPTY);
                                        if (!hasRel) {
                                            emptyView.setOnEmptyTextClickListener(FollowingFragment.this);
                                        }
                                    } else {
                                        RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler_following, currentPageCount, LoadingFooter.State.TheEnd, null, true);
                                    }
                                }

                            }

                            // Covers the branches above that leave the spinner running.
                            if (swipe_following.isRefreshing()) {
                                swipe_following.setRefreshing(false);
                            }
                        }

                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                        }

                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                            // Cleared here so onDestroy does not cancel a request that has already
                            // finished.
                            followingCall = null;
                        }
                    });
        } else {
            // Offline with rows on screen, the footer offers a tap to retry; with none, the empty
            // view shows the offline state instead.
            if (mFollowingAdapter != null && mFollowingAdapter.getItemCount() > 0) {
                showToast(R.string.str_net_not_availabe);
                RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler_following,
                        currentPageCount, LoadingFooter.State.NetWorkError, mFooterClick, true);
            } else {
                emptyView.setLoadingState("", EmptyView.LoadingState.NET_NOT_AVAILABLE, true);
            }
            if (swipe_following.isRefreshing()) {
                swipe_following.setRefreshing(false);
            }

        }

    }

    /**
     * Footer retry: shows Loading again and repeats the request for the stored cursor.
     */
    protected View.OnClickListener mFooterClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler_following,
                    currentPageCount, LoadingFooter.State.Loading, null, true);
            request(nextPage);
        }
    };

    @Override
    public void onEmptyTextClick() {
        // Posts the event on the default EventBus for whatever subscribes to it.
        EventBus.getDefault().post(new UserGoSqureEvent());
        hideMoreViewAnim();
    }


    private View.OnClickListener imageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Toggles the category panel.
            if (typeFrameView.getVisibility() == View.VISIBLE) {
                hideMoreViewAnim();
            } else {
                showMoreViewAnim();
            }

        }
    };

    private View.OnClickListener typeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            hideMoreViewAnim();
            boolean tag = (boolean) v.getTag();
            // Tapping the selected tab does nothing while it has rows; with an empty list the same
            // tab reloads.
            if (tag && mFollowingAdapter.getItemCount() != 0) {
                return;
            }
            v.setTag(true);
            if (v.getId() == dynamicView.getId()) {
                dynamicView.setTextColor(getActivity().getResources().getColor(R.color.color_ffd500));
                qingbaoView.setTextColor(getActivity().getResources().getColor(R.color.color_a5a5a5));
                qingbaoView.setTag(false);
                titleView.setText(R.string.following_dynamic_title);
                following_type = TYPE_FOLLING_DYNAMIC;
            } else {
                qingbaoView.setTextColor(getActivity().getResources().getColor(R.color.color_ffd500));
                dynamicView.setTextColor(getActivity().getResources().getColor(R.color.color_a5a5a5));
                dynamicView.setTag(false);
                titleView.setText(R.string.following_qingbao_title);
                following_type = TYPE_FOLLING_QINGBAO;
            }
            // The list is cleared and the footer reset before the first page of the new category
            // is requested, so its rows are not appended after the old category's rows.
            currentPageCount = 0;
            mFollowingAdapter.clearData();
            RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler_following,
                    currentPageCount, LoadingFooter.State.Normal, null, true);
            request(DEFAULT_PAGE_FIRST);
        }
    };

    private void showMoreViewAnim() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        // 250 ms fade-in; the view is made visible just after the animation starts so the fade is
        // drawn.
        alphaAnimation.setDuration(250);
        typeFrameView.startAnimation(alphaAnimation);
        typeFrameView.setVisibility(View.VISIBLE);
    }

    private void hideMoreViewAnim() {
        // When visible, the panel fades out over 250 ms and becomes GONE only when the animation
        // ends, so it stays drawn during the fade.
        if (typeFrameView.getVisibility() == View.VISIBLE) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(250);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    typeFrameView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            typeFrameView.startAnimation(alphaAnimation);
        } else {
            // Already hidden or invisible: go straight to GONE without animating.
            typeFrameView.setVisibility(View.GONE);
        }
    }

}
