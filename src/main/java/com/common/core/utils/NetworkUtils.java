/*
 * Answers network questions from the active network that ConnectivityManager reports, reached
 * through the application context held by ContextProvider, which must be set before any call.
 * getNetType reduces the connection to one of five codes; isWifi builds on it, and AppUtils turns
 * the codes into labels.
 */
package com.common.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network state of the device.
 */
public class NetworkUtils {

    /**
     * NET_NONE covers both no active network and one that exists but is not connected.
     */
    public static final int NET_NONE = 0;
    public static final int NET_WIFI = 1;
    public static final int NET_2G = 2;
    public static final int NET_3G = 3;
    public static final int NET_4G = 4;

    /**
     * True when there is a connected network.
     */
    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifi() {
        return getNetType() == NET_WIFI;
    }

    /**
     * NET_NONE, NET_WIFI, or NET_2G / NET_3G / NET_4G for a mobile network.
     */
    public static int getNetType() {
        NetworkInfo info = getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        // Only the Wi-Fi type is tested here; any other connected type is classed by its subtype
        // in the switch below.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NET_WIFI;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return NET_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            // NR is reported under the same NET_4G code as LTE.
            case TelephonyManager.NETWORK_TYPE_NR:
                return NET_4G;
            default:
                // GPRS, EDGE, CDMA and unknown mobile networks
                return NET_2G;
        }
    }

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) ContextProvider.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active; both callers treat that as not connected.
        return manager.getActiveNetworkInfo();
    }
}
