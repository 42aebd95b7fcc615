/*
 * Wraps a video texture view in a layout with playback controls: time labels, a top and a thin
 * bottom seek bar, corner and center play icons, a full-screen button, a loading bar and an image
 * that shows a cached frame. setVideoViewUrl loads a source, and onPrepared marks the layout
 * ready, sizes the seek bars, starts a 500 ms progress ticker and starts a timer that hides or
 * fades the controls. Both timers run through one Handler that holds this layout by weak
 * reference. judgePlayState redraws the controls in either the small or the full-screen layout,
 * and completion reloads the same url so playback loops. setFullScreem sets a flag so that the
 * next attach to a window shows the frame that setCacheBitmap captured.
 */
package com.elrevex.live.ui.smallvideo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.common.http.basecore.utils.LogInfo;
import com.elrevex.live.R;
import com.elrevex.live.ui.smallvideo.constants.VideoLengthToWidthRatio;
import com.elrevex.live.util.LiveUtils;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Acts as the player's prepared listener itself; the completion and size listeners are fields.
 */
public class SmallVideoPlayerLayout extends RelativeLayout implements PLMediaPlayer.OnPreparedListener {

    /**
     * Set in initView and cleared by stopPlayback.
     */
    private PLVideoTextureView mPLVideoTextureView;
    //加载等待
    private ProgressBar pbLoading;
    //当前时间
    private TextView tvCurrentTime;
    //总时间
    private TextView tvDurationTime;
    //全屏按钮
    private ImageView ivFullScreem;
    //开始按钮
    private ImageView ivCenterPlay;
    //控制播放 icon
    private ImageView ivStartOrPause;
    //播放进度
    private SeekBar sbProgress;
    //播放进度
    private SeekBar sbProgressBottom;
    //播放时间handler
    private final int MSG_TIME = 0x100;
    //全屏一定时间消失
    private final int MSG_DISMIIS = 0x101;
    /**
     * Frame captured by setCacheBitmap while paused and shown by onAttachedToWindow after a
     * full-screen switch; cleared while playing and in stopPlayback.
     */
    private Bitmap cacheBitmap;
    /**
     * Filled by the size-changed listener; getVideoSize returns null while either value is still
     * zero.
     */
    public int currentVideoWidth = 0;
    public int currentVideoHeight = 0;
    //当前时间
    private long curTime;
    //总时间
    private long totalTime;
    //切换全屏后重新附加时显示缓存画面
    private boolean fromUser;
    //是否为全屏状态
    private boolean isFullScreem = false;
    //切换时显示的缓存画面
    private ImageView ivSwitchChace;
    //url 地址
    private String url;
    //背景
    private ImageView ivDemandBg;
    //handler 延迟
    private final int HANDLER_TIME_DELAYED = 500;
    /**
     * Delay before the small-screen controls are hidden.
     */
    private final int HANDLER_DISMISS_DELAYED = 5000;
    /**
     * Shorter delay before the full-screen controls fade.
     */
    private final int HANDLER_FULL_DISMISS_DELAYED = 2000;
    /**
     * Becomes true only in onPrepared and is never reset here; start and pause ignore calls until
     * then.
     */
    private boolean isInit = false;
    /**
     * While true, start and pause both return without touching the player.
     */
    private boolean isForcePause = false;
    //下载视频头部点击播放
    private ImageView ivSmallPlayDownLoad;
    //播放手势事件
    private SmallVideoGestureLayout smallVideoGestureLayout;
    //视频区域比例 正方形16/9 竖屏
    private VideoLengthToWidthRatio type;

    //进度刷新与控件隐藏
    private Handler handler = new MyHandler(this);

    /**
     * Binds the views from the inflated layout and sets their starting state; the constructors
     * call it before setConfiger, which needs the video view.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_small_player, this, true);
        mPLVideoTextureView = (PLVideoTextureView) findViewById(R.id.lj_video_view);
        pbLoading = (ProgressBar) findViewById(R.id.pb_live_loading);
        tvCurrentTime = (TextView) findViewById(R.id.tv_video_current_time);
        tvDurationTime = (TextView) findViewById(R.id.tv_video_duration_time);
        ivFullScreem = (ImageView) findViewById(R.id.iv_full_screen);
        ivCenterPlay = (ImageView) findViewById(R.id.iv_live_play);
        ivSwitchChace = (ImageView) findViewById(R.id.iv_switch_cache);
        ivSmallPlayDownLoad = (ImageView) findViewById(R.id.iv_small_player_down_load);

        // Both labels start at 00:00 until onPrepared supplies real times.
        tvCurrentTime.setText(formatTime(0));
        tvDurationTime.setText(formatTime(0));

        sbProgress = (SeekBar) findViewById(R.id.sb_progress);
        // The seek bars stay disabled until onPrepared; only the top bar is later enabled, so the
        // bottom one only displays progress.
        sbProgress.setEnabled(false);
        sbProgressBottom = (SeekBar) findViewById(R.id.sb_progress_bottom);
        sbProgressBottom.setEnabled(false);

        ivDemandBg = (ImageView) findViewById(R.id.iv_demand_bg);
        ivStartOrPause = (ImageView) findViewById(R.id.iv_play_and_pause);
        // Hands pbLoading to the player as its buffering indicator.
        mPLVideoTextureView.setBufferingIndicator(pbLoading);
        ivStartOrPause.setOnClickListener(playAndPauseClick);
        // Play/pause stays disabled until onPrepared enables it.
        ivStartOrPause.setEnabled(false);

        smallVideoGestureLayout = (SmallVideoGestureLayout) findViewById(R.id.view_small_player_gesture);
        // Gives the gesture layer the player and both seek bars, and lets it pause and resume the
        // progress ticker while the user drags.
        smallVideoGestureLayout.setGestrueListener(new SmallVideoGestureLayout.GestrueListener() {
            @Override
            public void onClick() {
                // A tap toggles playback on the small screen; in full screen it runs the
                // full-screen button's click instead.
                if (!isFullScreem) {
                    ctrPlayAndPause();
                } else {
                    ivFullScreem.performClick();
                }
            }

            @Override
            public PLVideoTextureView getPlayer() {
                return mPLVideoTextureView;
            }

            @Override
            public void setProgress(int position) {
                updateProgress(position);
            }

            @Override
            public SeekBar getSeekBar() {
                return sbProgress;
            }

            @Override
            public SeekBar getSeekBarBottom() {
                return sbProgressBottom;
            }

            @Override
            public void cancelProgressTimer() {
                removeHandlerTime();
            }

            @Override
            public void startProgressTimer() {
                // Restarts the ticker, then redraws the controls, which also restarts the dismiss
                // timer.
                startHandlerTime();
                judgePlayState();
            }

            @Override
            public boolean isFullScream() {
                return isFullScreem;
            }

            @Override
            public boolean isInit() {
                return isInit;
            }
        });

        // Starts with the top controls visible and the thin bottom bar hidden.
        setCtrViewVisibility(View.VISIBLE);
        setBottomSeeBarVisibility(View.INVISIBLE);
    }

    public PLVideoTextureView getmPLVideoTextureView() {
        return mPLVideoTextureView;
    }

    public SmallVideoPlayerLayout(Context context) {
        super(context);
        initView(context);
        setConfiger();
    }

    public SmallVideoPlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        setConfiger();
    }

    public SmallVideoPlayerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        setConfiger();
    }

    /**
     * Only stores the mode and sets fromUser; the controls are redrawn by setFullScreemStatus.
     */
    public void setFullScreem(boolean fullScreem) {
        isFullScreem = fullScreem;
        fromUser = true;
    }

    public void setFullScreemStatus(){
        judgePlayState();
    }


    private boolean isPlaying;

    /**
     * Hides the background, shows the gesture layer and restores opaque white controls before
     * choosing the icon layout for the current mode.
     */
    private void judgePlayState() {

        ivDemandBg.setVisibility(GONE);
        smallVideoGestureLayout.setVisibility(VISIBLE);
        setControllerStyle(false, R.color.white);
        if (!isFullScreem) {
            LogInfo.log("tracer", "judgePlayState--------");
            smallScreamPlayIconStatus();
        } else {
            // The download icon is shown here in full screen; the small-screen method shows it
            // itself.
            ivSmallPlayDownLoad.setVisibility(VISIBLE);
            fullScreamPlayIconStatus();
        }
    }


    public ImageView getIvDemandBg() {
        return ivDemandBg;
    }

    /**
     * Sets the view's aspect ratio and the player options, and registers the listeners.
     */
    private void setConfiger() {
        mPLVideoTextureView.setDisplayAspectRatio(2);
        AVOptions options = new AVOptions();
        // 连接超时时间设置，单位 ms
        options.setInteger("timeout", 10 * 1000);
        // 获取视频帧超时时间，单位 ms
        options.setInteger("get-av-frame-timeout", 30 * 1000);
        // 是否开启直播优化，1 为开启，0为关闭。直播模式下推荐开启
        options.setInteger("live-streaming", 0);
        options.setInteger("mediacodec", 0);
        // start-on-prepared is set, and onPrepared marks the player as playing without calling
        // start.
        options.setInteger("start-on-prepared", 1);
        options.setInteger("cache-buffer-duration", 2000);
        options.setInteger("max-cache-buffer-duration", 4000);

        mPLVideoTextureView.setAVOptions(options);
        mPLVideoTextureView.setDisplayAspectRatio(1);

        // Completion restarts the video, prepare is handled by this class, and size changes record
        // the video dimensions.
        mPLVideoTextureView.setOnCompletionListener(mOnCompletionListener);
        mPLVideoTextureView.setOnPreparedListener(this);
        mPLVideoTextureView.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
    }

    public VideoLengthToWidthRatio getType() {
        return type;
    }

    /**
     * 设置视频区域比例 正方形16/9 竖屏
     *
     * @param type
     */
    public void setType(VideoLengthToWidthRatio type) {
        // NORMAL hides the full-screen button; the small-screen redraw shows it again for any
        // other type, including null.
        this.type = type;
        if (this.type == VideoLengthToWidthRatio.NORMAL) {
            ivFullScreem.setVisibility(INVISIBLE);
        }
    }

    /**
     * 初始化状况
     *
     * @return
     */
    public boolean isInit() {
        return isInit;
    }

    public void setWoolGlassBg(String url){
        // A null or empty url is ignored and the current background is kept.
        if(!TextUtils.isEmpty(url)) {
            LiveUtils.setWoolGlassBg(getContext(), url, ivDemandBg);
        }
    }

    /**
     * @param videoPath 视频源地址
     */
    public void setVideoViewUrl(String videoPath) {
        // The url is stored even when empty so that netChangeSeek and completion can reload it.
        this.url = videoPath;
        if (!TextUtils.isEmpty(videoPath)) {
            pbLoading.setVisibility(View.VISIBLE);
            mPLVideoTextureView.setVideoPath(videoPath);
            // Marked as playing before the player is prepared.
            isPlaying = true;
        }
    }

    public void pause() {
        // Does nothing before prepare or while forced; otherwise it pauses and redraws the icons
        // as paused.
        if (!isInit || isForcePause) {
            return;
        }
        isPlaying = false;
        mPLVideoTextureView.pause();
        judgePlayState();
    }


    public void start() {
        // Mirrors pause: it has no effect before prepare or while forced, and otherwise it plays
        // and redraws.
        if (!isInit || isForcePause) {
            return;
        }
        isPlaying = true;
        mPLVideoTextureView.start();
        judgePlayState();
    }

    public void setForcePause(boolean isForcePause) {
        this.isForcePause = isForcePause;
    }

    public boolean isForcePause() {
        return isForcePause;
    }

    public ImageView getIvFullScreem() {
        return ivFullScreem;
    }

    public ImageView getIvSmallPlayDownLoad() {
        return ivSmallPlayDownLoad;
    }

    public void stopPlayback() {
        // Stops the player and the progress ticker, then drops the view and the cached frame.
        LogInfo.log("tracer", "stopPlayback  start");
        mPLVideoTextureView.stopPlayback();
        LogInfo.log("tracer", "stopPlayback   end");
        removeHandlerTime();
        mPLVideoTextureView = null;
        cacheBitmap = null;
        
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a reattach after setFullScreem shows the cached frame over the surface; fromUser is
        // cleared so later attaches don't.
        if (fromUser && ivSwitchChace != null) {
            ivSwitchChace.setVisibility(VISIBLE);
            ivSwitchChace.setImageBitmap(cacheBitmap);
        }
        fromUser = false;
    }


    private long getCurrentPosition() {
        return mPLVideoTextureView.getCurrentPosition();
    }

    private long getDuration() {
        return mPLVideoTextureView.getDuration();
    }

    /**
     * Labels show milliseconds as time while the bars count whole seconds: a position of 83500
     * gives 01:23 and a bar value of 83. The duration label uses totalTime from onPrepared.
     */
    private void updateProgress(long position) {
        tvCurrentTime.setText(formatTime(position));
        tvDurationTime.setText(formatTime(totalTime));
        sbProgress.setProgress((int) position / 1000);
        sbProgressBottom.setProgress((int) position / 1000);
    }

    /**
     * 处理 handler 消息
     *
     * @param message
     */
    public void handleMessage(Message message) {

        // MSG_TIME updates progress and schedules itself again, so ticks repeat every 500 ms until
        // removeHandlerTime. MSG_DISMIIS is sent once per timer start.
        switch (message.what) {
            case MSG_TIME:
                updateProgress(getCurrentPosition());
                handler.sendEmptyMessageDelayed(MSG_TIME, HANDLER_TIME_DELAYED);
                break;
            case MSG_DISMIIS:
                if (isFullScreem) {
                    //全屏状态下控件变淡
                    setControllerStyle(true, R.color.white_60_percent);
                } else {
                    // On the small screen the top controls and the download icon are hidden, and
                    // the thin bottom bar takes over.
                    setCtrViewVisibility(INVISIBLE);
                    setBottomSeeBarVisibility(View.VISIBLE);
                    ivSmallPlayDownLoad.setVisibility(INVISIBLE);
                }
                break;
        }
    }

    //初始化播放时间
    private void initProgress(long totalTime, long curTime) {
        // The bars' range is in seconds: a duration of 125000 ms gives a max of 125. Only the top
        // bar gets the seek listener and is enabled.
        tvCurrentTime.setText(formatTime(curTime));
        tvDurationTime.setText(formatTime(totalTime));
        sbProgress.setMax((int) totalTime / 1000);
        sbProgress.setProgress((int) curTime / 1000);
        sbProgressBottom.setMax((int) totalTime / 1000);
        sbProgressBottom.setProgress((int) curTime / 1000);
        sbProgress.setOnSeekBarChangeListener(playSeekBarChangeListener);
        sbProgress.setEnabled(true);
    }

    private void startHandlerTime() {
        // Removing first keeps repeated starts from running two chains of ticks.
        handler.removeMessages(MSG_TIME);
        handler.sendEmptyMessage(MSG_TIME);
    }

    private void removeHandlerTime() {
        LogInfo.log("tracer", "removeHandlerTime");
        handler.removeMessages(MSG_TIME);
    }

    private void startTimeDismiss() {
        // Each call restarts the countdown, so any interaction keeps the controls up for another 2
        // s in full screen or 5 s on the small screen.
        handler.removeMessages(MSG_DISMIIS);

        if (isFullScreem) {
            //全屏状态下延迟更短
            handler.sendEmptyMessageDelayed(MSG_DISMIIS, HANDLER_FULL_DISMISS_DELAYED);
        } else {
            handler.sendEmptyMessageDelayed(MSG_DISMIIS, HANDLER_DISMISS_DELAYED);
        }

    }

    /**
     * true fades the seek bar and play icon to 40% opacity; false restores them. Both time labels
     * take the given color.
     */
    private void setControllerStyle(boolean isAlpah, int resColorId) {
        if (isAlpah) {
            sbProgress.setAlpha(0.4f);
            ivStartOrPause.setAlpha(0.4f);
        } else {
            sbProgress.setAlpha(1.0f);
            ivStartOrPause.setAlpha(1.0f);
        }
        tvDurationTime.setTextColor(getContext().getResources().getColor(resColorId));
        tvCurrentTime.setTextColor(getContext().getResources().getColor(resColorId));
    }

    private void setCtrViewVisibility(int visibility) {
        tvCurrentTime.setVisibility(visibility);
        tvDurationTime.setVisibility(visibility);
        sbProgress.setVisibility(visibility);
    }

    private void setBottomSeeBarVisibility(int visibility) {
        sbProgressBottom.setVisibility(visibility);
    }

    private void removeTimeDismiss() {
        handler.removeMessages(MSG_DISMIIS);
    }

    /**
     * seek bar 监听
     */
    private SeekBar.OnSeekBarChangeListener playSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            // Only user drags react here: the small screen restarts the hide timer, while full
            // screen redraws, which restarts the fade timer. The seek itself waits for release.
            if (b) {
                if (!isFullScreem) {
                    startTimeDismiss();
                } else {
                    judgePlayState();
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The progress is in seconds; seekTo converts it.
            int msec = seekBar.getProgress();
            seekTo(msec);
        }
    };

    /**
     * 拖动播放时间
     *
     * @param msec
     */
    public void seekTo(int msec) {
        // The argument is multiplied by 1000, so it is in the seek bar's unit of seconds: 90
        // becomes 90000 ms for both the display and the player.
        msec *= 1000;
        updateProgress(msec);
        LogInfo.log("tracer", "videoView --  msec  = " + msec);
        mPLVideoTextureView.seekTo(msec);
    }

    /**
     * Full-screen layout: shows the corner play/pause icon with the pause image while playing,
     * hides the center and full-screen buttons, and restarts the fade timer.
     */
    private void fullScreamPlayIconStatus() {
        //控制 icon 状态
        ivStartOrPause.setVisibility(VISIBLE);
        ivCenterPlay.setVisibility(GONE);

        startTimeDismiss();
        if (isPlaying) {
            ivStartOrPause.setImageResource(R.mipmap.icon_small_video_pause);
        } else {
            ivStartOrPause.setImageResource(R.mipmap.icon_small_video_play);
        }
        setCtrViewVisibility(View.VISIBLE);
        setBottomSeeBarVisibility(View.INVISIBLE);
        ivFullScreem.setVisibility(INVISIBLE);
    }

    /**
     * Small-screen layout: while playing, the hide timer runs and the center icon is hidden. While
     * paused, the timer is cancelled so the controls stay, and the center play icon shows.
     */
    private void smallScreamPlayIconStatus() {
        ivStartOrPause.setVisibility(GONE);
        setCtrViewVisibility(View.VISIBLE);
        setBottomSeeBarVisibility(View.INVISIBLE);

        if (isPlaying) {
            startTimeDismiss();
            ivSmallPlayDownLoad.setVisibility(VISIBLE);
            ivCenterPlay.setVisibility(GONE);
        } else {
            removeTimeDismiss();
            ivSmallPlayDownLoad.setVisibility(VISIBLE);
            ivCenterPlay.setVisibility(VISIBLE);
            LogInfo.log("tracer", "smallScreamPlayIconStatus--------");
        }
        if (type != VideoLengthToWidthRatio.NORMAL) {
            ivFullScreem.setVisibility(VISIBLE);
        }
    }

    //点击控制播放暂停
    public void ctrPlayAndPause() {
        // Decides from the player's own state rather than isPlaying; either call may do nothing
        // before prepare or while forced.
        if (mPLVideoTextureView.isPlaying()) {
            pause();
        } else {
            // The cached frame is hidden before starting so the live surface shows again.
            ivSwitchChace.setVisibility(GONE);
            start();
        }
    }

    private OnClickListener playAndPauseClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // After toggling, the full-screen icons are drawn and then judgePlayState redraws for
            // the actual mode.
            ctrPlayAndPause();
            fullScreamPlayIconStatus();
            judgePlayState();
        }
    };

    public Point getVideoSize() {
        // Returns null until both dimensions have been reported.
        if (currentVideoWidth != 0 && currentVideoHeight != 0) {
            return new Point(currentVideoWidth, currentVideoHeight);
        }

        return null;
    }

    /**
     * 播放中清除缓存画面，否则截取并显示当前画面
     */
    public void setCacheBitmap() {
        // While playing, the cached frame is dropped. Otherwise a frame is captured once at the
        // video's size and reused until cleared. With no known size the image is shown with
        // whatever bitmap is already held, possibly null.
        if (mPLVideoTextureView.isPlaying()) {
            ivSwitchChace.setVisibility(GONE);
            cacheBitmap = null;
            ivSwitchChace.setImageBitmap(cacheBitmap);
        } else {
            Point size = getVideoSize();
            if (cacheBitmap == null && size != null) {
                cacheBitmap = mPLVideoTextureView.getTextureView().getBitmap(size.x, size.y);
            }
            ivSwitchChace.setVisibility(VISIBLE);
            ivSwitchChace.setImageBitmap(cacheBitmap);
        }
    }

    /**
     * 网络切换位置到当前缓冲起点
     */
    public void netChangeSeek() {
        // Reads the position the player reports, reloads the stored url, then seeks back to it.
        // The progress display is updated to that position first.
        long position = getCurrentPosition();
        setVideoViewUrl(url);
        updateProgress(position);
        mPLVideoTextureView.seekTo(position);
        // Reloading has set isPlaying, so the playing layout is drawn.
        judgePlayState();
    }

    private PLMediaPlayer.OnCompletionListener mOnCompletionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            // Plays the video in a loop: redraws for the current mode, reloads the same url and
            // calls start, which has no effect while forced.
            isPlaying = true;
            if (!isFullScreem) {
                smallScreamPlayIconStatus();
                setControllerStyle(false, R.color.white);
            } else {
                fullScreamPlayIconStatus();
            }
            setVideoViewUrl(url);
            start();
        }
    };

    private PLMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = new PLMediaPlayer.OnVideoSizeChangedListener() {
        public void onVideoSizeChanged(PLMediaPlayer mp, int width, int height) {
            // The size is read from the player rather than from the callback's arguments.
            currentVideoWidth = mp.getVideoWidth();
            currentVideoHeight = mp.getVideoHeight();
        }
    };

    @Override
    public void onPrepared(PLMediaPlayer plMediaPlayer) {
        // The only place isInit becomes true: it enables play/pause, reads position and duration,
        // sizes the bars and starts both timers.
        isPlaying = true;
        isInit = true;
        ivDemandBg.setVisibility(GONE);
        ivStartOrPause.setEnabled(true);
        curTime = getCurrentPosition();
        totalTime = getDuration();
        initProgress(totalTime, curTime);
        startHandlerTime();
        startTimeDismiss();
    }


    /**
     * Drops milliseconds and shows hours only when there are any: 3725000 gives 01:02:05 and 83500
     * gives 01:23.
     */
    private String formatTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString()
                : String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
    }

    public void resetErrorView(){
        // Shows the gesture layer again and redraws the controls for the current mode.
        smallVideoGestureLayout.setVisibility(VISIBLE);
        if (!isFullScreem) {
            smallScreamPlayIconStatus();
            setControllerStyle(false, R.color.white);
        } else {
            fullScreamPlayIconStatus();
        }
    }

    public void setErrorView(int visibility) {
        // Applies one visibility to the loading bar, every control and the gesture layer.
        pbLoading.setVisibility(visibility);
        tvCurrentTime.setVisibility(visibility);
        tvDurationTime.setVisibility(visibility);
        sbProgress.setVisibility(visibility);
        sbProgressBottom.setVisibility(visibility);
        ivCenterPlay.setVisibility(visibility);
        ivStartOrPause.setVisibility(visibility);
        smallVideoGestureLayout.setVisibility(visibility);
        ivFullScreem.setVisibility(visibility);
    }


    /**
     * Holds the layout weakly so pending delayed messages don't keep it alive; a message that
     * arrives after the layout is collected is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SmallVideoPlayerLayout> elrevexDemandVideoViewWeakReference;

        public MyHandler(SmallVideoPlayerLayout smallVideoPlayerLayout) {
            elrevexDemandVideoViewWeakReference = new WeakReference<>(smallVideoPlayerLayout);

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (elrevexDemandVideoViewWeakReference.get() != null) {
                elrevexDemandVideoViewWeakReference.get().handleMessage(msg);
            }
        }
    }
}
