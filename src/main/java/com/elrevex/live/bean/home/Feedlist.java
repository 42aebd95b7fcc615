/*
 * Data holder for one feed item parsed from JSON, with public fields whose getters and setters
 * only read or write that field. Two Starinfo references, text counters, cover and duration data
 * and a list of ThemesInfoBean tags make up an item. The isAd, adIndex and adUrl fields let the
 * same type also stand for an ad slot in a feed list.
 */
package com.elrevex.live.bean.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.elrevex.live.bean.common.Starinfo;

import java.util.List;

/**
 * Feedlist : 动态对象
 */
public class Feedlist {

    public String created_time;

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public String fid;

    public String active_rec;

    public String getFid() {
        return fid;
    }

    public String getActive_rec() {
        return active_rec;
    }

    /**
     * pubuserinfo and staruserinfo are separate Starinfo objects, and each stays null when its key
     * is absent.
     */
    public Starinfo pubuserinfo;
    public Starinfo staruserinfo;
    @Expose
    @SerializedName("feed_type")
    public String feedType;
    public String live_id;
    @Expose
    @SerializedName("movie_id")
    public String movieId;
    @Expose
    @SerializedName("title")
    public String title;

    public Starinfo getPubuserinfo() {
        return pubuserinfo;
    }

    public Starinfo getStaruserinfo() {
        return staruserinfo;
    }

    /**
     * Counters such as looknum, onlinenum, goodnum, commentnum and sharenum are strings, so
     * callers must parse them before doing arithmetic and handle text that is not numeric.
     */
    public String looknum;
    public String onlinenum;

    public String status;

    public String goodnum;
    public String commentnum;
    public String sharenum;
    public String percent;
    /**
     * 封面图片
     */
    public String pic_url;
    /**
     * duration is a primitive long, so a missing key leaves it at 0.
     */
    public long duration;
    public String pic_num;

    /**
     * Boxed Boolean defaulting to false, so items parsed without the key count as non-ads; a null
     * set here makes getIsAd return null, and unboxing that throws.
     */
    public Boolean isAd = false;
    /**
     * adIndex and adUrl share names with Adlist's fields; adIndex is 0 until set.
     */
    public int adIndex;
    public String adUrl;

    /*动态标签列表*/
    public List<ThemesInfoBean> themes_info;


    public String getFeedType() {
        return feedType;
    }

    public String getLive_id() {
        return live_id;
    }

    public String getMovieId() {
        return movieId;
    }

    public String getTitle() {
        return title;
    }

    public String getLooknum() {
        return looknum;
    }

    public String getOnlinenum() {
        return onlinenum;
    }

    public String getStatus() {
        return status;
    }

    public String getGoodnum() {
        return goodnum;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public String getSharenum() {
        return sharenum;
    }

    public String getPercent() {
        return percent;
    }

    /**
     * Returns the boxed value unchanged, which is null if null was set or parsed.
     */
    public Boolean getIsAd() {
        return isAd;
    }

    public int getAdIndex() {
        return adIndex;
    }

    public String getAdUrl() {
        return adUrl;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it affect this
     * item; it is null when the JSON had no themes_info.
     */
    public List<ThemesInfoBean> getThemes_info() {
        return themes_info;
    }

    public void setActive_rec(String active_rec) {
        this.active_rec = active_rec;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setPubuserinfo(Starinfo pubuserinfo) {
        this.pubuserinfo = pubuserinfo;
    }

    public void setStaruserinfo(Starinfo staruserinfo) {
        this.staruserinfo = staruserinfo;
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLooknum(String looknum) {
        this.looknum = looknum;
    }

    public void setOnlinenum(String onlinenum) {
        this.onlinenum = onlinenum;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setGoodnum(String goodnum) {
        this.goodnum = goodnum;
    }

    public void setCommentnum(String commentnum) {
        this.commentnum = commentnum;
    }

    public void setSharenum(String sharenum) {
        this.sharenum = sharenum;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public void setIsAd(Boolean isAd) {
        this.isAd = isAd;
    }

    public void setAdIndex(int adIndex) {
        this.adIndex = adIndex;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public void setThemes_info(List<ThemesInfoBean> themes_info) {
        this.themes_info = themes_info;
    }


    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getPic_num() {
        return pic_num;
    }

    public void setPic_num(String pic_num) {
        this.pic_num = pic_num;
    }

    /**
     * Tag entry, static so it can be created without an enclosing Feedlist; type, content and id
     * are all kept as strings.
     */
    public static class ThemesInfoBean {

        public String type;
        public String content;
        public String id;


        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
