/*
 * In onCreate the views are set up first, then the camera streaming, and then the subclass hook is
 * called; after that the streaming manager follows onResume, onPause and onDestroy. Pushing starts
 * only when mHandler handles MSG_START_STREAMING, which connects on a worker thread and marks the
 * push as started. From then on, each READY state the manager reports sends that message again.
 * The beauty seek bar and the video filter share isNeedBeauty, which getVideoFilterType reads both
 * at setup and on every change. Camera switch taps are gathered on mHandler and run as one switch.
 */
package com.elrevex.live.superStar;

import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.activity.base.ElrevexLiveBaseActivity;
import com.elrevex.live.player.R;
import com.elrevex.live.view.live.LiveMaskLayout;
import com.elrevex.live.widget.heart.HeartLayout;
import com.qiniu.pili.droid.streaming.CameraStreamingManager;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

import java.util.List;

/**
 * Base of the star's push screen: the layout (prepare form, camera preview, live mask, end view,
 * beauty bar), the Qiniu camera streaming (mProfile, mMediaStreamingManager; mHandler message 0
 * starts the push once the subclass has set the stream), camera switch and beauty. The subclass
 * fills the form and runs the live in initLiveData().
 */
public abstract class LiveSuperStarPushBaseActivity extends ElrevexLiveBaseActivity implements
        CameraStreamingManager.StreamingStateListener, CameraStreamingManager.StreamingSessionListener {

    /**
     * mHandler message: start pushing the stream set in mProfile.
     */
    private static final int MSG_START_STREAMING = 0;
    /**
     * State the manager reports when the camera is ready again (after a resume).
     */
    private static final int STREAMING_STATE_READY = 1;

    protected View live_prepare;
    protected View mLivePushBeautyBarLayout;
    protected StreamingProfile mProfile;
    /**
     * Stays null if initStreaming throws before it is made, which is why every use in this class
     * checks for null first.
     */
    protected CameraStreamingManager mMediaStreamingManager;
    /**
     * Starts true, so the seek bar begins at its max and the first filter is beauty; after that,
     * only the seek bar changes it.
     */
    private boolean isNeedBeauty = true;
    /**
     * Set when the first start message is handled and never cleared, so every later READY state
     * starts the push again.
     */
    private boolean isStartedPushingStream = false;

    /**
     * Created with the activity on the main thread, so its messages and the switch runnable run
     * there; onDestroy empties its queue.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_START_STREAMING:
                    // Connecting must not hold the main thread
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (mMediaStreamingManager != null) {
                                mMediaStreamingManager.startStreaming();
                            }
                        }
                    }).start();
                    // Set on the main thread at once, whether or not startStreaming later succeeds
                    // on the worker thread.
                    isStartedPushingStream = true;
                    break;
            }
        }
    };

    /**
     * Checks for null because initStreaming may have failed and left no manager.
     */
    private Runnable mSwitcher = new Runnable() {
        @Override
        public void run() {
            if (mMediaStreamingManager != null) {
                mMediaStreamingManager.switchCamera();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFans = false;
        // Order matters: initStreaming needs the preview views found in the layout, and
        // initLiveData runs last so it can use both the views and the manager.
        initBaseView();
        initStreaming();
        initLiveData();
    }

    protected abstract void initLiveData();

    @Override
    protected int getContentView() {
        return R.layout.activity_live_super_star_push;
    }

    private void initBaseView() {
        // These fields belong to the base class; the mask getters below read liveMask, so it must
        // be set before any of them runs.
        mRootView = (RelativeLayout) findViewById(R.id.content);
        rl_live_base = (RelativeLayout) findViewById(R.id.rl_live_base);
        live_prepare = findViewById(R.id.live_prepare);
        liveMask = (LiveMaskLayout) findViewById(R.id.living_mask);
        heartLayout = (HeartLayout) findViewById(R.id.live_base_home_activity_heartlayout);
        iv_live_finish_in_bottom = (ImageView) findViewById(R.id.iv_live_finish_in_bottom);
        iv_live_finish_in_bottom.setOnClickListener(this);

        mLivePushBeautyBarLayout = findViewById(R.id.live_push_beauty_bar);
        SeekBar sbBeauty = (SeekBar) findViewById(R.id.sb_live_push_beauty);
        // The progress is set before the listener is attached, so this first setting does not call
        // onProgressChanged.
        sbBeauty.setProgress(isNeedBeauty ? sbBeauty.getMax() : 0);
        sbBeauty.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // At 0 the beauty filter is off
                isNeedBeauty = progress > 0;
                // The bar can move when setup failed and there is no manager, hence the check.
                if (mMediaStreamingManager != null) {
                    mMediaStreamingManager.setVideoFilterType(getVideoFilterType());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        i_live_end = findViewById(R.id.i_live_end);
        // The end view's children are looked up inside i_live_end rather than in the whole layout.
        iv_live_end_bg = (SimpleDraweeView) i_live_end.findViewById(R.id.iv_live_end_bg);
        iv_star = (SimpleDraweeView) i_live_end.findViewById(R.id.iv_star);
        star_name = (TextView) i_live_end.findViewById(R.id.star_name);
        live_end_watch_count = (TextView) i_live_end.findViewById(R.id.live_end_watch_count);
        inc_value = (TextView) i_live_end.findViewById(R.id.inc_value);
        inc_fans = (TextView) i_live_end.findViewById(R.id.inc_fans);
        live_time = (TextView) i_live_end.findViewById(R.id.live_time);
        live_elrevex_coin_inc = (TextView) i_live_end.findViewById(R.id.live_elrevex_coin_inc);
        live_record_video_del = (TextView) i_live_end.findViewById(R.id.live_record_video_del);
        live_record_video_del_des = (TextView) i_live_end.findViewById(R.id.live_record_video_del_des);
        ok_finish = (TextView) i_live_end.findViewById(R.id.ok_finish);
        iv_star.setOnClickListener(this);
        ok_finish.setOnClickListener(this);
        live_record_video_del.setOnClickListener(this);
    }

    /**
     * Front camera with the beauty filter, as the old push screen set it up.
     */
    private void initStreaming() {
        AspectFrameLayout afl = (AspectFrameLayout) findViewById(R.id.cameraPreview_afl);
        afl.setShowMode(AspectFrameLayout.SHOW_MODE.REAL);
        GLSurfaceView glSurfaceView = (GLSurfaceView) findViewById(R.id.cameraPreview_surfaceView);
        try {
            CameraStreamingSetting cameraSetting = new CameraStreamingSetting();
            cameraSetting.setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT)
                    .setContinuousFocusModeEnabled(true)
                    .setRecordingHint(false)
                    .setResetTouchFocusDelayInMs(3000)
                    .setBuiltInFaceBeautyEnabled(true)
                    .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.SMALL)
                    .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9)
                    .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY);

            mProfile = new StreamingProfile();
            mProfile.setVideoQuality(11)
                    .setAudioQuality(11)
                    .setEncodingSizeLevel(1)
                    .setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY);

            MicrophoneStreamingSetting microphoneSetting = new MicrophoneStreamingSetting();
            microphoneSetting.setBluetoothSCOEnabled(false);

            mMediaStreamingManager = new CameraStreamingManager(this, afl, glSurfaceView,
                    CameraStreamingManager.EncodingType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
            mMediaStreamingManager.setNativeLoggingEnabled(false);
            // isNeedBeauty is still true here, so the filter type agrees with the beauty filter
            // set on the camera.
            mMediaStreamingManager.setVideoFilterType(getVideoFilterType());
            // prepare receives mProfile, the same object the subclass later fills with the stream
            // before the start message is sent.
            mMediaStreamingManager.prepare(cameraSetting, microphoneSetting, null, mProfile);
            mMediaStreamingManager.setStreamingStateListener(this);
            mMediaStreamingManager.setStreamingSessionListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private CameraStreamingSetting.VIDEO_FILTER_TYPE getVideoFilterType() {
        return isNeedBeauty ? CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY
                : CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE;
    }

    /**
     * Quick repeated taps switch once, 100 ms after the last.
     */
    protected void switchCamera() {
        // Removing first drops a switch that is still waiting: taps at 0, 50 and 120 ms give a
        // single switch at 220 ms.
        mHandler.removeCallbacks(mSwitcher);
        mHandler.postDelayed(mSwitcher, 100);
    }

    /**
     * The beauty button opens or closes the beauty bar.
     */
    protected void needBeauty() {
        // A bar that is shown is hidden to GONE, and one that is GONE or INVISIBLE is shown.
        setBeautySeekBarVisib(mLivePushBeautyBarLayout.getVisibility() != View.VISIBLE);
    }

    protected void setBeautySeekBarVisib(boolean visible) {
        mLivePushBeautyBarLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A tap on the preview. The camera keeps focus by itself (continuous focus), so nothing more
     * is done.
     */
    protected void onSingleTapUp(MotionEvent event) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMediaStreamingManager != null) {
            // Paired with pause in onPause; once the camera is back, the manager reports READY,
            // and onStateChanged starts a push that was already begun.
            mMediaStreamingManager.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMediaStreamingManager != null) {
            mMediaStreamingManager.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMediaStreamingManager != null) {
            // Destroying the manager here and then clearing the queue drops any start message or
            // camera switch still waiting.
            mMediaStreamingManager.destroy();
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    /* ---------------- streaming callbacks ---------------- */

    @Override
    public void onStateChanged(int state, Object extra) {
        // A push that was started starts again once the camera is back
        if (state == STREAMING_STATE_READY && isStartedPushingStream) {
            // The start goes through the same message as the first one, so connecting again runs
            // on a new worker thread and not in this callback.
            mHandler.sendEmptyMessage(MSG_START_STREAMING);
        }
    }

    @Override
    public boolean onStateHandled(int state, Object extra) {
        return false;
    }

    @Override
    public boolean onRecordAudioFailedHandled(int err) {
        return false;
    }

    @Override
    public boolean onRestartStreamingHandled(int err) {
        // With no manager the restart counts as handled; otherwise startStreaming runs at once on
        // the calling thread, and its boolean result is returned.
        return mMediaStreamingManager == null || mMediaStreamingManager.startStreaming();
    }

    /**
     * The first preview size at least 480 high.
     */
    @Override
    public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
        // The list is read in the order given: for heights 240, 480 and 720 the 480 size is
        // returned. With no list, or no size at least 480 high, the result is null.
        if (list != null) {
            for (Camera.Size size : list) {
                if (size.height >= 480) {
                    return size;
                }
            }
        }
        return null;
    }

    /* ---------------- live mask ---------------- */

    @Override
    protected View getLiveMark() {
        // Each mask getter and setter below goes through liveMask, set in initBaseView, so none of
        // them may run before onCreate.
        return liveMask;
    }

    @Override
    protected View getControlBarView() {
        return liveMask.getLiveControlBarLayout();
    }

    @Override
    protected View getSendMessageView() {
        return liveMask.getLiveChatSendLayout();
    }

    @Override
    protected View getChatListView() {
        return liveMask.getLiveChatLayout();
    }

    @Override
    protected void setListViewLastSelection() {
        // The base version runs first, and then the mask's chat list also moves to its last item.
        super.setListViewLastSelection();
        liveMask.selectChatListLastSelection();
    }

    @Override
    protected void requestEditTextFocus() {
        liveMask.editTextRequestFocus();
    }

    @Override
    protected void setCurrentCount(String currentCount) {
        liveMask.setCurrentCount(currentCount);
    }

    @Override
    protected void setFollowHotrate(String hotrate) {
        liveMask.setFollowHotrate(hotrate);
    }

    @Override
    protected void setFollowXnbTotal(String getXnbTotal) {
        liveMask.setFollowXnbTotal(getXnbTotal);
    }

    @Override
    protected View getGiftView() {
        return liveMask.getLiveGiftPageView();
    }

    @Override
    protected void hideGiftView() {
        liveMask.getLiveGiftPageView().hideSelf();
    }
}
