package com.common.core.manage;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Open activities by tag (their simple class name), so that all but one can be closed at once.
 * A second activity of the same class takes the first one's place.
 */
public class CommonActivityManager {
    /**
     * Keeps insertion order. Being static, it holds each activity until removed, for the life of
     * the process.
     */
    private static Map<String, Activity> mActivities = new LinkedHashMap<>();

    public static void addActicity(String tag, Activity activity) {
        // The same tag replaces the earlier entry, which destoryActivityExceptTag will then no
        // longer finish.
        mActivities.put(tag, activity);
    }

    public static void removeActicity(String tag) {
        mActivities.remove(tag);
    }

    /**
     * Finishes every registered activity except the one with the given tag.
     */
    public static void destoryActivityExceptTag(String tag) {
        // Iterates over a copy of the keys, because entries are removed from the map inside the
        // loop.
        List<String> tags = new ArrayList<>(mActivities.keySet());
        for (String key : tags) {
            if (!key.equals(tag)) {
                Activity activity = mActivities.remove(key);
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }
}
