/*
 * Holds what a web page asks to share: a title, text, a link, an image and a channel flag. All are
 * strings, passed on exactly as set.
 */
package com.elrevex.live.bean.share;

/**
 * What a web page asks to share.
 */
public class JsJavaShareBean {
    /**
     * None of these fields has a default other than null, so a page that leaves out a key leaves
     * that field null.
     */
    private String title;
    private String content;
    private String url;
    private String img;
    /* "2": WeChat only */
    private String isShareByWechat;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIsShareByWechat() {
        return isShareByWechat;
    }

    public void setIsShareByWechat(String isShareByWechat) {
        this.isShareByWechat = isShareByWechat;
    }
}
