package com.common.core.utils;

import com.google.gson.Gson;

/**
 * JSON helpers; the same Gson mapping as GsonUtil, so what toJson stores json2bean reads back.
 */
public class JsonUtils {

    /**
     * Default Gson, like GsonUtil's, so either class reads what the other writes.
     */
    private static final Gson mGson = new Gson();

    public static String toJson(Object obj) {
        return mGson.toJson(obj);
    }

    public static <T> T getObject(String json, Class<T> clazz) {
        return mGson.fromJson(json, clazz);
    }
}
