package com.elrevex.live.ui.mine.message;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.elrevex.live.R;
import com.elrevex.live.adapter.message.NoticeAdapter;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.bean.message.MessageNoticeBean;
import com.elrevex.live.net.ApiRequest;
import com.elrevex.live.utils.CommonUtils;
import com.elrevex.live.utils.HttpResponseUtils;
import com.elrevex.live.widget.EmptyView;
import com.elrevex.live.widget.xlistview.XListView;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 拉近助手列表页
 */

public class HelpListActivity extends BaseActivity implements XListView.IXListViewListener, SwipeRefreshLayout.OnRefreshListener, EmptyView.OnReloadListener {
    public static final String TAG = HelpListActivity.class.getSimpleName();
    private XListView lv;
    SwipeRefreshLayout swipeLayout;//下拉刷新
    /**
     * Next-page cursor taken from the server's body.start. An empty value means the list restarts
     * from the first page.
     */
    private String score = "";
    private NoticeAdapter noticeAdapter;
    /**
     * Shared in place with NoticeAdapter, so it must always be mutated rather than replaced.
     */
    public ArrayList<MessageNoticeBean.BodyBean.MsglistBean> activityList = new ArrayList<>();
    @Override
    protected void initView() {
        setContentView(R.layout.common_all_list_activity);
        lv = (XListView) findViewById(R.id.lv);
        emptyView = (EmptyView) findViewById(R.id.empty_view);
        emptyView.setOnReloadListener(this);
        lv.setEmptyView(emptyView);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        CommonUtils.setColorSchemeResources(swipeLayout);
    }

    @Override
    protected void initData() {
        setTitleText("拉近助手");
        noticeAdapter = new NoticeAdapter(context,activityList,"1");
        lv.setAdapter(noticeAdapter);
        // Pull refresh is handled by the SwipeRefreshLayout. Load-more is enabled later, based on
        // page size.
        lv.setPullRefreshEnable(false);
        lv.setPullLoadEnable(false);
        lv.setXListViewListener(this);
        getActiveList(score);
    }

    @Override
    public void onReloadClick() {
        getActiveList("");
    }

    @Override
    public void onRefresh() {
        getActiveList("");
    }

    @Override
    public void onLoadMore() {
        getActiveList(score);
    }


    /**
     * 获得助手通知
     * @param start
     */
    public void getActiveList(final String start) {
        // Clearing happens before the request, so the list is empty until the response arrives.
        if("".equals(start)){
            activityList.clear();
            noticeAdapter.notifyDataSetChanged();
        }
        // "20" is the page size, and the size check in onResponse depends on it matching.
        ApiRequest.getMsgNotice("20", start,new GenericsCallback<MessageNoticeBean>(new JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Exception ex, int id) {
                lv.stopRefresh();
                lv.stopLoadMore();
                swipeLayout.setRefreshing(false);
                handleException(ex);
            }

            @Override
            public void onResponse(MessageNoticeBean result, int id) {
                // responseHandle returns true when the response was not successful, so only
                // successful results reach the body.
                if (!HttpResponseUtils.responseHandle(result)){
                    MessageNoticeBean.BodyBean bodyEntity = result.getBody();
                    score = bodyEntity.start;
                    ArrayList<MessageNoticeBean.BodyBean.MsglistBean> tempfansList = bodyEntity.msglist;
                    if(tempfansList.size() != 0){
                        // Fewer than 20 items means the last page. A full page of 20 keeps
                        // load-more available.
                        if(tempfansList.size() < 20){
                            lv.setPullLoadEnable(false);
                        }else{
                            lv.setPullLoadEnable(true);
                        }
                    }else{
                        lv.setPullLoadEnable(false);
                    }
                    if(tempfansList.size()>0){
                        activityList.addAll(tempfansList);
                    }
                    lv.stopRefresh();
                    swipeLayout.setRefreshing(false);
                    noticeAdapter.notifyDataSetChanged();
                    // The empty view is only shown once the whole list is empty, not when a single
                    // later page comes back empty.
                    if(activityList.size() == 0){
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
                super.onAfter(id);
            }
        });

    }
}
