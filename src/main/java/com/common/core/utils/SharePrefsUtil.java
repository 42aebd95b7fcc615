/*
 * Reads and writes boolean flags in the private preferences file named by SP_NAME. SpTools uses
 * the same name, so both classes see the same keys.
 */
package com.common.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Boolean flags in the app's shared preferences.
 */
public class SharePrefsUtil {

    private static final String SP_NAME = "elrevex_prefs";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getValue(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void putValue(Context context, String key, boolean value) {
        // apply saves the change in memory at once and writes it to disk in the background, so
        // callers never wait on file input or output.
        getSp(context).edit().putBoolean(key, value).apply();
    }
}
