/*
 * Writes debug and error lines to logcat only while CoreConfiguration reports debug mode; d and
 * the one-argument e use a fixed tag.
 */
package com.common.core.utils;

import android.util.Log;

import com.common.core.CoreConfiguration;

/**
 * Logcat output, written only in debug mode.
 */
public class LogTool {

    private static final String TAG = "LogTool";

    public static void d(String msg) {
        if (CoreConfiguration.isDebug()) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (CoreConfiguration.isDebug()) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
