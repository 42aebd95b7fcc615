/*
 * Shows every live room in a KatanaGridView with pull-to-refresh and load-more, requesting pages
 * of limit items through ApiRequest. mStart is the paging cursor: it is empty for the first
 * request and then replaced by the start value of each reply. Refresh clears liveListInfos and
 * resets mStart before refetching, while load-more reuses the stored mStart. The callback in
 * getAllLiveList appends each page, tells the grid whether more data remains, and resets the empty
 * view and spinner. Tapping a cell opens the room by its live id.
 */
package com.elrevex.live.ui.square;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.elrevex.live.R;
import com.elrevex.live.adapter.square.AllLiveAdapter;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.bean.square.AllLiveList;
import com.elrevex.live.bean.square.AllLiveListBean;
import com.elrevex.live.fans.FanLiveActvity;
import com.elrevex.live.net.ApiRequest;
import com.elrevex.live.utils.CommonUtils;
import com.elrevex.live.widget.EmptyView;

import java.net.UnknownHostException;
import java.util.ArrayList;

import net.soulwolf.katanalistview.KatanaGridView;
import net.soulwolf.katanalistview.KatanaView;
import net.soulwolf.katanalistview.OnLoadMoreListener;

import okhttp3.Call;

/**
 * 星秀直播列表中的全部 界面
 */
public class AllLiveActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    private AllLiveAdapter allLiveAdapter;// 专属定制的 适配器
    /**
     * This is the adapter's backing list. Items are only added or cleared in place, never
     * replaced, so the adapter keeps seeing the same list.
     */
    ArrayList<AllLiveListBean> liveListInfos = new ArrayList<AllLiveListBean>();// 全部数据的 mList
    /**
     * Holds only the most recent page from the server.
     */
    ArrayList<AllLiveListBean> tempList = new ArrayList<>();

    private KatanaGridView mStarLiveList;// 星秀列表
    private EmptyView emptyView;
    private SwipeRefreshLayout mRefresh;

    private String limit = "20";// 每页 固定20条
    private String mStart = "";// 首次为空,之后为每次返回的start 表示下页内容的起始
    private int count = 0;


    @Override
    protected void initView() {
        setContentView(R.layout.square_all_live_activity);
        emptyView = (EmptyView) findViewById(R.id.square_all_live_empty_view);
        mRefresh = (SwipeRefreshLayout) findViewById(R.id.square_all_live_refresh);
        mStarLiveList = (KatanaGridView) findViewById(R.id.square_all_live_list);

        mRefresh.setOnRefreshListener(this);
        CommonUtils.setColorSchemeResources(mRefresh);

    }

    @Override
    protected void initData() {
        setTitleText("全部直播");

        mStarLiveList.setOnLoadMoreListener(this);
        allLiveAdapter = new AllLiveAdapter(this, liveListInfos);
        mStarLiveList.setAdapter(allLiveAdapter);

        // The loading animation appears only before the first request. Every accepted reply
        // switches the empty view back to NORMAL.
        emptyView.setLoadingState(TAG, EmptyView.LoadingState.LOADING);//第一次  LoadingState动画
        getAllLiveList(mStart);


        mStarLiveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes liveListInfos directly because this grid has no
                // header.
                String toStarUid = liveListInfos.get(position).getLiveId();
                FanLiveActvity.startActivityFrom(context, toStarUid, "fans");
            }
        });
    }

    @Override
    public void onRefresh() {
        liveListInfos.clear();
        allLiveAdapter.notifyDataSetChanged();
        // The list was cleared just above, so the size check always takes the first branch, and
        // refresh always restarts from an empty cursor.
        if (liveListInfos.size() == 0) {
            mStart = "";
            getAllLiveList(mStart);
        } else {
            getAllLiveList(mStart);
        }

    }

    @Override
    public void onLoadMore(KatanaView view) {

        // The next reply replaces tempList anyway, and the request continues from the cursor
        // stored by the last reply.
        tempList.clear();
        getAllLiveList(mStart);

    }


    /**
     * 请求全部直播列表
     */
    public void getAllLiveList(String start) {

        //均使用OKhttp 请求网络
        ApiRequest.getInstance().getAllLiveList(limit, start, new GenericsCallback<AllLiveList>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                mRefresh.setRefreshing(false);
                // UnknownHostException shows the no-network empty state, and any other failure
                // goes to handleException with the generic error title. The spinner stops in both
                // cases.
                if (e instanceof UnknownHostException) {
                    emptyView.setLoadingState(TAG, EmptyView.LoadingState.NET_NOT_AVAILABLE);
                } else {
                    AllLiveActivity.this.handleException(e, getResources().getString(R.string.empty_view_loading_eror_title));
                }
            }

            @Override
            public void onResponse(AllLiveList result, int id) {
                // Replies whose head status is not 1 are dropped. The refresh spinner and the
                // loading view are stopped first.
                if (!(result.getHead().getStatus() == 1)) {
                    emptyView.setLoadingState(TAG, EmptyView.LoadingState.NORMAL);
                    mRefresh.setRefreshing(false);
                    return;
                }

                tempList = (ArrayList<AllLiveListBean>) result.getBody().getList();
                mStart = result.getBody().getStart();
                if (tempList.size() > 0) {
                    // This is called only when the page brought items. It comes before the items
                    // are appended.
                    mStarLiveList.performLoading();
                    liveListInfos.addAll(tempList);
                }
                // A returned cursor equal to limit ("20") is taken as the first page. For example,
                // a first reply with 7 items and start "20" finishes the grid with the true flag.
                if (tempList.size() < Integer.parseInt(limit) && mStart.equals(limit)) {
                    // 当第一次请求没有更多的时候 直接在adapter中添加 'footer' 暂无更多
                    mStarLiveList.performLoadFinish(true);
                }
                // On later pages, an empty reply finishes loading without the flag, so the grid
                // stops asking for more.
                if (!mStart.equals(limit) && tempList.size() == 0) {
                    //没有更多数据
                    mStarLiveList.performLoadFinish();
                }

                emptyView.setLoadingState(TAG, EmptyView.LoadingState.NORMAL);
                mRefresh.setRefreshing(false);
                // The adapter is notified last, once both the items and the grid state are
                // updated.
                allLiveAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
