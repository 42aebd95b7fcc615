/*
 * Holds the startup payload: the launch-page entry, an ad entry and a list of StarMarker items. It
 * is Serializable and serves as the body of AppStartResponse.
 */
package com.elrevex.live.bean.release;

import com.elrevex.live.bean.square.AdsBean;

import java.io.Serializable;
import java.util.ArrayList;

public class AppStartBean implements Serializable {
    private StartUrl start;// 开机启动页
    private AdsBean ad;//广告页
    /**
     * Has no initializer, so getStar_marker returns null until it is set.
     */
    private ArrayList<StarMarker> star_marker;

    public AdsBean getAd() {
        return ad;
    }

    public void setAd(AdsBean ad) {
        this.ad = ad;
    }

    public StartUrl getStart() {
        return start;
    }

    public ArrayList<StarMarker> getStar_marker() {
        return star_marker;
    }

    public void setStar_marker(ArrayList<StarMarker> star_marker) {
        this.star_marker = star_marker;
    }

    public void setStart(StartUrl start) {
        this.start = start;
    }
}
