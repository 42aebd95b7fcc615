/*
 * Stand-in for the Qiniu PLDroidPlayer SDK's PLVideoTextureView (com.pili.pldroid.player.widget):
 * a FrameLayout around a TextureView that shows nothing. It takes a path and reports it prepared
 * (an empty path as ERROR_CODE_INVALID_URI), then plays on a clock: every source lasts
 * DURATION_MS, and completion is reported at its end. Listeners are called on the main thread.
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLMediaPlayer;

public class PLVideoTextureView extends FrameLayout implements IMediaController.MediaPlayerControl {

    /**
     * Nothing is decoded, so every source plays for this long.
     */
    private static final long DURATION_MS = 30 * 1000;

    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;

    private Handler mHandler = new Handler(Looper.getMainLooper());
    private TextureView mTextureView;
    private PLMediaPlayer mMediaPlayer;
    private AVOptions mAVOptions = new AVOptions();
    private View mBufferingIndicator;
    private PLMediaPlayer.OnPreparedListener mOnPreparedListener;
    private PLMediaPlayer.OnCompletionListener mOnCompletionListener;
    private PLMediaPlayer.OnErrorListener mOnErrorListener;

    private int mState = STATE_IDLE;
    private boolean mStartWhenPrepared;
    /**
     * The position while not playing; while playing, the one it played from at mPlayingSince.
     */
    private long mPosition;
    private long mPlayingSince;

    public PLVideoTextureView(Context context) {
        super(context);
        init();
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PLVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mTextureView = new TextureView(getContext());
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mMediaPlayer = new PLMediaPlayer(getContext(), mAVOptions);
    }

    public void setAVOptions(AVOptions options) {
        mAVOptions = options;
    }

    public void setBufferingIndicator(View view) {
        mBufferingIndicator = view;
    }

    /**
     * Nothing is drawn, so the display mode changes nothing.
     */
    public void setDisplayAspectRatio(int ratio) {
    }

    /**
     * Nothing is drawn, so the rotation changes nothing.
     */
    public void setDisplayOrientation(int degree) {
    }

    public void setMediaController(IMediaController controller) {
        controller.setMediaPlayer(this);
    }

    public TextureView getTextureView() {
        return mTextureView;
    }

    public void setOnPreparedListener(PLMediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    /**
     * Nothing is decoded, so no video size is ever reported.
     */
    public void setOnVideoSizeChangedListener(PLMediaPlayer.OnVideoSizeChangedListener listener) {
    }

    /**
     * Drops the current source and prepares this one; it starts once prepared when the options'
     * "start-on-prepared" is not 0 (the default), or when start() was called meanwhile.
     */
    public void setVideoPath(final String path) {
        stopPlayback();
        mState = STATE_PREPARING;
        mStartWhenPrepared = mAVOptions.getInteger("start-on-prepared", 1) != 0;
        showBuffering(true);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(path)) {
                    mState = STATE_IDLE;
                    showBuffering(false);
                    if (mOnErrorListener != null) {
                        mOnErrorListener.onError(mMediaPlayer, PLMediaPlayer.ERROR_CODE_INVALID_URI);
                    }
                    return;
                }
                mState = STATE_PREPARED;
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(mMediaPlayer);
                }
                if (mState == STATE_PREPARED && mStartWhenPrepared) {
                    play();
                }
            }
        });
    }

    @Override
    public void start() {
        switch (mState) {
            case STATE_PREPARING:
                mStartWhenPrepared = true;
                break;
            case STATE_COMPLETED:
                mPosition = 0;
                play();
                break;
            case STATE_PREPARED:
            case STATE_PAUSED:
                play();
                break;
            default:
                break;
        }
    }

    @Override
    public void pause() {
        mStartWhenPrepared = false;
        if (mState == STATE_PLAYING) {
            mPosition = getCurrentPosition();
            mState = STATE_PAUSED;
            mHandler.removeCallbacks(mCompletion);
        }
    }

    public void stopPlayback() {
        mHandler.removeCallbacksAndMessages(null);
        mState = STATE_IDLE;
        mStartWhenPrepared = false;
        mPosition = 0;
        showBuffering(false);
    }

    @Override
    public void seekTo(long pos) {
        pos = Math.max(0, Math.min(pos, DURATION_MS));
        if (mState == STATE_PLAYING) {
            mPosition = pos;
            play();
        } else if (mState == STATE_PREPARING || mState == STATE_PREPARED || mState == STATE_PAUSED) {
            // a seek made while preparing is where the playback starts
            mPosition = pos;
        } else if (mState == STATE_COMPLETED) {
            // Seeking back from the end leaves it paused there.
            mPosition = pos;
            mState = STATE_PAUSED;
        }
    }

    @Override
    public long getCurrentPosition() {
        if (mState == STATE_PLAYING) {
            return Math.min(mPosition + SystemClock.uptimeMillis() - mPlayingSince, DURATION_MS);
        }
        return mPosition;
    }

    @Override
    public long getDuration() {
        return mState >= STATE_PREPARED ? DURATION_MS : 0;
    }

    @Override
    public boolean isPlaying() {
        return mState == STATE_PLAYING;
    }

    /**
     * Plays from mPosition and sets completion for the end.
     */
    private void play() {
        mState = STATE_PLAYING;
        mPlayingSince = SystemClock.uptimeMillis();
        showBuffering(false);
        mHandler.removeCallbacks(mCompletion);
        mHandler.postDelayed(mCompletion, DURATION_MS - mPosition);
    }

    private Runnable mCompletion = new Runnable() {
        @Override
        public void run() {
            mState = STATE_COMPLETED;
            mPosition = DURATION_MS;
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mMediaPlayer);
            }
        }
    };

    private void showBuffering(boolean show) {
        if (mBufferingIndicator != null) {
            mBufferingIndicator.setVisibility(show ? VISIBLE : GONE);
        }
    }
}
