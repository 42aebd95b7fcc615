/*
 * Java front for the native lecplayer library. The static initializer loads the library and runs
 * the native setup once, when the class is initialized, and most public methods forward their
 * arguments to a matching native method. create picks the decoder path: it hands the native side a
 * new LecAndroidMediaCodec for hardware decoding, or calls the plain native create otherwise.
 * postEventFromNative relays an event code and object to the registered PlayerCallback. isStart
 * and isStop record only that start and stop were called.
 */
package com.letv.lecplayer;

import android.view.Surface;

import com.ixdeto.sdk.player.Interface.PlayerCallback;
import com.ixdeto.sdk.player.util.Constants;
import com.ixdeto.sdk.player.util.DebugLog;

public class LecPlayer {

	private static final String TAG = "LECPlayer";

    private long mNativeConetxt;

    static {
    	// If the library fails to load, UnsatisfiedLinkError is thrown during class
    	// initialization, and every later use of LecPlayer fails.
    	System.loadLibrary("lecplayer");
    	_native_setup();
    }

	/**
	 * Each flag is set after its native call returns and is never cleared here, so after start and
	 * then stop, both read true.
	 */
	private boolean isStop = false;
	private boolean isStart = false;
	
    public LecPlayer() {

    }

    private PlayerCallback mPlayerCallback;
    
    public void setPlayerCallback(PlayerCallback playerCallback) {
    	mPlayerCallback = playerCallback;
    }

    public static void setLogLevel(int level){
    	_setLogLevel(level);
    }
    
    public void set_opt(String opt, String value) {
    	_setOpt(opt, value);
    }

    /**
     * With no callback registered, the event is only logged. The callback runs on whichever thread
     * calls this method.
     */
    public void postEventFromNative(int what, Object obj) {
    	DebugLog.log(TAG,"callback event:" + what);
    	
    	if(mPlayerCallback != null){
    		mPlayerCallback.callback(what, obj);
    	}
    }

    public static String get_version() {
    	return _getVersion();
    }
    
    public String getLog() {
    	return _getLog();
    }
    
    public void create(Constants.EncodeType et) {
    	// Any value other than HARD, null included, takes the software path.
    	if (et == Constants.EncodeType.HARD) {
            LecAndroidMediaCodec mediaCodec = new LecAndroidMediaCodec();
            _create(mediaCodec);
        } else {
            _create();
        }
    }
    
    public void release() {
    	_release();
    }
    
    public void start() {
    	// The native result code is discarded, and isStart is set regardless of it.
    	_start();
    	isStart = true;
    }

    public void set_volume(float vol) {
    	_set_volume(vol);
    }
    
    public void stop() {
    	_stop();
    	isStop = true;
    }
    
    public int prepare() {
    	return _prepare();
    }

    public void setSurface(Surface surface) {
    	_setSurface(surface);
    }
    
    public void setUrl(String url) {
    	_setUrl(url);
    }
    
    public void setParameter(int type, int param1, int param2) {
    	_setParameter(type, param1, param2);
    }

    
    public boolean isStop() {
        return isStop;
    }
    
    public boolean isStart() {
        return isStart;
    }
    
    public void setNavieListener() {
    	_setNavieListener();
    }

    public void seek(long seek_pos, int direct) {
    	_seek(seek_pos, direct);
    }
    
    public long getCacheDuration() {
    	return _getCacheDuration();
    }

    public long getDuration() {
    	return _getDuration();
    }

    public long getPosition() {
    	return _getPosition();
    }
    
    public long getParameter(int type) {
    	return _getParameter(type);
    	
    }
    
    public void pause() {
    	_pause();
    }

    public int suspend(int hold) {
    	return _suspend(hold);
    }
    
    public int getStatus() {
    	return _getStatus();
    }

    private native static void _setLogLevel(int level);
    private native void _setOpt(String opt, String value);
    private native static void _native_setup();
	private native static String _getVersion();
    private native String _getLog();
	private native int _create();
    private native int _create(LecAndroidMediaCodec mediaCodec);
	private native void _release();
    private native int _start();
    private native int _set_volume(float vol);
    private native void _stop();
    private native int _prepare();
    private native void _setSurface(Surface surface);
	private native void _setUrl(String url);
    private native void _setParameter(int type, int param1, int param2); 
	private native void _setNavieListener();
    private native void _seek(long seek_pos, int direct);
    private native long _getCacheDuration();
	private native long _getDuration();
    private native long _getPosition();
    private native long _getParameter(int type);
    private native void _pause();
    private native int _suspend(int hold);
    private native int _getStatus();
    static native void print_native(int mSaveLevel, String tag, String msg);

}
