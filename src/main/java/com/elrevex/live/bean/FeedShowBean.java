package com.elrevex.live.bean;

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

    public static class StarUserInfo {
        private String uid;
        private String nickname;
        private String head_img;
        private int starMarker;
        private String hotrate;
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
     * m3u8 first, then mp4, then old.
     */
    public static class VideoListBean {
        private List<VideoInfoBean> m3u8;
        private List<VideoInfoBean> mp4;
        private List<VideoInfoBean> old;

        public List<VideoInfoBean> getM3u8() {
            return m3u8;
        }

        public void setM3u8(List<VideoInfoBean> m3u8) {
            this.m3u8 = m3u8;
        }

        public List<VideoInfoBean> getMp4() {
            return mp4;
        }

        public void setMp4(List<VideoInfoBean> mp4) {
            this.mp4 = mp4;
        }

        public List<VideoInfoBean> getOld() {
            return old;
        }

        public void setOld(List<VideoInfoBean> old) {
            this.old = old;
        }

        public static class VideoInfoBean {
            private int vtype;
            private String main_url;

            public int getVtype() {
                return vtype;
            }

            public void setVtype(int vtype) {
                this.vtype = vtype;
            }

            public String getMain_url() {
                return main_url;
            }

            public void setMain_url(String main_url) {
                this.main_url = main_url;
            }
        }
    }
}
