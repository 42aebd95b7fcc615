/*
 * Stand-in for the Qiniu PLDroidCameraStreaming SDK's SoftFrameQueue
 * (com.qiniu.pili.droid.streaming.av.video.soft): a few frames of the configured size; there is
 * no encoder, so a queued frame is free again at once.
 */
package com.qiniu.pili.droid.streaming.av.video.soft;

import com.qiniu.pili.droid.streaming.av.FrameQueue;
import com.qiniu.pili.droid.streaming.av.common.PLAVFrame;

import java.nio.ByteBuffer;
import java.util.LinkedList;

public class SoftFrameQueue implements FrameQueue {

    private static final int FRAME_COUNT = 3;

    private LinkedList<PLAVFrame> mFreeFrames = new LinkedList<PLAVFrame>();
    private boolean mStopped;

    public SoftFrameQueue(EncodeConfig config) {
        // Room for an RGBA frame, which also holds a YUV one.
        for (int i = 0; i < FRAME_COUNT; i++) {
            mFreeFrames.add(new PLAVFrame(ByteBuffer.allocateDirect(config.width * config.height * 4)));
        }
    }

    @Override
    public synchronized PLAVFrame obtainFrame() {
        if (mStopped || mFreeFrames.isEmpty()) {
            return null;
        }
        return mFreeFrames.removeFirst();
    }

    @Override
    public synchronized void queueFrame(PLAVFrame frame) {
        mFreeFrames.addLast(frame);
    }

    /**
     * No frame is ever held for the encoder, so there is nothing to flush.
     */
    @Override
    public void flush() {
    }

    @Override
    public synchronized void stop(boolean wait) {
        mStopped = true;
    }

    @Override
    public synchronized void release() {
        mFreeFrames.clear();
    }
}
