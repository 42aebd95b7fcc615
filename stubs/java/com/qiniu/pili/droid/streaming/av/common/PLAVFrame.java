/*
 * Stand-in for the Qiniu PLDroidCameraStreaming SDK's PLAVFrame
 * (com.qiniu.pili.droid.streaming.av.common): one frame's buffer, filled from the camera or a
 * read-back texture.
 */
package com.qiniu.pili.droid.streaming.av.common;

import java.nio.ByteBuffer;

public class PLAVFrame {

    public ByteBuffer mBuffer;
    public int mSize;
    public long mPresentationTimeUs;
    public int mWidth;
    public int mHeight;

    public PLAVFrame(ByteBuffer buffer) {
        mBuffer = buffer;
    }

    public void fillFrame(ByteBuffer buffer, int size, long timestampNs) {
        buffer.rewind();
        mBuffer.clear();
        mBuffer.put(buffer);
        mSize = size;
        mPresentationTimeUs = timestampNs / 1000;
    }

    public void fillFrame(byte[] data, long timestampNs) {
        mBuffer.clear();
        mBuffer.put(data);
        mSize = data.length;
        mPresentationTimeUs = timestampNs / 1000;
    }

    public void setCurrentSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }
}
