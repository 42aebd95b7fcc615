/*
 * Holds one page of a feed list: the cursor for the next request, a hasRel flag, the feed items
 * and a separate list of ads. FeedlistBean carries both feed fields and ad fields (ad, ad_url), so
 * one list type can hold feeds and inserted ad rows side by side. Every accessor passes its value
 * through unchanged. Strings and lists left out of the data stay null, int and long fields stay 0,
 * and ad stays false.
 */
package com.elrevex.live.bean.home.detail;

import java.util.List;

/**
 * A page of feed items (followed posts, information, a star's posts, an activity's posts).
 */
public class FollowingListBean {
    /* cursor of the next page */
    private String start;
    /* "1": follows someone */
    private String hasRel;
    /**
     * Feed items in the order given, null rather than empty when the key is absent.
     */
    private List<FeedlistBean> feedlist;
    /**
     * Ads kept apart from feedlist, each naming its slot with ad_index. Inserting one into the
     * feed rows moves every feed item after it down by one position.
     */
    private List<AdlistBean> adlist;

    /**
     * The cursor is text and goes back unchanged with the next request; unlike WaterFallListBean's
     * start, it is not an int offset.
     */
    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    /**
     * hasRel is a String, so test it with equals("1") rather than by parsing.
     */
    public String getHasRel() {
        return hasRel;
    }

    public void setHasRel(String hasRel) {
        this.hasRel = hasRel;
    }

    public List<FeedlistBean> getFeedlist() {
        return feedlist;
    }

    public void setFeedlist(List<FeedlistBean> feedlist) {
        this.feedlist = feedlist;
    }

    public List<AdlistBean> getAdlist() {
        return adlist;
    }

    public void setAdlist(List<AdlistBean> adlist) {
        this.adlist = adlist;
    }

    /**
     * A feed item, or an ad row put in by the list (ad).
     */
    public static class FeedlistBean {
        private String fid;
        /* 1 living, 2 replay, 3 pictures, 4 video, 5 information */
        private int feed_type;
        private String live_id;
        private String vodUrl;
        private String title;
        /**
         * The picture's shape comes from percent, width over height: a percent of "1.5" at a row
         * width of 300 px gives a height of 200 px.
         */
        private String pic_url;
        /* w/h */
        private String percent;
        private String pic_num;
        /**
         * looknum is the only int count here; goodnum, commentnum and sharenum are strings and
         * must be parsed for any arithmetic.
         */
        private int looknum;
        private String goodnum;
        private String commentnum;
        private String sharenum;
        /* seconds */
        private long duration;
        /**
         * Kept as raw text; nothing here parses it into a date.
         */
        private String created_time;
        /* "1" recommended */
        private String active_rec;
        private PubuserinfoBean pubuserinfo;
        /**
         * Topics tagged on the item, each reduced to its content text; null when absent.
         */
        private List<ThemesInfoBean> themes_info;
        /**
         * Shares its name and meaning with AdlistBean.ad_url, so an ad row made from an AdlistBean
         * can carry the same link.
         */
        private String ad_url;

        /* an ad row, not a feed */
        private boolean ad;

        /**
         * Named isAd, not getAd, following the bean rule for booleans. Returns false unless
         * setAd(true) was called or the data held a true value.
         */
        public boolean isAd() {
            return ad;
        }

        /**
         * Lets code that builds an ad row mark it so that isAd tells it apart from a feed.
         */
        public void setAd(boolean ad) {
            this.ad = ad;
        }

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        /**
         * Returns one of the codes listed on the field, 1 to 5, or 0 when the key was absent.
         */
        public int getFeed_type() {
            return feed_type;
        }

        public void setFeed_type(int feed_type) {
            this.feed_type = feed_type;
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

        public String getGoodnum() {
            return goodnum;
        }

        public void setGoodnum(String goodnum) {
            this.goodnum = goodnum;
        }

        public String getCommentnum() {
            return commentnum;
        }

        public void setCommentnum(String commentnum) {
            this.commentnum = commentnum;
        }

        public String getSharenum() {
            return sharenum;
        }

        public void setSharenum(String sharenum) {
            this.sharenum = sharenum;
        }

        /**
         * In seconds, so 125 means 2 minutes 5 seconds; multiply by 1000 for a millisecond value.
         */
        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public String getCreated_time() {
            return created_time;
        }

        public void setCreated_time(String created_time) {
            this.created_time = created_time;
        }

        /**
         * A String flag, so compare it as text.
         */
        public String getActive_rec() {
            return active_rec;
        }

        public void setActive_rec(String active_rec) {
            this.active_rec = active_rec;
        }

        public PubuserinfoBean getPubuserinfo() {
            return pubuserinfo;
        }

        public void setPubuserinfo(PubuserinfoBean pubuserinfo) {
            this.pubuserinfo = pubuserinfo;
        }

        public List<ThemesInfoBean> getThemes_info() {
            return themes_info;
        }

        public void setThemes_info(List<ThemesInfoBean> themes_info) {
            this.themes_info = themes_info;
        }

        public String getAd_url() {
            return ad_url;
        }

        public void setAd_url(String ad_url) {
            this.ad_url = ad_url;
        }

        /**
         * Publisher shown on the item: name, head image, role code and starMarker. Both role and
         * starMarker are ints here and default to 0 when absent.
         */
        public static class PubuserinfoBean {
            private String nickname;
            private String head_img;
            /* 1 star */
            private int role;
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

            public int getRole() {
                return role;
            }

            public void setRole(int role) {
                this.role = role;
            }

            public int getStarMarker() {
                return starMarker;
            }

            public void setStarMarker(int starMarker) {
                this.starMarker = starMarker;
            }
        }

        /**
         * One topic tagged on the item, holding only its content text.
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

    /**
     * An ad delivered beside the feeds. Its ad_url, percent and pic_url match the FeedlistBean
     * fields of the same names, so an ad can be copied into a FeedlistBean that has ad set.
     */
    public static class AdlistBean {
        /* position to insert at */
        private int ad_index;
        private String ad_url;
        /**
         * Kept as text, like FeedlistBean.percent, and must be parsed before it can size anything.
         */
        private String percent;
        private String pic_url;

        public int getAd_index() {
            return ad_index;
        }

        public void setAd_index(int ad_index) {
            this.ad_index = ad_index;
        }

        public String getAd_url() {
            return ad_url;
        }

        public void setAd_url(String ad_url) {
            this.ad_url = ad_url;
        }

        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }
    }
}
