/*
 * Stand-in for the Qiniu PLDroidCameraStreaming SDK's WindowSurface
 * (com.qiniu.pili.droid.streaming.av.gles): an EGL surface of the given size; only the size is
 * kept.
 */
package com.qiniu.pili.droid.streaming.av.gles;

public class WindowSurface {

    private int mWidth;
    private int mHeight;

    public WindowSurface(EglCore eglCore, int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public void makeCurrent() {
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public void release() {
    }
}
