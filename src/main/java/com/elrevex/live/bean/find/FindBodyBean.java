package com.elrevex.live.bean.find;

import java.util.List;

/**
 * A page of hot topics.
 */
public class FindBodyBean {
    /* offset of the next page */
    private int start;
    /**
     * null when the reply has no list, and a missing start reads as 0.
     */
    private List<FindTopicBean> list;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public List<FindTopicBean> getList() {
        return list;
    }

    public void setList(List<FindTopicBean> list) {
        this.list = list;
    }
}
