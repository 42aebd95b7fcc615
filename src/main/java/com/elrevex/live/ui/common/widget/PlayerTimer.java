/*
 * Runs a self-rescheduling refresh loop on its Handler thread: each show_progress message reads
 * position and duration from the player control, posts them as a Bundle to the observers of its
 * ObservablePlus, and queues the next tick while status is 2. A hide_progress message calls the
 * subclass's hideProgress and stops the loop, while pause only silences the notifications. Static
 * helpers format a second count as a clock string once initTextFormatter has set up the shared
 * formatter.
 */
package com.elrevex.live.ui.common.widget;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ixdeto.sdk.player.LeMediaPlayerControl;

import java.util.Formatter;
import java.util.Locale;

/**
 * 播放进度处理类
 * 
 */
public abstract class PlayerTimer extends Handler {

	private static final String TAG = "PlayerTimer";

	public abstract void hideProgress();

	public static final int timer_handler_show_progress = 1;
	public static final int timer_handler_hide_progress = 2;
	public static final int timer_handler_per_time = 10003;

	public static final String key_duration = "key_duration";
	public static final String key_position = "key_position";
	public static final String key_bufferpercentage = "key_bufferpercentage";

	private boolean isPause = false;
	private ObservablePlus obs = new ObservablePlus();
	
	public ObservablePlus getObserver() {
		return obs;
	}

	/* 设置播放器控制对象 */
	private LeMediaPlayerControl mMediaContorl;

	/**
	 * The implicit Handler() constructor binds to the calling thread's Looper, so this must be
	 * built on a thread that has one.
	 */
	public PlayerTimer(LeMediaPlayerControl media) {
		mMediaContorl = media;
	}

	public void pause() {
		isPause = true;
	}

	public void resume() {
		isPause = false;
	}
	
	public boolean isPause(){
		return isPause;
	}

	@Override
	public void handleMessage(Message msg) {
		long pos;
		int percent;
		switch (msg.what) {

		case timer_handler_hide_progress: {
			hideProgress();
			reset();
			break;
		}

		case timer_handler_show_progress: {

			pos = setProgress();

			// 仅在播放状态下继续定时刷新进度
			if (mMediaContorl != null
					&& (mMediaContorl.getStatus() == 2)) {

				this.sendMessageDelayed(
						obtainMessage(timer_handler_show_progress),
						1000 - (percent = (int) (pos % 1000)));
			}

			break;
		}
		}
	}

	public void reset() {
		try {
			removeMessages(timer_handler_show_progress);
		} catch (Exception e) {
		}
	}

	/* 设置进度条显示 */
	private long setProgress() {
		long position = getPosition();
		long duration = getDuration();

		int percentage;
		// With no duration nothing is posted, which keeps observers from dividing by zero.
		if (duration > 0) {
			percentage = (int) (mMediaContorl.getCacheDuration() + position);
			if (!isPause()) {
				Bundle data = new Bundle();
				
				data.putInt("state", PlayerTimer.timer_handler_per_time);
				data.putInt(PlayerTimer.key_position, (int) position);
				data.putInt(PlayerTimer.key_duration, (int) duration);
				data.putInt(PlayerTimer.key_bufferpercentage,
						(int) percentage);
				
				obs.notifyObserverPlus(data);
			}
		}
		return position;
	}

	private long getDuration() {
		return (mMediaContorl == null) ? 0 : mMediaContorl.getDuration();
	}

	private long getPosition() {
		return (mMediaContorl == null) ? 0 : mMediaContorl.getPosition();
	}

	private static Formatter formatter;
	private static StringBuilder formatBuilder;

	/**
	 * 初始化时间格式
	 */
	public static void initTextFormatter() {
		formatBuilder = new StringBuilder();
		formatter = new Formatter(formatBuilder, Locale.getDefault());
	}

	/**
	 * 转换时间（按秒计算）
	 */
	public static String stringForTime(int timeMs) {
		// The input is treated as seconds: 3725 gives "1:02:05" and 125 gives "02:05".
		int totalSeconds = timeMs;

		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		// Clears the shared builder, since the formatter appends to it on every call.
		formatBuilder.setLength(0);
		return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes,
				seconds).toString() : formatter.format("%02d:%02d", minutes,
				seconds).toString();
	}
}
