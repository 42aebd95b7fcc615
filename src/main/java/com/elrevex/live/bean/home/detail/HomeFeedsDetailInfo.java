/*
 * Describes one feed item in detail. It names the star it concerns and the user who posted it, and
 * holds the item's media: either pictures, or a VideoListBean with m3u8 and mp4 variants and one
 * plain movie URL. It also holds counters, a share link, likers, comments and theme tags. pics,
 * theme_id, goodlist and commentlist start as empty ArrayLists, while themes_info and video_list
 * start null. VideoListBean.getOld turns the plain movie URL into a one-item VideoInfoBean list,
 * so callers can handle it in the same form as the m3u8 and mp4 lists.
 */
package com.elrevex.live.bean.home.detail;

import com.elrevex.live.bean.common.Comment;
import com.elrevex.live.bean.common.Fans;
import com.elrevex.live.bean.common.Starinfo;

import java.util.ArrayList;
import java.util.List;

public class HomeFeedsDetailInfo {
    /**
     * The only named feed kind. No code here compares it with feed_type or res_type.
     */
    public static final int SMALL_VIDEO = 1;
    public String status;
    public String fid;
    /**
     * Two Starinfo slots. Either one can be null when the payload leaves it out, because neither
     * is initialised here.
     */
    public Starinfo staruserinfo;
    public Starinfo pubuserinfo;
    public int feed_type;
    public String live_id;
    public String movie_id;
    /**
     * Starts empty rather than null. setPics replaces the list object itself, so passing null
     * makes it null again. The same holds for theme_id, goodlist and commentlist with their
     * setters.
     */
    public List<Pic> pics = new ArrayList<Pic>();
    public String title;
    /**
     * Bare theme ids as strings, kept apart from themes_info. themes_info holds ThemesInfo entries
     * and starts null.
     */
    public List<String> theme_id = new ArrayList<String>();
    public String created_time;
    /**
     * The counters from looknum to sharenum are ints, except goodusernum, which is a string and
     * needs parsing before any arithmetic.
     */
    public int looknum;
    public int goodnum;
    public String goodusernum;
    public int commentnum;
    public int sharenum;
    public String share_url;
    public List<Fans> goodlist = new ArrayList<Fans>();
    public List<Comment> commentlist = new ArrayList<Comment>();
    /**
     * Paging marker stored as text, unlike the int start fields in AllListBean and
     * RecommendStarList.
     */
    public String start;
    public List<ThemesInfo> themes_info;
    /**
     * res_type and video_list are private, unlike the public fields above, so they are reached
     * only through their accessors.
     */
    private int res_type;
    private VideoListBean video_list;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setStaruserinfo(Starinfo staruserinfo) {
        this.staruserinfo = staruserinfo;
    }

    public void setPubuserinfo(Starinfo pubuserinfo) {
        this.pubuserinfo = pubuserinfo;
    }

    public void setFeed_type(int feed_type) {
        this.feed_type = feed_type;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public void setMovie_id(String movie_id) {
        this.movie_id = movie_id;
    }

    public void setPics(List<Pic> pics) {
        this.pics = pics;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTheme_id(List<String> theme_id) {
        this.theme_id = theme_id;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public void setLooknum(int looknum) {
        this.looknum = looknum;
    }

    public void setGoodnum(int goodnum) {
        this.goodnum = goodnum;
    }

    public void setGoodusernum(String goodusernum) {
        this.goodusernum = goodusernum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    public void setSharenum(int sharenum) {
        this.sharenum = sharenum;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setGoodlist(List<Fans> goodlist) {
        this.goodlist = goodlist;
    }

    public void setCommentlist(List<Comment> commentlist) {
        this.commentlist = commentlist;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setThemes_info(List<ThemesInfo> themes_info) {
        this.themes_info = themes_info;
    }

    public String getStatus() {
        return status;
    }

    public String getFid() {
        return fid;
    }

    public Starinfo getStaruserinfo() {
        return staruserinfo;
    }

    public Starinfo getPubuserinfo() {
        return pubuserinfo;
    }

    public int getFeed_type() {
        return feed_type;
    }

    public String getLive_id() {
        return live_id;
    }

    public String getMovie_id() {
        return movie_id;
    }

    public List<Pic> getPics() {
        return pics;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getTheme_id() {
        return theme_id;
    }

    public String getCreated_time() {
        return created_time;
    }

    public int getLooknum() {
        return looknum;
    }

    public int getGoodnum() {
        return goodnum;
    }

    public String getGoodusernum() {
        return goodusernum;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public int getSharenum() {
        return sharenum;
    }

    public String getShare_url() {
        return share_url;
    }

    public List<Fans> getGoodlist() {
        return goodlist;
    }

    public List<Comment> getCommentlist() {
        return commentlist;
    }

    public String getStart() {
        return start;
    }

    /**
     * Null unless a video block was set. Check it before calling getOld or reading the URL lists.
     */
    public VideoListBean getVideo_list() {
        return video_list;
    }

    public int getRes_type() {
        return res_type;
    }

    public void setRes_type(int res_type) {
        this.res_type = res_type;
    }

    public void setVideo_list(VideoListBean video_list) {
        this.video_list = video_list;
    }


    /**
     * One theme tag: its type, content and id, all strings, each with a getter and a setter.
     */
    public static class ThemesInfo {
        public String type;
        public String content;
        public String id;

        public void setType(String type) {
            this.type = type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * Holds a video's stream variants: m3u8 and mp4 lists of VideoInfoBean, plus a single
     * movie_url with its height, width and duration.
     */
    public static class VideoListBean {

        private String movie_id;
        private List<VideoInfoBean> m3u8;
        private List<VideoInfoBean> mp4;
        /**
         * Has no setter. getOld rebuilds it on every call, so anything earlier stored here is
         * dropped.
         */
        private List<VideoInfoBean> old;
        /**
         * Floats that getOld copies into the vheight and vwidth of the entry it builds.
         */
        private float movie_height;
        private float movie_width;
        private long duration;
        private String movie_url;

        public String getMovie_id() {
            return movie_id;
        }

        public void setMovie_id(String movie_id) {
            this.movie_id = movie_id;
        }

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


        public float getMovie_height() {
            return movie_height;
        }

        public void setMovie_height(float movie_height) {
            this.movie_height = movie_height;
        }

        public float getMovie_width() {
            return movie_width;
        }

        public void setMovie_width(float movie_width) {
            this.movie_width = movie_width;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public String getMovie_url() {
            return movie_url;
        }

        /**
         * Wraps movie_url and its size in one VideoInfoBean, so the plain URL has the same list
         * form as m3u8 and mp4. Each call makes a new list and a new bean and stores that list in
         * old, so edits to a returned list last only until the next call. type and vtype stay 0 in
         * the new bean. Example: with movie_url set, height 1280 and width 720, the result is one
         * entry whose main_url is that URL, with vheight 1280.0 and vwidth 720.0.
         */
        public List<VideoInfoBean> getOld() {
            old = new ArrayList<>();
            VideoInfoBean videoInfoBean = new VideoInfoBean();
            videoInfoBean.setMain_url(getMovie_url());
            videoInfoBean.setVheight(getMovie_height());
            videoInfoBean.setVwidth(getMovie_width());
            old.add(videoInfoBean);
            return old;
        }

        public void setMovie_url(String movie_url) {
            this.movie_url = movie_url;
        }

        /**
         * One playable variant: its URL, its height and width as floats, and two int codes, type
         * and vtype.
         */
        public static class VideoInfoBean {
            private int type;
            private int vtype;
            private String main_url;
            private float vheight;
            private float vwidth;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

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

            public float getVheight() {
                return vheight;
            }

            public void setVheight(float vheight) {
                this.vheight = vheight;
            }

            public float getVwidth() {
                return vwidth;
            }

            public void setVwidth(float vwidth) {
                this.vwidth = vwidth;
            }
        }


    }
}
