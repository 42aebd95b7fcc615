/*
 * Wraps a native LecPlayer behind the LeMediaPlayerControl interface, holding settings such as
 * URL, encode type, cloud type, proxy, surface and volume, and applying them when a native player
 * is built. playVideo stores the URL and builds a fresh player through createPlayer. prepare then
 * attaches the surface and URL and starts native preparation. Native events enter through
 * playerCallback, are re-posted to a main-looper Handler, and are dispatched in handlerEvent to
 * the registered listeners. A seek requested before playback state is kept in mSeekWhenPrepared
 * and replayed by seekBuffer from start or sizeChanged. suspendPlayer and resumePlayer keep the
 * native player, or rebuild it, across surface loss.
 */
package com.ixdeto.sdk.player.videoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;

import com.letv.lecplayer.LecPlayer;
import com.ixdeto.sdk.player.Interface.LeVideoView;
import com.ixdeto.sdk.player.Interface.PlayerCallback;
import com.ixdeto.sdk.player.LeMediaPlayerControl;
import com.ixdeto.sdk.player.LeVideoViewBuilder;
import com.ixdeto.sdk.player.util.Constants;
import com.ixdeto.sdk.player.util.DebugLog;

/**
 * Most public methods wrap native calls in try/catch and log instead of throwing, returning 0, -1,
 * false or null as a default, so callers get harmless values once the player is gone.
 */
public class VideoViewBase implements LeMediaPlayerControl {

	private static final String TAG="LePlayer";
	/**
	 * Null until playVideo builds a player, and null again after releasePlayer or a failed
	 * suspend; methods here check it, directly or through isInPlaybackState, before use.
	 */
	protected LecPlayer mLecPlayer;
	protected String playUrl;
	protected Constants.EncodeType mEncodeType=Constants.EncodeType.SOFT;
	protected Constants.CloudType mCloudType=Constants.CloudType.LETV_CLOUD;
	/**
	 * Position captured by suspendPlayer so a caller can restore it later; any seekTo call resets
	 * it to 0.
	 */
	protected long lastSeekWhenDestoryed=0;
	
	/** playerListener **/
	private LeVideoView.OnPreparedListener mOnPreparedListener;
	private LeVideoView.OnCompletionListener mOnCompletionListener;		
	private LeVideoView.OnVideoSizeChangedListener mOnVideoSizeChangedListener;
	private LeVideoView.OnErrorListener mOnErrorListener;
	private LeVideoView.OnSeekCompleteListener mOnSeekCompleteListener;
	private LeVideoView.OnBufferingUpdateListener mOnBufferingUpdateListener;
	private LeVideoView.OnBufferingStartListener mOnBufferingStartListener;
	private LeVideoView.OnBufferingEndListener mOnBufferingEndListener;
	private LeVideoView.OnNetworkBadListener mOnNetworkBadListener;
	private LeVideoView.OnBlockListener mOnBlockListener;
	private LeVideoView.OnFirstFrameListener onFirstFrameListener;
	/** playerListener end **/
	
	private String mProxHost;
	private String mProxPort;

	private LeVideoViewBuilder.Type type;
	private Surface mSurface;
	/**
	 * Seek target held while not in playback state; 0 means no pending seek, so a request to seek
	 * to exactly 0 ms is never replayed.
	 */
	private long mSeekWhenPrepared=0;
	private LeVideoView.OnFirstPicListener mOnFirstPicListener;
	
	/**
	 * Kept so the value can be applied again when the prepared event arrives.
	 */
	private float mVolume=1.0f;
	
	/**
	 * The context is not kept; all player setup happens in createPlayer.
	 */
	public VideoViewBase(Context context) {
	}
	
	
	public void setType(LeVideoViewBuilder.Type type) {
		this.type = type;
	}
	
	/**
	 * start play video
	 * @param paramsBundle  play params
	 */
	@Override
	public void playVideo(Bundle paramsBundle) {
		// A null bundle reports code 800 to the error listener, or returns silently when none is
		// set.
		if(paramsBundle==null){
			if(mOnErrorListener!=null){
				mOnErrorListener.callBack("paramsBundle is null", 800);
			}
			return;
		}
		// Only a String under "playUrl" is accepted; absence or another type reports error 800 (or
		// logs it without a listener) and leaves any existing player untouched.
		Object obj_url=paramsBundle.get("playUrl");
		if(obj_url!=null&&obj_url instanceof String){
			try {
				playUrl = (String)obj_url;
				// Clears a pending seek left from a previous URL so it is not applied to the new
				// stream.
				mSeekWhenPrepared=0;
				createPlayer();
				
			} catch (Exception e) {
				DebugLog.logErr(TAG,e.getMessage());
				// On any exception creation is attempted once more; a second failure propagates to
				// the caller.
				createPlayer();
			}
		}else{
			if(mOnErrorListener!=null){
				mOnErrorListener.callBack("must set the value of PlayProxy.PLAY_URL_KEY", 800);
			}else{
				DebugLog.log(TAG,"must set the value of PlayProxy.PLAY_URL_KEY,errCode=800");
			}
		}
		
	}
	
	/**
	 * create player and setting player param
	 */
	@SuppressLint("NewApi")
	private void createPlayer(){
		// Without a URL nothing is built and any previous player stays in place.
		if(playUrl!=null){
			DebugLog.log(TAG,"createPlayer");
			if(mLecPlayer!=null){
				try {
					// The old player is detached in this order: queued events are dropped and its
					// callback cleared before stop and release, so its late events cannot reach
					// listeners now bound to the new player.
					removePlayerHandlerMsg();
					mLecPlayer.setPlayerCallback(null);
					mLecPlayer.stop();
					mLecPlayer.release();
				} catch (Exception e) {
					DebugLog.logErr(TAG,"release previous player error:"+e.getMessage());
				}
				// Nulled even when release threw, so a failed instance is never reused.
				mLecPlayer=null;
			}
			mLecPlayer = new LecPlayer();
			mLecPlayer.setPlayerCallback(playerCallback);
			mLecPlayer.create(mEncodeType);
			
			long httpPort = mLecPlayer.getParameter(302);
			DebugLog.log(TAG,"http server port is "+httpPort);
			// Parameter 3 gets 0 for HARD and 1 for any other encode type, including the default
			// SOFT.
			mLecPlayer.setParameter(3,(mEncodeType==Constants.EncodeType.HARD?0:1),0);
			
			// RTMP uses 5000 ms for the pre-read and post-seek values while the HLS branches use
			// 10000 ms; all branches pass 2000 as the third argument for the minimum buffer.
			if(type==LeVideoViewBuilder.Type.RTMP){
				DebugLog.log(TAG,"Set RTMP params");
				/**
				 * 针对rtmp直播
				 */
				mLecPlayer.setParameter(0,0,0);
				//设置MaxPreReadDurMs
				mLecPlayer.setParameter(4,5*1000,0);
				//设置MinBufDurMs
				mLecPlayer.setParameter(1,0,2000);
				//设置MinBufDurAfterSeekMs
				mLecPlayer.setParameter(9,5*1000,0);
				
				// Cloud type maps to parameter 11: LETV_CLOUD gives 1, TENCENT_CLOUD gives 2,
				// anything else, including null, gives 0.
				if(mCloudType==Constants.CloudType.LETV_CLOUD){
					mLecPlayer.setParameter(11,1,0);
				}else if(mCloudType==Constants.CloudType.TENCENT_CLOUD){
					mLecPlayer.setParameter(11,2,0);
				}else{
					mLecPlayer.setParameter(11,0,0);
				}
			}else{
				// A duration of 0 selects the live branch and any other value the replay branch;
				// both set identical values, so only the log line differs.
				if(mLecPlayer.getDuration()==0){
					DebugLog.log(TAG,"Set HLS Live params");
					/**
					 * 针对hls直播
					 */
					mLecPlayer.setParameter(0,0,0);
					//设置MaxPreReadDurMs
					mLecPlayer.setParameter(4,10*1000,0);
					//设置MinBufDurMs
					mLecPlayer.setParameter(1,0,2000);
					//设置MinBufDurAfterSeekMs
					mLecPlayer.setParameter(9,10*1000,0);
				}else{
					DebugLog.log(TAG,"Set HLS Replay params");
					//针对hls回看
					mLecPlayer.setParameter(0,0,0);
					//设置MaxPreReadDurMs
					mLecPlayer.setParameter(4,10*1000,0);
					//设置MinBufDurMs
					mLecPlayer.setParameter(1,0,2000);
					//设置MinBufDurAfterSeekMs
					mLecPlayer.setParameter(9,10*1000,0);
				}
			}
			
			mLecPlayer.setNavieListener();
			
			// A proxy is set only when a host is given; the port is appended as host:port, so host
			// "h" with port "p" gives "h:p", and with no port the host alone is used.
			if (!TextUtils.isEmpty(mProxHost)) {
				DebugLog.log(TAG,"Set ProxHost,mProxHost="+mProxHost);
				String poxyUri = mProxHost;
				if (!TextUtils.isEmpty(mProxPort)) {
					poxyUri += ":" + mProxPort;
				}
				if(poxyUri!=null){
					mLecPlayer.set_opt("http_proxy", poxyUri);
				}else{
					DebugLog.logErr(TAG,"poxyUri is null,not useing proxy");
				}
			}
		}else{
			DebugLog.logErr(TAG,"createPlayer:try to create player failed,playUrl is null");
		}
	}
	
	/**
	 * prepare to play video,call after "playVideo" func
	 */
	@Override
	public void prepare() {
		// Needs playVideo first; with no player this does nothing. The surface is attached before
		// setUrl and prepare, and a surface supplied later is pushed by setSurface instead.
		try {
			if(mLecPlayer!=null){
				setSurfaceToPlayer();
				DebugLog.log(TAG,"prepare,playUrl="+playUrl);
				mLecPlayer.setUrl(playUrl);
				mLecPlayer.prepare();
			}
		} catch (Exception e) {
			DebugLog.log(TAG,"Player has been destroyed");
		}
	}

	/**
	 * Called from both prepare and setSurface, so whichever runs last delivers the surface; if
	 * either the player or the surface is missing, nothing happens.
	 */
	private void setSurfaceToPlayer() {
		if(mLecPlayer!=null&&mSurface!=null){
			mLecPlayer.setSurface(mSurface);
		}
	}
	
	/**
	 * destory player
	 */
	@Override
	public void releasePlayer(boolean isResetUrl) {

		// Queued events are dropped first, then the callback is detached before stop and release;
		// the URL and surface are cleared too, so playback needs playVideo and setSurface again.
		try {
			removePlayerHandlerMsg();
			if (mLecPlayer != null) {
				DebugLog.log(TAG,"releasePlayer");
				mLecPlayer.setPlayerCallback(null);
				mLecPlayer.stop();
				mLecPlayer.release();
				mLecPlayer = null;
				playUrl=null;
				mSurface=null;
			}
		} catch (Exception e) {
			// On failure the references are still dropped, returning the object to the no-player
			// state.
			mLecPlayer = null;
			playUrl=null;
			mSurface=null;
			DebugLog.log(TAG,"release player error:"+e.getMessage());
		}
	}
	
	private void removePlayerHandlerMsg() {
		// Removes queued messages for the listed event codes; anything still delivered afterwards
		// is discarded by handlerEvent while mLecPlayer is null.
		handler.removeMessages(0);
		handler.removeMessages(1);
		handler.removeMessages(2);
		handler.removeMessages(3);
		handler.removeMessages(4);
		handler.removeMessages(7);
		handler.removeMessages(5);
		handler.removeMessages(6);
		handler.removeMessages(9);
		handler.removeMessages(200);
		handler.removeMessages(201);
		handler.removeMessages(202);
		handler.removeMessages(8);
		handler.removeMessages(10);
		handler.removeMessages(203);
	}

	/**
	 * deal with play msg
	 */
	private void handlerEvent(Message msg){
		try {
			// Events arriving after release are dropped here because no player exists.
			if(mLecPlayer==null){
				return;
			}
			int event =(int) msg.what;
			switch (event) {
			case 4://first render
				DebugLog.log(TAG,"first render");
				if(mOnFirstPicListener!=null){
					mOnFirstPicListener.callBack();
				}
				break;
			case 2://video size
				// The size array is passed through as reported; a missing or wrongly typed payload
				// skips the listener.
				if(msg.obj!=null&&msg.obj instanceof int[]){
					int[] size=(int[])msg.obj;
					if(mOnVideoSizeChangedListener!=null){
						mOnVideoSizeChangedListener.callBack(size);
					}
				}
				break;
			case 200:
			case 201:
			case 202:
			case 203://errors
				// Codes 200 to 203 all reach the error listener with the event code as the error
				// number; an error without a String payload is ignored entirely.
				if(msg.obj!=null&&msg.obj instanceof String){
					String err=(String)msg.obj;
					DebugLog.logErr(TAG,"err"+err);
					if(mOnErrorListener!=null){
						mOnErrorListener.callBack(err,event);
					}
				}
				break;
			case 1://播放完毕		
				if(mOnCompletionListener!=null){
					mOnCompletionListener.callBack();
				}
				break;
				
			// The stored volume is applied again once the player reports prepared, so setVolume
			// called earlier takes effect at this point.
			case 0://prepared
				if(mLecPlayer!=null){
					mLecPlayer.set_volume(mVolume);
				}
				if(mOnPreparedListener!=null){
					mOnPreparedListener.callBack();
				}
				break;
				
			case 7:
				DebugLog.log(TAG,"seek completely");
				if(mOnSeekCompleteListener!=null){
					mOnSeekCompleteListener.callBack();
				}
				break;
			case 9://buffering progress
				// Only the first array element is forwarded, as the percentage.
				if(msg.obj!=null&&msg.obj instanceof int[]){
					int[] percent=(int[])msg.obj;
					if(percent!=null&&percent.length>0){
						DebugLog.log(TAG,"buffering %"+percent[0]);
						if(mOnBufferingUpdateListener!=null){
							mOnBufferingUpdateListener.callBack(percent[0]);
						}						
					}
				}
				break;
			case 3:
				DebugLog.log(TAG,"first frame");
				if(onFirstFrameListener!=null){
					onFirstFrameListener.callBack();
				}
				break;
			case 5:
				DebugLog.log(TAG,"buffering start");
				if(mOnBufferingStartListener!=null){
					mOnBufferingStartListener.callBack();
				}
				break;
			case 6:
				DebugLog.log(TAG,"buffering end");
				if(mOnBufferingEndListener!=null){
					mOnBufferingEndListener.callBack();
				}
				break;
			case 12:
				DebugLog.log(TAG,"lec_player_event_push_network_bad");
				if(mOnNetworkBadListener!=null){
					mOnNetworkBadListener.callBack();
				}
				break;
			// The low-memory event is only logged; no listener is notified.
			case 11:
				DebugLog.log(TAG,"lec_player_event_low_mem");
				break;
			default:
				break;
			}
		} catch (Exception e) {
			DebugLog.log(TAG,"Player has been destroyed");
		}
		
	}
	
	/**
	 * Bound to the main looper, so every listener callback runs on the main thread whichever
	 * thread posts the message.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			handlerEvent(msg);
		}
	};

	/**
	 * seek to mesc postion
	 */
	@Override
	public void seekTo(long mesc,int flag) {
		try {
			// In playback state the seek goes straight to the player; otherwise the target is
			// stored for seekBuffer, e.g. seekTo(30000, 1) before prepare stores 30000 for start()
			// to apply. Both paths reset lastSeekWhenDestoryed.
			if (isInPlaybackState()) {
				mLecPlayer.seek(mesc, flag);
				mSeekWhenPrepared=0;
				lastSeekWhenDestoryed=0;
			}else{
				mSeekWhenPrepared=mesc;
				lastSeekWhenDestoryed=0;
			}
		} catch (Exception e) {
			DebugLog.log(TAG,"Player has been destroyed");
		}
	}

	/**
	 * apply the seek requested while the player was not in playback state
	 */
	private void seekBuffer(){
		try {
			// The flag depends on direction: at 40000 ms with target 30000 flag 0 is used,
			// otherwise flag 1. seekTo clears the target only once playback state is reached; if
			// not, it is stored again and retried on the next start or sizeChanged.
			if (mSeekWhenPrepared!=0) {
				if(mLecPlayer!=null){
					if(mLecPlayer.getPosition()>mSeekWhenPrepared){
						seekTo(mSeekWhenPrepared,0);
					}else{
						seekTo(mSeekWhenPrepared,1);
					}
				}
			}
		} catch (Exception e) {
			DebugLog.log(TAG,"Player has been destroyed");
		}
	}
	
	
	@Override
	public long getLastSeekWhenDestoryed() {
		return lastSeekWhenDestoryed;
	}
	
	/**
	 * is paused
	 */
	@Override
	public boolean isPaused() {
		try {
			// Status 3 is the only value treated as paused.
			if(mLecPlayer!=null&&mLecPlayer.getStatus()==3){
				return true;
			}
			return false;
		} catch (Exception e) {
			DebugLog.log(TAG,"Player has been destroyed");
		}
		return false;
	}
	
	/**
	 * is in playback state
	 */
	@Override
	public boolean isInPlaybackState() {
		try {
			// Any status other than 6 and 0 counts as playback state, so a paused player counts
			// too; without a player the answer is false.
			if(mLecPlayer!=null&&
					mLecPlayer.getStatus()!=6&&
					mLecPlayer.getStatus()!=0){
				return true;
			}
			return false;
		} catch (Exception e) {
			DebugLog.log(TAG,"Player has been destroyed");
		}
		return false;
	}
	
	/**
	 * video prepared callback
	 */
	@Override
	public void setOnPreparedListener(LeVideoView.OnPreparedListener l) {
		mOnPreparedListener = l;
	}

	/**
	 * video completion callback
	 */
	@Override
	public void setOnCompletionListener(LeVideoView.OnCompletionListener onCompletionListener) {
		mOnCompletionListener = onCompletionListener;
	}

	/**
	 * play error callback
	 */
	@Override
	public void setOnErrorListener(LeVideoView.OnErrorListener l) {
		mOnErrorListener = l;
	}

	/**
	 * seek complete callback
	 */
	@Override
	public void setOnSeekCompleteListener(LeVideoView.OnSeekCompleteListener onSeekComplete) {
		mOnSeekCompleteListener = onSeekComplete;
	}

	/**
	 * callback when the video size changed
	 */
	@Override
	public void setOnVideoSizeChangedListener(LeVideoView.OnVideoSizeChangedListener l) {
		mOnVideoSizeChangedListener = l;
	}
	
	/**
	 * buffer progress callback
	 */
	@Override
	public void setOnBufferingUpdateListener(LeVideoView.OnBufferingUpdateListener l) {
		mOnBufferingUpdateListener=l;
	}

	@Override
	public void setOnBlockListener(LeVideoView.OnBlockListener onBlockListener) {
		this.mOnBlockListener = onBlockListener;
	}
	
	/**
	 * set encode type
	 */
	@Override
	public void setEncodeType(Constants.EncodeType encodeType) {
		// Read only in createPlayer, so a change takes effect on the next player built.
		mEncodeType=encodeType;
	}
	
	/**
	 * set cloud type, LETV_CLOUD by default
	 */
	@Override
	public void setCloudType(Constants.CloudType cloudType) {
		// Like the encode type, read only when the next player is created.
		mCloudType=cloudType;
	}
	
	/**
	 * callback when the first render has been done  
	 */
	@Override
	public void setOnFirstPicListener(LeVideoView.OnFirstPicListener listener) {
		mOnFirstPicListener = listener;
	}

	@Override
	public void setOnFirstFrameListener(LeVideoView.OnFirstFrameListener listener) {
		this.onFirstFrameListener = listener;
	}

	/**
	 * ms
	 */
	@Override
	public long getCacheDuration() {
		try {
			if(mLecPlayer!=null){
				return mLecPlayer.getCacheDuration();
			}
			return 0;
		} catch (Exception e) {
			DebugLog.log(TAG,"Player has been destroyed");
		}
		return 0;
	}
	
	/**
	 * ms
	 */
	@Override
	public long getPosition() {
		try {
			if(mLecPlayer!=null){
				return mLecPlayer.getPosition();
			}
		} catch (Exception e) {
			DebugLog.log(TAG,"Player has been destroyed");
		}
		return 0;
	}
	/**
	 * ms
	 */
	@Override
	public int getDuration() {
		try {
			if(mLecPlayer!=null){
				// Narrowed to int, so a duration beyond Integer.MAX_VALUE ms would wrap.
				return (int) mLecPlayer.getDuration();
			}
		} catch (Exception e) {
			DebugLog.log(TAG,"Player has been destroyed");
			return 0;
		}
		return 0;
	}

	@Override
	public long getFps() {
		try {
			if(mLecPlayer!=null){
				return mLecPlayer.getParameter(100);
			}
		} catch (Exception e) {
			DebugLog.log(TAG,"Player has been destroyed");
		}	
		return 0;
	}

	@Override
	public String getLog() {
		try {
			if(mLecPlayer!=null){
				// Without a player, or when the call throws, the fixed text "No Player Log!" is
				// returned.
				return mLecPlayer.getLog();
			}
		} catch (Exception e) {
			DebugLog.log(TAG,"No Player Log!");
		}
		return "No Player Log!";
	}

	@Override
	public long getSpeed() {
		try {
			if(mLecPlayer!=null){
				return mLecPlayer.getParameter(101);
			}
		} catch (Exception e) {
			DebugLog.log(TAG,"Player has been destroyed");
		}		
		return 0;
	}

	/**
	 * video pause
	 */
	@Override
	public void pause() {
		try {
			if(mLecPlayer!=null){
				mLecPlayer.pause();
			}
		} catch (Exception e) {
			DebugLog.log(TAG,"Player has been destroyed");
		}
	}
	
	/**
	 * video resume
	 */
	@Override
	public void start() {
		try {
			if(mLecPlayer!=null){
				// Any seek stored before playback state is applied right after starting.
				mLecPlayer.start();
				seekBuffer();
			}
		} catch (Exception e) {
			DebugLog.log(TAG,"Player has been destroyed");
		}		
	}

	/**
	 * callback when it is buffering
	 */
	@Override
	public void setOnBufferingStartListener(LeVideoView.OnBufferingStartListener l) {
		mOnBufferingStartListener = l;
	}
	
	/**
	 * callback when the buffer has been done
	 */
	@Override
	public void setOnBufferingEndListener(LeVideoView.OnBufferingEndListener l) {
		mOnBufferingEndListener = l;
	}
	
	/**
	 * callback when netWork is busy
	 */
	@Override
	public void setOnNetworkBadListener(LeVideoView.OnNetworkBadListener l) {
		mOnNetworkBadListener = l;
	}

	/**
	 * can seek?
	 */
	@Override
	public boolean isCanSeek() {
		// Every stream is reported as seekable, live or not.
		return true;
	}
	
	/**
	 * get player status
	 */
	@Override
	public int getStatus() {
		try {
			if(mLecPlayer!=null){
				return mLecPlayer.getStatus();
			}
		} catch (Exception e) {
			DebugLog.log(TAG,"Player has been destroyed");
		}		
		// -1 stands for no player or a failed status query.
		return -1;
	}
	
	/**
	 *set player volume
	 */
	@Override
	public void setVolume(float volume) {
		// The value is stored even when it cannot be applied yet; the prepared event applies it
		// later.
		mVolume=volume;
		try {
			if(isInPlaybackState()){
				mLecPlayer.set_volume(mVolume);
			}
		} catch (Exception e) {
			DebugLog.log(TAG,"Player has been destroyed");
		}
	}
	
	@Override
	public void setProxHost(String proxHost) {
		// Proxy host and port are read only in createPlayer, so they apply to the next player
		// built.
		mProxHost=proxHost;
	}
	
	@Override
	public void setProxPort(String proxPort) {
		mProxPort=proxPort;
	}

	@Override
	public String getPlayerVersion() {
		try {
			if(mLecPlayer!=null){
				// The version comes from a static call but is only returned while a player exists;
				// otherwise null.
				return LecPlayer.get_version();
			}
		} catch (Exception e) {
			DebugLog.log(TAG,"Player has been destroyed");
		}
		return null;
	}
	
	@Override
	public void setSurface(Surface surface) {
		// The surface is kept for later prepare calls and pushed at once if a player exists.
		mSurface=surface;
		setSurfaceToPlayer();
	}

	@Override
	public void sizeChanged(int width, int height) {
		try {
			if(mLecPlayer!=null){
				// Width and height go to parameter 5, then any pending seek is replayed; this and
				// start are the two places that call seekBuffer.
				mLecPlayer.setParameter(5, width, height);
			}
			seekBuffer();
		} catch (Exception e) {
			DebugLog.log(TAG,"Player has been destroyed");
		}
	}
	
	@Override
	public void suspendPlayer() {
		try {
			// ret stays -1 without a player, so releasePlayer runs then as well; a negative result
			// from suspend(1) also falls back to a full release. The position is captured before
			// any release so getLastSeekWhenDestoryed can report it.
			int ret=-1;
			if (mLecPlayer != null) {
				ret=mLecPlayer.suspend(1);
				lastSeekWhenDestoryed=mLecPlayer.getPosition();
			}
			
			if(ret<0){
				releasePlayer(true);
			}
		} catch (Exception e) {
			DebugLog.log(TAG,"Player has been destroyed");
		}
	}
	
	@Override
	public void resumePlayer() {
		try {
			// A missing player is rebuilt from the stored URL, and if releasePlayer cleared it
			// createPlayer only logs; otherwise suspend(0) resumes the existing one. A rebuilt
			// player still needs prepare.
			if(mLecPlayer==null){
				createPlayer();
			}else{
				DebugLog.log(TAG,"surfaceCreated");
				mLecPlayer.suspend(0);
			}
		} catch (Exception e) {
			DebugLog.log(TAG,"Player has been destroyed");
		}
	}

	@Override
	public void setLogLevel(int logLevel) {
		// Only 1, 2, 4, 8 and 16 are accepted, and only while no player exists; otherwise the call
		// is silently ignored.
		if(logLevel==1||
				logLevel==2||
				logLevel==4||
				logLevel==8||
				logLevel==16){
			if(mLecPlayer==null){
				LecPlayer.setLogLevel(logLevel);
			}	
		}
	}
	
	private PlayerCallback playerCallback=new PlayerCallback() {
		
		@Override
		public void callback(int event, Object obj) {
			DebugLog.log(TAG,"callback event:"+event);
			// Each native event becomes a message with what set to the event code and obj to its
			// payload, handled later on the main thread by handlerEvent.
			Message msg = handler.obtainMessage();
			msg.what=event;
			msg.obj=obj;
			msg.arg2=1;
			handler.sendMessage(msg);
		}
	};
	

	
}
