/*
 * Stand-in for the Qiniu PLDroidCameraStreaming SDK's StreamStatusCallback
 * (com.qiniu.pili.droid.streaming): told the stream's figures; the stand-in encodes nothing, so it
 * is never called.
 */
package com.qiniu.pili.droid.streaming;

public interface StreamStatusCallback {
    void notifyStreamStatusChanged(StreamingProfile.StreamStatus streamStatus);
}
