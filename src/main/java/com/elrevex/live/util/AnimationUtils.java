/*
 * Slides a view up into place from one view height below it, over 300 ms.
 */
package com.elrevex.live.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 控件动画
 */
public class AnimationUtils {

    /**
     * 从下往上滑入
     */
    public static void setAnimDownToUp(Context context, View view) {
        // Y runs from 1 to 0 in units of the view's own height, so a 200 px view starts 200 px
        // lower and ends where it is laid out.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        view.startAnimation(animation);
    }
}
