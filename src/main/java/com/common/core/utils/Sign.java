/*
 * toignShort wraps the array as a list for toSignShort. toSignShort sorts a copy, so the caller's
 * array or list keeps its order.
 */
package com.common.core.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Request signature: the "key=value" strings sorted, joined with "&" and MD5-hashed.
 */
public class Sign {

    public static String toignShort(String[] args) {
        return toSignShort(Arrays.asList(args));
    }

    public static String toSignShort(List<String> args) {
        List<String> sorted = new ArrayList<>(args);
        // Sorting uses String's natural, case-sensitive order: ["b=2", "a=1"] becomes "a=1&b=2". A
        // null element makes the sort throw.
        Collections.sort(sorted);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < sorted.size(); i++) {
            if (i > 0) {
                sb.append("&");
            }
            sb.append(sorted.get(i));
        }
        return MD5.toMd5(sb.toString());
    }
}
