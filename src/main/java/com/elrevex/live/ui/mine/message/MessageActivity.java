package com.elrevex.live.ui.mine.message;

import android.content.Intent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.common.http.basecore.request.RequestCall;
import com.elrevex.live.R;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.bean.message.MessageCountBean;
import com.elrevex.live.bean.message.MessageResponse;
import com.elrevex.live.net.ApiRequest;
import com.elrevex.live.utils.CommonUtils;
import com.elrevex.live.widget.EmptyView;

import okhttp3.Call;

/**
 * 消息列表页
 */

public class MessageActivity extends BaseActivity implements EmptyView.OnReloadListener, SwipeRefreshLayout.OnRefreshListener {
    RelativeLayout message_comment;
    RelativeLayout message_praise;
    RelativeLayout message_help;
    ImageView iv_comment;
    ImageView iv_praise;
    ImageView iv_help;
    TextView comment_num;
    TextView praise_num;
    TextView help_num;
    //下拉刷新
    SwipeRefreshLayout swipeLayout;
    /**
     * Holds the pending count request so onDestroy can cancel it. onAfter sets it back to null.
     */
    private RequestCall requestCall;

    @Override
    protected void initView() {
        setContentView(R.layout.message_activity);
        emptyView = (EmptyView) findViewById(R.id.empty_view);
        emptyView.setOnReloadListener(this);
        message_comment = (RelativeLayout) findViewById(R.id.message_comment);
        message_praise = (RelativeLayout) findViewById(R.id.message_praise);
        message_help = (RelativeLayout) findViewById(R.id.message_help);
        message_comment.setOnClickListener(this);
        message_praise.setOnClickListener(this);
        message_help.setOnClickListener(this);
        iv_comment = (ImageView) findViewById(R.id.iv_comment);
        iv_praise = (ImageView) findViewById(R.id.iv_praise);
        iv_help = (ImageView) findViewById(R.id.iv_help);
        comment_num = (TextView) findViewById(R.id.comment_num);
        praise_num = (TextView) findViewById(R.id.praise_num);
        help_num = (TextView) findViewById(R.id.help_num);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        CommonUtils.setColorSchemeResources(swipeLayout);
    }

    @Override
    protected void initData() {
        activity_titlebar_title.setText(getString(R.string.message));
        getNewData();
    }

    @Override
    public void onReloadClick() {
        getNewData();
    }

    /**
     * 拉取最新数据
     */
    public void getNewData() {
        getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.message_comment://评论
                startActivity(new Intent(context, CommentListActivity.class));
                // Opening a list hides its badge right away, on the assumption that the messages
                // are being read. The arguments are View visibility values: 0 is VISIBLE and 8 is
                // GONE.
                setComment(0,8);
                break;
            case R.id.message_praise://赞
                startActivity(new Intent(context, PraiseListActivity.class));
                setPriase(0,8);
                break;
            case R.id.message_help: //拉近助手
                startActivity(new Intent(context, HelpListActivity.class));
                setNotice(0,8);
                break;
        }
    }

    public void getData() {
        ApiRequest.getInstance();
        // Only one count request is tracked. A second refresh replaces the reference, and only the
        // latest request gets cancelled.
        requestCall = ApiRequest.getMsgNewNum(new GenericsCallback<MessageResponse>(new JsonGenericsSerializator()) {


            @Override
            public void onError(Call call, Exception e, int id) {
                handleException(e);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Cleared after every request, success or error, so onDestroy never cancels a
                // request that has already finished.
                requestCall = null;
            }

            @Override
            public void onResponse(MessageResponse response, int id) {
                // The spinner is only stopped on success. After an error it keeps spinning until
                // the next pull.
                swipeLayout.setRefreshing(false);
                emptyView.setLoadingState(TAG, EmptyView.LoadingState.NORMAL);
                MessageCountBean messageCountBean = response.getBody();
                if (messageCountBean.getComment() == 0) {
                    setComment(0,8);
                } else {
                    setComment(8,0);
                    // Counts above 99 show as "99+", for example 150 becomes "99+" and 42 shows as
                    // "42".
                    if (messageCountBean.getComment() > 99) {
                        comment_num.setText("99+");
                    } else {
                        comment_num.setText(messageCountBean.getComment() + "");
                    }
                }
                if (messageCountBean.getPraise() == 0) {
                    setPriase(0,8);
                } else {
                    // The like badge toggles its visibility but never has its count text set,
                    // unlike the comment and notice badges.
                    setPriase(8,0);
                }
                if (messageCountBean.getNotice() == 0) {
                    setNotice(0,8);
                } else {
                    setNotice(8,0);
                    if (messageCountBean.getNotice() > 99) {
                        help_num.setText("99+");
                    } else {
                        help_num.setText(messageCountBean.getNotice() + "");

                    }
                }
            }
        });
    }

    /**
     * The first argument is the icon's visibility and the second is the count's. When one is shown
     * the other is hidden, using 0 and 8 as passed by the callers.
     */
    private void setNotice(int iv,int now){
        iv_help.setVisibility(iv);
        help_num.setVisibility(now);
    }

    private void setPriase(int iv,int now){
        iv_praise.setVisibility(iv);
        praise_num.setVisibility(now);
    }

    private void setComment(int ive,int now){
        iv_comment.setVisibility(ive);
        comment_num.setVisibility(now);
    }
    @Override
    public void onRefresh() {
        getNewData();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the in-flight count request so its callback doesn't touch views after the
        // activity is destroyed.
        if (requestCall != null)
            requestCall.cancel();
    }

}
