/*
 * Holds one live-room ad: content id, title and type, a web page URL, a show flag and an icon.
 * Implementing Serializable lets the object travel whole in an Intent or Bundle; that works
 * because every field is a String or a boolean.
 */
package com.elrevex.live.bean;

import java.io.Serializable;

/**
 * Ad shown in a live room (ad_data).
 */
public class LiveAdsDataBean implements Serializable {
    private String content_id;
    private String content_title;
    private String content_type;
    private String h5_url;
    private boolean is_show;
    private String icon;

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getContent_title() {
        return content_title;
    }

    public void setContent_title(String content_title) {
        this.content_title = content_title;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    /**
     * The getter is named is_show() after the field rather than isIs_show(), and it returns false
     * when the value was never set.
     */
    public boolean is_show() {
        return is_show;
    }

    public void setIs_show(boolean is_show) {
        this.is_show = is_show;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
