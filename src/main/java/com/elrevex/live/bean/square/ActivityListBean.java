/*
 * Holds one page of activities as ActivityBean rows, with the cursor for the next request. The
 * getter returns the stored list itself, so changes made to it show here.
 */
package com.elrevex.live.bean.square;

import java.util.List;

/**
 * A page of activities.
 */
public class ActivityListBean {
    /* cursor of the next page */
    private String start;
    private List<ActivityBean> list;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public List<ActivityBean> getList() {
        return list;
    }

    public void setList(List<ActivityBean> list) {
        this.list = list;
    }
}
