package com.elrevex.live.ui.release.live;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.common.core.utils.BitmapUtil;
import com.common.core.utils.NetworkUtils;
import com.common.core.utils.SpTools;
import com.common.http.basecore.utils.LogInfo;
import com.elrevex.live.R;
import com.elrevex.live.bean.Live;
import com.elrevex.live.bean.live.Lives;
import com.elrevex.live.event.AbsEvent;
import com.elrevex.live.ui.MainActivity;
import com.elrevex.live.ui.common.MediaController;
import com.elrevex.live.ui.user.LoginActivity;
import com.elrevex.live.util.PraiseUtils;
import com.elrevex.live.widget.EmptyView;
import com.elrevex.live.widget.heart.HeartLayout;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.Random;

@Deprecated
public class LiveWatchActivity2 extends LiveBaseActivity implements
        EmptyView.OnReloadListener,PLMediaPlayer.OnPreparedListener,
        PLMediaPlayer.OnInfoListener {

    /**
     * Matched against the ishtml query parameter to decide whether closing the screen should open
     * MainActivity.
     */
    public static final String IS_FROM_HTML = "1";

    private String feed_id;

    private HeartLayout heartLayout;

    /**
     * Taps since the last total was sent; sendPraiseRunnable sends it and resets it to 0.
     */
    private int sendPraiseCount = 0;

    private Random mRandom = new Random();

    boolean isPlaying = false;
    private PLVideoTextureView mVideoView;
    private String playUrl = "";
    private ImageView imageView;
    private ImageView lv_bg;
    private String from_html;
    private MediaController mMediaController;
    /**
     * Retries since the stream last prepared; againShowLive resets it to 0.
     */
    int tryLiveNumber = 0;
    /**
     * Last known network state; the error listener only refreshes it for code -5.
     */
    boolean isNet = true;

    private final Handler handlerLive = new MyHandler(this);

    private static class MyHandler extends Handler {
        private final WeakReference<LiveWatchActivity2> mActivity;

        public MyHandler(LiveWatchActivity2 activity) {
            mActivity = new WeakReference<LiveWatchActivity2>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mActivity.get().todo();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs 2 s after a failure, or at once after completion. If the stream has prepared, or
     * isForceFinish is set, it resets the retry state and returns without counting. Otherwise it
     * re-prepares and reschedules itself, so it also works as a 2 s poll until onPrepared. Trace:
     * checks at counts 0, 1 and 2 retry; the fourth failed check sees 3 and finishes.
     */
    public void todo() {
        hideDialog();
        if (isPlaying || isForceFinish) {
            againShowLive();
            return;
        }
        if (tryLiveNumber < 3) {
            preparePlay();
            showDialog(getString(R.string.live_try_connect));
            handlerLive.sendMessageDelayed(handlerLive.obtainMessage(1), 2000);
        } else {
            // 已经多次访问失败，则直接关闭播放界面
            finish();
        }
        tryLiveNumber++;
    }

    private void againShowLive() {
        tryLiveNumber = 0;
        hideDialog();
    }

    @Override
    protected void initLiveView() {
        // Registers for onEventMainThread; onDestroy unregisters.
        EventBus.getDefault().register(this);
        isFans = true;
        praiseUtils = PraiseUtils.getInstance();
        setContentView(R.layout.live_watch_home_activity);
        heartLayout = (HeartLayout) findViewById(R.id.live_base_home_activity_heartlayout);
        initPlayerView();
    }

    private PraiseUtils praiseUtils;

    @Override
    protected void initLiveData() {

        Intent intent = getIntent();
        // The string extra is read first; a VIEW intent with a data URI then replaces liveid and
        // sets from_html from its query parameters.
        liveid = intent.getStringExtra("liveid");
        if (intent != null) {
            String action = intent.getAction();

            if (Intent.ACTION_VIEW.equals(action)) {
                Uri uri = intent.getData();
                if (uri != null) {
                    liveid = uri.getQueryParameter("liveid");
                    from_html = uri.getQueryParameter("ishtml");
                    LogInfo.log("观看直播", "liveid=" + liveid + "---fromhtml="
                            + from_html);
                }
            }
        }
        // A missing login flag counts as logged out, so the user is sent to LoginActivity and this
        // screen closes before any live data is requested.
        boolean isLogin = (boolean) SpTools.getValue(this, "isLogin", false);
        if (!isLogin) {
            showToast(getString(R.string.str_please_login_before));
            goToOther(LoginActivity.class);
            finish();
        } else {
            getLiveData();
            fansView();
        }

    }

    /**
     * A forced close from the server and the empty-view reload both re-fetch the live data the
     * same way.
     */
    @Override
    protected void serverForceCloseLive() {
        getLiveData();
    }

    @Override
    public void onReloadClick() {
        getLiveData();
    }

    /**
     * Viewer layout: praise and follow buttons are shown, and the switch button is hidden.
     */
    private void fansView() {

        iv_live_praise.setVisibility(View.VISIBLE);
        iv_live_switch.setVisibility(View.GONE);
        live_follow.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.iv_live_finish:
            case R.id.iv_live_finish_in_bottom:
                fansFinish();
                break;
            case R.id.live_follow:
                sendAttention();
                break;
            case R.id.iv_live_praise:
                sendPraise();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // Back is consumed, so playback is stopped before finish instead of the default back
        // handling; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fansFinish();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    private void fansFinish() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        finish();
    }

    /**
     * Each tap spends one of the PraiseUtils remaining praises and sends a type 13 message. The
     * delayed total is then cancelled and posted again, which debounces it. Example: five taps,
     * each under 3 s apart, send one type 14 message "5" 3 s after the last tap.
     */
    private void sendPraise() {
        if (praiseUtils.getLeftPraiseCount() <= 0) {
            showToast(getString(R.string.none_praise_left));
        } else {
            praiseUtils.setLeftPraiseCount(praiseUtils.getLeftPraiseCount() - 1);
            sendChatMessage(" ", 13);
            heartLayout.addHeart(randomColor());
            sendPraiseCount++;
            handlerLive.removeCallbacks(sendPraiseRunnable);
            handlerLive.postDelayed(sendPraiseRunnable, 3000);
        }
    }

    Runnable sendPraiseRunnable = new Runnable() {
        public void run() {
            sendChatMessage(sendPraiseCount + "", 14);
            sendPraiseCount = 0;
        }
    };

    private void sendAttention() {
        // The follow dialog appears only when isfocus is not "1".
        if (!"1".equals(isfocus)) {
            showDialog(getString(R.string.live_follow));
        }
    }

    public  void getLiveData() {
    }

    /**
     * Blurs with radius 20 on a worker thread, then passes the bitmap through bghandler so lv_bg
     * is updated on the thread that created the activity. Nothing happens when pic_url is empty.
     */
    private void setWatchBg(Lives result) {

        String picurl = result.body.getPic_url();
        if (!TextUtils.isEmpty(picurl)) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    Bitmap theBitmap = null;
                    try {
                        Bitmap newBit = BitmapUtil.fastblur(context, theBitmap,
                                20);
                        Message msg = new Message();
                        msg.obj = newBit;
                        bghandler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        }
    }

    /**
     * Created with the no-argument constructor while the activity is built, so it runs on that
     * thread's looper.
     */
    Handler bghandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            lv_bg.setImageBitmap((Bitmap) msg.obj);
        }
    };

    /**
     * The background is requested before the body null check; the player is prepared only after
     * setLiveData, once playUrl holds the downstream address.
     */
    private void setLiveing(Lives lives) {
        setWatchBg(lives);
        if (lives.body != null) {
            Live live = lives.body;
            chat_roomId = live.getChat_roomId();
            feed_id = live.getFeed_id();
            // A null or empty room id is stored as "".
            if (TextUtils.isEmpty(chat_roomId)) {
                chat_roomId = "";
            }
            isfocus = live.getIsfocus();
            playUrl = live.getRtmp_downstream_address();
            setLiveData(live);

            preparePlay();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes and pauses the player with the activity lifecycle; mVideoView must already be
        // set up by initPlayerView.
        mVideoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    private void goToOther(Class<?> c) {
        if (c != null) {
            Intent i = new Intent(this, c);
            startActivity(i);
        }
    }

    // 从 h5 进入时，退出后跳转到主界面
    private void fromHtmlToMain() {
        // Only the exact value "1" opens MainActivity; null or any other value just closes.
        if (from_html != null) {
            if (from_html.equals(IS_FROM_HTML)) {
                goToOther(MainActivity.class);
            }
        }
    }

    @Override
    protected void onDestroy() {
        boolean isLogin = (boolean) SpTools.getValue(this, "isLogin", false);
        // Runs before super.onDestroy so a logged-in user arriving from a web page is sent on to
        // the main screen.
        if (isLogin)
            fromHtmlToMain();
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        EventBus.getDefault().unregister(this);

        // Clears queued retry messages and any pending praise-total runnable, so an unsent tap
        // total is dropped.
        handlerLive.removeCallbacksAndMessages(null);// 关闭定时

    }

    /**
     * Returns 0 to 7, passed to addHeart as its color index.
     */
    private int randomColor() {
        return mRandom.nextInt(8);
    }

    /**
     * Called by EventBus for posted AbsEvent objects; any code other than 28 is ignored.
     */
    public void onEventMainThread(AbsEvent event) {
        switch (event.eventCode) {
            case 28: // 收到别人发送的点赞消息，显示
                heartLayout.addHeart(randomColor());
                break;
            default:
                break;
        }
    }

    // 初始化播放器
    private void initPlayerView() {
        // 1 -> 铺满全屏, 不能保证画面显示全部内容; 2 -> 保持纵横比缩放, 缩放后非全屏区域显示黑边;
        // 3 -> 保持纵横比缩放, 缩放后非全屏区域显示为视频边缘部分颜色;
        mVideoView = (PLVideoTextureView) findViewById(R.id.VideoView);
        // Times are in milliseconds: 10 s to connect or read a frame, a 2 s cache, and a cap of 4
        // s.
        mVideoView.setDisplayAspectRatio(2);

        imageView = (ImageView) findViewById(R.id.spinnerImageView);
        lv_bg = (ImageView) findViewById(R.id.lv_bg);
        AnimationDrawable spinner = (AnimationDrawable) imageView
                .getBackground();
        spinner.start();

        AVOptions options = new AVOptions();

        // 连接超时时间，单位 ms
        options.setInteger("timeout", 10 * 1000);

        // 读取数据超时时间
        options.setInteger("get-av-frame-timeout", 10 * 1000);

        // 直播模式
        options.setInteger("live-streaming", 1);

        options.setInteger("mediacodec", 0);

        options.setInteger("start-on-prepared", 1);

        // 缓存时长，单位 ms
        options.setInteger("cache-buffer-duration", 2000);
        options.setInteger("max-cache-buffer-duration", 4000);

        mVideoView.setAVOptions(options);

        mVideoView.setOnCompletionListener(mOnCompletionListener);
        mVideoView.setOnErrorListener(mOnErrorListener);
        mVideoView.setOnPreparedListener(this);
    }

    /**
     * Setting the path starts preparation; onPrepared or the error listener reports the outcome.
     */
    private void preparePlay() {
        mVideoView.setVideoPath(playUrl);
    }

    private PLMediaPlayer.OnErrorListener mOnErrorListener = new PLMediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(PLMediaPlayer mp, int errorCode) {
            switch (errorCode) {
                case -2:
                    showToastTips("Invalid URL !");
                    break;
                case -875574520:
                    showToastTips("404 resource not found !");
                    break;
                case -111:
                    showToastTips("Connection refused !");
                    break;
                case -110:
                    showToastTips("Connection timeout !");
                    break;
                case -541478725:
                    showToastTips("Empty playlist !");
                    break;
                case -11:
                    showToastTips("Stream disconnected !");
                    break;
                case -5:
                    showToastTips("Network IO Error !");
                    isNet = NetworkUtils.isNetworkAvailable();
                    if (!isNet) {
                        showToast("断网了,请检查网络!");
                    } else {
                        isPlaying = false;
                        handlerLive.sendMessageDelayed(
                                handlerLive.obtainMessage(1), 2000);
                    }
                    return true;
                default:
                    break;
            }
            if (!isNet) {
                showToast("断网了,请检查网络!");
            } else {
                isPlaying = false;
                handlerLive.sendMessageDelayed(handlerLive.obtainMessage(1),
                        2000);
            }
            return true;
        }
    };

    private void showToastTips(final String tips) {
    }

    private PLMediaPlayer.OnCompletionListener mOnCompletionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            // 播放结束后重连
            isPlaying = false;
            handlerLive.sendMessage(handlerLive.obtainMessage(1));
        }
    };

    @Override
    public void onPrepared(PLMediaPlayer plMediaPlayer) {
        isPlaying = true;
        imageView.setVisibility(View.GONE);
        lv_bg.setVisibility(View.GONE);
        againShowLive();
    }

    @Override
    public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
        // Returns false for every info code.
        switch (what) {
            default:
                return false;
        }
    }
}
