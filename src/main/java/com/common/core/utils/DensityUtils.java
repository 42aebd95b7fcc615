/*
 * Converts between dip and pixels with the display density, rounding half up, and reads the screen
 * size. The overloads without a context use ContextProvider, which must be initialised first.
 */
package com.common.core.utils;

import android.content.Context;

/**
 * Screen size and dip/px conversion.
 */
public class DensityUtils {

    public static int dipToPx(Context context, float dip) {
        // For example, 2.5 dip at density 3 is 7.5, plus 0.5, truncated to 8 px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(float dip) {
        return dipToPx(ContextProvider.getApplicationContext(), dip);
    }

    public static int px2dip(Context context, float px) {
        // For example, 100 px at density 3 is 33.3, plus 0.5, truncated to 33 dip.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return ContextProvider.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return ContextProvider.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }
}
