/*
 * Reads app and device facts through the context held by ContextProvider, so that context must be
 * set before any method except getDeviceName runs. Failed package lookups return an empty string
 * instead of throwing, and getStringNetType turns the codes from NetworkUtils into short labels.
 */
package com.common.core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * App and device facts appended to the web pages' URLs.
 */
public class AppUtils {

    public static String getVersion() {
        Context context = ContextProvider.getApplicationContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Empty string when the package lookup fails.
            return "";
        }
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    /**
     * The channel named by the manifest's UMENG_CHANNEL meta-data, "" when there is none.
     */
    public static String getChannelValue() {
        Context context = ContextProvider.getApplicationContext();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                return "";
            }
            Object channel = info.metaData.get("UMENG_CHANNEL");
            // A non-string meta-data value, such as a number, is returned as its text through
            // String.valueOf.
            return channel == null ? "" : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getStringNetType() {
        switch (NetworkUtils.getNetType()) {
            case NetworkUtils.NET_WIFI:
                return "wifi";
            case NetworkUtils.NET_2G:
                return "2g";
            case NetworkUtils.NET_3G:
                return "3g";
            case NetworkUtils.NET_4G:
                return "4g";
            default:
                // NET_NONE and any code not listed above give "none".
                return "none";
        }
    }
}
