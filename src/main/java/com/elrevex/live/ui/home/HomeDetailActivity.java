/*
 * Shows the detail screen of one feed post: a list header with the publisher, title, theme or
 * linked-star tag and an inline video player, then picture rows, a counts row and paged comments.
 * getData fetches the post by fid, and setData fills the header, lets initVideoData choose between
 * video and pictures, and builds the HomeDetai rows that HomeDetailAdapter renders: type "1" for a
 * picture, "2" for counts, "3" for a comment. getCommetnData appends later comment pages using the
 * start cursor, while comment text goes through InputActivity under request code 134 and is posted
 * by sendCommetnData with the isreply and reply_cid state. The video mask layout is moved between
 * rl_player and ll_root for full screen, and is started, paused and released with the activity
 * lifecycle.
 */
package com.elrevex.live.ui.home;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.core.utils.DensityUtils;
import com.common.core.utils.NetworkUtils;
import com.common.core.utils.SpTools;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.common.http.basecore.request.RequestCall;
import com.common.http.basecore.utils.LogInfo;
import com.common.share.bean.ShareConfigBean;
import com.common.share.utils.ShareUtils;
import com.facebook.CallbackManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.R;
import com.elrevex.live.adapter.home.HomeDetailAdapter;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.bean.common.Comment;
import com.elrevex.live.bean.common.CommonResponse;
import com.elrevex.live.bean.common.ReportInfo;
import com.elrevex.live.bean.common.Starinfo;
import com.elrevex.live.bean.home.CommentResponse;
import com.elrevex.live.bean.home.detail.HomeDetai;
import com.elrevex.live.bean.home.detail.HomeFeedsDetailInfo;
import com.elrevex.live.bean.home.detail.HomeFeedsDetailInfo.VideoListBean;
import com.elrevex.live.bean.home.detail.HomeFeedsDetailInfoResponse;
import com.elrevex.live.bean.home.detail.Pic;
import com.elrevex.live.event.RefreshSharedCountEvent;
import com.elrevex.live.net.ApiRequest;
import com.elrevex.live.ui.MainActivity;
import com.elrevex.live.ui.common.InputActivity;
import com.elrevex.live.ui.find.activitydetail.ActivityDetailActivity;
import com.elrevex.live.ui.mine.fans.StarHome;
import com.elrevex.live.ui.smallvideo.DemandPlayerActivity;
import com.elrevex.live.ui.smallvideo.constants.VideoLengthToWidthRatio;
import com.elrevex.live.ui.smallvideo.download.SmallVideoDownloadController;
import com.elrevex.live.ui.smallvideo.view.NetTipsLayout;
import com.elrevex.live.ui.smallvideo.view.SmallVideoPlayerMaskLayout;
import com.elrevex.live.util.PraiseUtils;
import com.elrevex.live.utils.CommonUtils;
import com.elrevex.live.utils.DateTool;
import com.elrevex.live.utils.ReportUtils;
import com.common.core.utils.ToastUtils;
import com.elrevex.live.widget.EmptyView;
import com.elrevex.live.widget.dialog.ActionSheetDialog;
import com.elrevex.live.widget.dialog.AlertDialog;
import com.elrevex.live.widget.dialog.ShareDialog;
import com.elrevex.live.widget.heart.HeartLayout;
import com.elrevex.live.widget.praise.DynamicPraiseView;
import com.elrevex.live.widget.xlistview.XListView;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 动态的详情页
 *
 */
public class HomeDetailActivity extends BaseActivity implements XListView.IXListViewListener,
        SwipeRefreshLayout.OnRefreshListener, EmptyView.OnReloadListener {
    XListView lv;
    SimpleDraweeView iv_picurl;
    ImageView starIcon, otherStarIcon;
    TextView home_name, home_opus, title, activity_theme, home_about_star;
    private LinearLayout information_type;
    private DynamicPraiseView iv_praise;
    ImageView star_attention, pub_star_icon;
    SwipeRefreshLayout swipeLayout;
    /**
     * Built on the first successful setData and reused on refresh; the praise, comment and paging
     * callbacks call it, so they assume a detail response has already arrived.
     */
    HomeDetailAdapter homeDetailAdapter;
    RelativeLayout rl_comment_bar;
    RelativeLayout rl_player;
    TextView et_comment;
    /**
     * Id of the post; it comes from the FID_KEY extra or from the query of a VIEW deep link, and
     * every detail, comment, share, report and delete request uses it.
     */
    String fid;
    private HeartLayout heartLayout;
    private TextView noCommentFooter;//没有更多评论提示
    private Random mRandom = new Random();
    /**
     * Used as the extra name and, in initData, as the query parameter name of a VIEW link.
     */
    public static final String FID_KEY = "fid";
    public static final String TYPE_KEY = "type";
    Boolean isHaveComment = false;
    /**
     * Uid of the star linked to the post, set in setData; it is compared with pubUid to choose the
     * intelligence layout and with the signed-in user for the delete item and the attention
     * button.
     */
    String staruid;
    /**
     * Filled in setData; shareUrlIcon may be reassigned several times there and keeps the last
     * value, and from_html holds the "ishtml" link parameter that the back handlers check.
     */
    String shareName, shareTiltle, pubUid, pubRole, newUid, shareUrlIcon, from_html;//用于分享的数据
    /**
     * isreply and reply_cid are sent with every comment; replyComment sets them to "1" and the
     * comment id, and opening the plain comment box sets both back to "0".
     */
    String isreply = "0";
    String reply_cid = "0";
    /**
     * Paging cursor for comments, first taken from detail.start and then replaced by each comment
     * page response; a value of "-1" together with a page argument stops further loading.
     */
    String start;
    /**
     * Number of picture rows ahead of the counts row; it is forced to 0 when the post has a
     * playable video, and the value also goes to the adapter and to the scroll after a comment is
     * posted.
     */
    int picsNumber;//图片的个数
    LinearLayout ll_not_comment;
    /**
     * Comments loaded so far: setData replaces it with the first page and getCommetnData appends
     * later pages; setCommentShow compares its size with commentnum to end paging.
     */
    List<Comment> commentlist = new ArrayList<>();
    HomeFeedsDetailInfo detail;
    /**
     * Rows for the adapter; getCommetnData appends comment rows to this list and then calls
     * notifyDataSetChanged.
     */
    ArrayList<HomeDetai> homeDetais;
    /**
     * commentnum is the total comment count from the server and grows by one after each posted
     * comment; goodnum grows by one after each accepted praise.
     */
    int commentnum;
    int commentNumInt;
    int goodnum;
    String goodusernum;
    String feed_type;
    /**
     * Text last returned by InputActivity; it is passed back as "data" when the box is reopened so
     * an unsent draft reappears, and it is emptied after a comment posts.
     */
    private String input;
    private LinearLayout ll_root;//父容器
    /**
     * Facebook callback manager shared with every ShareDialog and fed each activity result, so
     * share flows that return through onActivityResult reach it.
     */
    CallbackManager callbackManager;
    private PraiseUtils praiseUtils;
    /**
     * Keeps setSlidePlayer and resetSlidePlayer from acting twice in a row; each flips it before
     * moving the player view.
     */
    private boolean isSlideScreem = false;
    private FrameLayout flSmallPlayerContent;
    /**
     * isHasLocalVideo is true once the download controller reports a finished file;
     * isVideoAlreadyLoad lets the network check and autoplay run only on the first load;
     * isDownLoad enables the download button only when res_type is 1.
     */
    private boolean isHasLocalVideo = false;
    private boolean isVideoAlreadyLoad = false;
    private boolean isDownLoad = false;
    /**
     * Remote main URL of the chosen video, or the local file path when a finished download exists.
     */
    private String playUrl = "";
    /**
     * True when the linked star is not the publisher; it selects the intelligence header, the
     * share config ids and the nickname used in share text.
     */
    private boolean isInformationType = false;
    /**
     * Set by onRefresh so that setData swaps the rows of the existing adapter instead of creating
     * a new one.
     */
    private boolean isRefresh = false;
    private SmallVideoPlayerMaskLayout smallVideoPlayerMaskLayout;
    private RequestCall homeDetailRequestCall;
    /**
     * Created in initVideoData for the current playUrl; the download button uses it and only
     * reaches it when isDownLoad is true, which happens after the controller is built.
     */
    private SmallVideoDownloadController controller;

    /**
     * Lets the floating player container be dragged: ACTION_DOWN stores the offset between the
     * view position and the raw finger position, and each ACTION_MOVE places the view at finger
     * plus offset. Example: view x 300 and finger raw x 350 give dx -50, so moving the finger to
     * 400 puts the view at 350. Returning true consumes every event so the move events keep
     * arriving.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        float dx, dy;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                dx = v.getX() - event.getRawX();
                dy = v.getY() - event.getRawY();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                v.setX(event.getRawX() + dx);
                v.setY(event.getRawY() + dy);
            }
            return true;
        }
    };

    @Override
    protected void initView() {
        // Keeps the screen awake for the whole activity, which matters while a video plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.home_detail_activity);
        praiseUtils = PraiseUtils.getInstance();
        heartLayout = (HeartLayout) findViewById(R.id.home_detail_activity_heartlayout);
        this.lv = (XListView) this.findViewById(R.id.lv);
        this.swipeLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipe_container);
        this.swipeLayout.setOnRefreshListener(this);
        CommonUtils.setColorSchemeResources(this.swipeLayout);
        this.emptyView = (EmptyView) this.findViewById(R.id.empty_view);
        this.emptyView.setOnReloadListener(this);
        this.lv.setEmptyView(this.emptyView);
        ll_root = (LinearLayout) this.findViewById(R.id.ll_root);
        flSmallPlayerContent = (FrameLayout) this.findViewById(R.id.fl_small_player_content);
        flSmallPlayerContent.setOnTouchListener(touchListener);
        // The header and both footers are inflated without a parent and attached to the list, so
        // the post content scrolls together with the comments.
        View headViewLayout = LayoutInflater.from(this.context).inflate(R.layout.home_detail_head_view, null, false);
        // Two footers are added: ll_not_comment for a post with no comments and noCommentFooter
        // for the end-of-list text; setCommentShow shows one and hides the other.
        View footViewLayout = LayoutInflater.from(this.context).inflate(R.layout.home_detail_not_comment, null, false);
        ll_not_comment = (LinearLayout) footViewLayout.findViewById(R.id.ll_not_comment);
        lv.addHeaderView(headViewLayout);
        lv.addFooterView(footViewLayout);
        noCommentFooter = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_no_comment_footer, null, false);
        lv.addFooterView(noCommentFooter);
        iv_picurl = (SimpleDraweeView) headViewLayout.findViewById(R.id.iv_picurl);
        starIcon = (ImageView) headViewLayout.findViewById(R.id.pub_star_icon);
        otherStarIcon = (ImageView) headViewLayout.findViewById(R.id.other_star_icon);
        smallVideoPlayerMaskLayout = (SmallVideoPlayerMaskLayout) headViewLayout.findViewById(R.id.svpml_player);
        // Toggles full screen from the player's own button; square videos later lose this listener
        // in playerAdapterLayout.
        smallVideoPlayerMaskLayout.getSmallVideoPlayerLayout().getIvFullScreem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (smallVideoPlayerMaskLayout.isFullScreem()) {
                    setSmallScream();
                } else {
                    setFullScream();
                }
            }
        });
        // Download button: when downloads are allowed and a local copy exists it only shows a
        // toast; otherwise it starts a download only when the controller's judgeLoadVideo check
        // passes.
        smallVideoPlayerMaskLayout.getSmallVideoPlayerLayout().getIvSmallPlayDownLoad().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDownLoad) {
                    if (isHasLocalVideo) {
                        ToastUtils.showToast(R.string.player_tips_download_success);
                    } else {
                        if (controller.judgeLoadVideo())
                            controller.downLoadVideo();
                    }
                } else {
                    ToastUtils.showToast(R.string.player_tips_undownload);
                }
            }
        });

        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        home_name = (TextView) headViewLayout.findViewById(R.id.home_name);
        home_opus = (TextView) headViewLayout.findViewById(R.id.home_opus);
        activity_theme = (TextView) headViewLayout.findViewById(R.id.activity_theme);
        information_type = (LinearLayout) headViewLayout.findViewById(R.id.information_type);
        title = (TextView) headViewLayout.findViewById(R.id.comment);
        star_attention = (ImageView) headViewLayout.findViewById(R.id.star_attention);
        rl_player = (RelativeLayout) headViewLayout.findViewById(R.id.rl_player);
        home_about_star = (TextView) headViewLayout.findViewById(R.id.home_about_star);
        pub_star_icon = (ImageView) headViewLayout.findViewById(R.id.pub_star_icon);
        rl_comment_bar = (RelativeLayout) this.findViewById(R.id.rl_comment_bar);
        iv_praise = (DynamicPraiseView) this.findViewById(R.id.iv_praise);
        iv_praise.setOnClickListener(this);
        star_attention.setOnClickListener(this);
        rl_comment_bar.setOnClickListener(this);
        iv_picurl.setOnClickListener(this);
        et_comment = (TextView) this.findViewById(R.id.et_comment);
        et_comment.setOnClickListener(this);
        final LinearLayout ll_root = (LinearLayout) findViewById(R.id.ll_root);
        // Runs once: the listener removes itself on the first layout pass, then sets the praise
        // button and comment bar to match whether the soft keyboard is up at start.
        ll_root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ll_root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                boolean b = isKeyboardShown(ll_root);
                if (b) {
                    keyboardShow();
                } else {
                    keyboardHide();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (homeDetailRequestCall != null)
            homeDetailRequestCall.cancel();

        LogInfo.log("geny", "home details onDestroy");
        smallVideoPlayerMaskLayout.releasePlayerMask();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogInfo.log("geny", "home details onResume");
        smallVideoPlayerMaskLayout.start();
        smallVideoPlayerMaskLayout.setActivityOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        smallVideoPlayerMaskLayout.pause();
        smallVideoPlayerMaskLayout.setActivityOnPaused();
    }

    /**
     * Enters full screen: hides the status bar, requests sensor landscape only for landscape
     * videos not already in landscape, then moves the mask layout out of rl_player and into
     * ll_root at index 0 so it sits ahead of the other children. The removeView must come first
     * because Android refuses to add a view that still has a parent.
     */
    private void setFullScream() {
        setShowStatusBar(false);
        switch (smallVideoPlayerMaskLayout.getSmallVideoPlayerLayout().getType()) {
            case LANDSCAPE:
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
            case PORTRAIT:
                break;
            case NORMAL:
                break;
        }

        smallVideoPlayerMaskLayout.setFullScreem(true);
        rl_player.removeView(smallVideoPlayerMaskLayout);
        ll_root.addView(smallVideoPlayerMaskLayout, 0);
    }

    /**
     * Leaves full screen by reversing setFullScream: shows the status bar, returns landscape
     * videos to portrait, and moves the mask layout from ll_root back to the end of rl_player.
     */
    private void setSmallScream() {
        setShowStatusBar(true);
        switch (smallVideoPlayerMaskLayout.getSmallVideoPlayerLayout().getType()) {
            case LANDSCAPE:
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case PORTRAIT:

                break;
            case NORMAL:

                break;
        }
        smallVideoPlayerMaskLayout.setFullScreem(false);
        ll_root.removeView(smallVideoPlayerMaskLayout);
        rl_player.addView(smallVideoPlayerMaskLayout);
    }

    /**
     * Moves the texture view out of the player layout into the draggable corner container, placed
     * top-right; the view moves only when it exists and is playing, but the flag is set either
     * way, so a later call does nothing until resetSlidePlayer runs.
     */
    private void setSlidePlayer() {
        LogInfo.log("geny", "setSlidePlayer");
        if (!isSlideScreem) {
            isSlideScreem = true;
            PLVideoTextureView player = smallVideoPlayerMaskLayout.getSmallVideoPlayerLayout().getmPLVideoTextureView();
            if (player != null && player.isPlaying() == true) {
                smallVideoPlayerMaskLayout.getSmallVideoPlayerLayout().removeView(player);
                flSmallPlayerContent.addView(player);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) player.getLayoutParams();
                layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
                player.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Puts the first child of the corner container back at index 0 of the player layout and
     * centres it in its parent; it acts only when setSlidePlayer has set the flag.
     */
    private void resetSlidePlayer() {
        LogInfo.log("geny", "resetSlidePlayer");
        if (isSlideScreem) {
            isSlideScreem = false;
            View player = flSmallPlayerContent.getChildAt(0);
            if (player != null) {
                flSmallPlayerContent.removeView(player);
                smallVideoPlayerMaskLayout.getSmallVideoPlayerLayout().addView(player, 0);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) player.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                player.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Shows or hides the status bar by clearing or adding FLAG_FULLSCREEN on the window.
     */
    private void setShowStatusBar(boolean enable) {
        if (enable) {
            if (getWindow().hasFeature(WindowManager.LayoutParams.FLAG_FULLSCREEN)) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * True when initVideoData found a playable URL; setData then builds no picture rows, and a
     * failed detail request pauses the player.
     */
    private boolean isHasVideo = false;

    /**
     * Picks the video entry and, when it has a main URL, sizes the player, prefers a finished
     * local download, sets the path, and on the first load only decides how to start. Example: on
     * 4G with nothing downloaded the player is reset, forced paused and shows the mobile-network
     * tip; with a finished download the local path plays whatever the network. With no usable URL
     * the mask layout is hidden.
     */
    private void initVideoData(HomeFeedsDetailInfo detail) {
        if (selectVideoInfo(detail) != null && !TextUtils.isEmpty(selectVideoInfo(detail).getMain_url())) {
            playerAdapterLayout(detail);
            playUrl = selectVideoInfo(detail).getMain_url();
            LogInfo.log("geny", "playUrl === " + playUrl);
            controller = new SmallVideoDownloadController(this, playUrl);
            isHasLocalVideo = false;
            if (controller.isDownLoadCompleted()) {
                playUrl = controller.getLocalVideoPath();
                isHasLocalVideo = true;
                LogInfo.log("geny", "isDownLoadCompleted === true");
            }
            // Downloading is enabled only for res_type 1; other posts get the not-downloadable
            // toast.
            if (1 == detail.getRes_type()) {
                isDownLoad = true;
            }
            LogInfo.log("geny", "playUrl === " + playUrl);
            smallVideoPlayerMaskLayout.setVideoPath(playUrl);
            smallVideoPlayerMaskLayout.setHasLocalVideo(isHasLocalVideo);
            isHasVideo = true;
            // Guarded so a pull refresh, which calls this again, neither restarts the video nor
            // repeats the network prompt.
            if (!isVideoAlreadyLoad) {
                if (!isHasLocalVideo && (NetworkUtils.getNetType() == NetworkUtils.NET_2G || NetworkUtils.getNetType() == NetworkUtils.NET_3G || NetworkUtils.getNetType() == NetworkUtils.NET_4G)) {
                    smallVideoPlayerMaskLayout.resetPlayer();
                    smallVideoPlayerMaskLayout.getSmallVideoPlayerLayout().setForcePause(true);
                    smallVideoPlayerMaskLayout.getNetTipsLayout().setTipsTypes(NetTipsLayout.NetTipsType.MOBILE_NET);
                } else if (!isHasLocalVideo && !NetworkUtils.isNetworkAvailable()) {
                    smallVideoPlayerMaskLayout.resetPlayer();
                    smallVideoPlayerMaskLayout.getSmallVideoPlayerLayout().setForcePause(true);
                    smallVideoPlayerMaskLayout.getNetTipsLayout().setTipsTypes(NetTipsLayout.NetTipsType.NOT_NET);
                } else {
                    smallVideoPlayerMaskLayout.getSmallVideoPlayerLayout().setForcePause(false);
                    smallVideoPlayerMaskLayout.setVideoViewUrl();
                    smallVideoPlayerMaskLayout.getNetTipsLayout().setTipsTypes(NetTipsLayout.NetTipsType.NORMAL);
                }
                isVideoAlreadyLoad = true;
            }
        } else {
            isHasVideo = false;
            smallVideoPlayerMaskLayout.setVisibility(View.GONE);
        }
    }

    private void initVideoImage(String picUrl) {
        LogInfo.log("geny", "------------" + picUrl + "------------");
        smallVideoPlayerMaskLayout.setWoolGlassBg(picUrl);
    }

    /**
     * Sets the player height from the screen width and the video shape: wider than tall uses 0.75
     * and the landscape type, square uses 1 and drops the full-screen click, taller than wide uses
     * 1.4 and the portrait type. Example: a 1080 px wide screen gives 810 px for landscape and
     * 1512 px for portrait; with no video info the ratio stays 1.
     */
    private void playerAdapterLayout(HomeFeedsDetailInfo detail) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_player.getLayoutParams();
        float ratio = 1;
        HomeFeedsDetailInfo.VideoListBean.VideoInfoBean videoInfoBean = selectVideoInfo(detail);
        if (videoInfoBean != null) {
            LogInfo.log("geny", "------------" + videoInfoBean.getVtype() + "------------");
            float videoRatio = videoInfoBean.getVwidth() / videoInfoBean.getVheight();
            if (videoRatio > 1) {
                ratio = (float) 0.75;
                smallVideoPlayerMaskLayout.getSmallVideoPlayerLayout().setType(VideoLengthToWidthRatio.LANDSCAPE);
            } else if (videoRatio == 1) {
                ratio = 1;
                smallVideoPlayerMaskLayout.getSmallVideoPlayerLayout().setType(VideoLengthToWidthRatio.NORMAL);
                smallVideoPlayerMaskLayout.getSmallVideoPlayerLayout().getIvFullScreem().setOnClickListener(null);
            } else {
                ratio = (float) 1.4;
                smallVideoPlayerMaskLayout.getSmallVideoPlayerLayout().setType(VideoLengthToWidthRatio.PORTRAIT);
            }
        }
        layoutParams.height = (int) (DensityUtils.getScreenWidth() * ratio);
        rl_player.setLayoutParams(layoutParams);
    }

    @Override
    protected void initData() {
        callbackManager = CallbackManager.Factory.create();
        feed_type = getIntent().getStringExtra(TYPE_KEY);
        fid = getIntent().getStringExtra(FID_KEY);
        if (getIntent() != null) {
            String action = getIntent().getAction();
            if (Intent.ACTION_VIEW.equals(action)) {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    fid = uri.getQueryParameter(FID_KEY);
                    if (uri.toString().indexOf("feedDetailVideo") > 0) {
                        feed_type = "4";
                    } else {
                        feed_type = "3";
                    }
                    from_html = uri.getQueryParameter("ishtml");
                }
            }
        }
        ifLogin(context, from_html);
        this.setRightImg(R.mipmap.star_home_right_icon);
        iv_common_img_right.setVisibility(View.GONE);
        getData();
        lv.setPullRefreshEnable(false);
        lv.setPullLoadEnable(true);
        lv.setXListViewListener(this);
    }

    /**
     * Treats the keyboard as open when the root view's bottom lies more than 100 dp below the
     * visible window frame. Example: at density 3 the gap must exceed 300 px.
     */
    private boolean isKeyboardShown(View rootView) {
        final int SOFT_KEY_BOARD_MIN_HEIGHT = 100;

        Rect r = new Rect();

        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > SOFT_KEY_BOARD_MIN_HEIGHT * dm.density;
    }

    @Override
    public void onReloadClick() {
        getData();
    }

    @Override
    public void onRefresh() {
        // Reloading runs only when isNetworkAvailable returns true; when it returns false the
        // refresh stops and the not-available toast is shown.
        if (NetworkUtils.isNetworkAvailable()) {
            isRefresh = true;
            getData();
        } else {

            lv.stopRefresh();
            swipeLayout.setRefreshing(false);
            ToastUtils.showToast(com.elrevex.live.R.string.str_net_not_availabe);
        }

    }

    @Override
    public void onLoadMore() {
        getCommetnData(start);
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The base class handles its clicks first; the cases below then run for this screen's own
        // views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:    //头部的返回
                // When the user is logged in and the screen was opened from a web link with ishtml
                // "1", back also opens MainActivity.
                if ((boolean) SpTools.getValue(HomeDetailActivity.this, "isLogin",
                        false) && !TextUtils.isEmpty(from_html) && "1".equals(from_html)) {
                    Intent toMainActIntent = new Intent(HomeDetailActivity.this, MainActivity.class);
                    startActivity(toMainActIntent);
                }
                break;
            case R.id.iv_common_img_right:    //头部的菜单按
                shareAndReport();
                break;
            case R.id.rl_comment_bar: //评论的黑色background
                keyboardHide();
                break;
            case R.id.iv_praise:   //评论中的点赞
                // Praise uses a local remaining count: it is decremented and the heart animation
                // shown before the server answers, and with none left only a toast appears.
                if (praiseUtils.getLeftPraiseCount() <= 0) {
                    showToast(getString(R.string.none_praise_left));
                    return;
                }
                praiseUtils.setLeftPraiseCount(praiseUtils.getLeftPraiseCount() - 1);
                sendPraise();
                heartLayout.addHeart(randomColor());
                break;
            case R.id.et_comment: //评论框
                // Opening the box directly starts a plain comment: the reply prefix, isreply and
                // reply_cid are cleared, whatever a cancelled reply left.
                reply = "";
                isreply = "0";
                reply_cid = "0";
                Intent intent = new Intent(HomeDetailActivity.this, InputActivity.class);
                intent.putExtra("data", input);
                // Request code 134 is the one onActivityResult checks to post the returned text.
                startActivityForResult(intent, 134);
                break;
            case R.id.iv_picurl: //用户图片
                // Only a publisher with role "1" opens the star home page from the avatar.
                if ("1".equals(pubRole)) {
                    intent = new Intent(context, StarHome.class);
                    intent.putExtra("starUid", pubUid);
                    startActivity(intent);
                }
                break;
            case R.id.star_attention://关注暗星
                sendAttention();
                break;
            case R.id.iv_player_bg:
                intent = new Intent();
                intent.setClass(context, DemandPlayerActivity.class);
                Bundle bundle = new Bundle();
                // Hands the current playUrl, remote or local, to the full player activity under
                // "videoPath".
                bundle.putSerializable("videoPath", playUrl);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if ((boolean) SpTools.getValue(HomeDetailActivity.this, "isLogin",
                false) && !TextUtils.isEmpty(from_html) && "1".equals(from_html)) {
            Intent toMainActIntent = new Intent(HomeDetailActivity.this, MainActivity.class);
            startActivity(toMainActIntent);
        }
        if (smallVideoPlayerMaskLayout.isFullScreem()) {
            setSmallScream();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 分享与举报
     */
    private void shareAndReport() {
        ActionSheetDialog actionSheetDialog = null;
        actionSheetDialog = new ActionSheetDialog(context)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem(getString(R.string.elrevex_share), ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if ("3".equals(feed_type)) {
                                    String nickName = shareName;
                                    ShareConfigBean shareConfigItem = null;
                                    if (isInformationType) {
                                        // An intelligence post is shared under the linked star's
                                        // nickname instead of the publisher's.
                                        nickName = detail.staruserinfo.nickname;
                                        shareConfigItem = ShareUtils.getInstance().getNewShareConfigItem("8");
                                    } else {
                                        shareConfigItem = ShareUtils.getInstance().getNewShareConfigItem("1");
                                    }
                                    if (shareConfigItem != null) {
                                        // The fid, nickname, title and desc placeholders in the
                                        // template are filled in; the name and title are inserted
                                        // as plain text.
                                        shareConfigItem.setShareUrl(shareConfigItem.getShareUrl().replaceAll(
                                                "\\{fid\\}", fid));
                                        shareConfigItem.setIcon(shareUrlIcon);
                                        shareConfigItem.setTitle(shareConfigItem.getTitle().replace("{nickname}", nickName)
                                                .replace("{title}", shareTiltle).replace("{desc}", shareTiltle));
                                        shareConfigItem.setContent(shareConfigItem.getContent().replace("{nickname}", nickName)
                                                .replace("{title}", shareTiltle).replace("{desc}", shareTiltle));
                                        shareConfigItem.setFid(fid);
                                        new ShareDialog(context, shareConfigItem, callbackManager)
                                                .builder().setCanceledOnTouchOutside(true).show();
                                    }
                                } else if ("4".equals(feed_type)) {
                                    String nickName = shareName;
                                    ShareConfigBean shareConfigItem = null;
                                    if (isInformationType) {
                                        nickName = detail.staruserinfo.nickname;
                                        shareConfigItem = ShareUtils.getInstance().getNewShareConfigItem("9");
                                    } else {
                                        shareConfigItem = ShareUtils.getInstance().getNewShareConfigItem("2");
                                    }
                                    if (shareConfigItem != null) {
                                        shareConfigItem.setShareUrl(shareConfigItem.getShareUrl().replaceAll(
                                                "\\{fid\\}", fid));
                                        shareConfigItem.setIcon(shareUrlIcon);
                                        shareConfigItem.setTitle(shareConfigItem.getTitle().replace("{nickname}", nickName)
                                                .replace("{title}", shareTiltle).replace("{desc}", shareTiltle));
                                        shareConfigItem.setContent(shareConfigItem.getContent().replace("{nickname}", nickName)
                                                .replace("{title}", shareTiltle).replace("{desc}", shareTiltle));
                                        shareConfigItem.setFid(fid);
                                        new ShareDialog(context, shareConfigItem, callbackManager)
                                                .builder().setCanceledOnTouchOutside(true).show();
                                    }
                                }
                            }
                        }).addSheetItem(getString(R.string.card_report), ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The confirm title depends on whether the linked star published
                                // the post, and confirming sends a report for this fid.
                                new AlertDialog(context)
                                        .builder()
                                        .setTitle(getString(staruid.equals(pubUid) ? R.string.make_shure_dynamic_report : R.string.make_shure_qingbao_report))
                                        .setPositiveButton(getString(R.string.card_report), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ReportUtils.report(new ReportInfo("2",
                                                        fid, "5", "2"));
                                            }
                                        })
                                        .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        })
                                        .show();
                            }
                        });
        // The signed-in user's uid decides whether the delete item is offered.
        newUid = ElrevexApplication.get().getUser_2().getUid();
        if (newUid.equals(staruid) || newUid.equals(pubUid)) {
            actionSheetDialog.addSheetItem(getString(R.string.delete), ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    new AlertDialog(context)
                            .builder()
                            .setTitle(getString(R.string.make_shure_delete))
                            .setPositiveButton(getString(R.string.delete), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sendDetelFeed(fid);
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            })
                            .show();
                }
            }).show();
        } else {
            actionSheetDialog.show();
        }
    }

    /**
     * Deletes the post; on success it shows a toast and closes the screen, while errors go to
     * handleException with the attention error text.
     */
    public void sendDetelFeed(String fid) {
        ApiRequest.sendDetelFeed(fid, new GenericsCallback<CommentResponse>(new
                JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Exception ex, int id) {
                handleException(ex, HomeDetailActivity.this.getResources().getString(R.string
                        .attetnion_exception));
            }

            @Override
            public void onResponse(CommentResponse response, int id) {
                ToastUtils.showToast("删除成功");
                finish();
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
     * 关注
     */
    private void sendAttention() {
        ApiRequest.sendAttention(detail.pubuserinfo.uid, "1", new GenericsCallback<CommonResponse>
                (new JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Exception ex, int id) {
                handleException(ex, HomeDetailActivity.this.getResources().getString(R.string
                        .attetnion_exception));
            }

            @Override
            public void onResponse(CommonResponse response, int id) {
                showToast(R.string.attention_success);
                star_attention.setVisibility(View.GONE);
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
     * 动态中点赞
     */
    private void sendPraise() {
        ApiRequest.sendPraise(detail.fid, new GenericsCallback<CommentResponse>(new
                JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Exception ex, int id) {
                handleException(ex, HomeDetailActivity.this.getResources().getString(R.string
                        .praise_exception));
            }

            @Override
            public void onResponse(CommentResponse response, int id) {
                goodnum++;
                HomeDetai h = new HomeDetai();
                h.type = "2";
                HomeDetai.FansMessage fansMessage = new HomeDetai.FansMessage();
                fansMessage.fansList = detail.goodlist;
                fansMessage.goodPraisenum = "" + goodnum;
                fansMessage.commentNumInt = "" + commentnum;
                fansMessage.goodusernum = "" + goodusernum;
                h.fansMessage = fansMessage;
                homeDetailAdapter.changeMiddleItem(h);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 134:
                // The returned text is kept even when the input is cancelled, so the draft
                // reappears next time; a comment is sent only on RESULT_OK.
                input = data.getStringExtra("data");
                if (resultCode == RESULT_OK) {
                    sendCommetnData();
                }
                break;
        }
    }

    String reply;

    /**
     * 评论列表的 自动回复
     */
    public void replyComment(String username, String cid) {
        reply = " 回复 " + username + ":";
        et_comment.setHint(reply);
        isreply = "1";
        reply_cid = cid;
        Intent intent = new Intent(HomeDetailActivity.this, InputActivity.class);
        intent.putExtra("data", reply);
        intent.putExtra("data1", reply);
        startActivityForResult(intent, 134);
    }

    /*
    评论失焦
     */
    public void keyboardHide() {
        iv_praise.setVisibility(View.VISIBLE);
        et_comment.setHint("");
        isreply = "0";
        reply_cid = "";
        rl_comment_bar.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_comment.getWindowToken(), 0);
    }

    /**
     * 输入框获取焦点
     */
    public void keyboardShow() {
        iv_praise.setVisibility(View.GONE);
        rl_comment_bar.setVisibility(View.VISIBLE); //评论的黑色background
    }

    /**
     * 提交评论内容
     */
    private void sendCommetnData() {
        String word = input;
        if (TextUtils.isEmpty(word)) {
            showToast(R.string.home_not_comment);
        } else {
            ApiRequest.sendComment(detail.fid, isreply, reply_cid, word, new
                    GenericsCallback<CommonResponse>(new JsonGenericsSerializator()) {

                        @Override
                        public void onError(Call call, Exception ex, int id) {
                            hideDialog();
                            handleException(ex, HomeDetailActivity.this.getResources().getString(R.string
                                    .comment_exception));
                        }

                        @Override
                        public void onResponse(CommonResponse response, int id) {
                            // A head status of 4 hides the dialog at once; the dialog is hidden
                            // again further down on every successful response.
                            if (response.getHead().getStatus() == 4) {
                                hideDialog();
                            }
                            keyboardHide();
                            commentNumInt = commentNumInt++;
                            Comment c = (Comment) response.getBody();
                            ArrayList<HomeDetai> homeDetais = new ArrayList<>();
                            HomeDetai ch = new HomeDetai();
                            ch.type = "3";
                            ch.comment = c;

                            homeDetais.add(ch);
                            homeDetailAdapter.addCommentItem(homeDetais);
                            input = "";//评论完个赋值为空
                            isHaveComment = true;
                            HomeDetai h = new HomeDetai();
                            h.type = "2";
                            HomeDetai.FansMessage fansMessage = new HomeDetai.FansMessage();
                            fansMessage.fansList = detail.goodlist;
                            fansMessage.goodPraisenum = "" + goodnum;
                            commentnum++;
                            fansMessage.commentNumInt = "" + commentnum;
                            fansMessage.goodusernum = goodusernum;
                            h.fansMessage = fansMessage;
                            homeDetailAdapter.changeMiddleItem(h);
                            setCommentShow();
                            hideDialog();
                            // Scrolls past the picture rows so the counts row and the new comment
                            // come into view.
                            lv.setSelection(picsNumber + 2);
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

    /**
     * 获取评论列表的信息
     */
    public void getCommetnData(String page) {
        if (commentlist.size() <= 0) {
            homeDetailAdapter.clearCommentItem();
        }
        if (detail != null) {
            ApiRequest.getCommentlist(detail.fid, page, new
                    GenericsCallback<CommentResponse>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            lv.stopLoadMore();
                            lv.stopRefresh();
                            handleException(e);
                        }

                        @Override
                        public void onResponse(CommentResponse response, int id) {
                            lv.stopLoadMore();
                            lv.stopRefresh();
                            start = response.getBody().getStart();
                            commentlist.addAll(response.getBody().getCommentlist());
                            List<Comment> tempcommentlist = response.getBody().getCommentlist();
                            // Because && binds tighter than ||, this reads (page given and start
                            // is "-1") or the list is empty; in that case loading more is turned
                            // off, and any comments of the page are still added as rows.
                            if (!TextUtils.isEmpty(page) && start.equals("-1") || commentlist.size() < 1) {
                                lv.setPullLoadEnable(false);
                                noCommentFooter.setText("没有更多评论了!");
                            }
                            if (tempcommentlist.size() > 0) {
                                ArrayList<HomeDetai> temphomeDetais = new ArrayList<>();
                                for (int i = 0; i < tempcommentlist.size(); i++) {
                                    HomeDetai ch = new HomeDetai();
                                    ch.type = "3";
                                    ch.comment = tempcommentlist.get(i);
                                    temphomeDetais.add(ch);
                                }
                                homeDetais.addAll(temphomeDetais);
                                homeDetailAdapter.notifyDataSetChanged();
                                setCommentShow();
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

    /**
     * 获取动态的详情信息
     */
    public void getData() {
        homeDetailRequestCall = ApiRequest.getHomeDetail(fid, new
                GenericsCallback<HomeFeedsDetailInfoResponse>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        lv.stopRefresh();
                        swipeLayout.setRefreshing(false);
                        if (isHasVideo) {
                            smallVideoPlayerMaskLayout.pause();
                        }
                        handleException(e);
                        LogInfo.log("geny", "error  homeDetailsActivty !!!!!!!  " + e.getMessage());
                    }

                    @Override
                    public void onResponse(HomeFeedsDetailInfoResponse response, int id) {
                        lv.stopRefresh();
                        swipeLayout.setRefreshing(false);
                        // A body status of "0" marks a deleted post: a toast is shown, a
                        // RefreshSharedCountEvent is posted on EventBus and the screen closes
                        // without calling setData.
                        if ("0".equals(response.getBody().getStatus())) {
                            showToast("该动态已删除");
                            EventBus.getDefault().post(new RefreshSharedCountEvent(26));
                            finish();
                        } else {
                            setData(response);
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

    private void setData(HomeFeedsDetailInfoResponse result) {
        // 有数据的
        iv_common_img_right.setVisibility(View.VISIBLE);
        // The detail is kept for the praise, comment, attention and paging requests, which all
        // read it.
        detail = result.getBody();
        start = detail.start;
        // The server's feed type replaces the one from the intent or link, and the player
        // container is shown only for types "4" and "2".
        feed_type = detail.getFeed_type() + "";
        if (feed_type.equals("4") || feed_type.equals("2")) {
            rl_player.setVisibility(View.VISIBLE);
        } else {
            rl_player.setVisibility(View.GONE);
        }
        Starinfo pubuserinfo = detail.pubuserinfo;//饭圈动态的主人
        Starinfo star = detail.staruserinfo;//关联暗星
        commentnum = detail.commentnum;
        goodnum = detail.goodnum;
        goodusernum = detail.goodusernum;
        staruid = star.uid;

        SpTools.setStarMarkerImageIcon(this, starIcon, pubuserinfo.getStarMarker(), R.mipmap.star);
        SpTools.setStarMarkerImageIcon(this, otherStarIcon, star.getStarMarker(), R.mipmap.star);

        // The attention button is hidden when the publisher is already followed, has role "2", or
        // the linked star is the signed-in user.
        if ("1".equals(pubuserinfo.is_follow) || "2".equals(pubuserinfo.role)
                || staruid.equals(ElrevexApplication.get().getUser_2().getUid())) {
            star_attention.setVisibility(View.GONE);
        } else {
            star_attention.setVisibility(View.VISIBLE);//是否已经关注了暗星
        }
        iv_picurl.setImageURI(Uri.parse(pubuserinfo.head_img));
        shareName = pubuserinfo.nickname;
        pubUid = pubuserinfo.uid;
        pubRole = pubuserinfo.role;
        home_name.setText(pubuserinfo.nickname);
        home_opus.setText(DateTool.getShortTime(context, detail.getCreated_time()));
        shareTiltle = detail.title;
        title.setText(shareTiltle);

        if ("1".equals(pubRole)) {
            pub_star_icon.setVisibility(View.VISIBLE);
        } else {
            pub_star_icon.setVisibility(View.GONE);
        }

        if (staruid.equals(pubUid)) {   //评论列表的类型 staruid 关联星星的uid  pubUid 发布动态的uid
            isInformationType = false;
            setTitleText("详情");
        } else {
            // For an intelligence post the title uses the linked star's nickname and the star tag
            // opens that star's home page.
            isInformationType = true;
            setTitleText(star.nickname + "的情报");
            home_about_star.setText(star.nickname);
            home_about_star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, StarHome.class);
                    intent.putExtra("starUid", staruid);
                    context.startActivity(intent);
                }
            });
        }

        final List<HomeFeedsDetailInfo.ThemesInfo> themes_info = detail.themes_info;

        // An intelligence post shows the star tag and hides the theme; otherwise only the first
        // theme is shown, wrapped in "#", and a click opens its activity page by id.
        if (isInformationType) {
            information_type.setVisibility(View.VISIBLE);
            home_about_star.setText(star.nickname);
            activity_theme.setVisibility(View.GONE);
        } else {
            information_type.setVisibility(View.GONE);
            if (themes_info.size() <= 0) {
                activity_theme.setVisibility(View.GONE);
            } else {
                activity_theme.setVisibility(View.VISIBLE);
                activity_theme.setText("#" + themes_info.get(0).content + "#");
                activity_theme.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ActivityDetailActivity.class);
                        intent.putExtra("id", themes_info.get(0).id);
                        startActivity(intent);
                    }
                });
            }
        }

        //视频
        if (feed_type.equals("4")) {
            List<Pic> pics = detail.pics;
            if (pics.size() > 0)
                shareUrlIcon = pics.get(0).getPic_url();
            if (pics.size() == 1) {
                shareUrlIcon = pics.get(0).getPic_url();
                initVideoImage(pics.get(0).getPic_url());
                pics.remove(0);
            } else if (pics.size() == 2) {
                shareUrlIcon = pics.get(1).getPic_url();
                initVideoImage(pics.get(1).getPic_url());
                pics.remove(1);
            }
        }
        initVideoData(detail);

        homeDetais = new ArrayList<>();//由以下的类型来确定显示的列表
        List<Pic> pics = detail.pics;
        picsNumber = pics.size();
        if (picsNumber > 0) {
            shareUrlIcon = pics.get(0).getPic_url();
        }
        // With a video no picture rows are built and picsNumber is 0, so the adapter and the
        // scroll after a comment ignore pictures.
        if (isHasVideo) {
            picsNumber = 0;
        } else {
            for (int i = 0; i < picsNumber; i++) {
                HomeDetai h = new HomeDetai();
                h.type = "1";
                h.pic = pics.get(i);  //type=1的情况下需要传pics
                h.pics = pics;
                homeDetais.add(h); //代表一个图片
            }
        }

        // The counts row always follows the pictures and comes before the comments; later praise
        // and comment updates replace this row.
        HomeDetai h = new HomeDetai();
        h.type = "2";
        HomeDetai.FansMessage fansMessage = new HomeDetai.FansMessage();
        fansMessage.fansList = detail.goodlist;
        fansMessage.goodPraisenum = "" + goodnum;
        fansMessage.commentNumInt = "" + commentnum;
        fansMessage.goodusernum = goodusernum;
        h.fansMessage = fansMessage;
        homeDetais.add(h);
        // The first comment page comes with the detail; later pages go through getCommetnData.
        commentlist = detail.commentlist;
        for (int i = 0; i < commentlist.size(); i++) {
            HomeDetai ch = new HomeDetai();
            ch.type = "3";
            ch.comment = (Comment) commentlist.get(i);
            homeDetais.add(ch);
        }

        // On refresh the existing adapter gets the new rows; only the first load creates it and
        // passes the picture count and the star uid.
        if (isRefresh) {
            homeDetailAdapter.setData(homeDetais);
            homeDetailAdapter.notifyDataSetChanged();
        } else {
            homeDetailAdapter = new HomeDetailAdapter(context, detail.fid, homeDetais);
            homeDetailAdapter.setPicNumber(picsNumber);
            homeDetailAdapter.addStarUid(staruid);
            lv.setAdapter(homeDetailAdapter);
        }
        setCommentShow();
    }

    /**
     * s设置 评论箱的 显示 和 下部的view
     */
    private void setCommentShow() {
        // Paging stops once every comment counted by the server is loaded, and the end text is set
        // only when there is at least one comment. Example: commentnum 3 with 3 loaded disables
        // load-more. Then exactly one footer is shown, the empty-state block for zero comments or
        // the end text otherwise.
        if (commentnum == commentlist.size()) {
            lv.setPullLoadEnable(false);
            if (commentnum != 0)
                noCommentFooter.setText("没有更多评论了!");
        }
        if (commentnum > 0) {
            isHaveComment = true;
            ll_not_comment.setVisibility(View.GONE);
            noCommentFooter.setVisibility(View.VISIBLE);
        } else {
            isHaveComment = false;
            ll_not_comment.setVisibility(View.VISIBLE);
            noCommentFooter.setVisibility(View.GONE);
        }
    }

    /**
     * Gives a value from 0 to 7 for the heart animation colour.
     */
    private int randomColor() {
        return mRandom.nextInt(8);
    }

    /**
     * Chooses the video entry: the m3u8 list when it is non-empty, else the mp4 list, else the
     * first old entry; the m3u8 and mp4 lists are sorted in place by vtype first, so the lowest
     * vtype wins. It returns null when detail or its video list is null.
     */
    private VideoListBean.VideoInfoBean selectVideoInfo(
            HomeFeedsDetailInfo detail) {
        VideoListBean.VideoInfoBean videoInfoBeanResult = null;
        if (detail != null && detail.getVideo_list() != null) {
            if (detail.getVideo_list().getM3u8() != null && !detail.getVideo_list().getM3u8().isEmpty()) {
                collectionsSortList(detail.getVideo_list().getM3u8());
                VideoListBean.VideoInfoBean videoInfoBean = detail.getVideo_list().getM3u8().get(0);
                videoInfoBeanResult = videoInfoBean;
            } else if (detail.getVideo_list().getMp4() != null && !detail.getVideo_list().getMp4().isEmpty()) {
                collectionsSortList(detail.getVideo_list().getMp4());
                VideoListBean.VideoInfoBean videoInfoBean = detail.getVideo_list().getMp4().get(0);
                videoInfoBeanResult = videoInfoBean;
            } else {
                VideoListBean.VideoInfoBean videoInfoBean = detail.getVideo_list().getOld().get(0);
                videoInfoBeanResult = videoInfoBean;
            }
        }
        return videoInfoBeanResult;
    }

    private void collectionsSortList(
            List<VideoListBean.VideoInfoBean> videoInfoBeanList) {
        // Ascending vtype order. Example: vtypes 3, 1, 2 sort to 1, 2, 3, and selectVideoInfo
        // takes the entry with vtype 1.
        Collections.sort(videoInfoBeanList, new Comparator<VideoListBean.VideoInfoBean>() {
            @Override
            public int compare(VideoListBean.VideoInfoBean arg0, VideoListBean.VideoInfoBean arg1) {
                int vtype0 = arg0.getVtype();
                int vtype1 = arg1.getVtype();
                return vtype0 > vtype1 ? 1 : (vtype0 == vtype1 ? 0 : -1);
            }
        });
    }
}
