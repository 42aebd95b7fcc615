/*
 * Holds one push message and its target: a title, a web url, a pkg_content uri and custom content,
 * one of which open_type selects. Being Serializable, the object and its CustomContent fields can
 * be carried whole as a Java-serialized extra.
 */
package com.elrevex.live.bean.push;

import java.io.Serializable;

/**
 * A push message, handed on under the extra "data".
 */
public class PushNotification implements Serializable {
    /* "1" web url, "2" pkg_content uri, else custom content */
    private String open_type;
    private String title;
    private String url;
    private String pkg_content;
    /**
     * Two fields hold custom content, one under a snake_case name and one under a camelCase name.
     * They are set and read independently, so code that reads one sees null if only the other was
     * filled.
     */
    private CustomContent custom_content;
    private CustomContent customContent;

    public String getOpen_type() {
        return open_type;
    }

    public void setOpen_type(String open_type) {
        this.open_type = open_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPkg_content() {
        return pkg_content;
    }

    public void setPkg_content(String pkg_content) {
        this.pkg_content = pkg_content;
    }

    public CustomContent getCustom_content() {
        return custom_content;
    }

    public void setCustom_content(CustomContent custom_content) {
        this.custom_content = custom_content;
    }

    public CustomContent getCustomContent() {
        return customContent;
    }

    public void setCustomContent(CustomContent customContent) {
        this.customContent = customContent;
    }
}
