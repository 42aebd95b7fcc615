/*
 * Wraps android.util.Log behind a global switch: nothing is written until setIsDebug(true) is
 * called, and then every message goes out at the single level fixed by DEBUG_LEVEL, under either
 * the class's own tag or the one given.
 */
package com.common.http.basecore.utils;

import android.text.TextUtils;
import android.util.Log;

public class LogInfo {
    private static final int ERROR = 4;
    /**
     * DEBUG_LEVEL picks the level in the switches below: 0 info, 1 debug, 2 verbose, 3 warn, 4
     * error, and anything else info; with 4, all messages are logged as errors.
     */
    private static final int DEBUG_LEVEL = ERROR;

    /**
     * Static, so one call to setIsDebug affects every caller in the process.
     */
    private static boolean isDebug = false;
    private static String TAG = "ElrevexTAG";
    public static void setIsDebug(boolean debug){
        isDebug = debug;
    }

    public static void log(String msg) {
        if (isDebug) {
            // A null or empty message is not logged; the fixed text "msg is null" is written at
            // error level instead, whatever DEBUG_LEVEL is.
            if (!TextUtils.isEmpty(msg)) {
                switch (DEBUG_LEVEL) {
                    case 0:
                        Log.i(TAG, msg);
                        break;
                    case 1:
                        Log.d(TAG, msg);
                        break;
                    case 2:
                        Log.v(TAG, msg);
                        break;
                    case 3:
                        Log.w(TAG, msg);
                        break;
                    case 4:
                        Log.e(TAG, msg);
                        break;
                    default:
                        Log.i(TAG, msg);
                        break;
                }
            } else
                Log.e(TAG, "msg is null");
        }
    }

    /**
     * Same as log(String) but with the caller's tag; the level switch is duplicated, so a change
     * to one must be mirrored in the other.
     */
    public static void log(String Tag, String msg) {
        if (isDebug) {
            if (!TextUtils.isEmpty(msg)) {
                switch (DEBUG_LEVEL) {
                    case 0:
                        Log.i(Tag, msg);
                        break;
                    case 1:
                        Log.d(Tag, msg);
                        break;
                    case 2:
                        Log.v(Tag, msg);
                        break;
                    case 3:
                        Log.w(Tag, msg);
                        break;
                    case 4:
                        Log.e(Tag, msg);
                        break;
                    default:
                        Log.i(Tag, msg);
                        break;
                }
            } else
                Log.e(Tag, "msg is null");
        }
    }
}
