/*
 * Stand-in for the Qiniu PLDroidCameraStreaming SDK's CameraStreamingManager
 * (com.qiniu.pili.droid.streaming): no camera, no encoding, nothing sent. It only reports on the
 * main thread the states the code waits for: READY (1) when resumed, CONNECTING (2) then
 * STREAMING (3) when streaming starts, SHUTDOWN (4) when paused or destroyed.
 */
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

import java.util.List;

public class CameraStreamingManager {

    private static final int STATE_READY = 1;
    private static final int STATE_CONNECTING = 2;
    private static final int STATE_STREAMING = 3;
    private static final int STATE_SHUTDOWN = 4;

    public enum EncodingType {
        SW_VIDEO_WITH_SW_AUDIO_CODEC
    }

    public interface StreamingStateListener {
        void onStateChanged(int state, Object extra);

        boolean onStateHandled(int state, Object extra);
    }

    public interface StreamingSessionListener {
        boolean onRecordAudioFailedHandled(int err);

        boolean onRestartStreamingHandled(int err);

        Camera.Size onPreviewSizeSelected(List<Camera.Size> list);
    }

    private Handler mHandler = new Handler(Looper.getMainLooper());
    private StreamingStateListener mStreamingStateListener;
    private StreamingSessionListener mStreamingSessionListener;
    private StreamStatusCallback mStreamStatusCallback;
    private StreamingPreviewCallback mStreamingPreviewCallback;
    private CameraStreamingSetting mCameraStreamingSetting;
    private StreamingProfile mProfile;
    private CameraStreamingSetting.VIDEO_FILTER_TYPE mVideoFilterType;
    private int mCameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private boolean mReady;
    private boolean mStreaming;

    /**
     * All arguments are ignored here, whereas the SDK's manager shows the camera preview in the
     * given GLSurfaceView, sized by the AspectFrameLayout.
     */
    public CameraStreamingManager(Context context, AspectFrameLayout layout, GLSurfaceView view, EncodingType type) {
    }

    public void setNativeLoggingEnabled(boolean enabled) {
    }

    public void setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE type) {
        mVideoFilterType = type;
    }

    /**
     * Always returns true and keeps only the camera setting and profile, whereas the SDK's prepare
     * also applies the microphone and watermark settings.
     */
    public boolean prepare(CameraStreamingSetting cameraSetting, MicrophoneStreamingSetting microphoneSetting,
                           WatermarkSetting watermarkSetting, StreamingProfile profile) {
        mCameraStreamingSetting = cameraSetting;
        mProfile = profile;
        return true;
    }

    public void setStreamingStateListener(StreamingStateListener listener) {
        mStreamingStateListener = listener;
    }

    public void setStreamingSessionListener(StreamingSessionListener listener) {
        mStreamingSessionListener = listener;
    }

    public void setStreamStatusCallback(StreamStatusCallback callback) {
        mStreamStatusCallback = callback;
    }

    public void setStreamingPreviewCallback(StreamingPreviewCallback callback) {
        mStreamingPreviewCallback = callback;
    }

    public void setStreamingProfile(StreamingProfile profile) {
        mProfile = profile;
    }

    /**
     * Stands for opening the camera: the manager is ready to stream.
     */
    public synchronized boolean resume() {
        mReady = true;
        reportState(STATE_READY);
        return true;
    }

    public synchronized void pause() {
        mReady = false;
        mStreaming = false;
        reportState(STATE_SHUTDOWN);
    }

    public synchronized void destroy() {
        pause();
    }

    /**
     * Starts only when ready and a stream is set in the profile.
     */
    public synchronized boolean startStreaming() {
        if (!mReady || mProfile == null || mProfile.getStream() == null) {
            return false;
        }
        if (!mStreaming) {
            mStreaming = true;
            reportState(STATE_CONNECTING);
            reportState(STATE_STREAMING);
        }
        return true;
    }

    /**
     * Only flips the stored facing and returns true, whereas the SDK's manager reopens the other
     * camera for preview and stream.
     */
    public synchronized boolean switchCamera() {
        mCameraFacing = mCameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        return true;
    }

    private void reportState(final int state) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                StreamingStateListener listener = mStreamingStateListener;
                if (listener != null) {
                    listener.onStateChanged(state, null);
                }
            }
        });
    }
}
