/*
 * Stand-in for the Qiniu PLDroidCameraStreaming SDK's EglCore
 * (com.qiniu.pili.droid.streaming.av.gles): the EGL display and context; no GL is set up here.
 */
package com.qiniu.pili.droid.streaming.av.gles;

import android.opengl.EGLContext;

public class EglCore {

    public EglCore(EGLContext sharedContext, int flags) {
    }

    public void release() {
    }
}
