/*
 * Plain holder for five header values that the application sets; nothing is validated or
 * defaulted, so a value never set stays null.
 */
package com.common.core.commonBean;

/**
 * Values of the common request headers (appversion, appkey, deviceid, uid, utoken); the
 * application fills them in and hands them to CoreConfiguration.
 */
public class RequestPublicHeadParamsInfo {
    private String versionName;
    private String channelValue;
    private String deviceId;
    private String uid;
    private String utoken;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getChannelValue() {
        return channelValue;
    }

    public void setChannelValue(String channelValue) {
        this.channelValue = channelValue;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUtoken() {
        return utoken;
    }

    public void setUtoken(String utoken) {
        this.utoken = utoken;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order; a null field appears as the text null between
        // the quotes.
        return "RequestPublicHeadParamsInfo{" +
                "versionName='" + versionName + '\'' +
                ", channelValue='" + channelValue + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", uid='" + uid + '\'' +
                ", utoken='" + utoken + '\'' +
                '}';
    }
}
