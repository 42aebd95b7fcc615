/*
 * Stand-in for the Qiniu PLDroidCameraStreaming SDK's FrameQueue
 * (com.qiniu.pili.droid.streaming.av): the frames between a data transfer and its encoder.
 */
package com.qiniu.pili.droid.streaming.av;

import com.qiniu.pili.droid.streaming.av.common.PLAVFrame;

public interface FrameQueue {

    /**
     * A free frame to fill, or null when none is free.
     */
    PLAVFrame obtainFrame();

    void queueFrame(PLAVFrame frame);

    void flush();

    void stop(boolean wait);

    void release();
}
