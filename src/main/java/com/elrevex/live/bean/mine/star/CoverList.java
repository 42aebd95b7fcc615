/*
 * Holds one star cover picture by its uuid and picture url, both strings. It is Serializable, so
 * it can be written with Java serialization, for example as an Intent extra.
 */
package com.elrevex.live.bean.mine.star;

import java.io.Serializable;

/**
 * A star cover picture.
 */
public class CoverList implements Serializable {
    private String uuid;
    private String pic_url;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }
}
