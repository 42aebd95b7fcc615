package com.elrevex.live.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化. Server times are unix seconds, as numbers or numeric text.
 */
public class DateTool {

    private static final long MINUTE = 60;
    private static final long HOUR = 60 * MINUTE;
    /**
     * All units are seconds, matching the server's unix times.
     */
    private static final long DAY = 24 * HOUR;

    /**
     * 发布时间: "刚刚", "N分钟前", "N小时前", "MM-dd HH:mm" this year, else "yyyy-MM-dd".
     * Text that is not a number is shown as it is.
     */
    public static String getShortTime(Context context, String time) {
        long seconds;
        try {
            // A null time also ends in the catch and is returned as null.
            seconds = Long.parseLong(time.trim());
        } catch (Exception e) {
            return time;
        }
        // A time in the future gives a negative diff, shown as "刚刚". Example: a diff of 7300 gives
        // "2小时前".
        long diff = System.currentTimeMillis() / 1000 - seconds;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        Calendar then = Calendar.getInstance();
        // The year is compared in the device's time zone, the same one format uses.
        then.setTimeInMillis(seconds * 1000);
        if (then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return format("MM-dd HH:mm", seconds);
        }
        return format("yyyy-MM-dd", seconds);
    }

    /**
     * 时长 (seconds) as "N天N小时", "N小时N分钟" or "N分钟"
     */
    public static String getActivityTime(Context context, long duration) {
        // A time already past shows as "0分钟".
        if (duration < 0) {
            duration = 0;
        }
        // Example: 93784 gives 1 day, 2 hours and 3 minutes, shown as "1天2小时". Minutes are dropped
        // once there are days.
        long days = duration / DAY;
        long hours = duration % DAY / HOUR;
        long minutes = duration % HOUR / MINUTE;
        if (days > 0) {
            return days + "天" + hours + "小时";
        } else if (hours > 0) {
            return hours + "小时" + minutes + "分钟";
        }
        return minutes + "分钟";
    }

    /**
     * 距结束时间 (unix seconds, as text) 还剩多久
     */
    public static String getActivityTime(Context context, String endTime) {
        // Text that is not a number throws NumberFormatException, which is not caught here.
        long end = Long.parseLong(endTime.trim());
        return getActivityTime(context, end - System.currentTimeMillis() / 1000);
    }

    /**
     * 日期 (unix seconds, as text) as "MM.dd"
     */
    public static String getMonth(Context context, String time) {
        return format("MM.dd", Long.parseLong(time.trim()));
    }

    /**
     * 时长 (seconds, as text) as "HH:mm:ss"
     */
    public static String getHour(String time) {
        long seconds = Long.parseLong(time.trim());
        // Hours do not wrap at 24. Example: 90061 gives "25:01:01".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / HOUR, seconds % HOUR / MINUTE, seconds % MINUTE);
    }

    /**
     * 当前日期 "yyyy-MM-dd HH:mm:ss"
     */
    public static String getDateString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /**
     * 回放时长 (milliseconds) as "mm:ss", or "h:mm:ss" from one hour on
     */
    public static String stringForTime(long millis) {
        // Example: 3725000 gives "1:02:05", and 125000 gives "02:05".
        long seconds = millis / 1000;
        long hours = seconds / HOUR;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds % HOUR / MINUTE, seconds % MINUTE);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / MINUTE, seconds % MINUTE);
    }

    /**
     * 关注列表中的回放时长 (milliseconds), as stringForTime
     */
    public static String stringForFollowingTime(long millis) {
        return stringForTime(millis);
    }

    private static String format(String pattern, long seconds) {
        // Uses the device's default time zone and locale.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000));
    }
}
