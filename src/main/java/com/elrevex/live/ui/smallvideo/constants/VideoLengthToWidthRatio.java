/*
 * Marks a video as landscape, portrait or normal by its proportions.
 */
package com.elrevex.live.ui.smallvideo.constants;

public enum VideoLengthToWidthRatio {

    /**
     * 横屏
     */
    LANDSCAPE,
    /**
     * 竖屏
     */
    PORTRAIT,
    /**
     * 正常
     */
    NORMAL
}
