/*
 * Stand-in for the Qiniu PLDroidCameraStreaming SDK's AspectFrameLayout
 * (com.qiniu.pili.droid.streaming.widget): the frame that holds the camera preview; there is no
 * preview to fit, so it lays out as a FrameLayout.
 */
package com.qiniu.pili.droid.streaming.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AspectFrameLayout extends FrameLayout {

    public enum SHOW_MODE {
        REAL
    }

    private SHOW_MODE mShowMode = SHOW_MODE.REAL;

    public AspectFrameLayout(Context context) {
        super(context);
    }

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowMode(SHOW_MODE mode) {
        mShowMode = mode;
    }
}
