/*
 * Wraps a PLVideoTextureView in an inflated layout for on-demand playback, adding a background
 * image, a loading animation, a play/pause button, an elapsed/total time label and a seek bar.
 * Each constructor inflates the layout and applies the player options. After the caller sets a
 * URL, onPrepared hides the background, enables the controls and starts a once-per-second handler
 * loop that redraws the label and seek bar from the player position. stopPlayback should come
 * last, since it nulls the player reference that the other methods use.
 */
package com.elrevex.live.player;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.common.core.utils.ToastUtils;
import com.common.http.basecore.utils.LogInfo;
import com.elrevex.live.util.LiveUtils;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class ElrevexDemandVideoView extends RelativeLayout implements PLMediaPlayer.OnPreparedListener {

    private PLVideoTextureView mPLVideoTextureView;
    /**
     * ivLoading's background animation doubles as the player's buffering indicator; ivDemandBg
     * covers the video until onPrepared hides it.
     */
    private ImageView ivLoading,ivDemandBg, ivStartOrPause;
    private TextView tvVideoTime;
    private SeekBar sbProgress;

    /**
     * Each constructor runs initView before setConfiger, because setConfiger uses the texture view
     * that initView looks up.
     */
    public ElrevexDemandVideoView(Context context) {
        super(context);
        initView(context);
        setConfiger();
    }

    public ElrevexDemandVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        setConfiger();
    }

    public ElrevexDemandVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        setConfiger();
    }

    /**
     * 初始化界面
     */
    private void initView(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        //获取需要加载的布局
        inflater.inflate(R.layout.view_demand_video_view, this,true);
        mPLVideoTextureView = (PLVideoTextureView) findViewById(R.id.lj_video_view);

        ivLoading = (ImageView) findViewById(R.id.iv_live_loading);
        tvVideoTime = (TextView) findViewById(R.id.tv_video_time);
        sbProgress = (SeekBar) findViewById(R.id.sb_progress);
        // The seek bar and the play/pause button stay disabled until onPrepared knows the
        // duration.
        sbProgress.setEnabled(false);
        ivDemandBg = (ImageView) findViewById(R.id.iv_demand_bg);
        ivStartOrPause = (ImageView) findViewById(R.id.iv_play_and_pause);

        // The layout must give ivLoading an animation-list background, or this cast throws
        // ClassCastException.
        AnimationDrawable VideoLoadingDR = (AnimationDrawable) ivLoading.getBackground();
        VideoLoadingDR.start();

        mPLVideoTextureView.setBufferingIndicator(ivLoading);

        ivStartOrPause.setOnClickListener(playAndPauseClick);
        ivStartOrPause.setEnabled(false);

        LogInfo.log("devtag", "ElrevexDemandVideoView----initView");

    }

    /**
     * 配置
     */
    private void setConfiger(){
        mPLVideoTextureView.setDisplayAspectRatio(2);
        AVOptions options = new AVOptions();
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("get-av-frame-timeout", 10 * 1000);
        // A value of 0 here treats the source as on-demand, where ElrevexOnliveVideoView sets 1.
        options.setInteger("live-streaming", 0);
        options.setInteger("mediacodec", 0);

        options.setInteger("start-on-prepared", 1);
        options.setInteger("cache-buffer-duration", 2000);
        options.setInteger("max-cache-buffer-duration", 2000 * 2);
        mPLVideoTextureView.setAVOptions(options);
        // Field initializers run before the constructor body, so both listener fields are already
        // set when they are registered here.
        mPLVideoTextureView.setOnCompletionListener(mOnCompletionListener);
        mPLVideoTextureView.setOnPreparedListener(this);
        mPLVideoTextureView.setOnErrorListener(mOnErrorListener);
    }


    public void setWoolGlassBg(String url){
        if(!TextUtils.isEmpty(url)){
            LiveUtils.setWoolGlassBg(getContext(),url,ivDemandBg);
        }
    }

    /**
     * An empty or null URL is ignored, so the player keeps whatever path it already had.
     */
    public void setVideoViewUrl(String url){
        if(!TextUtils.isEmpty(url)){
            mPLVideoTextureView.setVideoPath(url);
        }
    }


    /**
     * 暂停播放
     */
    public void pause(){
        mPLVideoTextureView.pause();
        // Stopping the ticker keeps the time label frozen while paused.
        removeHandlerTime();
    }

    /**
     * 播放
     */
    public void start(){
        mPLVideoTextureView.start();
        // startHandlerTime clears any pending tick first, so repeated start calls never run two
        // loops.
        startHandlerTime();
    }

    /**
     * 释放播放器资源
     */
    public void stopPlayback(){
        mPLVideoTextureView.stopPlayback();
        removeHandlerTime();
        // The field is nulled after release, so any later call that touches the player would
        // dereference null.
        mPLVideoTextureView = null;
    }

    /**
     * 设置播放监听
     */
    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener onCompletionListener){
        // This replaces the logging completion listener registered in setConfiger rather than
        // adding a second one.
        mPLVideoTextureView.setOnCompletionListener(onCompletionListener);
    }

    //播放完成时记录日志
    private PLMediaPlayer.OnCompletionListener mOnCompletionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            showToastTips("Play Completed !");
        }
    };

    //直播流播放错误
    private PLMediaPlayer.OnErrorListener mOnErrorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
            // Only the listed codes show a toast; any other code shows nothing, and the method
            // returns true for every code.
            switch (errorCode) {
                case -2:
                    ToastUtils.showToast("Invalid URL !");
                    break;
                case -875574520:
                    ToastUtils.showToast("404 resource not found !");
                    break;
                case -111:
                    ToastUtils.showToast("Connection refused !");
                    break;
                case -110:
                    ToastUtils.showToast("Connection timeout !");
                    break;
                case -541478725:
                    ToastUtils.showToast("Empty playlist !");
                    break;
                case -11:
                    ToastUtils.showToast("Stream disconnected !");
                    break;
                case -5:
                    ToastUtils.showToast("Network IO Error !");
                    break;
                default:
                    break;
            }
                return true;
        }
    };

    /**
     * Progress is in seconds while curTime is in milliseconds; for example 65400 ms gives progress
     * 65 and the label "00:01:05 / …".
     */
    private void updateProgress(long curTime){
        String CTime = formatTime(curTime);
        String TTime = formatTime(totalTime);
        tvVideoTime.setText(CTime+ " / "+TTime);
        sbProgress.setProgress((int) curTime/1000);
    }

    /**
     * Each tick reschedules itself one second later, so the loop runs until removeHandlerTime
     * clears the queued message.
     */
    public void handleMessage(Message msg) {
        switch (msg.what){
            case HANDLER_TIME:
                updateProgress(getCurrentPosition());
                handler.sendEmptyMessageDelayed(HANDLER_TIME,HANDLER_TIME_DELAYED);
                break;
            default:
                break;
        }
    }

    private final int HANDLER_TIME = 0x00000100;
    private final int HANDLER_TIME_DELAYED = 1000;
    private long curTime,totalTime;

    /**
     * MyHandler holds only a weak reference, so queued ticks do not keep a detached view alive.
     */
    private Handler handler = new MyHandler(this);

    /**
     * The seek bar is measured in whole seconds, so a 125000 ms video gives a max of 125. Its
     * listener is attached only here, after the duration is known.
     */
    private void initProgress(long total,long curTime){
        String CTime = formatTime(curTime);
        String TTime = formatTime(total);
        tvVideoTime.setText(CTime+ " / "+TTime);
        sbProgress.setMax((int) total/1000);
        sbProgress.setProgress((int) curTime/1000);
        sbProgress.setOnSeekBarChangeListener(playSeekBarChangeListener);
        sbProgress.setEnabled(true);
    }

    private void startHandlerTime(){
        // Removing first guarantees at most one pending tick.
        handler.removeMessages(HANDLER_TIME);
        handler.sendEmptyMessage(HANDLER_TIME);
    }

    private void removeHandlerTime(){
        handler.removeMessages(HANDLER_TIME);
    }

    /**
     * Forwards messages to the view while it is still reachable and drops them once the view has
     * been collected.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<ElrevexDemandVideoView> elrevexDemandVideoViewWeakReference;
        public MyHandler(ElrevexDemandVideoView elrevexDemandVideoView) {
            elrevexDemandVideoViewWeakReference = new WeakReference<ElrevexDemandVideoView>(elrevexDemandVideoView);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (elrevexDemandVideoViewWeakReference.get() != null) {
                (elrevexDemandVideoViewWeakReference.get()).handleMessage(msg);
            }
        }
    }

    private long getCurrentPosition() {
        long curTime = (long) mPLVideoTextureView.getCurrentPosition();
        return curTime;
    }

    /**
     * 获取当前视频总播放时间
     * 单位：毫秒
     * @return 视频播放时长
     */
    private long getDuration() {
        long endTime =  mPLVideoTextureView.getDuration();
        return endTime ;
    }

    private SeekBar.OnSeekBarChangeListener playSeekBarChangeListener =  new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The progress value is passed on in seconds; seekTo converts it to milliseconds.
            seekTo(seekBar.getProgress());
        }
    };

    /**
     * The argument is in seconds despite its name; 90 becomes 90000 ms. The label and seek bar are
     * updated before the seek, so they jump at once.
     */
    public void seekTo(int msec) {
        msec = msec * 1000;
        updateProgress(msec);
        LogInfo.log("devtag","videoView --  msec  = "+msec);
        mPLVideoTextureView.seekTo(msec);
    }

    private void showToastTips(String tips) {
        LogInfo.log("devtag","videoView --  tips  = "+tips);
    }


    private View.OnClickListener playAndPauseClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ctrPlayAndPause();
        }
    };

    public void ctrPlayAndPause() {
        // The button shows the play icon while paused and the pause icon while playing.
        if (mPLVideoTextureView.isPlaying()) {
            ivStartOrPause.setImageResource(R.mipmap.icon_video_play);
            pause();
        } else {
            ivStartOrPause.setImageResource(R.mipmap.icon_video_pause);
            start();
        }
    }

    @Override
    public void onPrepared(PLMediaPlayer plMediaPlayer) {
        // Because start-on-prepared is 1, playback is already starting, so the ticker begins here
        // without a start() call.
        ivDemandBg.setVisibility(GONE);
        ivStartOrPause.setEnabled(true);
        curTime = getCurrentPosition();
        totalTime = getDuration();
        initProgress(totalTime,curTime);
        startHandlerTime();
    }

    /**
     * Leaves only the background image visible and hides the player and every control.
     */
    public void initEndView(){
        ivDemandBg.setVisibility(VISIBLE);
        mPLVideoTextureView.setVisibility(GONE);
        ivLoading.setVisibility(GONE);
        tvVideoTime.setVisibility(GONE);
        sbProgress.setVisibility(GONE);
        ivStartOrPause.setVisibility(GONE);
    }

    /**
     * Hours are not wrapped; for example 3725000 ms gives 3725 seconds, which formats as
     * "01:02:05".
     */
    private String formatTime(long time) {
        String DateTimes = null;
        int hours, minutes, seconds;
        int totalSeconds = (int)(time / 1000);
        seconds = totalSeconds % 60;
        minutes = (totalSeconds / 60) % 60;
        hours = totalSeconds / 3600;
        DateTimes = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
                .toString();
        return DateTimes;
    }
}
