/*
 * Serializable body bean with three string banner fields and a list of VBangTopListBean entries,
 * each behind a plain getter and setter. The list setter stores the reference it is given, so
 * later changes to that list show through this bean.
 */
package com.elrevex.live.bean.vbang;

import java.io.Serializable;
import java.util.List;

public class VBangBodyBean implements Serializable {

    private String bannerPic;
    private String bannerSwitch;
    private String bannerH5Url;
    private List<VBangTopListBean> top_list;

    public List<VBangTopListBean> getTop_list() {
        return top_list;
    }

    public void setTop_list(List<VBangTopListBean> top_list) {
        this.top_list = top_list;
    }

    public String getBannerPic() {
        return bannerPic;
    }

    public void setBannerPic(String bannerPic) {
        this.bannerPic = bannerPic;
    }

    public String getBannerSwitch() {
        return bannerSwitch;
    }

    public void setBannerSwitch(String bannerSwitch) {
        this.bannerSwitch = bannerSwitch;
    }

    public String getBannerH5Url() {
        return bannerH5Url;
    }

    public void setBannerH5Url(String bannerH5Url) {
        this.bannerH5Url = bannerH5Url;
    }

}
