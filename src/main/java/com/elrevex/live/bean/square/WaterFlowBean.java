/*
 * Describes one waterfall item as a mutable bean whose kind is given by feed_type, while the media
 * fields for every kind (live_id, vodUrl, pic_url, pic_num, duration) sit side by side in the one
 * class. Two nested static types give the shape of the user blocks and of each theme entry. No
 * method checks or converts anything: every field has a plain getter and setter, so counts such as
 * pic_num and values such as percent and duration stay strings until a reader parses them.
 */
package com.elrevex.live.bean.square;

import java.util.List;

/**
 * A waterfall item: a post, a live or a replay.
 */
public class WaterFlowBean {
    /**
     * Item id, kept as text like live_id.
     */
    private String fid;
    /* 1 living, 2 replay, 3 pictures, 4 video */
    private int feed_type;
    /* living state */
    private int status;
    /**
     * live_id and vodUrl are independent fields; nothing here ties either of them to a particular
     * feed_type value.
     */
    private String live_id;
    private String vodUrl;
    private String title;
    /**
     * Cover picture address; percent holds its ratio as text, so a layout that needs a number must
     * parse it and handle a null or malformed value.
     */
    private String pic_url;
    /* w/h */
    private String percent;
    private String pic_num;
    /**
     * looknum is an int while pic_num and duration are strings, so only looknum can be used in
     * arithmetic without parsing.
     */
    private int looknum;
    /* seconds */
    private String duration;
    /**
     * pubuserinfo and staruserinfo share the UserInfoBean shape, so each carries its own nickname,
     * avatar and starMarker; either stays null when not set.
     */
    private UserInfoBean pubuserinfo;
    private UserInfoBean staruserinfo;
    /**
     * Stays null until set, so callers must check for null before iterating.
     */
    private List<ThemesInfoBean> themes_info;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getVodUrl() {
        return vodUrl;
    }

    public void setVodUrl(String vodUrl) {
        this.vodUrl = vodUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getPic_num() {
        return pic_num;
    }

    public void setPic_num(String pic_num) {
        this.pic_num = pic_num;
    }

    public int getLooknum() {
        return looknum;
    }

    public void setLooknum(int looknum) {
        this.looknum = looknum;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public UserInfoBean getPubuserinfo() {
        return pubuserinfo;
    }

    public void setPubuserinfo(UserInfoBean pubuserinfo) {
        this.pubuserinfo = pubuserinfo;
    }

    public UserInfoBean getStaruserinfo() {
        return staruserinfo;
    }

    public void setStaruserinfo(UserInfoBean staruserinfo) {
        this.staruserinfo = staruserinfo;
    }

    public List<ThemesInfoBean> getThemes_info() {
        return themes_info;
    }

    public void setThemes_info(List<ThemesInfoBean> themes_info) {
        this.themes_info = themes_info;
    }

    /**
     * Static nested, so an instance can be created without any WaterFlowBean around it.
     */
    public static class UserInfoBean {
        private String nickname;
        private String head_img;
        private int starMarker;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public int getStarMarker() {
            return starMarker;
        }

        public void setStarMarker(int starMarker) {
            this.starMarker = starMarker;
        }
    }

    /**
     * Holds only the theme's text; an item's themes come as a list of these.
     */
    public static class ThemesInfoBean {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
