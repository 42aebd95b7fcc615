/*
 * Holds the back-end endpoints as full urls. All of them except the invite page join the
 * configured host to a fixed path, and a logging flag is on only in debug builds.
 */
package com.elrevex.live;

import com.common.core.CoreConfiguration;

/**
 * Back-end paths and flags read by the login, find, active and mine screens.
 */
public class Constant {
    /**
     * This is read once, when the class loads, and every url below copies it.
     * CoreConfiguration.setHOST must run before Constant is first used, and a host changed later
     * does not reach these fields.
     */
    private static final String HOST = CoreConfiguration.getHOST();

    /* 日志打印 (debug builds) */
    public static final boolean IS_LOG_PRINT = BuildConfig.DEBUG;

    // user
    public static final String PHONELOGIN = HOST + "/api/live/lua/v1/user/phone_login";
    public static final String SMSCODE = HOST + "/api/live/lua/v1/user/smscode";
    public static final String REGISTER = HOST + "/api/live/lua/v1/user/register";
    public static final String FINDPASSWORD = HOST + "/api/live/lua/v1/user/find_password";
    public static final String BINDPHONE = HOST + "/api/live/lua/v1/user/bind_phone";
    public static final String THIRD = HOST + "/api/live/lua/v1/user/third_login";

    // mine
    public static final String FANCSMY = HOST + "/api/live/lua/v1/user/my/fancs";

    // find
    public static final String URL_VCHART_2 = HOST + "/api/live/lua/v2/vchart/list";
    public static final String URL_HOT_TOPIC = HOST + "/api/live/lua/v1/feeds/theme/hot";
    /**
     * Differs from URL_VCHART_2 only in the version part of the path, v1 against v2.
     */
    public static final String URL_VCHART = HOST + "/api/live/lua/v1/vchart/list";
    public static final String ACTIVERANK = HOST + "/api/live/lua/v1/active/rank";

    /* 邀请好友 page */
    public static final String URL_INCITE_FRIEND = "http://m.app.example/live/inviteFriend.html";
}
