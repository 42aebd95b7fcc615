/*
 * Holds a static map from image id to thumbnail path, which can be emptied.
 */
package com.elrevex.live.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 相册缩略图路径, by image id
 */
public class ThumbnailsUtil {

    private static Map<Integer, String> mThumbnails = new HashMap<>();

    /**
     * 清空缩略图记录
     */
    public static void clear() {
        // The map is static, so this clears the record for every user of the class.
        mThumbnails.clear();
    }
}
