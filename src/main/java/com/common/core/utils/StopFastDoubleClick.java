package com.common.core.utils;

/**
 * Tells a second click that comes too soon after the last one.
 */
public class StopFastDoubleClick {

    private static final long INTERVAL = 500;

    /**
     * One static time is shared by the whole app, so a click on any view within 500 ms of the last
     * accepted one counts.
     */
    private static long mLastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - mLastClickTime < INTERVAL) {
            return true;
        }
        // Only accepted clicks move the time. Rejected ones do not extend the wait.
        mLastClickTime = time;
        return false;
    }
}
