/*
 * Serializable body bean with six fields, all kept as strings, including the invite switch whose
 * values are documented as 1 or 0, so callers compare text rather than numbers or booleans. Each
 * field has a plain getter and setter, and the class adds no checks or defaults, so any field
 * never set stays null.
 */
package com.elrevex.live.bean.vbang;

import java.io.Serializable;

public class VBang2BodyBean implements Serializable {

    private String picUrl;
    private String showH5;
    private String h5Url;
    private String showVchar;
    private String supportShare;
    private String inviteSwitch;//邀请按钮的弹窗开关,1开，0关

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getShowH5() {
        return showH5;
    }

    public void setShowH5(String showH5) {
        this.showH5 = showH5;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getShowVchar() {
        return showVchar;
    }

    public void setShowVchar(String showVchar) {
        this.showVchar = showVchar;
    }

    public String getSupportShare() {
        return supportShare;
    }

    public void setSupportShare(String supportShare) {
        this.supportShare = supportShare;
    }

    public String getInviteSwitch() {
        return inviteSwitch;
    }

    public void setInviteSwitch(String inviteSwitch) {
        this.inviteSwitch = inviteSwitch;
    }
}
