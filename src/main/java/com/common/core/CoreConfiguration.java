/*
 * Process-wide static settings for the core module: the main and public host strings, the debug
 * flag, the shared request header params and the current user. Every field stays null or false
 * until a setter runs. initConfig is the combined entry point: it resets OkHttpRequest's header
 * map, then stores the debug flag and the header params.
 */
package com.common.core;

import com.common.core.bean.CommonUserInfoBean;
import com.common.core.commonBean.RequestPublicHeadParamsInfo;
import com.common.core.okHttpRequest.OkHttpRequest;
import com.common.http.basecore.utils.LogInfo;

public class CoreConfiguration {
    private static String HOST;
    private static String PUB_HOST;

    private static boolean debug;

    private static RequestPublicHeadParamsInfo mHeadParamsInfo;

    private static CommonUserInfoBean commonUserInfoBean;

    public static String getHOST() {
        return HOST;
    }

    public static void setHOST(String HOST) {
        CoreConfiguration.HOST = HOST;
    }

    public static String getPubHost() {
        return PUB_HOST;
    }

    public static void setPubHost(String pubHost) {
        PUB_HOST = pubHost;
    }

    public static RequestPublicHeadParamsInfo getHeadParamsInfo() {
        return mHeadParamsInfo;
    }

    public static void setmHeadParamsInfo(
            RequestPublicHeadParamsInfo hParamsInfo) {
        mHeadParamsInfo = hParamsInfo;
        // hParamsInfo must be non-null, because toString is called on it right after it is stored;
        // a null value throws NullPointerException after the field has already been replaced.
        LogInfo.log("haitian", mHeadParamsInfo.toString());
    }

    public static void initConfig(boolean isDebug,
                                  RequestPublicHeadParamsInfo hParamsInfo) {
        // Order is header-map reset, then debug flag, then header params, so a null hParamsInfo
        // fails only at the last step, after the first two have already taken effect.
        OkHttpRequest.resetHeaderMap();
        setDebug(isDebug);
        setmHeadParamsInfo(hParamsInfo);
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        CoreConfiguration.debug = debug;
    }

    public static CommonUserInfoBean getCommonUserInfoBean() {
        // Both user getter and setter log on every call, so frequent reads add a log line each
        // time.
        LogInfo.log("geny", "get common user-------");
        return commonUserInfoBean;
    }

    public static void setCommonUserInfoBean(CommonUserInfoBean commonUserInfoBean) {
        LogInfo.log("geny", "set common user-------");
        CoreConfiguration.commonUserInfoBean = commonUserInfoBean;
    }
}
