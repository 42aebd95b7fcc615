package com.common.share.bean;

/**
 * One share configuration from the server (looked up by shareType), filled in by the sharing
 * screen: title, content, link, icon and the post or star it shares.
 */
public class ShareConfigBean {
    /**
     * Configs are looked up by this value, e.g. "3" or "11" for live shares.
     */
    private String shareType;
    /**
     * May hold {nickname}, which a live share replaces, as it does in content.
     */
    private String title;
    private String content;
    /**
     * Written by both setShareUrl and setShare_url; the last call wins. May hold {liveid}.
     */
    private String shareUrl;
    private String icon;
    private String fid;
    private String starUid;

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Same link as setShareUrl, under the older name WebActivity uses.
     */
    public void setShare_url(String share_url) {
        this.shareUrl = share_url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getStarUid() {
        return starUid;
    }

    public void setStarUid(String starUid) {
        this.starUid = starUid;
    }

    @Override
    public String toString() {
        // Null fields print as 'null'.
        return "ShareConfigBean{" +
                "shareType='" + shareType + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", icon='" + icon + '\'' +
                ", fid='" + fid + '\'' +
                ", starUid='" + starUid + '\'' +
                '}';
    }
}
