/*
 * Shows a 0–1000 seek bar driven by a PlayerTimer: initPlayer stores the player control and
 * creates the timer, which then pushes position Bundles to update, where they become bar progress.
 * While the user drags, those updates are skipped; on release the bar's share of the duration is
 * sought to and queued refresh messages are dropped. showSeekbar starts the refresh loop and can
 * schedule an auto-hide, and hideSeekbar hides the view and stops the loop.
 */
package com.elrevex.live.ui.common.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.elrevex.live.R;
import com.ixdeto.sdk.player.LeMediaPlayerControl;

import java.util.Observable;
import java.util.Observer;

/**
 * 播放进度条
 */
public class PlayerSeekBar extends RelativeLayout implements Observer {

	Context context;

	private static final String TAG = "PlayerSeekbar";

	/* 选择进度条 */
	protected SeekBar seekBar;
	protected boolean isdragging = false;
	protected boolean isTrackingTouch = false;

	private PlayerTimer playerTimer;

	public void pauseSeek() {
		isdragging = true;
	}

	public void resumeSeek() {
		isdragging = false;
	}

	public PlayerSeekBar(Context context) {
		super(context);
		initView(context);
	}

	public PlayerSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PlayerSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * initialize the view
	 * 
	 * @param context
	 */
	private void initView(Context context) {
		this.context = context;
		LayoutInflater mInflater = LayoutInflater.from(context);
		seekBar = (SeekBar) mInflater.inflate(R.layout.letv_skin_v3_seekbar_smaller_layout,
				null);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the bar takes full width and its natural
		// height, centred.
		RelativeLayout.LayoutParams params = new LayoutParams(-1, -2);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.addView(seekBar, params);
		initSeekbar();
		// No timer exists yet at this point, so this only zeroes the bar.
		reset();
	}

	/* 设置播放器控制对象 */
	private LeMediaPlayerControl mMediaContorl;

	/**
	 * 初始化
	 */
	private void initPlayTimer() {
		setPlayerTimer(new PlayerTimer(mMediaContorl) {

			@Override
			public void hideProgress() {
				hideSeekbar();
			}
		});

		getPlayerTimer().getObserver().addObserver(this);
	}

	/**
	 * 添加进度事件监听
	 */
	private void initSeekbar() {
		if (seekBar != null) {
			// Progress is kept in thousandths of the duration.
			seekBar.setMax(1000);
			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					isTrackingTouch = false;
					// Expects initPlayer to have run. Duration 200000 with progress 250 gives
					// 200000*250/1000 = 50000; multiplying first, in long, keeps the fraction.
					long duration = mMediaContorl.getDuration();
					long newposition = (duration * seekBar.getProgress()) / 1000L;

					seekTo(newposition);
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					// Set while the finger is down so timer updates don't move the thumb under it.
					isTrackingTouch = true;
				}

				@Override
				public void onProgressChanged(SeekBar seekBar,
						int progress, boolean fromUser) {
				}
			});
		}
	}

	/*************************** 播放进度条控制 ***********************/

	/* 重新设置播放进度条 */
	public void reset() {
		seekBar.setProgress(0);
		if (getPlayerTimer() != null)
			getPlayerTimer().reset();
		resumeSeek();
	}

	/**
	 * 拖动进度条到指定位置
	 * 
	 * @param sec
	 *            所拖动的时间
	 */
	private void seekTo(long sec) {

		if (mMediaContorl != null) {
			mMediaContorl.seekTo(sec, 0);
			/******* 为防止进度刷新重复，这里移除进度刷新消息 ********/
			{
				try {
					// Afterwards no refresh stays queued until show_progress is sent again, as
					// showSeekbar does.
					getPlayerTimer()
							.removeMessages(PlayerTimer.timer_handler_show_progress);
				} catch (Exception e) {
				}
			}
		}

	}

	/**
	 * 隐藏播放进度条
	 */
	public void hideSeekbar() {
		// Reached from the timer's hide message through hideProgress; the isShown check skips a
		// view that is already hidden.
		if (isShown()) {
			try {
				this.setVisibility(View.GONE);
				getPlayerTimer().reset();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 显示播放进度条 并启动计时器
	 */
	public void showSeekbar(int time) {

		Log.d(TAG, "[skin][seekbar] show and start timer!!");

		this.setVisibility(View.VISIBLE);
		getPlayerTimer().sendEmptyMessage(PlayerTimer.timer_handler_show_progress);

		// A positive time is the delay before the timer's hide message; removing the pending one
		// first means each call restarts the countdown. Zero or less keeps the bar shown.
		if (time > 0) {
			getPlayerTimer().removeMessages(PlayerTimer.timer_handler_hide_progress);
			Message msg = getPlayerTimer().obtainMessage(
					PlayerTimer.timer_handler_hide_progress);
			getPlayerTimer().sendMessageDelayed(msg, time);
		}
	}

	/**
	 * 初始化播放器对象
	 * 
	 * @param mediaContorl
	 */
	public void initPlayer(LeMediaPlayerControl mediaContorl) {
		this.mMediaContorl = mediaContorl;
		// Each call builds a new timer and subscribes this view to it.
		initPlayTimer();
	}

	@Override
	public void update(Observable observable, Object data) {
		Bundle bundle = (Bundle) data;
		int state = bundle.getInt("state");
		switch (state) {

		case PlayerTimer.timer_handler_per_time: {

			if (isTrackingTouch) {
				return;
			}

			int mDuration = bundle
					.getInt(PlayerTimer.key_duration);
			int currentPosition = bundle.getInt(PlayerTimer.key_position);

			// The timer only posts when duration is above zero. Position 30000 of 120000 gives
			// 1000*30000/120000 = 250.
			seekBar.setProgress((int) (1000L * currentPosition / mDuration));

			break;
		}
		}

	}

	public PlayerTimer getPlayerTimer() {
		return playerTimer;
	}

	public void setPlayerTimer(PlayerTimer playerTimer) {
		this.playerTimer = playerTimer;
	}
}
