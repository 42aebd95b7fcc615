/*
 * Stand-in for the native player behind com.letv.lecplayer.LecPlayer (the "lecplayer" library its
 * static block loads): a Robolectric shadow of LecPlayer's static block and native methods,
 * registered for every run in robolectric.properties (shadows=), so the SDK's own Java side runs
 * unchanged. Nothing is decoded or drawn: it keeps the URL it is set, reports prepared (or a
 * prepare error for an empty URL) through LecPlayer.postEventFromNative, then plays every source
 * on the real clock for DURATION_MS and reports completion from its own thread, as the native
 * player does; start, pause, stop, seek, suspend, position, duration and status as a player's.
 */
package com.letv.lecplayer;

import android.text.TextUtils;
import android.view.Surface;

import com.ixdeto.sdk.player.util.Constants;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.Timer;
import java.util.TimerTask;

@Implements(LecPlayer.class)
public class ShadowLecPlayer {

    /**
     * Nothing is decoded, so every source plays for this long.
     */
    static final long DURATION_MS = 30 * 1000;

    @RealObject
    private LecPlayer mPlayer;

    private String mUrl;
    private int mStatus = Constants.lec_player_status_init;
    /**
     * The position while not playing; while playing, the one it played from at mPlayingSince.
     */
    private long mPosition;
    private long mPlayingSince;
    private boolean mPlayingWhenSuspended;
    private Timer mTimer;
    private TimerTask mCompletion;

    /**
     * There is no library to load.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static void _setLogLevel(int level) {
    }

    @Implementation
    protected static String _getVersion() {
        return "stand-in";
    }

    @Implementation
    protected void _setOpt(String opt, String value) {
    }

    /**
     * Always empty, as no native player runs to log anything.
     */
    @Implementation
    protected String _getLog() {
        return "";
    }

    @Implementation
    protected synchronized int _create() {
        mStatus = Constants.lec_player_status_init;
        mPosition = 0;
        return 0;
    }

    @Implementation
    protected int _create(LecAndroidMediaCodec mediaCodec) {
        return _create();
    }

    @Implementation
    protected synchronized void _release() {
        stopClock();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mStatus = Constants.lec_player_status_init;
    }

    @Implementation
    protected void _setUrl(String url) {
        mUrl = url;
    }

    /**
     * The surface is ignored, as no frames are drawn to it.
     */
    @Implementation
    protected void _setSurface(Surface surface) {
    }

    /**
     * Buffering, decoder and window settings change nothing here.
     */
    @Implementation
    protected void _setParameter(int type, int param1, int param2) {
    }

    /**
     * Nothing is downloaded or decoded, so the port, fps and speed read 0.
     */
    @Implementation
    protected long _getParameter(int type) {
        return 0;
    }

    @Implementation
    protected void _setNavieListener() {
    }

    /**
     * The volume is ignored, as no sound is played.
     */
    @Implementation
    protected int _set_volume(float vol) {
        return 0;
    }

    @Implementation
    protected int _prepare() {
        synchronized (this) {
            mPosition = 0;
            mStatus = TextUtils.isEmpty(mUrl) ? Constants.lec_player_status_error : Constants.lec_player_status_prepared;
        }
        if (TextUtils.isEmpty(mUrl)) {
            mPlayer.postEventFromNative(Constants.lec_player_event_error_prepare, "no url");
            return -1;
        }
        mPlayer.postEventFromNative(Constants.lec_player_event_prepareDone, null);
        return 0;
    }

    @Implementation
    protected synchronized int _start() {
        if (mStatus == Constants.lec_player_status_eos) {
            mPosition = 0;
        }
        if (mStatus == Constants.lec_player_status_prepared || mStatus == Constants.lec_player_status_paused
                || mStatus == Constants.lec_player_status_eos) {
            play();
        }
        return 0;
    }

    @Implementation
    protected synchronized void _pause() {
        if (mStatus == Constants.lec_player_status_playing) {
            mPosition = _getPosition();
            mStatus = Constants.lec_player_status_paused;
            stopClock();
        }
    }

    @Implementation
    protected synchronized void _stop() {
        stopClock();
        mPosition = 0;
        mStatus = Constants.lec_player_status_stoped;
    }

    /**
     * hold 1 pauses a playing source while the app is away, hold 0 plays it on.
     */
    @Implementation
    protected synchronized int _suspend(int hold) {
        if (hold == 1) {
            mPlayingWhenSuspended = mStatus == Constants.lec_player_status_playing;
            _pause();
        } else if (mPlayingWhenSuspended) {
            _start();
        }
        return 0;
    }

    @Implementation
    protected void _seek(long seek_pos, int direct) {
        synchronized (this) {
            if (mStatus == Constants.lec_player_status_init || mStatus == Constants.lec_player_status_error) {
                return;
            }
            mPosition = Math.max(0, Math.min(seek_pos, DURATION_MS));
            if (mStatus == Constants.lec_player_status_playing) {
                play();
            } else if (mStatus == Constants.lec_player_status_eos) {
                // Seeking back from the end leaves it paused there.
                mStatus = Constants.lec_player_status_paused;
            }
        }
        mPlayer.postEventFromNative(Constants.lec_player_event_seek_completely, null);
    }

    /**
     * Nothing is fetched ahead, so the cache always reads 0; a streaming player reports what it
     * has buffered.
     */
    @Implementation
    protected long _getCacheDuration() {
        return 0;
    }

    @Implementation
    protected synchronized long _getDuration() {
        return mStatus == Constants.lec_player_status_init || mStatus == Constants.lec_player_status_error ? 0 : DURATION_MS;
    }

    @Implementation
    protected synchronized long _getPosition() {
        if (mStatus == Constants.lec_player_status_playing) {
            return Math.min(mPosition + now() - mPlayingSince, DURATION_MS);
        }
        return mPosition;
    }

    @Implementation
    protected synchronized int _getStatus() {
        return mStatus;
    }

    /**
     * Plays from mPosition and sets completion for the end, on the real clock.
     */
    private void play() {
        stopClock();
        mStatus = Constants.lec_player_status_playing;
        mPlayingSince = now();
        if (mTimer == null) {
            mTimer = new Timer("lecplayer", true);
        }
        mCompletion = new TimerTask() {
            @Override
            public void run() {
                synchronized (ShadowLecPlayer.this) {
                    if (mCompletion != this) {
                        return;
                    }
                    mCompletion = null;
                    mStatus = Constants.lec_player_status_eos;
                    mPosition = DURATION_MS;
                }
                mPlayer.postEventFromNative(Constants.lec_player_event_eos, null);
            }
        };
        mTimer.schedule(mCompletion, DURATION_MS - mPosition);
    }

    private void stopClock() {
        if (mCompletion != null) {
            mCompletion.cancel();
            mCompletion = null;
        }
    }

    private static long now() {
        return System.nanoTime() / 1000000;
    }
}
