/*
 * Holds one activity from the activity lists: its id, a type that chooses a detail screen or a web
 * page, a status, a title, a web url, a cover, a join count, and start and end times. Every value
 * is a string, even the counts and times, so any numeric use needs parsing first.
 */
package com.elrevex.live.bean.square;

/**
 * An activity of the activity lists.
 */
public class ActivityBean {
    private String id;
    /* "1"/"2" detail, "3" web page */
    private String type;
    /* "1" running */
    private String status;
    private String title;
    private String h5Url;
    private String coverUrl;
    private String joinNum;
    /* unix s */
    private String startTime;
    /* unix s */
    private String endTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(String joinNum) {
        this.joinNum = joinNum;
    }

    /**
     * Returns Unix seconds as text. To get Java milliseconds, parse the value and multiply by
     * 1000, so "120" becomes 120000 ms.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
