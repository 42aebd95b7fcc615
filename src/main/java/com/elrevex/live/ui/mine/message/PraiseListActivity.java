package com.elrevex.live.ui.mine.message;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.elrevex.live.R;
import com.elrevex.live.adapter.message.CommentAndPraiseAdapter;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.bean.message.MessageBean;
import com.elrevex.live.net.ApiRequest;
import com.elrevex.live.utils.CommonUtils;
import com.elrevex.live.utils.HttpResponseUtils;
import com.elrevex.live.widget.EmptyView;
import com.elrevex.live.widget.xlistview.XListView;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 赞我的列表页
 */

public class PraiseListActivity extends BaseActivity implements XListView.IXListViewListener, SwipeRefreshLayout.OnRefreshListener, EmptyView.OnReloadListener {
    public static final String TAG = PraiseListActivity.class.getSimpleName();
    private XListView lv;
    SwipeRefreshLayout swipeLayout;//下拉刷新
    /**
     * Next-page cursor from the server. An empty value resets the list to the first page.
     */
    private String score = "";
    private CommentAndPraiseAdapter msgAdapter;
    /**
     * This is the adapter's own backing list, so it is updated in place.
     */
    public ArrayList<MessageBean.BodyBean.MsglistBean> msgList = new ArrayList<>();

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
        setTitleText("赞我的");
        msgAdapter = new CommentAndPraiseAdapter(context,msgList,"7");
        lv.setAdapter(msgAdapter);
        // Switches the shared adapter into its like mode, alongside the "7" passed to the
        // constructor.
        msgAdapter.setType("2");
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
     * 获得赞
     * @param start
     */
    public void getActiveList(final String start) {
        // The list is emptied before the request goes out, and stays empty until the response
        // arrives.
        if("".equals(start)){
            msgList.clear();
            msgAdapter.notifyDataSetChanged();
        }
        // The "1" selects likes (the comment list uses "2"), and "20" must match the page-size
        // check below.
        ApiRequest.getMsgCommon("1", "20", start,new GenericsCallback<MessageBean>(new JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Exception ex, int id) {
                lv.stopRefresh();
                lv.stopLoadMore();
                swipeLayout.setRefreshing(false);
                handleException(ex);
            }

            @Override
            public void onResponse(MessageBean result, int id) {
                lv.stopRefresh();
                swipeLayout.setRefreshing(false);
                // responseHandle returning true means the response was rejected, so the body is
                // only read when it returns false.
                if (!HttpResponseUtils.responseHandle(result)){
                    new ArrayList<MessageBean.BodyBean.MsglistBean>();
                     MessageBean.BodyBean bodyEntity = result.getBody();
                    score = bodyEntity.start;
                    ArrayList<MessageBean.BodyBean.MsglistBean> tempfansList = (ArrayList<MessageBean.BodyBean.MsglistBean>) bodyEntity.msglist;
                    if(tempfansList.size() != 0){
                        // A page shorter than 20 items ends paging. A full page of 20 leaves
                        // load-more on.
                        if(tempfansList.size() < 20){
                            lv.setPullLoadEnable(false);
                        }else{
                            lv.setPullLoadEnable(true);
                        }
                    }else{
                        lv.setPullLoadEnable(false);
                    }
                    if(tempfansList.size()>0){
                        msgList.addAll(tempfansList);
                    }
                    msgAdapter.notifyDataSetChanged();
                    // The EMPTY state only appears when no items have been loaded across all
                    // pages.
                    if(msgList.size() == 0){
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
