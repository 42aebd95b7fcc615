/*
 * A Handler that runs a self-rescheduling progress loop over a media player control and broadcasts
 * each tick to observers of its ObservablePlus. A timer_handler_show_progress message reads the
 * position, duration and cache, posts a Bundle to observers unless paused, and queues the next
 * tick. A timer_handler_hide_progress message calls the subclass's hideProgress and then stops the
 * loop. The static formatter needs initTextFormatter before stringForTime is used.
 */
package com.elrevex.live.widget;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ixdeto.sdk.player.LeMediaPlayerControl;

import java.util.Formatter;
import java.util.Locale;

public abstract class PlayerTimer extends Handler {
    private static final String TAG = "PlayerTimer";

    private boolean isPause = false;
    private ObservablePlus obs = new ObservablePlus();
    private LeMediaPlayerControl mMediaContorl;

    public static final int timer_handler_show_progress = 1;
    public static final int timer_handler_hide_progress = 2;
    public static final int timer_handler_per_time = 10003;

    public static final String key_position = "key_position";
    public static final String key_duration = "key_duration";
    public static final String key_bufferpercentage = "key_bufferpercentage";

    public PlayerTimer(LeMediaPlayerControl mediaContorl) {
        mMediaContorl = mediaContorl;
    }

    public ObservablePlus getObserver() {
        return obs;
    }

    public void pause() {
        isPause = true;
    }

    public void resume() {
        isPause = false;
    }

    public boolean isPause() {
        return isPause;
    }

    public abstract void hideProgress();

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {

            case timer_handler_show_progress:
                int pos = (int) setProgress();
                //根据状态来切换是否结束message循环
                if (mMediaContorl != null && mMediaContorl.getStatus() == 2) {
                    // Each tick lands on the next multiple of 1000: a position of 3400 gives a
                    // delay of 1000 - 400 = 600.
                    sendMessageDelayed(obtainMessage(timer_handler_show_progress), 1000 - (pos % 1000));
                }
                break;
            case timer_handler_hide_progress:
                hideProgress();
                reset();
                break;
            default:
                break;
        }
    }

    /**
     * Only pending show ticks are removed; queued hide messages still run.
     */
    public void reset() {
        try {
            removeMessages(timer_handler_show_progress);
        } catch (Exception e) {
        }
    }

    private long setProgress() {
        long position = getPosition();
        long duration = getDuration();
        if (duration > 0) {
            // The value sent under key_bufferpercentage is cache duration plus position, not a
            // percentage.
            long percentage = mMediaContorl.getCacheDuration() + position;

            // Pausing only mutes notifications; the tick loop keeps running.
            if (!isPause()) {
                Bundle bundle = new Bundle();
                bundle.putInt("state", timer_handler_per_time);
                // Values are cast to int and wrap around if they exceed the int range.
                bundle.putInt(key_position, (int) position);
                bundle.putInt(key_duration, (int) duration);
                bundle.putInt(key_bufferpercentage, (int) percentage);
                obs.notifyObserverPlus(bundle);
            }
        }
        return position;
    }

    /**
     * A null control reads as zero duration, so setProgress then sends nothing and never touches
     * the control.
     */
    private long getDuration() {
        if (null == mMediaContorl) {
            return 0;
        }
        return mMediaContorl.getDuration();
    }

    private long getPosition() {
        if (null == mMediaContorl) {
            return 0;
        }
        return mMediaContorl.getPosition();
    }

    private static StringBuilder formatBuilder;
    private static Formatter formatter;

    /**
     * Every call to stringForTime shares this static builder and formatter.
     */
    public static void initTextFormatter() {
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
    }

    /**
     * Takes whole seconds: 3725 gives "1:02:05" and 125 gives "02:05". The builder is cleared
     * first because Formatter appends to it.
     */
    public static String stringForTime(int times) {
        int totalSeconds = times;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        formatBuilder.setLength(0);
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }
}
