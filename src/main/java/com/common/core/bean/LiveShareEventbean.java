/*
 * Event payload for a share of a live item: feed and live ids, star name, picture, platform, a
 * Facebook CallbackManager and a type string. Two String constants, LIVE and PLAYBACK, are
 * declared beside the type field. Every field is a plain getter and setter pair with no checks.
 */
package com.common.core.bean;

import com.facebook.CallbackManager;

public class LiveShareEventbean extends CommonEventBean{
    public final static String LIVE = "3";
    public final static String PLAYBACK = "11";

    private String feed_id;
    private String liveid;
    private String live_star_name;
    private String sharePic;
    private String platform;
    private CallbackManager callbackManager;
    private String type;

    public String getFeed_id() {
        return feed_id;
    }

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getLive_star_name() {
        return live_star_name;
    }

    public void setLive_star_name(String live_star_name) {
        this.live_star_name = live_star_name;
    }

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    public void setCallbackManager(CallbackManager callbackManager) {
        this.callbackManager = callbackManager;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "LiveShareEventbean{" +
                "feed_id='" + feed_id + '\'' +
                ", liveid='" + liveid + '\'' +
                ", live_star_name='" + live_star_name + '\'' +
                ", sharePic='" + sharePic + '\'' +
                ", platform='" + platform + '\'' +
                '}';
    }
}
