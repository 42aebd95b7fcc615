package com.elrevex.live.bean;

import com.elrevex.live.bean.square.WaterFlowBean;

import java.util.List;

/**
 * A page of the square's waterfall (headlines or lives).
 */
public class WaterFallListBean {
    /* offset of the next page */
    private int start;
    /**
     * null when the reply has no feedlist. start above is an int offset and reads 0 when absent.
     */
    private List<WaterFlowBean> feedlist;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public List<WaterFlowBean> getFeedlist() {
        return feedlist;
    }

    public void setFeedlist(List<WaterFlowBean> feedlist) {
        this.feedlist = feedlist;
    }
}
