/*
 * Holds one star cover as the create call returns it: a uuid and a picture url, plus an int order.
 * The order reads 0 if never set, so a real position of 0 and a missing one look the same.
 */
package com.elrevex.live.bean.mine.star;

/**
 * A star cover as the cover create call returns it.
 */
public class StarCoverItem {
    private String uuid;
    private String pic_url;
    private int order;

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

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
