/*
 * Moves raw camera frames from the caller's thread into a SoftFrameQueue for software encoding. A
 * looper thread receives the configuration, the stop and exit requests, and the frames to queue.
 * onInputFrame copies each frame into a pooled PLAVFrame under stateLock. When a video filter is
 * selected and the native processor is ready, the frame goes to the processor; otherwise it is
 * posted straight to the handler, whose returnFrame queues it. The ready flag, frameCount and
 * filterType are shared with the VideoEncoder base class.
 */
package com.qiniu.pili.droid.streaming.av.video.soft;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.av.FrameQueue;
import com.qiniu.pili.droid.streaming.av.common.PLAVFrame;
import com.qiniu.pili.droid.streaming.av.video.VideoEncoder;
import com.qiniu.pili.droid.streaming.av.video.VideoInputController;
import com.qiniu.pili.droid.streaming.common.FrameDropController;
import com.qiniu.pili.droid.streaming.processing.image.NativeImageProcessing;

import java.lang.ref.WeakReference;

/**
 * Feeds raw camera frames to the software encoder queue, passing them through
 * native image processing first when a video filter is selected.
 */

public class YuvDataTransfer extends VideoEncoder {
    private static final String TAG = "YUVDataTransfer";

    /**
     * Message codes for EncoderHandler; unknown codes are ignored rather than rejected.
     */
    private static final int MSG_FRAME_AVAILABLE = 1;
    private static final int MSG_STOP_RECORDING = 2;
    private static final int MSG_EXIT = 3;
    private static final int MSG_START_RECORDING = 4;

    /**
     * Only notified in startRecording, after startEncoderThread returns.
     */
    private final Object lock = new Object();
    private FrameQueue frameQueue;
    private NativeImageProcessing imageProcessor;
    private EncodeConfig encodeConfig;
    private volatile EncoderHandler handler;

    public YuvDataTransfer() {
    }

    /**
     * Runs on the encoder thread and forwards each message to the encoder held through a weak
     * reference.
     */
    public static class EncoderHandler extends Handler {
        private WeakReference<YuvDataTransfer> encoderRef;

        public EncoderHandler(YuvDataTransfer encoder) {
            encoderRef = new WeakReference<YuvDataTransfer>(encoder);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            Object obj = msg.obj;

            switch (what) {
                case MSG_EXIT:
                    Looper.myLooper().quit();
                    break;
                case MSG_STOP_RECORDING:
                    encoderRef.get().handleStopRecording();
                    break;
                case MSG_START_RECORDING:
                    encoderRef.get().initEncoder((EncodeConfig) obj);
                    break;
                case MSG_FRAME_AVAILABLE:
                    // Frames arriving here are unfiltered, because no filter is selected or the
                    // processor is not yet ready; returnFrame queues them for encoding.
                    encoderRef.get().returnFrame((PLAVFrame) obj);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Hands a new input frame to the encoder thread, dropping every second frame
     * while frame dropping is enabled.
     * <p/>
     * Call from non-encoder thread.
     */
    @Override
    public void onInputFrame(byte[] frame, long timestampNs) {
        synchronized (stateLock) {
            // frameQueue exists only after MSG_START_RECORDING has been handled, so earlier frames
            // are discarded without being counted.
            if (!ready || frameQueue == null || handler == null) {
                return;
            }

            if (VideoInputController.getInstance().isInputBlocked()) {
                return;
            }

            frameCount++;
            // With dropping enabled, even-numbered frames (2, 4, 6…) since the last reset are
            // dropped and counted in the session stats.
            if (FrameDropController.isDropFrameEnabled() && frameCount % 2 == 0) {
                Log.i(TAG, "Drop the in frame");
                encodeConfig.session.getStats().droppedVideoFrames++;
                encodeConfig.session.getStats().droppedFrames++;
                return;
            }
            // An exhausted pool also counts as a dropped video frame.
            PLAVFrame inputFrame = frameQueue.obtainFrame();
            if (inputFrame == null) {
                encodeConfig.session.getStats().droppedVideoFrames++;
                encodeConfig.session.getStats().droppedFrames++;
                return;
            }

            // The pooled buffer must hold the whole input; a larger frame is only logged, and
            // nothing is posted.
            if (inputFrame.mBuffer.capacity() >= frame.length) {
                inputFrame.fillFrame(frame, timestampNs);
                inputFrame.setCurrentSize(encodeConfig.width, encodeConfig.height);
                if (filterType != CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE) {
                    if (imageProcessor == null) {
                        // Created on demand when a filter is switched on after recording started.
                        imageProcessor = new NativeImageProcessing(handler);
                    }
                    // Until the native processor reports ready, frames bypass filtering and go
                    // directly to the queue.
                    if (imageProcessor.isReady()) {
                        imageProcessor.processFrame(inputFrame);
                    } else if (handler != null) {
                        handler.sendMessage(handler.obtainMessage(MSG_FRAME_AVAILABLE, inputFrame));
                    }
                } else {
                    // Turning the filter off releases the processor, so turning it on again later
                    // builds a fresh one.
                    if (imageProcessor != null) {
                        imageProcessor.release();
                        imageProcessor = null;
                    }
                    if (handler != null) {
                        handler.sendMessage(handler.obtainMessage(MSG_FRAME_AVAILABLE, inputFrame));
                    }
                }
            } else {
                Log.e(TAG, "WARMING. inputFrame.mBuffer.capacity:" + inputFrame.mBuffer.capacity() + ",bytes.length:" + frame.length);
            }
        }
    }

    /**
     * Tells the video recorder to start recording.  (Call from non-encoder thread.)
     * <p/>
     * Starts the encoder thread and posts the configuration to it.
     */
    @Override
    public void startRecording(Object tag) {
        Log.i(TAG, "startRecording +");
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        // The drop counter restarts at each start so the drop pattern begins with the first frame
        // of the session.
        frameCount = 0;
        startEncoderThread("SoftEncoder");
        synchronized (lock) {
            lock.notify();
        }
        if (this.handler != null) {
            this.handler.sendMessage(handler.obtainMessage(MSG_START_RECORDING, tag));
        }
        if (filterType != CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE) {
            // A filter already selected at start gets its processor here; otherwise onInputFrame
            // creates one when needed.
            imageProcessor = new NativeImageProcessing(handler);
        }
        Log.i(TAG, "startRecording -");
    }

    /**
     * Tells the video recorder to stop recording.  (Call from non-encoder thread.)
     * <p/>
     * Returns immediately; the encoder thread may not yet be finished.
     */
    @Override
    public void stopEncoding() {
        Log.i(TAG, "stopEncoding +");
        synchronized (stateLock) {
            if (!running) {
                Log.i(TAG, "stopEncoding as not Running-");
                return;
            }
        }
        if (this.handler == null) {
            return;
        }
        frameCount = 0;
        // Pending frames are discarded; then stop, processor release and exit follow, so the queue
        // is flushed before the looper quits.
        this.handler.removeCallbacksAndMessages(null);
        this.handler.sendMessage(handler.obtainMessage(MSG_STOP_RECORDING));
        if (imageProcessor != null)
            imageProcessor.release();
        this.handler.sendMessage(this.handler.obtainMessage(MSG_EXIT));
        Log.i(TAG, "stopEncoding -");
    }

    @Override
    public void run() {
        Log.d(TAG, "Starting looper");
        Looper.prepare();
        synchronized (stateLock) {
            handler = new EncoderHandler(this);
            ready = true;
            stateLock.notify();
        }
        Looper.loop();

        synchronized (stateLock) {
            running = false;
            ready = false;
            // Messages are cleared but handler stays assigned, so onInputFrame stops accepting
            // frames because ready is now false.
            handler.removeCallbacksAndMessages(null);
            if (listener != null)
                listener.onEncoderStopped();
        }
        Log.d(TAG, "shutting down looper");
    }

    private void releaseEncoder() {
        frameQueue.release();
    }

    void returnFrame(PLAVFrame vframe) {
        frameQueue.queueFrame(vframe);
    }

    /**
     * Removes frames still waiting to be queued, then flushes, stops and releases the queue; it
     * returns early when start was never handled.
     */
    void handleStopRecording() {
        if (handler != null) {
            handler.removeMessages(MSG_FRAME_AVAILABLE);
        }
        if (frameQueue == null) {
            return;
        }
        frameQueue.flush();
        frameQueue.stop(true);
        releaseEncoder();
    }

    void initEncoder(EncodeConfig config) {
        encodeConfig = config;
        frameQueue = new SoftFrameQueue(config);
        if (listener != null)
            listener.onEncoderStarted();
    }
}
