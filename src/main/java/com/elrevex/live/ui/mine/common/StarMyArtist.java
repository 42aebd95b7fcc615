/*
 * Shows the artists the user follows in a three-column grid, paging through the server's follow
 * list 18 at a time with a start cursor. initView wires the empty view, swipe refresh, the
 * placeholder panel and a touch guard, and initData builds the grid and issues the first request.
 * Every later load (scroll to the end, swipe, reload, follow-change event) also goes through
 * getStarFollowList. Its callback stores the returned cursor in mStart, fills or clears
 * myArtistLists, switches between the grid and the placeholder, and sets the footer state. The
 * scroll and swipe handlers check and set isLoding, both callbacks clear it, and the grid swallows
 * touches while it is set.
 */
package com.elrevex.live.ui.mine.common;

import android.content.Intent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.common.http.basecore.request.RequestCall;
import com.elrevex.live.R;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.bean.mine.fancs.MyArtistBean;
import com.elrevex.live.bean.mine.fancs.MyArtistList;
import com.elrevex.live.event.AbsEvent;
import com.elrevex.live.net.ApiRequest;
import com.elrevex.live.ui.MainActivity;
import com.elrevex.live.ui.mine.fans.StarHome;
import com.elrevex.live.ui.square.NewSquareFragment;
import com.elrevex.live.utils.CommonUtils;
import com.elrevex.live.widget.EmptyView;
import com.elrevex.live.widget.RecyclerItemClickListener;
import com.elrevex.recyclerviewlibrary.EndlessRecyclerOnScrollListener;
import com.elrevex.recyclerviewlibrary.HeaderAndFooterRecyclerViewAdapter;
import com.elrevex.recyclerviewlibrary.LoadingFooter;
import com.elrevex.recyclerviewlibrary.MyRecyclerView;
import com.elrevex.recyclerviewlibrary.RecyclerViewStateUtils;

import de.greenrobot.event.EventBus;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * @title：我关注的艺人
 */
public class StarMyArtist extends BaseActivity implements EmptyView.OnReloadListener, SwipeRefreshLayout.OnRefreshListener {

    private MyRecyclerView mine_my_star_artist_gridview;
    private RvStarListAdapter adapter_star;
    /**
     * Backing list shared with adapter_star; the span lookup and the item click both use its size
     * to tell artist rows from the footer row.
     */
    private List<MyArtistList> myArtistLists = new ArrayList<>();
    /**
     * Holds the most recent page from the server and is replaced on each successful response.
     */
    private List<MyArtistList> tempList = new ArrayList<>();
    /**
     * Paging cursor sent as start: "0" asks for the first page, and each successful response
     * overwrites it with the server's returned value.
     */
    private String mStart = "0";
    /**
     * Sent with every request and also passed when the footer is set to a non-Normal state.
     */
    private final int PAGE_SIZE = 18;
    private SwipeRefreshLayout mStarSwipeLayout;
    private LinearLayout mNotArtistDefault;
    private TextView mNotArtistDefaultText;
    /**
     * True while a scroll or swipe request is in flight; set by onLoadNextPage and onRefresh,
     * cleared in both onError and onResponse.
     */
    private boolean isLoding = false;

    @Override
    protected void initView() {
        setContentView(R.layout.mine_star_my_artist);
        emptyView = (EmptyView) findViewById(R.id.empty_view);
        emptyView.setOnReloadListener(this);
        // Shows the loading state until a successful response sets it to NORMAL.
        emptyView.setLoadingState("", EmptyView.LoadingState.LOADING, true);
        mine_my_star_artist_gridview = (MyRecyclerView) findViewById(R.id.mine_my_star_artist_gridview);
        mStarSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.star_swipeLayout);
        mNotArtistDefault = (LinearLayout) findViewById(R.id.mine_star_my_artist_default);

        mNotArtistDefaultText = (TextView) findViewById(R.id.mine_star_my_artist_default_text);
        String html = "<html><font color=\"#6d6d6d\">你还没有追随艺人，<font color=\"#5e5f64\">去看看<font color=\"#f3be08\">头条</html>";
        // Rendered as colored HTML text; tapping it is handled in onClick.
        mNotArtistDefaultText.setText(Html.fromHtml(html));

        mNotArtistDefaultText.setOnClickListener(this);

        mStarSwipeLayout.setOnRefreshListener(this);
        CommonUtils.setColorSchemeResources(mStarSwipeLayout);

        mine_my_star_artist_gridview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch on the grid while a load is running, so
                // items can't be tapped or scrolled until isLoding clears.
                return isLoding;
            }
        });
    }

    @Override
    protected void initData() {

        setTitleText(getString(R.string.fans_my_artist_activity_center_titile));

        // The adapter shares myArtistLists, so clearing that list changes what it shows.
        adapter_star = new RvStarListAdapter(this, myArtistLists);

        GridLayoutManager glm = new GridLayoutManager(this, 3);
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The row just past the last artist is the footer and takes all three spans. With
                // 18 artists, positions 0 to 17 take one span each and position 18 fills a whole
                // row.
                return position == myArtistLists.size() ? glm.getSpanCount() : 1;
            }
        });

        mine_my_star_artist_gridview.setLayoutManager(glm);
        HeaderAndFooterRecyclerViewAdapter adapter_header_footer = new HeaderAndFooterRecyclerViewAdapter(adapter_star);
        mine_my_star_artist_gridview.setAdapter(adapter_header_footer);
        mine_my_star_artist_gridview.addOnScrollListener(new EndlessRecyclerOnScrollListener(mine_my_star_artist_gridview) {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                // Only one page request runs at a time; the footer shows loading and the next page
                // is asked for with the cursor from the last response.
                if(!isLoding){
                    isLoding = true;
                    setRvFooterState(LoadingFooter.State.Loading);
                    getStarFollowList(mStart);
                }
            }
        });
        // The first load uses the initial "0" cursor and does not set isLoding.
        getStarFollowList(mStart);

        mine_my_star_artist_gridview.addOnItemTouchListener(new RecyclerItemClickListener(mine_my_star_artist_gridview, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The bounds check ignores taps on the footer row or on an empty list.
                if (myArtistLists != null && myArtistLists.size() > 0 && position < myArtistLists.size()) {
                    Intent intent = new Intent(StarMyArtist.this, StarHome.class);
                    intent.putExtra("starUid", myArtistLists.get(position).star_uid);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        // Pairs with the unregister call in onDestroy; events arrive in onEventMainThread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onReloadClick() {
        // Reloads from the first page without resetting mStart; the response overwrites it.
        getStarFollowList("0");
    }

    public void onEventMainThread(AbsEvent absEvent) {
        switch (absEvent.eventCode) {
            // follow state of an artist changed: reload from the first page
            case 4:
                getStarFollowList("0");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery to this activity once it is being destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mine_star_my_artist_default_text:
                // Returns to MainActivity, clearing activities above it, passes the square
                // fragment's tag under data, then closes this screen.
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("data", NewSquareFragment.TAG);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Requests PAGE_SIZE followed artists from start and returns the request handle, which the
     * callers here ignore. The callbacks capture start, so clearing decisions use the cursor this
     * call was made with even if mStart changes before the reply.
     */
    private RequestCall getStarFollowList(String start) {
        return ApiRequest.getFollowList(start, PAGE_SIZE + "", new GenericsCallback<MyArtistBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed host lookup shows the network-unavailable state with retry; other
                // errors go to the base activity's handler.
                if (e instanceof UnknownHostException) {
                    emptyView.setLoadingState(TAG, EmptyView.LoadingState.NET_NOT_AVAILABLE, true);
                } else {
                    handleException(e);
                }
                // Clearing the flag and the spinner on failure lets the user scroll or swipe to
                // try again.
                isLoding = false;
                mStarSwipeLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(MyArtistBean response, int id) {
                isLoding = false;
                MyArtistBean.BodyEntity body = response.getBody();
                tempList = body.getFollows();
                // The "no followed artists" panel is chosen by the start this call was made with,
                // so an empty first page hides the list and shows the link to the square
                // instead.
                if (0 == tempList.size() && "0".equals(start)) {
                    myArtistLists.clear();
                    adapter_star.notifyDataSetChanged();
                    mNotArtistDefault.setVisibility(View.VISIBLE);
                    mStarSwipeLayout.setVisibility(View.GONE);
                } else {
                    mNotArtistDefault.setVisibility(View.GONE);
                    mStarSwipeLayout.setVisibility(View.VISIBLE);
                }
                // Keeps the server's cursor for the next page request.
                mStart = response.getBody().getStart();
                if (tempList.size() > 0) {
                    // The clear keys off the start this call was made with, not the stored cursor,
                    // so a refresh replaces the list when a non-empty first page has arrived;
                    // an empty first page clears it above.
                    if ("0".equals(start)) {
                        myArtistLists.clear();
                    }
                    // adapter_star.update receives the new page after any clear, and the footer
                    // returns to Normal so the next page can be requested.
                    adapter_star.update(tempList);
                    setRvFooterState(LoadingFooter.State.Normal);
                }
                // Both checks compare the returned cursor with "9": a page under 9 items with
                // cursor "9" keeps the footer Normal, while an empty page with any other cursor
                // sets TheEnd. For example, an empty page whose cursor comes back as "36" shows
                // TheEnd.
                if(tempList.size() < 9 && mStart.equals("9")){
                    setRvFooterState(LoadingFooter.State.Normal);
                }
                if(!mStart.equals("9") && tempList.size() == 0){
                    setRvFooterState(LoadingFooter.State.TheEnd);
                }
                mStarSwipeLayout.setRefreshing(false);
                // Every successful response leaves the loading state, including the placeholder
                // case.
                emptyView.setLoadingState(TAG, EmptyView.LoadingState.NORMAL, true);
            }
        });
    }

    private void setRvFooterState(LoadingFooter.State state) {
        if (mine_my_star_artist_gridview == null) {
            return;
        }
        // Normal uses the plain overload; other states pass this activity and PAGE_SIZE, with no
        // retry listener.
        if (state == LoadingFooter.State.Normal) {
            RecyclerViewStateUtils.setFooterViewState(mine_my_star_artist_gridview, state);
        } else {
            RecyclerViewStateUtils.setFooterViewState(this, mine_my_star_artist_gridview, PAGE_SIZE, state, null);
        }
    }

    @Override
    public void onRefresh() {
        // Ignored while a request is in flight; otherwise it resets the cursor and loads the first
        // page, which replaces the list in the callback.
        if(!isLoding){
            isLoding = true;
            mStart = "0";
            getStarFollowList(mStart);
        }
    }
}
