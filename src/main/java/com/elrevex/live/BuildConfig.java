package com.elrevex.live;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.elrevex.live";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "wandoujia";
    public static final int VERSION_CODE = 1005000;
    public static final String VERSION_NAME = "1.5";
    // Fields from build type: release
    public static final String API_HOST = "http://api.live.app.example";
    public static final String API_WITH_DRAW_CASH = "http://m.app.example/live";
    public static final String PUB_HOST = "http://api.pub.app.example";
}
