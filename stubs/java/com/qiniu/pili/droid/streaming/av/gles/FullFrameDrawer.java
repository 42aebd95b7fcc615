/*
 * Stand-in for the Qiniu PLDroidCameraStreaming SDK's FullFrameDrawer
 * (com.qiniu.pili.droid.streaming.av.gles): draws a texture over the whole surface with its
 * program; nothing is drawn here.
 */
package com.qiniu.pili.droid.streaming.av.gles;

public class FullFrameDrawer {

    private TextureProgram mProgram;

    public FullFrameDrawer(TextureProgram program, boolean flip) {
        mProgram = program;
    }

    public TextureProgram getProgram() {
        return mProgram;
    }

    public void changeProgram(TextureProgram program) {
        mProgram = program;
    }

    public void drawFrame(int textureId, boolean isCustomFilter, float[] texMatrix) {
    }

    public void release(boolean doEglCleanup) {
    }
}
