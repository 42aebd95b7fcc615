/*
 * Stand-in for the Qiniu PLDroidCameraStreaming SDK's EncodeConfig
 * (com.qiniu.pili.droid.streaming.av.video.soft): what a data transfer is started with: the
 * frame size, the GL context to share and the session whose dropped frames it counts.
 */
package com.qiniu.pili.droid.streaming.av.video.soft;

import android.opengl.EGLContext;

public class EncodeConfig {

    public int width;
    public int height;
    public EGLContext eglContext;
    public Session session;

    public static class Session {

        private Stats mStats = new Stats();

        public Stats getStats() {
            return mStats;
        }
    }

    public static class Stats {
        public long droppedVideoFrames;
        public long droppedFrames;
    }
}
