package com.elrevex.live.bean.square;

import com.elrevex.live.bean.common.Starinfo;

import java.util.List;

/**
 * An activity's detail.
 */
public class ActivityDetail {
    /**
     * Public fields are set directly; only ranklist goes through accessors.
     */
    public String id;
    public String title;
    public String introduce;
    public String coverUrl;
    public String joinNum;
    /* "1" running, "0" not started, else ended */
    public String status;
    /* "1" no countdown */
    public String type;
    /* unix s */
    public String endTime;

    /* top stars, first three shown */
    private List<Starinfo> ranklist;

    /**
     * May be null or shorter than three; show at most min(size, 3) entries.
     */
    public List<Starinfo> getRanklist() {
        return ranklist;
    }

    public void setRanklist(List<Starinfo> ranklist) {
        this.ranklist = ranklist;
    }
}
