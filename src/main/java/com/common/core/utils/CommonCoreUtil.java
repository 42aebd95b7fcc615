/*
 * Null-safe emptiness checks for lists and arrays, plus the colours of the refresh spinner.
 */
package com.common.core.utils;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

public class CommonCoreUtil {

    /**
     * Null counts as empty, so callers need no separate null check.
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * The colours the refresh spinner cycles through.
     */
    public static void setColorSchemeResources(SwipeRefreshLayout swipeLayout) {
        // Three framework colours, listed in the order the spinner cycles through them.
        swipeLayout.setColorSchemeResources(android.R.color.holo_orange_light,
                android.R.color.holo_red_light, android.R.color.holo_blue_light);
    }
}
