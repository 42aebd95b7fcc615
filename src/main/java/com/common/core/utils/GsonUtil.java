/*
 * Converts between beans and JSON through one shared Gson with default settings.
 */
package com.common.core.utils;

import com.google.gson.Gson;

/**
 * Bean to JSON and back with Gson.
 */
public class GsonUtil {

    /**
     * One shared instance; Gson can be used from several threads at once.
     */
    private static final Gson mGson = new Gson();

    public static <T> T json2bean(String json, Class<T> clazz) {
        return mGson.fromJson(json, clazz);
    }

    public static String bean2json(Object bean) {
        return mGson.toJson(bean);
    }
}
