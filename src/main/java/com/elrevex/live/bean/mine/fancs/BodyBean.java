/*
 * Body for a fan-and-star relation: fan info, star info and two activity lists, all private with
 * getters and setters and null until set.
 */
package com.elrevex.live.bean.mine.fancs;

import java.util.List;

public class BodyBean {
    private FansInfoBean fans_info;     //粉丝信息FansInfoBean
    /**
     * star_active and fans_active share the ActiveBean element type; the getters return the stored
     * list itself, not a copy.
     */
    private List<ActiveBean> star_active;//动态信息
    private List<ActiveBean> fans_active;

    //明星信息StarInfoBean
    private StarInfoBean star_info;

    public StarInfoBean getStar_info() {
        return star_info;
    }

    public void setStar_info(StarInfoBean star_info) {
        this.star_info = star_info;
    }

    public FansInfoBean getFans_info() {
        return fans_info;
    }

    public void setFans_info(FansInfoBean fans_info) {
        this.fans_info = fans_info;
    }

    public List<ActiveBean> getStar_active() {
        return star_active;
    }

    public void setStar_active(List<ActiveBean> star_active) {
        this.star_active = star_active;
    }

    public List<ActiveBean> getFans_active() {
        return fans_active;
    }

    public void setFans_active(List<ActiveBean> fans_active) {
        this.fans_active = fans_active;
    }

}
