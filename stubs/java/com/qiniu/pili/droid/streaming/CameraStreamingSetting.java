/*
 * Stand-in for the Qiniu PLDroidCameraStreaming SDK's CameraStreamingSetting
 * (com.qiniu.pili.droid.streaming): the camera settings, kept as given; there is no camera.
 */
package com.qiniu.pili.droid.streaming;

public class CameraStreamingSetting {

    /**
     * Only SMALL is defined here; the SDK also has MEDIUM and LARGE preview levels.
     */
    public enum PREVIEW_SIZE_LEVEL {
        SMALL
    }

    /**
     * Only 16:9 is defined here; the SDK also offers a 4:3 ratio.
     */
    public enum PREVIEW_SIZE_RATIO {
        RATIO_16_9
    }

    public enum VIDEO_FILTER_TYPE {
        VIDEO_FILTER_NONE, VIDEO_FILTER_BEAUTY
    }

    private int mCameraId;
    private boolean mContinuousFocusModeEnabled;
    private boolean mRecordingHint;
    private int mResetTouchFocusDelayInMs;
    private boolean mBuiltInFaceBeautyEnabled;
    private PREVIEW_SIZE_LEVEL mPrvSizeLevel;
    private PREVIEW_SIZE_RATIO mPrvSizeRatio;
    private VIDEO_FILTER_TYPE mVideoFilter = VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE;

    public CameraStreamingSetting setCameraId(int cameraId) {
        mCameraId = cameraId;
        return this;
    }

    public CameraStreamingSetting setContinuousFocusModeEnabled(boolean enabled) {
        mContinuousFocusModeEnabled = enabled;
        return this;
    }

    public CameraStreamingSetting setRecordingHint(boolean hint) {
        mRecordingHint = hint;
        return this;
    }

    public CameraStreamingSetting setResetTouchFocusDelayInMs(int delayMs) {
        mResetTouchFocusDelayInMs = delayMs;
        return this;
    }

    public CameraStreamingSetting setBuiltInFaceBeautyEnabled(boolean enabled) {
        mBuiltInFaceBeautyEnabled = enabled;
        return this;
    }

    public CameraStreamingSetting setCameraPrvSizeLevel(PREVIEW_SIZE_LEVEL level) {
        mPrvSizeLevel = level;
        return this;
    }

    public CameraStreamingSetting setCameraPrvSizeRatio(PREVIEW_SIZE_RATIO ratio) {
        mPrvSizeRatio = ratio;
        return this;
    }

    public CameraStreamingSetting setVideoFilter(VIDEO_FILTER_TYPE filter) {
        mVideoFilter = filter;
        return this;
    }
}
