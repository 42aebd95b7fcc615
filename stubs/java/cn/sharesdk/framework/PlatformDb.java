/* Stand-in for the ShareSDK (cn.sharesdk) account record of a platform: the local account the stand-in keeps. */
package cn.sharesdk.framework;

public class PlatformDb {
    private String mUserId;
    private String mUserName;

    PlatformDb(String platformName) {
        // One fixed local account per platform
        mUserId = "local-" + platformName;
        mUserName = platformName + " user";
    }

    public String getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getUserIcon() {
        return "";
    }
}
