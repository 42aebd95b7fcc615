/*
 * Plays back a recorded live broadcast and shows its star, follow, share and delete controls.
 * onCreate starts playback right away when a play URL came in the intent. It then runs two
 * requests in a chain: feedsShow by fid, then getLiveInfo by the returned live id. initData fills
 * in the mask and buttons, and picks a video URL from the feed when none was passed in. When
 * playback completes, an end summary built from the live info replaces the controls. onDestroy
 * stops the player and cancels any request handle still held.
 */
package com.elrevex.live.playback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.core.CoreConfiguration;
import com.common.core.base.CommonBaseActivity;
import com.common.core.bean.DynamicEventBean;
import com.common.core.bean.LiveShareEventbean;
import com.common.core.dialog.CommonAlertDialog;
import com.common.core.utils.NetworkUtils;
import com.common.core.utils.TimeUtils;
import com.common.core.utils.ToastUtils;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.common.http.basecore.request.RequestCall;
import com.common.http.basecore.utils.LogInfo;
import com.facebook.CallbackManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.util.NetUtils;
import com.elrevex.live.bean.FeedShowBean;
import com.elrevex.live.bean.Live;
import com.elrevex.live.bean.Starinfo;
import com.elrevex.live.liveRequest.LiveRequest;
import com.elrevex.live.player.ElrevexDemandVideoView;
import com.elrevex.live.player.R;
import com.elrevex.live.response.FeedShowResponse;
import com.elrevex.live.response.LiveListResponse;
import com.elrevex.live.response.LiveUserResponse;
import com.elrevex.live.response.ReDeleteRequest;
import com.elrevex.live.view.demand.DemandMaskLayout;
import com.pili.pldroid.player.PLMediaPlayer;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;

public class PlayBackActvity extends CommonBaseActivity implements View.OnClickListener {
    public static final String FID = "fid";
    public static final String PIC_URL = "picUrl";
    public static final String MAX_COUNT = "max_count";
    public static final String IS_FANS = "isFans";
    public static final String PLAY_URL = "playUrl";
    /**
     * Compared against isFollow, which initData reads from the publishing user's info.
     */
    public static final String FOLLOW = "1";
    /**
     * Created in onCreate and fed by onActivityResult. It also travels inside the share event, so
     * a share flow started with it gets its result back here.
     */
    protected CallbackManager callbackManager;
    private String fId;
    private String maxCount;
    private ElrevexDemandVideoView elrevexDemandVideoView;
    private String liveId;
    private DemandMaskLayout mDemandMaskLayout;
    private FeedShowBean.StarUserInfo starinfo;
    private Live live;
    private String share_pic_url;
    private String playUrl;
    /**
     * Stays "0" until initData replaces it with the feed's value.
     */
    private String isFollow = "0";
    /**
     * Read from the IS_FANS extra, and defaults to true because neither starter puts that extra.
     */
    private boolean isFans = true;
    private FeedShowBean feedShowBean;

    private View i_live_end;
    private ImageView iv_live_end_bg;
    private TextView ok_finish;
    private SimpleDraweeView iv_star;
    private TextView star_name;
    private TextView live_end_watch_count, inc_value, inc_fans, live_time;
    private ImageView ivDemandClose, ivPlayBackDelete, ivPlayBackShare;

    /**
     * The four request handles are kept only so cancelAllTask can cancel them on destroy.
     */
    private RequestCall delRecord;
    private RequestCall liveInfo;
    private RequestCall feedsShow;
    private RequestCall sendAttention;

    /**
     * Starts playback without a play URL, so initData later chooses one from the feed's video
     * list. NEW_TASK is added when the context is not an Activity, because Android requires that
     * flag to start an activity from such a context.
     */
    public static void startActivity(Context context, String fid, String maxCount, String picUrl) {
        boolean isNet = NetworkUtils.isNetworkAvailable();
        if (!isNet) {
            ToastUtils.showToast(R.string.net_fail);
            return;
        }
        Intent intent = new Intent(context, PlayBackActvity.class);
        intent.putExtra(FID, fid);
        intent.putExtra(MAX_COUNT, maxCount);
        intent.putExtra(PIC_URL, picUrl);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

    }

    /**
     * Passes a play URL, so initBaseInfo can start the video before any request returns. Unlike
     * the first overload, it never adds FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startActivity(Context context, String fid, String maxCount, String playUrl, String picUrl) {
        boolean isNet = NetworkUtils.isNetworkAvailable();
        if (!isNet) {
            ToastUtils.showToast(R.string.net_fail);
            return;
        }
        Intent intent = new Intent(context, PlayBackActvity.class);
        intent.putExtra(FID, fid);
        intent.putExtra(MAX_COUNT, maxCount);
        intent.putExtra(PLAY_URL, playUrl);
        intent.putExtra(PIC_URL, picUrl);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keep-screen-on flag is cleared again in onDestroy.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        callbackManager = CallbackManager.Factory.create();
        setContentView(R.layout.activity_play_back);
        // Order matters here: initView must run before initBaseInfo and setEventListener, which
        // use the views it finds, and requestData runs last.
        isWifiNet();
        initView();
        initBaseInfo();
        setEventListener();
        requestData();

    }

    /**
     * 初始化数据或控件所需标志等基础
     */

    private void initBaseInfo() {
        // Either extra may be null. setVideoPath ignores an empty URL, and initData then fills the
        // gap from the feed.
        Intent intent = getIntent();
        share_pic_url = intent.getStringExtra(PIC_URL);
        setWoolGlassBg(share_pic_url);
        playUrl = intent.getStringExtra(PLAY_URL);
        setVideoPath(playUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Facebook CallbackManager that is handed to the share event.
        callbackManager.onActivityResult(requestCode, resultCode, data);

    }

    private void initView() {
        elrevexDemandVideoView = (ElrevexDemandVideoView) findViewById(R.id.lj_demand_video_view);
        mDemandMaskLayout = (DemandMaskLayout) findViewById(R.id.view_demand_mask);
        // The mask stays hidden until setMaskBaseInfo shows it once the data has loaded.
        mDemandMaskLayout.setVisibility(View.INVISIBLE);
        ivDemandClose = (ImageView) findViewById(R.id.iv_demand_close);
    }

    private void isWifiNet() {
        // The toast is only a warning, and playback goes on over a non-Wi-Fi connection.
        if (!NetUtils.isWifiConnection(this)) {
            showToast(R.string.is_wifi_net_tips);
        }
    }

    private void setEventListener() {
        ivDemandClose.setOnClickListener(this);
        mDemandMaskLayout.getStarHeaderInfoLayout().setFollowEventListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendAttention();
            }
        });

        // On completion the end summary is filled in first, and then the mask and buttons are
        // hidden.
        elrevexDemandVideoView.setOnCompletionListener(new PLMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(PLMediaPlayer plMediaPlayer) {
                setLiveColseInfo();
                initEndView();
            }
        });
    }

    private void requestData() {
        Intent intent = getIntent();
        isFans = intent.getBooleanExtra(IS_FANS, true);
        fId = intent.getStringExtra(FID);
        maxCount = intent.getStringExtra(MAX_COUNT);
        // First request of the chain. Any error is reported and the screen closes.
        feedsShow = LiveRequest.feedsShow(fId, new GenericsCallback<FeedShowResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception ex, int id) {
                handleException(ex, null);
                finish();
            }

            @Override
            public void onResponse(FeedShowResponse response, int id) {
                // The live id from the feed is what the second request asks for.
                feedShowBean = response.getBody();
                liveId = feedShowBean.getLive_id();
                getLiveData();
            }
        });

    }


    public void getLiveData() {

        // Second request of the chain. Its body supplies the star info and the statistics shown on
        // the end summary.
        liveInfo = LiveRequest.getLiveInfo(liveId, new GenericsCallback<LiveListResponse>(new JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                handleException(e, null);
                finish();
            }

            @Override
            public void onResponse(LiveListResponse response, int id) {
                live = response.getBody();
                initData();
            }
        });
    }

    public void initData() {
        // Missing feed or star data goes through dataException, which closes the screen.
        if (feedShowBean == null || live.getUserinfo() == null) {
            dataException();
            return;
        }
        starinfo = feedShowBean.getStaruserinfo();
        if (starinfo == null) {
            dataException();
            return;
        }
        // The follow flag comes from pubuserinfo, while every other user field comes from
        // staruserinfo.
        isFollow = feedShowBean.getPubuserinfo().getIs_follow();
        setMaskBaseInfo();
        setShareAndDeleteView();

        // The feed's first picture is used only when no picture URL was passed in, and it redraws
        // the blurred background.
        if (TextUtils.isEmpty(share_pic_url) && feedShowBean.getPics() != null && !feedShowBean.getPics().isEmpty()) {
            share_pic_url = feedShowBean.getPics().get(0).getPic_url();
            setWoolGlassBg(share_pic_url);
        }
        // Reached only through the first starter, which passes no play URL.
        if (TextUtils.isEmpty(playUrl)) {
            FeedShowBean.VideoListBean.VideoInfoBean videoInfoBean = selectVideoInfo(feedShowBean);
            playUrl = videoInfoBean.getMain_url();
            setVideoPath(playUrl);
        }
    }

    /**
     * Prefers the m3u8 list, then mp4, then the first entry of the old list. The chosen list is
     * sorted in place by ascending vtype and its first entry is taken, so vtypes [3,1,2] give the
     * vtype 1 entry. It returns null when the feed or its video list is null.
     */
    private FeedShowBean.VideoListBean.VideoInfoBean selectVideoInfo(FeedShowBean mDetail) {
        FeedShowBean.VideoListBean.VideoInfoBean videoInfoBean = null;
        if (mDetail != null && mDetail.getVideo_list() != null) {
            if (mDetail.getVideo_list().getM3u8() != null && !mDetail.getVideo_list().getM3u8().isEmpty()) {
                collectionsSortList(mDetail.getVideo_list().getM3u8());
                videoInfoBean = mDetail.getVideo_list().getM3u8().get(0);
            } else if (mDetail.getVideo_list().getMp4() != null && !mDetail.getVideo_list().getMp4().isEmpty()) {
                collectionsSortList(mDetail.getVideo_list().getMp4());
                videoInfoBean = mDetail.getVideo_list().getMp4().get(0);
            } else {
                videoInfoBean = mDetail.getVideo_list().getOld().get(0);
            }
        }
        return videoInfoBean;

    }

    private void collectionsSortList(List<FeedShowBean.VideoListBean.VideoInfoBean> videoInfoBeanList) {
        Collections.sort(videoInfoBeanList, new Comparator<FeedShowBean.VideoListBean.VideoInfoBean>() {
            @Override
            public int compare(FeedShowBean.VideoListBean.VideoInfoBean arg0, FeedShowBean.VideoListBean.VideoInfoBean arg1) {
                final int vtype0 = arg0.getVtype();
                final int vtype1 = arg1.getVtype();
                // Ascending order: vtype0=2 and vtype1=1 give 1, which puts the second entry
                // first.
                return (vtype0 > vtype1) ? 1 : ((vtype0 == vtype1) ? 0 : -1);
            }
        });
    }

    private void dataException() {
        // A synthetic exception reports the bad data the same way a failed request is reported,
        // and then the screen closes.
        Exception exception = new IllegalArgumentException();
        handleException(exception);
        finish();
    }

    private void setWoolGlassBg(String picUrl) {
        elrevexDemandVideoView.setWoolGlassBg(picUrl);
    }


    private void setVideoPath(String url) {
        // A null or empty URL is a no-op, which lets initBaseInfo pass a missing extra straight
        // through.
        if (!TextUtils.isEmpty(url)) {
            LogInfo.log("tovan", "----" + url);
            elrevexDemandVideoView.setVideoViewUrl(url);

        }
    }

    public void setMaskBaseInfo() {
        // The layout gets a boolean that is true only when the flag equals "1".
        if (FOLLOW.equals(isFollow)) {
            mDemandMaskLayout.isFollowShow(true);
        } else {
            mDemandMaskLayout.isFollowShow(false);
        }
        mDemandMaskLayout.setStarHeaderInfo(feedShowBean);
        mDemandMaskLayout.setCurrentCount(maxCount);
        // Hot rate and coin total come from the star info checked in initData.
        String hotrate = starinfo.getHotrate();
        String xnbTotal = starinfo.getGetXnbTotal();
        mDemandMaskLayout.setFollowHotrate(hotrate, xnbTotal);
        mDemandMaskLayout.setVisibility(View.VISIBLE);

    }

    private void setShareAndDeleteView() {
        ivPlayBackShare = (ImageView) findViewById(R.id.iv_play_back_share);
        ivPlayBackDelete = (ImageView) findViewById(R.id.iv_play_back_delete);
        // The delete button is shown and wired only when the logged-in uid equals the star's uid.
        // The share button gets a listener in every case.
        if (CoreConfiguration.getCommonUserInfoBean() != null) {
            if (!TextUtils.isEmpty(CoreConfiguration.getCommonUserInfoBean().getuid())
                    && CoreConfiguration.getCommonUserInfoBean().getuid().equals(starinfo.getUid())) {
                ivPlayBackDelete.setVisibility(View.VISIBLE);
                ivPlayBackDelete.setOnClickListener(this);
            }
        }
        ivPlayBackShare.setOnClickListener(this);
    }

    /**
     * 播放结束后隐藏所有View
     */
    public void initEndView() {
        // Hides the mask, close, delete and share controls and lets the video view switch to its
        // end state.
        mDemandMaskLayout.setVisibility(View.GONE);
        elrevexDemandVideoView.initEndView();
        ivDemandClose.setVisibility(View.GONE);
        ivPlayBackDelete.setVisibility(View.GONE);
        ivPlayBackShare.setVisibility(View.GONE);
    }

    //直播结束样式
    public void setLiveColseInfo() {
        // These views are looked up only here, when playback completes.
        i_live_end = findViewById(R.id.view_demand_end);
        i_live_end.setVisibility(View.VISIBLE);
        iv_live_end_bg = (ImageView) findViewById(R.id.iv_live_end_bg);
        iv_star = (SimpleDraweeView) findViewById(R.id.iv_star);
        star_name = (TextView) findViewById(R.id.star_name);
        live_end_watch_count = (TextView) findViewById(R.id.live_end_watch_count);
        inc_value = (TextView) findViewById(R.id.inc_value);
        inc_fans = (TextView) findViewById(R.id.inc_fans);
        live_time = (TextView) findViewById(R.id.live_time);
        ok_finish = (TextView) findViewById(R.id.ok_finish);
        iv_star.setOnClickListener(this);
        ok_finish.setOnClickListener(this);

        Starinfo mStarinfo = live.getUserinfo();
        iv_star.setImageURI(Uri.parse(mStarinfo.getHead_img()));
        star_name.setText(mStarinfo.getNickname());
        live_end_watch_count.setText(live.getWatch_count());
        // The increase value is parsed as a double and truncated, so "12.7" shows 12. An empty or
        // unparsable value shows 0.
        int inc_values = 0;
        try {
            if (!TextUtils.isEmpty(live.getInc_value())) {
                double inc_valueD = Double.parseDouble(live.getInc_value());
                inc_values = (int) inc_valueD;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        inc_value.setText(inc_values + "");
        inc_fans.setText(live.getInc_fans());

        if (!TextUtils.isEmpty(live.getLiving_time())) {
            // The label string is prefixed to the hour-minute form of living_time, and the line is
            // skipped when that time is empty.
            live_time.setText(getString(R.string.live_star_timeline) + TimeUtils.getHourMinute(live.getLiving_time()));
        }

    }

    private void deletePlayBackDialog() {

        // Only the confirm button triggers deletion. The other button's listener does nothing.
        CommonAlertDialog mCommonAlertDialog = new CommonAlertDialog(this).builder();
        String leftBtnMsg = getString(R.string.live_sure);
        String rightBtnMsg = getString(R.string.live_quite);
        mCommonAlertDialog.setTitle(getString(R.string.delete_record));
        mCommonAlertDialog.setPositiveButton(leftBtnMsg,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deletePlayBack();
                    }
                });
        mCommonAlertDialog.setNegativeButton(rightBtnMsg,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });

        mCommonAlertDialog.show();

    }

    private void deletePlayBack() {
        // A live id is required. Without one, the failure toast is shown and no request is sent.
        if (!TextUtils.isEmpty(feedShowBean.getLive_id())) {
            delRecord = LiveRequest.delRecord(feedShowBean.getLive_id(), new GenericsCallback<ReDeleteRequest>(new JsonGenericsSerializator()) {

                @Override
                public void onError(Call call, Exception e, int id) {
                    handleException(e);
                    showToast(R.string.play_back_delete_fail);
                }

                @Override
                public void onResponse(ReDeleteRequest response, int id) {
                    showToast(R.string.play_back_delete_success);
                    // The DynamicEventBean goes out on EventBus for any subscriber before this
                    // screen closes.
                    EventBus.getDefault().post(new DynamicEventBean());
                    finish();
                }
            });

        } else {
            showToast(R.string.play_back_delete_fail);
        }
    }

    private void palyBackShare() {
        // Sharing is done by an EventBus subscriber. The event carries the fixed type "11", the
        // picture, the callback manager and this activity.
        LiveShareEventbean mLiveShareEventbean = new LiveShareEventbean();
        mLiveShareEventbean.setFeed_id(feedShowBean.getFid());
        mLiveShareEventbean.setLiveid(feedShowBean.getLive_id());
        mLiveShareEventbean.setType("11");
        mLiveShareEventbean.setLive_star_name(starinfo.getNickname());
        mLiveShareEventbean.setSharePic(share_pic_url);
        mLiveShareEventbean.setCallbackManager(callbackManager);
        mLiveShareEventbean.setActivity(this);
        EventBus.getDefault().post(mLiveShareEventbean);
    }

    /**
     * 发送关注
     */

    private void sendAttention() {
        // A missing star uid fails at once, with no network call.
        if (starinfo == null || TextUtils.isEmpty(starinfo.getUid())) {
            showToast(R.string.play_back_follow_fail);
            return;
        }
        showDialog(getString(R.string.live_follow));
        // The dialog shown above is hidden in both callbacks.
        sendAttention = LiveRequest.sendAttention(starinfo.getUid(), "1", new GenericsCallback<LiveUserResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception ex, int id) {
                hideDialog();
                handleException(ex, getResources().getString(R.string.play_back_follow_fail));
                showToast(R.string.play_back_follow_fail);
            }

            @Override
            public void onResponse(LiveUserResponse response, int id) {
                // On success the follow view is hidden after a delay by the mask layout.
                sendSuccessAttention();
                hideDialog();
                showToast(R.string.play_back_follow_success);
            }
        });
    }

    public void sendSuccessAttention() {
        mDemandMaskLayout.hideFollowViewDelay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback follows the activity lifecycle, resuming in onResume and pausing in onPause.
        elrevexDemandVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        elrevexDemandVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogInfo.log("tovan", "playback ondestroy------------");
        // Stops playback and drops the view reference, then cancels any request handle still held.
        clearVideoView();
        cancelAllTask();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void clearVideoView() {
        elrevexDemandVideoView.stopPlayback();
        elrevexDemandVideoView = null;

    }

    private void cancelAllTask() {
        if (delRecord != null) {
            delRecord.cancel();
            delRecord = null;
        }
        if (liveInfo != null) {
            liveInfo.cancel();
            liveInfo = null;
        }
        if (feedsShow != null) {
            feedsShow.cancel();
            feedsShow = null;
        }
        if (sendAttention != null) {
            sendAttention.cancel();
            sendAttention = null;
        }

    }

    @Override
    public void onClick(View v) {
        // iv_star registers this listener but matches no branch, so its clicks reach only
        // super.onClick.
        super.onClick(v);
        if (v == ivDemandClose) {
            finish();
        } else if (v == ivPlayBackDelete) {
            deletePlayBackDialog();
        } else if (v == ivPlayBackShare) {
            palyBackShare();
        } else if (v == ok_finish) {
            finish();
        }
    }

}
