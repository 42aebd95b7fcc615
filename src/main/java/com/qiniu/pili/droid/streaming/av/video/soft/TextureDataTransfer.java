/*
 * Runs a dedicated Looper thread that turns camera textures into raw frames for the software
 * encoder queue. startRecording starts the thread and posts the configuration.
 * handleStartRecording then builds a SoftFrameQueue, an EGL context that shares config.eglContext,
 * a window surface and a full-frame drawer. onFrameAvailable runs on the producer thread: it
 * counts frames, may drop one, and posts the texture to the handler. The encoder thread draws it,
 * reads the pixels back into a pooled PLAVFrame and queues it. stopEncoding queues stop, then
 * quit; run's exit path clears the state flags and the handler, then notifies the listener.
 */
package com.qiniu.pili.droid.streaming.av.video.soft;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.qiniu.pili.droid.streaming.av.common.PLAVFrame;
import com.qiniu.pili.droid.streaming.av.gles.EglCore;
import com.qiniu.pili.droid.streaming.av.gles.FullFrameDrawer;
import com.qiniu.pili.droid.streaming.av.gles.GlContextLock;
import com.qiniu.pili.droid.streaming.av.gles.TextureProgram;
import com.qiniu.pili.droid.streaming.av.gles.WindowSurface;
import com.qiniu.pili.droid.streaming.av.video.VideoEncoder;
import com.qiniu.pili.droid.streaming.cam.PixelBufferReader;
import com.qiniu.pili.droid.streaming.common.FrameDropController;
import com.qiniu.pili.droid.streaming.av.FrameQueue;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public final class TextureDataTransfer extends VideoEncoder {
    private static final String TAG = "RGBDataTransfer";

    /**
     * Message codes handled by EncoderHandler; any other code makes handleMessage throw a
     * RuntimeException.
     */
    private static final int MSG_START_RECORDING = 0;
    private static final int MSG_STOP_RECORDING = 1;
    private static final int MSG_FRAME_AVAILABLE = 2;
    private static final int MSG_QUIT = 5;

    // Texture draw
    private float[] texMatrix = new float[16];    // texture matrix used when drawing the frame
    /**
     * GL objects created in initEncoder on the encoder thread and released in releaseEncoder; any
     * of them stays null if setup throws partway.
     */
    private EglCore eglCore;
    private WindowSurface inputWindowSurface;
    private FullFrameDrawer fullScreen;
    private EncodeConfig encodeConfig;
    private PixelBufferReader pixelBufferReader;
    private FrameQueue frameQueue;
    /**
     * Assigned in run on the encoder thread and cleared when its looper exits; volatile so
     * producer and caller threads read the current value.
     */
    private volatile EncoderHandler handler;

    public TextureDataTransfer() {
    }

    /**
     * Dispatches messages on the encoder thread and holds the encoder only weakly, so a message
     * arriving after the encoder is collected is logged and ignored.
     */
    public static class EncoderHandler extends Handler {
        private WeakReference<TextureDataTransfer> encoderRef;

        public EncoderHandler(TextureDataTransfer encoder) {
            encoderRef = new WeakReference<>(encoder);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            Object obj = msg.obj;
            TextureDataTransfer encoder = encoderRef.get();
            if (encoder == null) {
                Log.w(TAG, "EncoderHandler.handleMessage: encoder is null");
                return;
            }

            switch (what) {
                case MSG_START_RECORDING:
                    encoder.handleStartRecording((EncodeConfig) obj);
                    break;
                case MSG_STOP_RECORDING:
                    encoder.handleStopRecording();
                    break;
                case MSG_FRAME_AVAILABLE:
                    // arg1 carries the useEXT value passed to onFrameAvailable, which
                    // handleFrameAvailable uses as the texture id; arg2 equal to 1 selects the
                    // custom filter.
                    encoder.handleFrameAvailable(msg.arg1,
                            (SurfaceTexture) obj, msg.arg2 == 1);
                    break;
                case MSG_QUIT:
                    // Quitting the looper makes Looper.loop return in run, which then performs the
                    // shutdown bookkeeping.
                    Looper.myLooper().quit();
                    break;
                default:
                    throw new RuntimeException("Unhandled msg what=" + what);
            }
        }
    }

    @Override
    public void startRecording(Object specifParm) {
        // Pending messages from an earlier session are dropped before a new thread and start
        // message are set up.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        Log.d(TAG, "Encoder: startRecording()");
        startEncoderThread("TextureEncoder");
        if (this.handler != null) {
            // The configuration travels in msg.obj and is cast back to EncodeConfig in
            // handleMessage; nothing is sent while the handler is still null.
            this.handler.sendMessage(handler.obtainMessage(MSG_START_RECORDING, specifParm));
        }
    }

    /**
     * Tells the encoder thread to stop recording and quit.  (Call from non-encoder thread.)
     * <p>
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
        if (this.handler != null) {
            // Pending frames are discarded, then stop is queued ahead of quit so resources are
            // released before the looper ends.
            this.handler.removeCallbacksAndMessages(null);
            this.handler.sendMessage(handler.obtainMessage(MSG_STOP_RECORDING));
            this.handler.sendMessage(this.handler.obtainMessage(MSG_QUIT));
        }
        Log.i(TAG, "stopEncoding -");
    }

    /**
     * Posts a newly available texture frame to the encoder thread, dropping every
     * second frame while frame dropping is enabled.
     * <p>
     * Call from non-encoder thread.
     */
    @TargetApi(14)
    @Override
    public void onFrameAvailable(int useEXT, SurfaceTexture st, boolean isCustomFilter) {
        synchronized (stateLock) {
            if (ready) {
                // frameCount restarts at 0 on each start, so with dropping enabled frames 1, 3, 5
                // pass and 2, 4, 6 are dropped, turning 30 fps into 15.
                frameCount++;
                if (FrameDropController.isDropFrameEnabled() && frameCount % 2 == 0) {
                    Log.d(TAG, "Drop the in frame");
                    // Drop statistics are recorded only once a configuration has reached the
                    // encoder thread.
                    if (encodeConfig != null) {
                        encodeConfig.session.getStats().droppedVideoFrames++;
                        encodeConfig.session.getStats().droppedFrames++;
                    }
                    return;
                }
                long t = st.getTimestamp();
                if (t == 0) {
                    // Frames with a zero timestamp are ignored.
                    Log.w(TAG, "HEY: got SurfaceTexture with timestamp of zero");
                    return;
                }

                // Posted under stateLock while ready is true, so handler is the one created in
                // run; the SurfaceTexture goes along in obj so its timestamp can be read when
                // drawing.
                handler.sendMessage(handler.obtainMessage(MSG_FRAME_AVAILABLE,
                        useEXT, isCustomFilter ? 1 : 0, st));
            }
        }
    }

    /**
     * Encoder thread entry point.  Establishes Looper/Handler and waits for messages.
     */
    @Override
    public void run() {
        Looper.prepare();
        synchronized (stateLock) {
            handler = new EncoderHandler(this);
            // notify wakes any thread waiting on stateLock for the handler to exist.
            ready = true;
            stateLock.notify();
        }
        Looper.loop();
        Log.d(TAG, "Encoder thread exiting");
        // Clearing running, ready and handler makes onFrameAvailable ignore frames and
        // stopEncoding return early from now on.
        synchronized (stateLock) {
            running = false;
            ready = false;
            handler.removeCallbacksAndMessages(null);
            handler = null;
            if (listener != null)
                listener.onEncoderStopped();
        }
    }

    /*
     * Sets up the encoder for the given configuration (encoder thread).
     */
    private void handleStartRecording(EncodeConfig config) {
        // Resetting the count aligns the every-second-frame drop pattern with the first frame of
        // this session.
        frameCount = 0;
        encodeConfig = config;
        initEncoder(config);
        if (listener != null)
            listener.onEncoderStarted();
    }

    /**
     * Handles notification of an available frame.
     * <p>
     * The texture is rendered onto the encoder's input surface, read back into a
     * frame buffer and queued for encoding.
     * <p>
     * @param textureId The texture object that contains the data.
     * @param st The surface texture that supplies the frame timestamp.
     * @param isCustomFilter custom filter will be applied if true.
     */
    @TargetApi(14)
    public void handleFrameAvailable(int textureId, SurfaceTexture st, boolean isCustomFilter) {
        // These are null before initEncoder runs, after releaseEncoder, or when setup threw, so
        // the frame is skipped.
        if (null == this.fullScreen || null == inputWindowSurface) {
            Log.i(TAG, "ERROR. handleFrameAvailable mFullScreen:" + this.fullScreen + ",mInputWindowSurface:" + this.inputWindowSurface);
            return;
        }

        // A new TextureProgram is built only when the requested type differs from the current one,
        // so runs of frames with the same flag reuse the program.
        if (isCustomFilter) {
            if (this.fullScreen.getProgram().getProgramType() != TextureProgram.ProgramType.TEXTURE_EXT_FILT_CUSTOM) {
                this.fullScreen.changeProgram(new TextureProgram(TextureProgram.ProgramType.TEXTURE_EXT_FILT_CUSTOM));
            }
        } else {
            if (this.fullScreen.getProgram().getProgramType() != TextureProgram.ProgramType.TEXTURE_EXT) {
                this.fullScreen.changeProgram(new TextureProgram(TextureProgram.ProgramType.TEXTURE_EXT));
            }
        }
        // When the pool has no free frame, this texture frame is skipped without being counted as
        // dropped.
        PLAVFrame vframe = frameQueue.obtainFrame();
        if (vframe == null) {
            return;
        }

        // Draw and readback hold the shared GL lock together, and the read size is the surface
        // size, which is config.width by config.height.
        synchronized (GlContextLock.LOCK) {
            this.fullScreen.drawFrame(textureId, isCustomFilter, texMatrix);
            System.currentTimeMillis();
            ByteBuffer buffer = pixelBufferReader.readPixels(inputWindowSurface.getWidth(), inputWindowSurface.getHeight());
            vframe.fillFrame(buffer, buffer.capacity(), st.getTimestamp());
        }
        frameQueue.queueFrame(vframe);
    }

    private void handleStopRecording() {
        Log.d(TAG, "handleStopRecording");
        if (handler != null) {
            // Frames still waiting in the queue are removed so none is drawn after the frame queue
            // is flushed and stopped.
            handler.removeMessages(MSG_FRAME_AVAILABLE);
        }
        frameCount = 0;
        frameQueue.flush();
        frameQueue.stop(true);
        releaseEncoder();
    }

    private void initEncoder(EncodeConfig config) {
        frameQueue = new SoftFrameQueue(config);
        // The identity matrix means frames are drawn without any texture transform.
        Matrix.setIdentityM(texMatrix, 0);
        try {
            // The new context shares config.eglContext so the incoming texture id is usable here;
            // makeCurrent binds it to the encoder thread, where all later drawing happens.
            eglCore = new EglCore(config.eglContext, 0);
            inputWindowSurface = new WindowSurface(eglCore, config.width, config.height);
            inputWindowSurface.makeCurrent();
            fullScreen = new FullFrameDrawer(new TextureProgram(TextureProgram.ProgramType.TEXTURE_EXT), false);
            pixelBufferReader = new PixelBufferReader();
        } catch (Exception ex) {
            Log.w(TAG, "exception:" + ex.getMessage());
        }
    }

    /**
     * Surface and drawer are released before the EglCore they were created on.
     */
    private void releaseEncoder() {
        Log.i(TAG, "releaseEncoder");
        frameQueue.release();
        if (inputWindowSurface != null) {
            inputWindowSurface.release();
            inputWindowSurface = null;
        }
        if (fullScreen != null) {
            fullScreen.release(false);
            fullScreen = null;
        }
        if (eglCore != null) {
            eglCore.release();
            eglCore = null;
        }
    }
}
