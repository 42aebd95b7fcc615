/*
 * One picture entry, with a URL and a percent value, both strings. It is Serializable, so it can
 * be written with Java serialization.
 */
package com.elrevex.live.bean.home.detail;

import java.io.Serializable;

public class Pic implements Serializable {

    public String pic_url;

    public String percent;

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getPercent() {
        return percent;
    }

}
