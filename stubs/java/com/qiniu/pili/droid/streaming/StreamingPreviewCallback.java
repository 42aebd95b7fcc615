/*
 * Stand-in for the Qiniu PLDroidCameraStreaming SDK's StreamingPreviewCallback
 * (com.qiniu.pili.droid.streaming): given the camera's preview frames, as a Camera.PreviewCallback
 * and with their size; the stand-in has no camera, so it is never called.
 */
package com.qiniu.pili.droid.streaming;

import android.hardware.Camera;

public interface StreamingPreviewCallback extends Camera.PreviewCallback {
    boolean onPreviewFrame(byte[] data, int width, int height);
}
