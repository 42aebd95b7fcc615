package com.elrevex.live.bean.square;

import java.util.List;

/**
 * A page of the lives now on.
 */
public class AllLiveListBodyBean {
    /* cursor of the next page */
    private String start;
    /**
     * Null if the reply omits the key; pass start back as received for the next page.
     */
    private List<AllLiveListBean> list;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public List<AllLiveListBean> getList() {
        return list;
    }

    public void setList(List<AllLiveListBean> list) {
        this.list = list;
    }
}
