/*
 * Stand-in for the Qiniu PLDroidCameraStreaming SDK's GlContextLock
 * (com.qiniu.pili.droid.streaming.av.gles): the lock held by whoever draws in the shared GL
 * context.
 */
package com.qiniu.pili.droid.streaming.av.gles;

public class GlContextLock {

    public static final Object LOCK = new Object();
}
