package com.elrevex.live.bean.active;

import java.util.List;

/**
 * A page of an activity's star ranking.
 */
public class ActiveBodyBean {
    /* offset of the next page */
    private int start;
    /**
     * null when the reply has no list, and a missing start reads as 0.
     */
    private List<ActiveUserInfoBean> list;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public List<ActiveUserInfoBean> getList() {
        return list;
    }

    public void setList(List<ActiveUserInfoBean> list) {
        this.list = list;
    }
}
