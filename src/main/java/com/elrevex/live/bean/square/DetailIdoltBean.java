/*
 * Holds one recommended star for the square: the star's id, nickname and head picture, a star
 * marker, a reason and a resume text, a follow flag, and some of the star's posts as Feed rows.
 * The JSON key FEED is bound through a fastjson annotation, while the other fields have none. The
 * marker and the follow flag are ints, so when never set they read 0, not null.
 */
package com.elrevex.live.bean.square;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * A recommended star with a few of its posts.
 */
public class DetailIdoltBean {
    private String uid;
    private String head_img;
    private String nickname;
    private int starMarker;
    private String reason;
    private String resume;
    /* 1 followed */
    private int following;

    /**
     * The annotation binds the upper-case key FEED to this field explicitly, rather than leaving
     * the match to fastjson's naming from getFEED and setFEED.
     */
    @JSONField(name = "FEED")
    private ArrayList<Feed> FEED;

    public ArrayList<Feed> getFEED() {
        return FEED;
    }

    public void setFEED(ArrayList<Feed> FEED) {
        this.FEED = FEED;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getStarMarker() {
        return starMarker;
    }

    public void setStarMarker(int starMarker) {
        this.starMarker = starMarker;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getResume() {
        return resume;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public int getFollowing() {
        return following;
    }

    public void setFollowing(int following) {
        this.following = following;
    }

    /**
     * One post preview: its fid, an int feed type and a background image url. feed_type reads 0
     * when it was never set.
     */
    public static class Feed {
        private String fid;
        private int feed_type;
        private String bgimage_url;

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public int getFeed_type() {
            return feed_type;
        }

        public void setFeed_type(int feed_type) {
            this.feed_type = feed_type;
        }

        public String getBgimage_url() {
            return bgimage_url;
        }

        public void setBgimage_url(String bgimage_url) {
            this.bgimage_url = bgimage_url;
        }
    }
}
