/*
 * Holds one headline banner of the square: a picture, a link type, a link url, a share flag and a
 * content id. All are strings, so checks on the link type or the share flag compare text, for
 * example "6" rather than 6. Any field that is never set stays null.
 */
package com.elrevex.live.bean.square;

/**
 * A banner of the square's headlines.
 */
public class FocusBean {
    private String picUrl;
    /* link types: 0 text .. 6 video post */
    private String linkType;
    private String linkUrl;
    /* "1" shareable */
    private String supportShare;
    private String contentId;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getSupportShare() {
        return supportShare;
    }

    public void setSupportShare(String supportShare) {
        this.supportShare = supportShare;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
