/*
 * Describes a star's profile as the body of an AbsBaseReponse: identity, counts, images, balances
 * and flags. It also holds a top-fans list and a list of covers. StarInfoBody is plain state with
 * getters and setters and no logic. Counts and ids are strings, balances and totals are longs, and
 * the switches are ints or a boolean. Any field the source omits keeps its Java default: null for
 * strings and lists, except the pre-built cover_list, and 0 or false for primitives.
 */
package com.elrevex.live.bean.mine.star;

import com.common.http.basecore.bean.response.AbsBaseReponse;
import com.elrevex.live.bean.common.Fans;

import java.util.ArrayList;
import java.util.List;

/**
 * 明星信息
 */

public class StarInfoResponse extends AbsBaseReponse<StarInfoResponse.StarInfoBody> {
    /**
     * Nested static class, so it can be built without an outer StarInfoResponse instance.
     */
    public static class StarInfoBody {
        private String lajinid;  // 账号
        private String nickname;  //星朋名字
        private String sort_no;  //排行
        private String head_img;  //头像URL
        private String cover_img;  //封面URL
        private String resume;  //简介
        /**
         * The follower and activity counts are strings, so a caller must parse them and handle
         * null before comparing them or adding them up.
         */
        private String followers;  //关注数量
        private String activity_count;  //动态数
        private String follows_count;  //粉丝数
        private String staruid; //ID
        private String dynamics;   //会员动态消息  肯定是=”1”就ok
        private String infomations;  //星朋信息
        /**
         * Defaults to false, so a missing value reads as not live.
         */
        private boolean has_living;  //是否正在直播false为没有直播，true 为直播，能直接进入直播页面

        /**
         * Defaults to 0 when absent, which by the note means inviting is off.
         */
        private int invite_switch;   //      0：不能邀请  1：能邀请
        /**
         * Has no initializer, so the getter returns null when no fans were supplied; check for
         * null before iterating.
         */
        private List<Fans> followers_tops;  // 粉丝信息

        /**
         * Starts as an empty ArrayList, so the getter returns an empty list rather than null by
         * default. It can still become null if setCover_list is passed null.
         */
        private List<CoverList> cover_list = new ArrayList<CoverList>();//  封面集合

        /**
         * These are longs, so they default to 0 when the source omits them, and a zero cannot be
         * told apart from a missing value.
         */
        private long hotrate;// 热度
        private long xnbBla;//虚拟币余额

        public long getHotrate() {
            return hotrate;
        }

        public void setHotrate(long hotrate) {
            this.hotrate = hotrate;
        }

        public String getLajinid() {
            return lajinid;
        }

        public void setLajinid(String lajinid) {
            this.lajinid = lajinid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getSort_no() {
            return sort_no;
        }

        public void setSort_no(String sort_no) {
            this.sort_no = sort_no;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getCover_img() {
            return cover_img;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }

        public String getResume() {
            return resume;
        }

        public void setResume(String resume) {
            this.resume = resume;
        }

        public String getFollowers() {
            return followers;
        }

        public void setFollowers(String followers) {
            this.followers = followers;
        }

        public String getActivity_count() {
            return activity_count;
        }

        public void setActivity_count(String activity_count) {
            this.activity_count = activity_count;
        }

        public String getFollows_count() {
            return follows_count;
        }

        public void setFollows_count(String follows_count) {
            this.follows_count = follows_count;
        }

        public String getStaruid() {
            return staruid;
        }

        public void setStaruid(String staruid) {
            this.staruid = staruid;
        }

        public String getDynamics() {
            return dynamics;
        }

        public void setDynamics(String dynamics) {
            this.dynamics = dynamics;
        }

        public String getInfomations() {
            return infomations;
        }

        public void setInfomations(String infomations) {
            this.infomations = infomations;
        }

        public boolean isHas_living() {
            return has_living;
        }

        public void setHas_living(boolean has_living) {
            this.has_living = has_living;
        }

        public List<Fans> getFollowers_tops() {
            return followers_tops;
        }

        public void setFollowers_tops(List<Fans> followers_tops) {
            this.followers_tops = followers_tops;
        }

        public List<CoverList> getCover_list() {
            return cover_list;
        }

        public void setCover_list(List<CoverList> cover_list) {
            this.cover_list = cover_list;
        }

        /**
         * Fields declared between the methods behave the same as those at the top, because Java
         * member order has no effect on state.
         */
        private long getXnbTotal;//获得虚拟币

        /**
         * The doubled "Get" comes from the getter naming rule applied to the field name
         * getXnbTotal, so renaming the field also means renaming its accessor pair.
         */
        public long getGetXnbTotal() {
            return getXnbTotal;
        }

        public void setGetXnbTotal(long getXnbTotal) {
            this.getXnbTotal = getXnbTotal;
        }

        private long sendDoTotal;//送出DO

        public long getSendDoTotal() {
            return sendDoTotal;
        }

        public void setSendDoTotal(long sendDoTotal) {
            this.sendDoTotal = sendDoTotal;
        }

        private long doBla;//DO余额

        public long getDoBla() {
            return doBla;
        }

        public void setDoBla(long doBla) {
            this.doBla = doBla;
        }

        /**
         * Kept as a string, so a check has to compare against "1" or "2" as text, not as numbers.
         */
        private String sex;//0为未知，1男，2女

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }


        public int getInvite_switch() {
            return invite_switch;
        }

        public void setInvite_switch(int invite_switch) {
            this.invite_switch = invite_switch;
        }


        public long getXnbBla() {
            return xnbBla;
        }

        public void setXnbBla(long xnbBla) {
            this.xnbBla = xnbBla;
        }

        /**
         * Defaults to 0 when never set.
         */
        private int starMarker;

        public int getStarMarker() {
            return starMarker;
        }

        public void setStarMarker(int starMarker) {
            this.starMarker = starMarker;
        }
    }

}
