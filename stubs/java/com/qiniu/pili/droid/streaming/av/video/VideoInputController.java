/*
 * Stand-in for the Qiniu PLDroidCameraStreaming SDK's VideoInputController
 * (com.qiniu.pili.droid.streaming.av.video): says whether camera input is held back; nothing
 * holds it back here.
 */
package com.qiniu.pili.droid.streaming.av.video;

public class VideoInputController {

    private static final VideoInputController INSTANCE = new VideoInputController();

    public static VideoInputController getInstance() {
        return INSTANCE;
    }

    public boolean isInputBlocked() {
        return false;
    }
}
