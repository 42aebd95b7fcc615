/*
 * Serializable holder for the extra values a push message may carry. According to the field notes,
 * which fields are filled depends on the push type: live and star ids for a broadcast start, and
 * url, feed_type and feed_id for type 1. It is plain state apart from toString.
 */
package com.elrevex.live.bean.push;

import java.io.Serializable;

public class Data implements Serializable {
    private static final long serialVersionUID = -3120787513372346218L;
    private String live_id;//开播时带直播ID
    private String star_uid;//	开播时带明星ID
    private String url;// type为1时，带跳转链接
    private String feed_type;//type为1时，带文章的显示类型  0只显示页面（没有activity_id不显示分享出去）可直接跳转。1没有详情页， 2有详情页，带着activity_id
    private String feed_id;//	type为1时，如果feed_type为1时，带文章编号

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFeed_type() {
        return feed_type;
    }

    public void setFeed_type(String feed_type) {
        this.feed_type = feed_type;
    }

    public String getFeed_id() {
        return feed_id;
    }

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
    }


    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getStar_uid() {
        return star_uid;
    }

    public void setStar_uid(String star_uid) {
        this.star_uid = star_uid;
    }

    /**
     * Builds a one-line dump of all five fields with each value in quotes. A null field prints as
     * the text null, for example live_id='null', so the output cannot tell a missing value from
     * that literal string.
     */
    @Override
    public String toString() {
        return "Data{" +
                "live_id='" + live_id + '\'' +
                ", star_uid='" + star_uid + '\'' +
                ", url='" + url + '\'' +
                ", feed_type='" + feed_type + '\'' +
                ", feed_id='" + feed_id + '\'' +
                '}';
    }
}
