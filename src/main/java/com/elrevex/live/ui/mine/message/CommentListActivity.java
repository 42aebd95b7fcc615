package com.elrevex.live.ui.mine.message;

import android.content.Intent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.common.http.basecore.callback.Callback;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.R;
import com.elrevex.live.adapter.message.CommentAndPraiseAdapter;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.bean.common.ReportInfo;
import com.elrevex.live.bean.message.MessageBean;
import com.elrevex.live.net.ApiRequest;
import com.elrevex.live.utils.CommonUtils;
import com.elrevex.live.utils.ReportUtils;
import com.elrevex.live.widget.EmptyView;
import com.elrevex.live.widget.dialog.ActionSheetDialog;
import com.elrevex.live.widget.dialog.AlertDialog;
import com.elrevex.live.widget.xlistview.XListView;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 评论我的列表页
 */

public class CommentListActivity extends BaseActivity implements XListView.IXListViewListener, SwipeRefreshLayout.OnRefreshListener, EmptyView.OnReloadListener {
    public static final String TAG = CommentListActivity.class.getSimpleName();
    private XListView lv;
    SwipeRefreshLayout swipeLayout;//下拉刷新
    /**
     * Cursor for the next page, taken from the last response's body.start. An empty value makes
     * getActiveList clear the list and start over.
     */
    private String score = "";
    private CommentAndPraiseAdapter msgAdapter;
    /**
     * This is the same list instance the adapter holds, so it must be changed in place and
     * followed by notifyDataSetChanged, never reassigned.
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
        setTitleText("评论我的");
        msgAdapter = new CommentAndPraiseAdapter(context,msgList,"6");
        lv.setAdapter(msgAdapter);
        // Pull-to-refresh is handled by the SwipeRefreshLayout, so the list's own header refresh
        // stays off. Load-more is only switched on after a full page arrives.
        lv.setPullRefreshEnable(false);
        lv.setPullLoadEnable(false);
        lv.setXListViewListener(this);
        // score is still empty here, so the first call clears the list and fetches page one.
        getActiveList(score);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              // Subtract one for the XListView header row, so position 1 maps to msgList index 0.
              // If the header is removed, this offset must go too.
              final int index = position - 1;
                final MessageBean.BodyBean.MsglistBean msglistBean = msgList.get(index);
                // When the current user sent the comment, the only action offered is delete.
                // Everyone else gets reply and report, and those are only offered when the comment
                // belongs to a feed.
                if(msglistBean.sender.uid.equals(ElrevexApplication.get().getUser_2().getUid())){
                    new ActionSheetDialog(context).builder().setCancelable(false).setCanceledOnTouchOutside(false)
                            .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Black,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    new AlertDialog(context)
                                            .builder()
                                            .setTitle("确定删除评论吗?")
                                            .setPositiveButton("删除", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // The captured index is used later, after the
                                                    // network call, to remove the row. If the list is
                                                    // refreshed in the meantime, that index can point at
                                                    // a different item.
                                                    sendDetel(index, msglistBean.sender.uid ,msglistBean.comment.id);
                                                }
                                            })
                                            .setNegativeButton("取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                }
                                            }).show();
                                }
                            }).show();
                }else if (!"0".equals(msglistBean.feed.fid)) {
                    new ActionSheetDialog(context).builder().setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .addSheetItem("回复评论", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    Intent intent = new Intent(context, ReplyCommentActivity.class);
                                    intent.putExtra("fid", msglistBean.feed.fid);
                                    intent.putExtra("reply_cid", msglistBean.comment.id);
                                    intent.putExtra("nickname", msglistBean.sender.nickname);
                                    context.startActivity(intent);
                                }
                            }).addSheetItem("举报", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            new AlertDialog(context)
                                    .builder()
                                    .setTitle("确定举报评论吗?")
                                    .setPositiveButton("举报", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The report is keyed on the message id, not the
                                            // comment id.
                                            ReportUtils.report(new ReportInfo("3",msglistBean.msgid, "5",null));

                                        }
                                    })
                                    .setNegativeButton("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    }).show();
                        }
                    }).show();
                }
            }
        });
    }

    @Override
    public void onReloadClick() {
        // Reload and refresh both reset to the first page by passing an empty cursor.
        getActiveList("");
    }

    @Override
    public void onRefresh() {
        getActiveList("");
    }

    @Override
    public void onLoadMore() {
        // Continues from the cursor saved by the previous response.
        getActiveList(score);
    }


    /**
     * 获得评论
     *
     * @param start
     */
    public void getActiveList(final String start) {
        // The list is cleared before the request is sent, not when the response arrives. Until the
        // response comes back, the adapter is notified right away and shows an emptied list.
        if ("".equals(start)) {
            msgList.clear();
            msgAdapter.notifyDataSetChanged();
        }
        // The "2" selects comment messages (PraiseListActivity passes "1"), and "20" is the page
        // size that the size check below compares against.
        ApiRequest.getMsgCommon("2", "20", start, new GenericsCallback<MessageBean>(new JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Exception ex, int id) {
                // On error the refresh spinners are stopped and the empty view switches to
                // its error state.
                lv.stopRefresh();
                lv.stopLoadMore();
                swipeLayout.setRefreshing(false);
                emptyView.setLoadingState(TAG, EmptyView.LoadingState.LOADING_ERROR);
            }

            @Override
            public void onResponse(MessageBean result, int id) {
                // Responses with a non-1 status stop the spinners and show the error state. The
                // list stays unchanged.
                if (result.getHead().getStatus() == 1) {
                    new ArrayList<MessageBean.BodyBean.MsglistBean>();
                    MessageBean.BodyBean bodyEntity = result.getBody();
                    // Store the next cursor before appending, so the next onLoadMore continues
                    // after this page.
                    score = bodyEntity.start;
                    ArrayList<MessageBean.BodyBean.MsglistBean> tempfansList = (ArrayList<MessageBean.BodyBean.MsglistBean>) bodyEntity.msglist;
                    if (tempfansList.size() != 0) {
                        // A short page, for example 12 items when 20 were requested, is treated as
                        // the last one and load-more is disabled. Exactly 20 items keeps it on,
                        // even if nothing follows.
                        if (tempfansList.size() < 20) {
                            lv.setPullLoadEnable(false);
                        } else {
                            lv.setPullLoadEnable(true);
                        }
                    } else {
                        lv.setPullLoadEnable(false);
                    }
                    if (tempfansList.size() > 0) {
                        msgList.addAll(tempfansList);
                    }
                    lv.stopRefresh();
                    swipeLayout.setRefreshing(false);
                    msgAdapter.notifyDataSetChanged();
                    // The EMPTY state is only set, never cleared here. After it is shown, it stays
                    // until something else resets it.
                    if (msgList.size() == 0) {
                        emptyView.setLoadingState(TAG, EmptyView.LoadingState.EMPTY);
                    }
                } else {
                    lv.stopRefresh();
                    swipeLayout.setRefreshing(false);
                    emptyView.setLoadingState(TAG, EmptyView.LoadingState.LOADING_ERROR);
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

    /**
     * 删除评论
     */
   public void sendDetel(final int position, String uid ,String cid){
       ApiRequest.sendDetelg(uid,cid, new Callback() {
           @Override
           public Object parseNetworkResponse(Response response, int id) throws Exception {
               // The response body is ignored. Any completed call without an error counts as
               // success.
               return null;
           }

           @Override
           public void onError(Call call, Exception e, int id) {
               handleException(e,getString(R.string.delete_fail));
           }

           @Override
           public void onResponse(Object response, int id) {
                showToast("删除成功");
                // This relies on position still matching the comment that was deleted. See the
                // note on the captured index above.
                msgList.remove(position);
                msgAdapter.notifyDataSetChanged();
           }
       });
   }
}
