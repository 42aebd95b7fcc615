/*
 * Groups the headline section's content on top of ElrevexBaseBean: an image list of FocusBean, a
 * live list of LiveRecommendBean, a star list of StrengthIdoltBean and one AdsBean. It is plain
 * state with getters and setters.
 */
package com.elrevex.live.bean.square;

import com.elrevex.live.bean.ElrevexBaseBean;

import java.util.ArrayList;

public class HeadlinesTopBean extends ElrevexBaseBean {

    /**
     * None of the three lists has an initializer, so each getter returns null rather than an empty
     * list when that section is absent; check for null before iterating or calling size.
     */
    private ArrayList<FocusBean> imagelist;
    private ArrayList<LiveRecommendBean> livelist;
    private ArrayList<StrengthIdoltBean> starlist;
    /**
     * A single ad entry, not a list, which is null when absent.
     */
    private AdsBean adInfo;

    public ArrayList<FocusBean> getImagelist() {
        return imagelist;
    }

    public void setImagelist(ArrayList<FocusBean> imagelist) {
        this.imagelist = imagelist;
    }

    public ArrayList<LiveRecommendBean> getLivelist() {
        return livelist;
    }

    public void setLivelist(ArrayList<LiveRecommendBean> livelist) {
        this.livelist = livelist;
    }

    public AdsBean getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(AdsBean adInfo) {
        this.adInfo = adInfo;
    }

    public ArrayList<StrengthIdoltBean> getStarlist() {
        return starlist;
    }

    public void setStarlist(ArrayList<StrengthIdoltBean> starlist) {
        this.starlist = starlist;
    }
}
