/*
 * Holds a single in-memory bitmap cache sized to an eighth of the app's maximum heap, with a way
 * to empty it.
 */
package com.elrevex.live.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片内存缓存, an eighth of the heap
 */
public class LruCacheUtils {

    private static LruCacheUtils mInstance;

    private LruCache<String, Bitmap> mMemoryCache;

    private LruCacheUtils() {
        // The size is in kilobytes, so a 256 MB heap gives 256·1024/8 = 32768 KB.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Entries are weighed in KB to match the unit of the cache's maximum size.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public static LruCacheUtils getInstance() {
        if (mInstance == null) {
            mInstance = new LruCacheUtils();
        }
        return mInstance;
    }

    /**
     * 清空缓存
     */
    public void clearCache() {
        mMemoryCache.evictAll();
    }
}
