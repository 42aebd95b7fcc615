/*
 * Exposes the application's screen display metrics, read once from the application context's
 * resources when this class is first initialized.
 */
package com.common.core.constants;

import android.util.DisplayMetrics;

import com.common.core.utils.ContextProvider;

public class CommonConstants {
    /**
     * 获取屏幕分辨率
     */
    public static final DisplayMetrics displayMetrics = ContextProvider.getApplicationContext().getResources()
            .getDisplayMetrics();
}
