/*
 * Holds the post that a publish call produced: its fid and a cover url. Both are plain strings
 * with no checks, so either may be null.
 */
package com.elrevex.live.bean.release;

/**
 * A published post.
 */
public class FeedsBean {
    private String fid;
    /* share icon */
    private String cover_url;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }
}
