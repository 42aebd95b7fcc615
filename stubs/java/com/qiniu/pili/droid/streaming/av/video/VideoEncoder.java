/*
 * Stand-in for the Qiniu PLDroidCameraStreaming SDK's VideoEncoder
 * (com.qiniu.pili.droid.streaming.av.video): the base of the data transfers, which run on their
 * own looper thread and take frames as textures or as camera bytes.
 */
package com.qiniu.pili.droid.streaming.av.video;

import android.graphics.SurfaceTexture;

import com.qiniu.pili.droid.streaming.CameraStreamingSetting;

public abstract class VideoEncoder implements Runnable {

    public interface EncoderListener {
        void onEncoderStarted();

        void onEncoderStopped();
    }

    protected final Object stateLock = new Object();
    protected boolean running;
    protected boolean ready;
    protected int frameCount;
    protected EncoderListener listener;
    protected CameraStreamingSetting.VIDEO_FILTER_TYPE filterType = CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE;

    public abstract void startRecording(Object param);

    public abstract void stopEncoding();

    public void onFrameAvailable(int textureId, SurfaceTexture st, boolean isCustomFilter) {
    }

    public void onInputFrame(byte[] frame, long timestampNs) {
    }

    /**
     * Starts the thread that runs run(), unless it runs already, and waits until run() says it
     * is ready, so its handler is set on return.
     */
    protected void startEncoderThread(String name) {
        synchronized (stateLock) {
            if (running) {
                return;
            }
            running = true;
            new Thread(this, name).start();
            while (!ready) {
                try {
                    stateLock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }
}
