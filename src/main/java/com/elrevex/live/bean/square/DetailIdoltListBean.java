package com.elrevex.live.bean.square;

import java.util.List;

/**
 * A page of recommended stars.
 */
public class DetailIdoltListBean {
    /* offset of the next page */
    private int start;
    private List<DetailIdoltBean> list;

    /**
     * An int offset, unlike the string cursors of other pages; it reads 0 when absent.
     */
    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public List<DetailIdoltBean> getList() {
        return list;
    }

    public void setList(List<DetailIdoltBean> list) {
        this.list = list;
    }
}
