/*
 * Stand-in for the Qiniu PLDroidCameraStreaming SDK's PixelBufferReader
 * (com.qiniu.pili.droid.streaming.cam): reads the drawn frame back as RGBA; nothing is drawn, so
 * the buffer is blank.
 */
package com.qiniu.pili.droid.streaming.cam;

import java.nio.ByteBuffer;

public class PixelBufferReader {

    public ByteBuffer readPixels(int width, int height) {
        return ByteBuffer.allocateDirect(width * height * 4);
    }
}
