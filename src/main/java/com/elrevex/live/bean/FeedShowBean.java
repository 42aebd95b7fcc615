/*
 * Holds one replay feed as read from a response: the feed and live ids, the star who posted it,
 * the viewer's follow state, its pictures and its video list. Every nested class is a plain holder
 * whose getters and setters neither check nor convert values. A key absent from the data leaves
 * its field null, or 0 for the int starMarker.
 */
package com.elrevex.live.bean;

import com.elrevex.live.bean.home.detail.HomeFeedsDetailInfo;

import java.util.List;

/**
 * A replay feed (feeds/show).
 */
public class FeedShowBean {
    private String fid;
    private String live_id;
    private StarUserInfo staruserinfo;
    private PubUserInfo pubuserinfo;
    private List<PicsBean> pics;
    /**
     * Typed as the nested VideoListBean, which adds nothing to HomeFeedsDetailInfo.VideoListBean
     * and so carries exactly its fields.
     */
    private VideoListBean video_list;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public StarUserInfo getStaruserinfo() {
        return staruserinfo;
    }

    public void setStaruserinfo(StarUserInfo staruserinfo) {
        this.staruserinfo = staruserinfo;
    }

    public PubUserInfo getPubuserinfo() {
        return pubuserinfo;
    }

    public void setPubuserinfo(PubUserInfo pubuserinfo) {
        this.pubuserinfo = pubuserinfo;
    }

    public List<PicsBean> getPics() {
        return pics;
    }

    public void setPics(List<PicsBean> pics) {
        this.pics = pics;
    }

    public VideoListBean getVideo_list() {
        return video_list;
    }

    public void setVideo_list(VideoListBean video_list) {
        this.video_list = video_list;
    }

    /**
     * The posting star. Only starMarker is numeric; hotrate and getXnbTotal are kept as strings
     * and must be parsed before any arithmetic.
     */
    public static class StarUserInfo {
        private String uid;
        private String nickname;
        private String head_img;
        private int starMarker;
        private String hotrate;
        /**
         * Because the field name begins with "get", its accessors are getGetXnbTotal and
         * setGetXnbTotal.
         */
        private String getXnbTotal;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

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

        public String getHotrate() {
            return hotrate;
        }

        public void setHotrate(String hotrate) {
            this.hotrate = hotrate;
        }

        public String getGetXnbTotal() {
            return getXnbTotal;
        }

        public void setGetXnbTotal(String getXnbTotal) {
            this.getXnbTotal = getXnbTotal;
        }
    }

    /**
     * is_follow is text, so a check has to compare strings; it is null when the key is absent.
     */
    public static class PubUserInfo {
        /* "1" followed */
        private String is_follow;

        public String getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(String is_follow) {
            this.is_follow = is_follow;
        }
    }

    /**
     * One picture of the feed. pics keeps them in the order given and is null, not empty, when
     * absent.
     */
    public static class PicsBean {
        private String pic_url;

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }
    }

    /**
     * m3u8 first, then mp4, then old: the post detail's video list.
     */
    public static class VideoListBean extends HomeFeedsDetailInfo.VideoListBean {
    }
}
