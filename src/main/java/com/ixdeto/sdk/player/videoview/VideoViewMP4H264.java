/*
 * Wraps Android's MediaPlayer behind the SDK's player-control interface and forwards MediaPlayer
 * events to whichever SDK listeners are registered. playVideo takes a bundle with a playUrl
 * string, then builds a fresh MediaPlayer and wires its callbacks. prepare attaches the stored
 * surface, sets the URL as the data source and prepares synchronously. start begins playback and
 * applies any seek that was requested while nothing was playing. The listener fields, surface and
 * URL are state shared by the callbacks and the control methods. releasePlayer clears the player,
 * URL and surface, so playVideo must run again before the next prepare.
 */
package com.ixdeto.sdk.player.videoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Surface;

import com.ixdeto.sdk.player.Interface.LeVideoView;
import com.ixdeto.sdk.player.LeMediaPlayerControl;
import com.ixdeto.sdk.player.LeVideoViewBuilder;
import com.ixdeto.sdk.player.util.Constants;
import com.ixdeto.sdk.player.util.DebugLog;

public class VideoViewMP4H264 implements LeMediaPlayerControl
{
    /**
     * Stays null until createPlayer runs and becomes null again after releasePlayer, so every
     * control method checks for null before touching it.
     */
    protected MediaPlayer  mMediaPlayer = null;

    private final static String TAG = "LePlayer";

    /**
     * Holds a seek target in milliseconds that seekTo stores while not playing; start consumes it
     * through seekBuffer.
     */
    private long mSeekWhenPrepared = -1;

    private float mVolume = 1.0f;

    private String mProxHost;

    private String mProxPort;

    private Context mContext;

    private LeVideoViewBuilder.Type type;

    private LeVideoView.OnPreparedListener    mOnPreparedListener    = null;

    private LeVideoView.OnFirstPicListener    mOnFirstPicListener    = null;

    private LeVideoView.OnCompletionListener  mOnCompletionListener  = null;

    private LeVideoView.OnErrorListener       mOnErrorListener       = null;

    private LeVideoView.OnSeekCompleteListener mOnSeekCompleteListener = null;

    private LeVideoView.OnVideoSizeChangedListener mOnVideoSizeChangedListener = null;

    private LeVideoView.OnBufferingUpdateListener mOnBufferingUpdateListener = null;

    private LeVideoView.OnBufferingStartListener  mOnBufferingStartListener  = null;

    private LeVideoView.OnBufferingEndListener    mOnBufferingEndListener    = null;

    private LeVideoView.OnBlockListener           mOnBlockListener           = null;

    private LeVideoView.OnFirstFrameListener  onFirstFrameListener = null;

    private LeVideoView.OnNetworkBadListener  mOnNetworkBadListener = null;

    public final static int  STATE_ERROR              = -1;

    public final static int  STATE_IDLE               = 0;

    public final static int  STATE_PREPARING          = 1;

    public final static int  STATE_PREPARED           = 2;

    public final static int  STATE_PLAYING            = 3;

    public final static int  STATE_PAUSED             = 4;

    public final static int  STATE_PLAYBACK_COMPLETED = 5;

    public final static int  STATE_STOPBACK           = 6;
    
    public final static int STATE_ENFORCEMENT = 7;

    private int              mCurrentState            = STATE_IDLE;

    private int              mTargetState             = STATE_IDLE;

    private Surface          mSurface       = null;

    /**
     * Set by playVideo and cleared by releasePlayer; createPlayer builds nothing while it is null,
     * so a released instance needs a new playVideo call before prepare.
     */
    protected String         playUrl        = null;

    protected Constants.EncodeType      mEncodeType = Constants.EncodeType.SOFT;

    protected Constants.CloudType      mCloudType = Constants.CloudType.LETV_CLOUD;
    
    protected long           lastSeekWhenDestoryed            = 0;
    
    public VideoViewMP4H264(Context context)
    {
        mContext = context;
    }

    public void setType(LeVideoViewBuilder.Type type)
    {
        this.type = type;
    }

    @Override
    public void playVideo(Bundle paramsBundle)
    {
        // A missing bundle and a missing or non-string playUrl both report error code 800 when an
        // error listener is set; here nothing is logged if no listener exists.
        if (paramsBundle == null)
        {
            if (mOnErrorListener != null)
            {
                mOnErrorListener.callBack("paramsBundle is null", 800);
            }
            return;
        }
        // Bundle.get returns an untyped value, so the instanceof check guards the cast; a null
        // value also fails instanceof and takes the error branch.
        Object playUrlObj = paramsBundle.get("playUrl");
        if (playUrlObj != null && playUrlObj instanceof String)
        {
            try
            {
                playUrl = (String) playUrlObj;
                // A new URL drops any seek left over from the previous video, so the next start
                // begins at the player's default position.
                mSeekWhenPrepared = -1;
                createPlayer();
            } catch (Exception e)
            {
                DebugLog.logErr(TAG, e.getMessage());
                createPlayer();
            }
        } else
        {
            if (mOnErrorListener != null)
            {
                mOnErrorListener.callBack("must set the value of PlayProxy.PLAY_URL_KEY", 800);
            } else
            {
                DebugLog.log(TAG, "must set the value of PlayProxy.PLAY_URL_KEY,errCode=800");
            }
        }

    }

    @SuppressLint("NewApi")
    private void createPlayer()
    {
        if (playUrl != null)
        {
            DebugLog.log(TAG, "createPlayer");
            // Ask the system music player to pause before playback starts
            Intent intent = new Intent("com.android.music.musicservicecommand");
            intent.putExtra("command", "pause");

            mContext.sendBroadcast(intent);
            // The previous player, if any, is released here before a new one is built.
            if (mMediaPlayer != null)
            {
                mMediaPlayer.release();
            }
            // Every call builds a new player, so all listeners below are attached again; they read
            // the SDK listener fields at event time, so listeners set later still receive events.
            mMediaPlayer = new MediaPlayer();
            
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if(mOnPreparedListener!=null)
                        mOnPreparedListener.callBack();
                }
            });
            
            mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    if(mOnVideoSizeChangedListener!=null)
                    {
                        // Width and height are passed to the SDK listener packed as a two-element
                        // array, width first.
                        int[] size = {width,height};
                        mOnVideoSizeChangedListener.callBack(size);
                    }
                }
            });
            
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if(mOnCompletionListener!=null)
                        mOnCompletionListener.callBack();
                }
            });
            
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if(mOnErrorListener!=null)
                        mOnErrorListener.callBack(String.valueOf(what), extra);
                    // Per the MediaPlayer contract, returning false means the error is not handled
                    // here, so MediaPlayer goes on to call the completion listener after an error.
                    return false;
                }
            });
            
            mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    if(mOnBufferingUpdateListener!=null)
                        mOnBufferingUpdateListener.callBack(percent);
                }
            });
            
            mMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    if(mOnSeekCompleteListener!=null)
                        mOnSeekCompleteListener.callBack();
                }
            });
            mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // Only buffering start, buffering end and first rendered video frame are
                    // forwarded; every other info code is dropped.
                    switch (what)
                    {
                    // 开始缓冲 
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    {
                        if(mOnBufferingStartListener!=null)
                            mOnBufferingStartListener.callBack();
                        
                        break;
                    }

                    // 缓冲结束可以播放 
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    {
                        if (mOnBufferingEndListener!=null) 
                        {
                            mOnBufferingEndListener.callBack();

                        }
                        
                        break;
                    }

                    // 播放第一帧
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    {
                        if(mOnFirstPicListener!=null)
                            mOnFirstPicListener.callBack();
                        break;
                    }

                    default:

                    }
                    return false;
                }
            });

            // MediaPlayer requires the stream type to be set before prepare, which is why it is
            // set here at creation time.
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setScreenOnWhilePlaying(true);

        }else
        {
            DebugLog.logErr(TAG,"createPlayer:try to create player failed,playUrl is null");
        }
    }

    @Override
    public void prepare()
    {
        try
        {
            if (mMediaPlayer != null)
            {
                // The surface is applied before setDataSource so that a surface given before the
                // player existed is still used.
                setSurfaceToPlayer();
                DebugLog.log(TAG, "prepare,playUrl=" + playUrl);
                mMediaPlayer.setDataSource(playUrl);
                // Synchronous prepare blocks the calling thread until the media is ready or fails.
                // A failure, such as a bad URL, goes to the error listener.
                mMediaPlayer.prepare();
                
            }
        } catch (Exception e)
        {
            DebugLog.log("LePlayer", "prepare failed:" + e.getMessage());
            if (mOnErrorListener != null)
            {
                // Prepare failures are reported in the same shape as MediaPlayer errors, with the
                // "what" value as a string: MEDIA_ERROR_UNKNOWN as the code and MEDIA_ERROR_IO as
                // the extra value.
                mOnErrorListener.callBack(String.valueOf(MediaPlayer.MEDIA_ERROR_UNKNOWN), MediaPlayer.MEDIA_ERROR_IO);
            }
        }
    }

    private void setSurfaceToPlayer()
    {
        if (mMediaPlayer != null && mSurface != null)
        {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void releasePlayer(boolean isResetUrl) 
    {
    	try
        {
    		// With no player nothing happens, and the URL and surface are kept.
    		if(mMediaPlayer!=null)
    		{
    			DebugLog.log(TAG, "releasePlayer");
    			mMediaPlayer.stop();
    			mMediaPlayer.release();
    			mMediaPlayer = null;
    			playUrl = null;
    			mSurface = null;
    		}    		    		
    	} catch (Exception e)
        {
    	    // The fields are cleared even when stop or release throws, so later calls find no
    	    // player and do nothing.
    	    mMediaPlayer = null;
            playUrl = null;
            mSurface = null;
    		DebugLog.log("LePlayer", "release player error:" + e.getMessage());
        }
    		
    }

    @Override
    public void suspendPlayer()
    {

    }

    @Override
    public void resumePlayer()
    {

    }

    @Override
    public void seekTo(long mesc,int flag)
    {
        try
        {
            // Paused counts as not in playback because isInPlaybackState checks isPlaying. For
            // example, seekTo(30000) while paused stores 30000, and the next start applies it.
            if (isInPlaybackState())
            {
                // The target is narrowed to int, so values above Integer.MAX_VALUE milliseconds
                // wrap around.
                mMediaPlayer.seekTo((int)mesc);
                mSeekWhenPrepared = -1;
                lastSeekWhenDestoryed = 0;
            } else
            {
                // Only the last target before start is kept. -1 means "no pending seek".
                mSeekWhenPrepared = mesc;
                lastSeekWhenDestoryed = 0;
            }
        } catch (Exception e)
        {
            DebugLog.log("LePlayer", "Player has been destroyed");
        }
    }

    /**
     * Runs right after start, so the player can already report playing. seekTo then passes the
     * target straight to MediaPlayer and resets the pending value to -1. Example: with 30000
     * pending and position 0, 0 > 30000 is false, so seekTo(30000, 1) is called.
     */
    private void seekBuffer()
    {
    	try
        {
    		if (mSeekWhenPrepared!=-1 && mMediaPlayer!=null)
    		{
    			// The flag chosen here only reflects whether the target lies behind the current
    			// position (0) or at or after it (1).
    			if (mMediaPlayer.getCurrentPosition()>mSeekWhenPrepared)
    			{
    				seekTo(mSeekWhenPrepared,0);
    				
    			}
    			else
    			{
    				seekTo(mSeekWhenPrepared,1);
    			}

    		}    		    		
    	} catch (Exception e)
        {
    		DebugLog.log("LePlayer", "Player has been destroyed");
        }
    		
    }

    @Override
    public long getCacheDuration()
    {
        return 0;
    }
    
    @Override
    public  long getLastSeekWhenDestoryed() {
    	return lastSeekWhenDestoryed;
    }

    @Override
    public long getPosition()
    {
        try
        {
            if (mMediaPlayer != null)
            {
                // Returns the position in milliseconds; with no player or on an exception,
                // getPosition returns 0.
                return mMediaPlayer.getCurrentPosition();
            }
        } catch (Exception e)
        {
            DebugLog.log("LePlayer", "Player has been destroyed");
        }
        return 0;
    }

    @Override
    public int getDuration()
    {
        try
        {
            if (mMediaPlayer != null)
            {
                // With no player or on an exception, getDuration returns 0. MediaPlayer itself
                // returns -1 when the duration is not known, such as for live streams.
                return mMediaPlayer.getDuration();
            }
        } catch (Exception e)
        {
            DebugLog.log("LePlayer", "Player has been destroyed");
        }

        return 0;
    }

    @Override
    public long getFps()
    {
        return 0;
    }

    @Override
    public String getLog()
    {
        return "No Player Log!";
    }

    @Override
    public long getSpeed()
    {
        return 0;
    }

    @Override
    public void pause()
    {
        try
        {
            if (mMediaPlayer != null)
            {
                mMediaPlayer.pause();
            }
        } catch (Exception e)
        {
            DebugLog.log("LePlayer", "Player has been destroyed");
        }

    }

    @Override
    public boolean isPaused()
    {
    	return false;
    }


    @Override
    public void start()
    {
        try
        {
            if (mMediaPlayer != null)
            {
                mMediaPlayer.start();
                // The pending seek is applied only after start, because seekTo passes a target to
                // MediaPlayer only while it is playing.
                seekBuffer();
            }
        } catch (Exception e)
        {
            DebugLog.log("LePlayer", "Player has been destroyed");
        }

    }

    // 设置监听  
    @Override
    public void setOnPreparedListener(LeVideoView.OnPreparedListener l)
    {
        mOnPreparedListener = l;
    }

    @Override
    public void setOnCompletionListener(LeVideoView.OnCompletionListener l)
    {
        mOnCompletionListener = l;
    }

    @Override
    public void setOnErrorListener(LeVideoView.OnErrorListener l)
    {
        mOnErrorListener = l;
    }

    @Override
    public void setOnSeekCompleteListener(LeVideoView.OnSeekCompleteListener l)
    {
        mOnSeekCompleteListener = l;
    }

    @Override
    public void setOnVideoSizeChangedListener(LeVideoView.OnVideoSizeChangedListener l)
    {
        mOnVideoSizeChangedListener = l;
    }

    @Override
    public void setOnBufferingUpdateListener(LeVideoView.OnBufferingUpdateListener l)
    {
        mOnBufferingUpdateListener = l;
    }

    @Override
    public void setOnBufferingStartListener(LeVideoView.OnBufferingStartListener l)
    {
        mOnBufferingStartListener = l;
    }

    @Override
    public void setOnBufferingEndListener(LeVideoView.OnBufferingEndListener l)
    {
        mOnBufferingEndListener = l;
    }

    @Override
    public void setOnBlockListener(LeVideoView.OnBlockListener l)
    {
        mOnBlockListener = l;
    }

    @Override
    public void setOnNetworkBadListener(LeVideoView.OnNetworkBadListener l)
    {
        mOnNetworkBadListener = l;
    }

    @Override
    public boolean isCanSeek()
    {
        return true;
    }

    @Override
    public boolean isInPlaybackState()
    {
        // True only while the underlying player is actually playing, so prepared, paused and
        // completed players all count as not in playback.
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    @Override
    public int getStatus()
    {
        // Reports 2 only while playing and -1 in every other case, including no player.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying())
        {

            return 2;
        }
        return -1;
    }

    @Override
    public void setVolume(float v)
    {
        mVolume = v;
    }

    @Override
    public void setProxHost(String hostAddress)
    {
        mProxHost = hostAddress;
    }

    @Override
    public void setProxPort(String portNumber)
    {
        mProxPort = portNumber;
    }

    @Override
    public void setLogLevel(int logLevel)
    {

    }

    @Override
    public String getPlayerVersion()
    {
        return null;
    }

    @Override
    public void sizeChanged(int width, int height)
    {
    }

    @Override
    public void setEncodeType(Constants.EncodeType encodeType)
    {
        mEncodeType = encodeType;
    }

    @Override
    public void setCloudType(Constants.CloudType cloudType)
    {
        mCloudType = cloudType;
    }

    @Override
    public void setOnFirstPicListener(LeVideoView.OnFirstPicListener l)
    {
        mOnFirstPicListener = l;
    }
    
    @Override
    public void setOnFirstFrameListener(LeVideoView.OnFirstFrameListener l)
    {
        onFirstFrameListener = l;
    }

	@Override
	public void setSurface(Surface surface) {
		// The surface is kept so that a later prepare can apply it; if a player already exists it
		// is attached right away.
		mSurface = surface;
		setSurfaceToPlayer();
	}

}
