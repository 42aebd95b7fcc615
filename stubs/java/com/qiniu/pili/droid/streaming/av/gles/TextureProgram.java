/*
 * Stand-in for the Qiniu PLDroidCameraStreaming SDK's TextureProgram
 * (com.qiniu.pili.droid.streaming.av.gles): the GL program a frame is drawn with, known by its
 * type; nothing is compiled.
 */
package com.qiniu.pili.droid.streaming.av.gles;

public class TextureProgram {

    public enum ProgramType {
        TEXTURE_EXT, TEXTURE_EXT_FILT_CUSTOM
    }

    private ProgramType mProgramType;

    public TextureProgram(ProgramType programType) {
        mProgramType = programType;
    }

    public ProgramType getProgramType() {
        return mProgramType;
    }
}
