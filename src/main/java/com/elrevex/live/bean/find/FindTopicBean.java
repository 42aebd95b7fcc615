/*
 * Holds one hot topic of the find tab: id, cover, title, two counts, and the type and status codes
 * whose value 2 is marked on the fields. Accessors pass values through unchanged. An unset int
 * reads 0, which matches neither marked code.
 */
package com.elrevex.live.bean.find;

/**
 * A hot topic (activity) of the find tab.
 */
public class FindTopicBean {
    /* activity id */
    private String id;
    private String coverUrl;
    private String title;
    /**
     * feedCount and looknum are ints, so a missing count reads 0, never null.
     */
    private int feedCount;
    private int looknum;
    /* 2 timed */
    private int type;
    /* 2 ended */
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getFeedCount() {
        return feedCount;
    }

    public void setFeedCount(int feedCount) {
        this.feedCount = feedCount;
    }

    public int getLooknum() {
        return looknum;
    }

    public void setLooknum(int looknum) {
        this.looknum = looknum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
