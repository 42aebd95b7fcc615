/*
 * Stand-in for the Qiniu PLDroidCameraStreaming SDK's FrameDropController
 * (com.qiniu.pili.droid.streaming.common): says whether every second frame is dropped to ease a
 * slow network; with nothing sent, never.
 */
package com.qiniu.pili.droid.streaming.common;

public class FrameDropController {

    public static boolean isDropFrameEnabled() {
        return false;
    }
}
