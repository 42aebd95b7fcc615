/*
 * Shows one activity's detail screen: a header with its cover, introduction, participant count, up
 * to three ranked avatars and an optional countdown, above a paged feed of posts for that
 * activity. initData reads the id from the intent, then requests the header through
 * getActiveDetail and the first feed page through getHotActivity. Every feed request goes through
 * getData, and setData appends the page and keeps the paging cursor in start. A Timer posts to the
 * main-thread handler once a minute to redraw the countdown from endTime, and an EventBus event
 * with code 0x1a reloads the feed. The join button opens a sheet for publishing a live stream,
 * image or video tagged with the loaded title and theme_id.
 */
package com.elrevex.live.ui.find.activitydetail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.R;
import com.elrevex.live.adapter.home.HomeFeedsAdapter;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.bean.common.Starinfo;
import com.elrevex.live.bean.home.detail.FolloingResponse;
import com.elrevex.live.bean.home.detail.FollowingListBean;
import com.elrevex.live.bean.square.ActivityDetail;
import com.elrevex.live.bean.square.ActivityDetailResponse;
import com.elrevex.live.event.AbsEvent;
import com.elrevex.live.net.ApiRequest;
import com.elrevex.live.superStar.LiveSuperStarPushStreamActivity;
import com.elrevex.live.ui.release.image.ReleaseImageActivity;
import com.elrevex.live.ui.release.video.ReleaseVideoActivity;
import com.elrevex.live.utils.CommonUtils;
import com.elrevex.live.widget.EmptyView;
import com.elrevex.live.widget.dialog.ActionSheetDialog;
import com.elrevex.live.widget.xlistview.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Function: 广场->活动详情
 */
public class ActivityDetailActivity extends BaseActivity implements XListView.IXListViewListener
        , SwipeRefreshLayout.OnRefreshListener, EmptyView.OnReloadListener {
    /**
     * Intent extra key read in initData; a value of "0" makes the join button start out
     * unclickable with the dark background.
     */
    public static final String ACTIVITY_STATUS_KEY = "status";
    // 活动状态 0 未开始 1 进行中 其他 已结束
    private static final String ACTIVITY_STATUS_NO_START = "0";
    /**
     * Read from the intent extra "isLivePushStar"; when true, the live option in the join sheet
     * shows a toast instead of opening the push-stream screen.
     */
    private boolean isLivePushStar = false;
    TextView squ_more;
    TextView squ_content;
    TextView activity_tv;
    TextView attention_activity;
    TextView new_activity_detail;
    TextView hot_activity_detail;
    private XListView lv;
    HomeFeedsAdapter homeFeedsAdapter;
    /**
     * Backing list shared with homeFeedsAdapter: getData clears it for a first page and setData
     * appends each later page, and the adapter is notified after both.
     */
    List<FollowingListBean.FeedlistBean> Feedlist = new ArrayList<FollowingListBean.FeedlistBean>();
    /**
     * Tab views inside the second list header. The iv_hot_detail, iv_new_detail and
     * *_activity_detail fields are a second copy of the same tabs inside ll_head, so every tab
     * switch restyles both copies.
     */
    TextView hot_activity;
    TextView new_activity;
    ImageView iv_hot;
    ImageView iv_new;
    ImageView iv_more_star;
    RelativeLayout rl_attention_activity;
    RelativeLayout ll_head;
    /**
     * Filled from the detail response. The join sheet copies title and theme_id into its intents,
     * so before that response arrives they are null.
     */
    public String theme_id;
    public String title;
    public String content;
    public String status;
    /**
     * Cover image URL from the detail response, shown as the header background and passed on to
     * the more screen.
     */
    String shareUrlIcon;

    /**
     * Feed type sent with each feed request: "7" for the hot tab and "6" for the new tab.
     */
    private String type = "7";
    SwipeRefreshLayout swipeLayout;
    /**
     * Id from the intent extra "id", used for both the detail and the feed requests. It is kept
     * apart from theme_id, which comes back in the detail response.
     */
    private String activeId;
    /**
     * End time in seconds since the epoch, as a decimal string; set only when the detail status is
     * "1".
     */
    String endTime;
    TextView detail_time;
    RelativeLayout rl_countdown;
    /**
     * Created at most once per screen instance, when a detail response has status "1"; cancelled
     * and cleared in onDestroy.
     */
    private Timer timer;
    /**
     * Created on the UI thread during construction, so it is bound to the main looper and
     * getAllTime runs on the UI thread even though the timer posts from its own thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            getAllTime();
        }
    };
    private SimpleDraweeView iv_star1;
    private SimpleDraweeView iv_star2;
    private SimpleDraweeView iv_star3;
    private RelativeLayout rl_all_star;
    /**
     * 1 when the server type is "1" (countdown hidden), otherwise 2; passed on to the star list
     * screen.
     */
    public int activeType;
    // 参加人数
    TextView squ_attention_num;
    private String activeStatus;
    /**
     * Starts true and becomes false only when the intent status is "0".
     */
    private boolean isAble2Join = true;

    @Override
    protected void initView() {
        setContentView(R.layout.find_activity_detail);
        attention_activity = (TextView) findViewById(R.id.attention_activity);
        rl_attention_activity = (RelativeLayout) findViewById(R.id.rl_attention_activity);
        hot_activity_detail = (TextView) findViewById(R.id.hot_activity);
        new_activity_detail = (TextView) findViewById(R.id.new_activity);
        iv_hot_detail = (ImageView) findViewById(R.id.iv_hot);
        iv_new_detail = (ImageView) findViewById(R.id.iv_new);
        ll_head = (RelativeLayout) findViewById(R.id.ll_head);
        lv = (XListView) findViewById(R.id.lv);
        emptyView = (EmptyView) findViewById(R.id.empty_view);
        emptyView.setOnReloadListener(this);
        // Two list headers: position 0 holds the cover, description and stars block, and position
        // 1 holds the hot/new tab row.
        View headViewLayout = LayoutInflater.from(context).inflate(R.layout.find_activity_detail_head, null, false);
        lv.addHeaderView(headViewLayout);
        View headViewLayout1 = LayoutInflater.from(context).inflate(R.layout.find_activity_detail_head_select, null, false);
        hot_activity = (TextView) headViewLayout1.findViewById(R.id.hot_activity);
        new_activity = (TextView) headViewLayout1.findViewById(R.id.new_activity);
        iv_new = (ImageView) headViewLayout1.findViewById(R.id.iv_new);
        iv_hot = (ImageView) headViewLayout1.findViewById(R.id.iv_hot);
        lv.addHeaderView(headViewLayout1);

        // Adds 50dp of blank space after the last feed item.
        View v = new View(this);
        v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dip_50)));
        lv.addFooterView(v);
        siv_bg = (SimpleDraweeView) headViewLayout.findViewById(R.id.siv_bg);
        squ_content = (TextView) headViewLayout.findViewById(R.id.squ_content);
        squ_more = (TextView) headViewLayout.findViewById(R.id.squ_more);
        activity_tv = (TextView) headViewLayout.findViewById(R.id.activity_tv);
        detail_time = (TextView) headViewLayout.findViewById(R.id.detail_time);
        rl_countdown = (RelativeLayout) headViewLayout.findViewById(R.id.rl_countdown);
        squ_attention_num = (TextView) headViewLayout.findViewById(R.id.squ_attention_num);
        iv_more_star = (ImageView) headViewLayout.findViewById(R.id.iv_more_star);
        rl_all_star = (RelativeLayout) headViewLayout.findViewById(R.id.rl_all_star);
        iv_star1 = (SimpleDraweeView) headViewLayout.findViewById(R.id.iv_star1);
        iv_star2 = (SimpleDraweeView) headViewLayout.findViewById(R.id.iv_star2);
        iv_star3 = (SimpleDraweeView) headViewLayout.findViewById(R.id.iv_star3);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        CommonUtils.setColorSchemeResources(swipeLayout);
        squ_more.setOnClickListener(this);
        activity_tv.setOnClickListener(this);
        iv_more_star.setOnClickListener(this);
        hot_activity.setOnClickListener(this);
        hot_activity_detail.setOnClickListener(this);
        new_activity.setOnClickListener(this);
        new_activity_detail.setOnClickListener(this);
        attention_activity.setOnClickListener(this);
        rl_all_star.setOnClickListener(this);
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Header views count as list positions, so a first visible position of 2 means
                // both headers have scrolled off and the pinned tab copy in ll_head takes over.
                // INVISIBLE keeps its layout space.
                if (firstVisibleItem >= 2) {
                    ll_head.setVisibility(View.VISIBLE);
                } else {
                    ll_head.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The extras are read again on every call, because onNewIntent calls initData again.
        activeId = getIntent().getStringExtra("id");
        isLivePushStar = getIntent().getBooleanExtra("isLivePushStar", false);
        activeStatus = getIntent().getStringExtra(ACTIVITY_STATUS_KEY);
        setTitleBarBackground(getResources().getColor(R.color.white));
        String role = ElrevexApplication.get().getUser_2().getRole();
        // Only users whose role is "1" see the join row.
        if ("1".equals(role)) {
            rl_attention_activity.setVisibility(View.VISIBLE);
        } else {
            rl_attention_activity.setVisibility(View.GONE);
        }
        // This sets only the starting state; a later detail response can make the button clickable
        // again when its status is "1" or means ended.
        if (!TextUtils.isEmpty(activeStatus) && "0".equals(activeStatus)) {
            isAble2Join = false;
        }
        attention_activity.setClickable(isAble2Join);
        if (isAble2Join) {
            attention_activity.setBackgroundResource(R.drawable.user_smscode_button_ischeck);
        } else {
            attention_activity.setBackgroundResource(R.drawable.btn_join_dark_activitydetail);
        }
        getActiveDetail();
        homeFeedsAdapter = new HomeFeedsAdapter(this, context, Feedlist);
        lv.setAdapter(homeFeedsAdapter);
        // The list's own pull-to-refresh stays off because swipeLayout handles refreshing.
        // Load-more stays off until setData sees a full page.
        lv.setPullRefreshEnable(false);
        lv.setPullLoadEnable(false);
        lv.setXListViewListener(this);
        // Must run after the adapter is created, because getData("") calls notifyDataSetChanged on
        // homeFeedsAdapter straight away.
        getHotActivity();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This reloads from the new intent's extras. setIntent makes getIntent return the new
        // intent, so initData reads the new values.
        setIntent(intent);
        initData();
    }

    /**
     * Renders the time left as days, hours and minutes. Example: with endTime 100000 s after now,
     * day = 1 ("01"), hour = (100000 - 86400) / 3600 = 3 ("03"), min = (13600 - 10800) / 60 = 46,
     * giving "01天03时46分". Hours and minutes keep only their last two digits, and days are padded
     * only below 10.
     */
    public void getAllTime() {
        if (!TextUtils.isEmpty(endTime)) {
            long r_date = Long.parseLong(endTime);
            String day1;
            String hour1;
            String min1;
            // 获取当前时间
            long newTime = System.currentTimeMillis() / 1000;
            long curTime = r_date - newTime;
            long day = (long) curTime / (24 * 60 * 60);// 天
            if (day < 10) {
                day1 = "0" + day;
            } else {
                day1 = "" + day;
            }
            long hour = (curTime - day * 24 * 60 * 60) / 3600;
            hour1 = "0" + hour;
            hour1 = hour1.substring(hour1.length() - 2, hour1.length());
            long min = (curTime - day * 24 * 60 * 60 - hour * 60 * 60) / 60;
            min1 = "0" + min;
            min1 = min1.substring(min1.length() - 2, min1.length());
            String s = day1 + "天" + hour1 + "时" + min1 + "分";
            //将前几部分设置一个大小
            int daylength = day1.length();
            Spannable WordtoSpan = new SpannableString(s);
            // Each span shrinks the single unit character after a number to 12dp. For "01天03时46分",
            // daylength 2 puts 天 at 2, 时 at 5 and 分 at 8; the +3 and +6 offsets rely on hours and
            // minutes being exactly two characters.
            WordtoSpan.setSpan(new AbsoluteSizeSpan(12, true), daylength, daylength + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            WordtoSpan.setSpan(new AbsoluteSizeSpan(12, true), daylength + 3, daylength + 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            WordtoSpan.setSpan(new AbsoluteSizeSpan(12, true), daylength + 6, daylength + 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            detail_time.setText(WordtoSpan);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The inline tab and its ll_head copy share this id, so a click on either copy lands
            // here.
            case R.id.hot_activity:// 最热活动
                // isHot keeps the tab that is already shown from reloading.
                if (!isHot) {
                    // A synthetic ACTION_CANCEL ends any touch gesture the list is tracking before
                    // its data is cleared and reloaded.
                    lv.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                            SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
                    getHotActivity();
                    isHot = true;
                }
                break;
            case R.id.new_activity:// 最新活动
                if (isHot) {
                    lv.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                            SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
                    getNewActivity();
                    isHot = false;
                }
                break;
            case R.id.attention_activity:// 参与活动
                // Each option passes the loaded title as "theme" along with theme_id. Only the
                // live option checks isLivePushStar.
                new ActionSheetDialog(context).builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .addSheetItem("发布直播", ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        if (!isLivePushStar) {
                                            Intent intent = new Intent(ActivityDetailActivity.this, LiveSuperStarPushStreamActivity.class);
                                            intent.putExtra("theme", title);
                                            intent.putExtra("theme_id", theme_id);
                                            startActivity(intent);
                                        } else {
                                            showToast(R.string.live_push_superstar_cannot_duble_push);
                                        }
                                    }
                                })
                        .addSheetItem("发布图片", ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        Intent intent1 = new Intent(context, ReleaseImageActivity.class);
                                        intent1.putExtra("theme", title);
                                        intent1.putExtra("theme_id", theme_id);
                                        context.startActivity(intent1);
                                    }
                                })
                        .addSheetItem("发小视频", ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        Intent intent1 = new Intent(context, ReleaseVideoActivity.class);
                                        intent1.putExtra("theme", title);
                                        intent1.putExtra("theme_id", theme_id);
                                        context.startActivity(intent1);
                                    }
                                }).show();
                break;
            case R.id.squ_more:
            // Both the more link and activity_tv open the full description screen with the title,
            // content and cover URL.
            case R.id.activity_tv:// 活动更多
                Intent intent1 = new Intent(context, ActivityDetailMoreActivity.class);
                intent1.putExtra("title", title);
                intent1.putExtra("content", content);
                intent1.putExtra("shareUrlIcon", shareUrlIcon);
                startActivity(intent1);
                overridePendingTransition(R.anim.in_anim1, R.anim.in_anim2);
                break;
            case R.id.rl_all_star:// 全部的星星
            case R.id.iv_more_star:
                Intent intent2 = new Intent(context, ActivityStarListActivity.class);
                // Sends theme_id, the id from the detail response, rather than the intent's
                // activeId.
                intent2.putExtra("activeId", theme_id);
                intent2.putExtra("activeType", activeType);
                context.startActivity(intent2);
                break;
        }
    }

    @Override
    public void onReloadClick() {
        // The error view's retry does a full refresh of both the header and the feed.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Reloads the header and the first page of the current tab; getData("") clears the list
        // before the request goes out.
        getActiveDetail();
        getData("");
    }

    @Override
    public void onLoadMore() {
        // Continues from the cursor kept by the last setData; load-more is enabled only after such
        // a page.
        getData(start);
    }

    /**
     * Loads the header. The response fills the fields that later clicks read and decides the
     * countdown and join state. An error goes only to handleException and leaves the header as it
     * was.
     */
    public void getActiveDetail() {
        ApiRequest.getActiveDetail(activeId, new GenericsCallback<ActivityDetailResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                handleException(e);
            }

            @Override
            public void onResponse(ActivityDetailResponse result, int id) {
                iv_common_img_right.setVisibility(View.VISIBLE);
                ActivityDetail activity = result.getBody();
                shareUrlIcon = activity.coverUrl;
                if (!TextUtils.isEmpty(shareUrlIcon)) {
                    siv_bg.setImageURI(Uri.parse(shareUrlIcon));
                }
                theme_id = activity.id;
                content = activity.introduce;
                squ_content.setText(content);
                squ_attention_num.setText(activity.joinNum + "人参加");
                title = activity.title;
                setTitleText("#" + title + "#");
                List<Starinfo> s = activity.getRanklist();
                // Shows up to three ranked avatars; when there are none, the whole star row is
                // hidden.
                if (s.size() == 1) {
                    iv_star1.setImageURI(Uri.parse(s.get(0).head_img));
                    iv_star2.setVisibility(View.GONE);
                    iv_star3.setVisibility(View.GONE);
                } else if (s.size() == 2) {
                    iv_star1.setImageURI(Uri.parse(s.get(0).head_img));
                    iv_star2.setImageURI(Uri.parse(s.get(1).head_img));
                    iv_star3.setVisibility(View.GONE);
                } else if (s.size() > 2) {
                    iv_star1.setImageURI(Uri.parse(s.get(0).head_img));
                    iv_star2.setImageURI(Uri.parse(s.get(1).head_img));
                    iv_star3.setImageURI(Uri.parse(s.get(2).head_img));
                } else if (s.size() == 0) {
                    rl_all_star.setVisibility(View.GONE);
                }
                status = activity.status;
                // The countdown row's visibility depends on the activity type, while the timer
                // itself depends on the status.
                if ("1".equals(activity.type)) {
                    activeType = 1;
                    rl_countdown.setVisibility(View.GONE);
                } else {
                    activeType = 2;
                    rl_countdown.setVisibility(View.VISIBLE);
                }
                if ("1".equals(status)) {// 倒计时
                    endTime = activity.endTime;
                    // The timer is reused across refreshes, so repeated responses never start a
                    // second one. The first tick comes after 1 ms and then once every 60 000 ms.
                    if (timer == null) {
                        timer = new Timer();
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                Message msg = new Message();
                                handler.sendMessage(msg);
                            }
                        };
                        timer.schedule(timerTask, 1, 60 * 1000);
                    }
                    attention_activity.setClickable(true);
                } else if ("0".equals(status)) {// 未开始
                    attention_activity.setClickable(false);
                    attention_activity.setBackgroundResource(R.drawable.btn_join_dark_activitydetail);
                } else {// 已结束
                    activity_tv.setText("活动已结束");
                    attention_activity.setClickable(true);
                    attention_activity.setBackgroundResource(R.drawable.user_smscode_button_ischeck);
                }
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onAfter(int id) {
            }
        });
    }

    /**
     * 获取数据
     *
     * @param start
     */
    public void getData(final String start) {
        // An empty start means a first page: the list is cleared and redrawn at once, before the
        // request returns.
        if (TextUtils.isEmpty(start)) {
            Feedlist.clear();
            homeFeedsAdapter.notifyDataSetChanged();
        }
        // Captures the tab at request time. If the user switches tabs before the response arrives,
        // the response is dropped so it cannot append to the other tab's list.
        final String reqType = type;
        ApiRequest.getActivityDetailActivity(reqType, activeId, start, new GenericsCallback<FolloingResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure both list loaders and the swipe spinner stop, and the empty view
                // shows its error state.
                lv.stopRefresh();
                lv.stopLoadMore();
                swipeLayout.setRefreshing(false);
                emptyView.setLoadingState(TAG, EmptyView.LoadingState.LOADING_ERROR);
                handleException(e);
            }

            @Override
            public void onResponse(FolloingResponse result, int id) {
                if (!reqType.equals(type)) {
                    return;
                }
                setData(result);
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

    private void setData(FolloingResponse result) {
        emptyView.setLoadingState(TAG, EmptyView.LoadingState.NORMAL);
        lv.stopRefresh();
        swipeLayout.setRefreshing(false);
        // Keeps the next-page cursor for onLoadMore.
        start = result.getBody().getStart();
        List<FollowingListBean.FeedlistBean> tempfeedlist = result.getBody().getFeedlist();
        // Load-more is enabled only for a page of 20 or more items. For example, a page of 12 is
        // treated as the last one and turns it off.
        if (tempfeedlist.size() == 0) {
            lv.setPullLoadEnable(false);
        } else if (tempfeedlist.size() >= 20) {
            lv.setPullLoadEnable(true);
        } else {
            lv.setPullLoadEnable(false);
        }
        if (tempfeedlist.size() > 0) {
            Feedlist.addAll(tempfeedlist);
        }
        homeFeedsAdapter.notifyDataSetChanged();
        homeFeedsAdapter.isRecommend(true);
    }

    public void getHotActivity() {
        // Sets type before getData so the request and its reqType snapshot both use "7". Both tab
        // copies are then restyled, with the hot indicator shown.
        type = "7";
        getData("");
        hot_activity.setTextColor(getResources().getColor(R.color.font_deep_black));
        new_activity.setTextColor(getResources().getColor(R.color.point_erected));
        hot_activity_detail.setTextColor(getResources().getColor(R.color.font_deep_black));
        new_activity_detail.setTextColor(getResources().getColor(R.color.point_erected));
        iv_hot_detail.setVisibility(View.VISIBLE);
        iv_new_detail.setVisibility(View.GONE);
        iv_hot.setVisibility(View.VISIBLE);
        iv_new.setVisibility(View.GONE);
    }

    public void getNewActivity() {
        // Same as getHotActivity with type "6" and the new-tab indicator shown.
        type = "6";
        getData("");
        new_activity.setTextColor(getResources().getColor(R.color.font_deep_black));
        hot_activity.setTextColor(getResources().getColor(R.color.point_erected));
        new_activity_detail.setTextColor(getResources().getColor(R.color.font_deep_black));
        hot_activity_detail.setTextColor(getResources().getColor(R.color.point_erected));
        iv_hot_detail.setVisibility(View.GONE);
        iv_new_detail.setVisibility(View.VISIBLE);
        iv_hot.setVisibility(View.GONE);
        iv_new.setVisibility(View.VISIBLE);
    }

    /**
     * EventBus calls this on the main thread because of the method name. Code 0x1a reloads the
     * first page of the current tab.
     */
    public void onEventMainThread(AbsEvent event) {
        switch (event.eventCode) {
            case 0x1a:
                getData("");
                break;
        }
    }


    ImageView iv_hot_detail;
    ImageView iv_new_detail;
    /**
     * Paging cursor from the last feed response; it stays null until the first page arrives.
     */
    String start;
    SimpleDraweeView siv_bg;
    /**
     * Starts true to match the hot tab that initData loads first.
     */
    private boolean isHot = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must be paired with the unregister in onDestroy so that events stop
        // reaching this screen after it is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            // Cancelling stops any further countdown ticks from being scheduled.
            timer.cancel();
            timer = null;
        }
    }

}
