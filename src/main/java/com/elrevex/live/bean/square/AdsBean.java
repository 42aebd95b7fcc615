/*
 * Holds one ad: the picture to show and the url it opens, both plain strings. It is Serializable,
 * so an ad can be passed as a Java-serialized extra.
 */
package com.elrevex.live.bean.square;

import java.io.Serializable;

/**
 * An ad picture and the page it opens.
 */
public class AdsBean implements Serializable {
    private String ad_pic;
    private String ad_url;

    public String getAd_pic() {
        return ad_pic;
    }

    public void setAd_pic(String ad_pic) {
        this.ad_pic = ad_pic;
    }

    public String getAd_url() {
        return ad_url;
    }

    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }
}
