/*
 * Fan ranking page for one star. It holds paging fields (start, page_size), the star's focus state
 * and heat value, an owner entry and a list of follower entries, all of one inner type,
 * FansContributionBean. Fields are private and read through getters and setters. Because
 * FansContributionBean is a non-static inner class, each entry needs a FansContributionListBean
 * instance to be created.
 */
package com.elrevex.live.bean.mine.fancs;

import com.elrevex.live.bean.ElrevexBaseBean;

import java.util.ArrayList;

//粉丝榜
public class FansContributionListBean {
    private String star_uid;
    /**
     * start is an int while page_size is a String, so paging arithmetic needs page_size parsed
     * first; start reads 0 when never set.
     */
    private int start;
    private String page_size;
    private String is_focus;
    private String hotrate;
    /**
     * owner uses the same entry type as each follower and may be null when never set.
     */
    private FansContributionBean owner;
    /**
     * Null until set; getFollowers returns this list itself, so edits made through it change the
     * bean.
     */
    private ArrayList<FansContributionBean> followers;

    public String getStar_uid() {
        return star_uid;
    }

    public void setStar_uid(String star_uid) {
        this.star_uid = star_uid;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public String getPage_size() {
        return page_size;
    }

    public void setPage_size(String page_size) {
        this.page_size = page_size;
    }

    public String getIs_focus() {
        return is_focus;
    }

    public void setIs_focus(String is_focus) {
        this.is_focus = is_focus;
    }

    public String getHotrate() {
        return hotrate;
    }

    public void setHotrate(String hotrate) {
        this.hotrate = hotrate;
    }

    public FansContributionBean getOwner() {
        return owner;
    }

    public void setOwner(FansContributionBean owner) {
        this.owner = owner;
    }

    public ArrayList<FansContributionBean> getFollowers() {
        return followers;
    }

    public void setFollowers(ArrayList<FansContributionBean> followers) {
        this.followers = followers;
    }

    /**
     * Extends ElrevexBaseBean, so every entry also carries whatever that base declares. index,
     * sex, rel_level and starMarker are ints that read 0 when absent, unlike the String fields in
     * FancsOwner.
     */
    public class FansContributionBean extends ElrevexBaseBean {
        private int index;
        private String uid;
        private String nickname;
        private String head_img;
        private int sex;             //":"1",       <!--1-男 2-女-->
        /**
         * An int here, while FansInfoBean and StarHomeBean hold rel_level as a RelLevelBean
         * object, so values cannot move between them without conversion.
         */
        private int rel_level; //":"10",          <!--粉丝对明星的level  -->
        private String rel_level_name; //":"幸运星",
        private String rel_val; //:     <!--积累值 -->
        private String role;
        private int starMarker;


        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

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

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getRel_level() {
            return rel_level;
        }

        public void setRel_level(int rel_level) {
            this.rel_level = rel_level;
        }

        public String getRel_level_name() {
            return rel_level_name;
        }

        public void setRel_level_name(String rel_level_name) {
            this.rel_level_name = rel_level_name;
        }

        public String getRel_val() {
            return rel_val;
        }

        public void setRel_val(String rel_val) {
            this.rel_val = rel_val;
        }

        public int getStarMarker() {
            return starMarker;
        }

        public void setStarMarker(int starMarker) {
            this.starMarker = starMarker;
        }
    }

}
