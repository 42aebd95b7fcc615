package com.common.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Durations and dates as text.
 */
public class TimeUtils {

    /**
     * A duration in seconds, given as text, as "HH:mm".
     */
    public static String getHourMinute(String seconds) {
        // Non-numeric text throws NumberFormatException, and null throws NullPointerException.
        return stringForTimeSF(Long.parseLong(seconds.trim()));
    }

    /**
     * A duration in seconds as "HH:mm".
     */
    public static String stringForTimeSF(long seconds) {
        // Seconds are dropped, not rounded, and hours are not capped. For example, 3725 gives
        // "01:02" and 90000 gives "25:00".
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        return String.format(Locale.US, "%02d:%02d", hours, minutes);
    }

    /**
     * A duration in seconds as "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String stringForTime(long seconds) {
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        // For example, 3725 gives "1:02:05" and 125 gives "02:05".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * A time in milliseconds as month, day and time: "MM-dd HH:mm".
     */
    public static String getTimeLongMD(long millis) {
        // This uses the device's time zone and locale.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }
}
