package com.common.core.utils;

import android.content.Context;

/**
 * Holds the application context for code that has none at hand.
 */
public class ContextProvider {

    private static Context mContext;

    public static void init(Context context) {
        // Keeps only the application context, so the static field never holds an activity.
        mContext = context.getApplicationContext();
    }

    public static void initIfNotInited(Context context) {
        if (mContext == null) {
            init(context);
        }
    }

    public static Context getApplicationContext() {
        // Null before init or after destoryContext.
        return mContext;
    }

    public static void destoryContext() {
        mContext = null;
    }
}
