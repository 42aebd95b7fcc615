/*
 * Keeps one keyword and a start cursor. startSearch trims the input, hides the keyboard and runs
 * search(true), which empties the cursor and replaces the rows; the scroll listener runs
 * search(false) to append the next page when the last row is visible, a cursor remains and no
 * request is pending. Each request cancels the one before, and a cancelled call reports no error.
 * A follow tap sends the opposite of the row's current state and, once the server confirms, flips
 * that row in place and posts a refresh event.
 */
package com.elrevex.live.ui.square;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.common.http.basecore.request.RequestCall;
import com.elrevex.live.R;
import com.elrevex.live.adapter.square.SearchAdapter;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.bean.common.FocusResponse;
import com.elrevex.live.bean.square.SearchArtistResponse;
import com.elrevex.live.event.UserIsRefreshDataEvent;
import com.elrevex.live.net.ApiRequest;
import com.elrevex.live.utils.HttpResponseUtils;
import com.elrevex.live.widget.EmptyView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Searches stars by keyword, a page at a time (the server's start cursor), and follows or
 * unfollows them from the results. Tapping a row opens the star's home (SearchAdapter).
 */
public class SearchActivity extends BaseActivity implements SearchAdapter.IFollowListener {

    private EditText mEtSearch;
    private TextView mTvSearch;
    private RecyclerView mRvSearch;
    private LinearLayoutManager mLayoutManager;
    private SearchAdapter mSearchAdapter;
    /**
     * Initial list handed to SearchAdapter; later pages reach the adapter through fillList and
     * appendList.
     */
    private List<SearchArtistResponse.Body.ArtistItem> mArtistItems = new ArrayList<>();
    /**
     * Set only by startSearch, so later pages keep the searched keyword even if the box text
     * changes.
     */
    private String mKeyword;
    /**
     * Cursor of the next page; empty once a page came back empty.
     */
    private String mStart = "";
    /**
     * True from sending a request until its callback, so repeated onScrolled calls do not ask for
     * the same page twice.
     */
    private boolean isLoading = false;
    /**
     * The pending search, cancelled by the next search and when the screen closes.
     */
    private RequestCall mSearchCall;

    @Override
    protected void initView() {
        setContentView(R.layout.square_search_activity);
        mEtSearch = (EditText) findViewById(R.id.et_search_artist);
        mTvSearch = (TextView) findViewById(R.id.tv_search_artist);
        mRvSearch = (RecyclerView) findViewById(R.id.rv_search_artist);
        emptyView = (EmptyView) findViewById(R.id.empty_view_search);
        // No search has run yet, so the empty view starts in its normal state.
        emptyView.setLoadingState(TAG, EmptyView.LoadingState.NORMAL);

        mLayoutManager = new LinearLayoutManager(this);
        mRvSearch.setLayoutManager(mLayoutManager);
        mSearchAdapter = new SearchAdapter(this, mArtistItems, this);
        mRvSearch.setAdapter(mSearchAdapter);
        mRvSearch.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The last row in sight asks for the next page
                if (!isLoading && !TextUtils.isEmpty(mStart)
                        && mLayoutManager.findLastVisibleItemPosition() == mSearchAdapter.getItemCount() - 1) {
                    search(false);
                }
            }
        });

        // Tapping the search text and the keyboard's search key both lead to startSearch.
        mTvSearch.setOnClickListener(this);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes only the search action; other editor actions keep their default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearch();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_search_artist:
                startSearch();
                break;
        }
    }

    private void startSearch() {
        String keyword = mEtSearch.getText().toString().trim();
        // An empty or whitespace-only keyword is ignored and the current results stay.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
        mKeyword = keyword;
        search(true);
    }

    /**
     * A new search starts from the first page and replaces the rows; otherwise the next page is
     * added after them.
     */
    private void search(final boolean isNew) {
        // A replaced call is cancelled, and its error callback then sees isCanceled and stays
        // quiet.
        if (mSearchCall != null) {
            mSearchCall.cancel();
        }
        if (isNew) {
            // An empty cursor asks the server for the first page.
            mStart = "";
            emptyView.setLoadingState(TAG, EmptyView.LoadingState.LOADING);
        }
        isLoading = true;
        mSearchCall = ApiRequest.searchArtist(mKeyword, mStart, new GenericsCallback<SearchArtistResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Cleared on every error so scrolling can ask again.
                isLoading = false;
                if (!call.isCanceled()) {
                    handleException(e);
                }
            }

            @Override
            public void onResponse(SearchArtistResponse response, int id) {
                isLoading = false;
                // When responseHandle returns true the response is not used: the loading state
                // goes back to normal and the rows stay.
                if (HttpResponseUtils.responseHandle(response)) {
                    emptyView.setLoadingState(TAG, EmptyView.LoadingState.NORMAL);
                    return;
                }
                SearchArtistResponse.Body body = response.getBody();
                // A missing body or list counts as an empty page.
                List<SearchArtistResponse.Body.ArtistItem> list = body == null ? null : body.list;
                if (list != null && list.size() > 0) {
                    // The body's start becomes the cursor the next page request sends.
                    mStart = body.start;
                    if (isNew) {
                        mSearchAdapter.fillList(list);
                    } else {
                        mSearchAdapter.appendList(list);
                    }
                    emptyView.setLoadingState(TAG, EmptyView.LoadingState.NORMAL);
                } else {
                    // Nothing more to load
                    mStart = "";
                    // A later empty page leaves the rows on screen; only the emptied cursor stops
                    // further page requests, while a new search with no hits clears the rows and
                    // shows the empty state.
                    if (isNew) {
                        mSearchAdapter.clearData();
                        emptyView.setLoadingState(TAG, EmptyView.LoadingState.EMPTY);
                    }
                }
            }
        });
    }

    /**
     * Follows a star not followed yet, unfollows a followed one.
     */
    @Override
    public void onFollowClick(final SearchArtistResponse.Body.ArtistItem artistItem, View view) {
        // Any state other than BEEN_FOLLOWED counts as not followed, so the tap sends "1" to
        // follow; a followed star gets "0".
        final boolean follow = artistItem.is_foucus != SearchAdapter.BEEN_FOLLOWED;
        ApiRequest.sendAttention(artistItem.uid, follow ? "1" : "0", new GenericsCallback<FocusResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(follow ? R.string.follow_fail : R.string.followed_fail);
            }

            @Override
            public void onResponse(FocusResponse response, int id) {
                if (!HttpResponseUtils.responseHandle(response)) {
                    // Status 1 means the server accepted the change; the row's state is flipped
                    // locally and the list redrawn without fetching again.
                    if (response.getHead().getStatus() == 1) {
                        showToast(follow ? R.string.attention_success : R.string.cancel_attention_success);
                        artistItem.is_foucus = follow ? SearchAdapter.BEEN_FOLLOWED : SearchAdapter.NO_FOLLOW;
                        mSearchAdapter.notifyDataSetChanged();
                        // Tells subscribers of UserIsRefreshDataEvent that follow data changed.
                        UserIsRefreshDataEvent event = new UserIsRefreshDataEvent();
                        event.isRefreshData = true;
                        EventBus.getDefault().post(event);
                    } else {
                        showToast(follow ? R.string.follow_fail : R.string.followed_fail);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A search still pending when the screen closes is cancelled.
        if (mSearchCall != null) {
            mSearchCall.cancel();
        }
    }
}
