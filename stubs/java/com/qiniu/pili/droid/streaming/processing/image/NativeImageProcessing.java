/*
 * Stand-in for the Qiniu PLDroidCameraStreaming SDK's NativeImageProcessing
 * (com.qiniu.pili.droid.streaming.processing.image): the native beauty filter, which can't be
 * had; it is never ready, so frames go on unfiltered.
 */
package com.qiniu.pili.droid.streaming.processing.image;

import android.os.Handler;

import com.qiniu.pili.droid.streaming.av.common.PLAVFrame;

public class NativeImageProcessing {

    /**
     * What the handler gets a processed frame with.
     */
    private static final int MSG_FRAME_PROCESSED = 1;

    private Handler mHandler;

    public NativeImageProcessing(Handler handler) {
        mHandler = handler;
    }

    public boolean isReady() {
        return false;
    }

    /**
     * Hands the frame back as it is.
     */
    public void processFrame(PLAVFrame frame) {
        mHandler.sendMessage(mHandler.obtainMessage(MSG_FRAME_PROCESSED, frame));
    }

    public void release() {
    }
}
