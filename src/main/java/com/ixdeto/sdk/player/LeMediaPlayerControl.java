/*
 * Declares the common control contract for the player video views. It covers lifecycle calls
 * (prepare, start, pause, suspend and resume, release), seeking, status and statistics queries,
 * proxy and log settings, and registration of each LeVideoView callback. Callers obtain an
 * instance from LeVideoViewBuilder.build, which returns one of four implementations chosen by
 * Type.
 */
package com.ixdeto.sdk.player;

import android.os.Bundle;
import android.view.Surface;

import com.ixdeto.sdk.player.Interface.LeVideoView;
import com.ixdeto.sdk.player.util.Constants;

public interface LeMediaPlayerControl {

	void sizeChanged(int w, int h);

	void prepare();

	void setSurface(Surface surface);

	void setVolume(float left);

	void start();

	void suspendPlayer();

	boolean isPaused();

	void pause();

	/**
	 * Constants declares SEEK_FLAG_PRE = 0 and SEEK_FLAG_NXT = 1 as the seek flag values.
	 */
	void seekTo(long time, int flag);

	int getDuration();

	boolean isCanSeek();

	/**
	 * Constants declares the status codes lec_player_status_init through lec_player_status_error,
	 * numbered 0 to 6.
	 */
	int getStatus();

	long getPosition();

	long getCacheDuration();

	long getSpeed();

	long getFps();

	/**
	 * Constants declares the LOG_LEVEL_* values as single bits: 1, 2, 4, 8 and 16.
	 */
	void setLogLevel(int level);

	void setProxPort(String port);

	void setProxHost(String host);

	boolean isInPlaybackState();

	void resumePlayer();

	void playVideo(Bundle paramBundle);

	void releasePlayer(boolean paramBoolean);

	void setOnPreparedListener(LeVideoView.OnPreparedListener listener);

	void setOnVideoSizeChangedListener(LeVideoView.OnVideoSizeChangedListener listener);

	void setOnCompletionListener(LeVideoView.OnCompletionListener listener);

	void setOnBufferingStartListener(LeVideoView.OnBufferingStartListener listener);

	void setOnBufferingEndListener(LeVideoView.OnBufferingEndListener listener);

	void setOnBufferingUpdateListener(LeVideoView.OnBufferingUpdateListener listener);

	void setOnSeekCompleteListener(LeVideoView.OnSeekCompleteListener listener);

	void setOnErrorListener(LeVideoView.OnErrorListener listener);

	long getLastSeekWhenDestoryed();

	void setOnBlockListener(LeVideoView.OnBlockListener listener);

	void setOnFirstFrameListener(LeVideoView.OnFirstFrameListener listener);

	void setOnFirstPicListener(LeVideoView.OnFirstPicListener listener);

	void setOnNetworkBadListener(LeVideoView.OnNetworkBadListener listener);

	/**
	 * The enum has two values, HARD and SOFT, declared in Constants.
	 */
	void setEncodeType(Constants.EncodeType type);

	void setCloudType(Constants.CloudType type);

	String getLog();

	String getPlayerVersion();
}
