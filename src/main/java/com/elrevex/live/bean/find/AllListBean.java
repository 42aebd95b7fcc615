/*
 * Holds one page of a ranking list. start and endDoc carry the paging position, and rankList holds
 * one AllListBeanD per ranked user, with gift totals, profile fields, a score and trend values.
 * Every field has a getter and a setter, and all fields except starMarker are also public. Code
 * can therefore read or write them either through the field or through the accessor.
 */
package com.elrevex.live.bean.find;

import com.elrevex.live.bean.ElrevexBaseBean;

import java.util.List;

public class AllListBean extends ElrevexBaseBean {
    public int start;
    /**
     * Null until it is set, because no list is created here. Check it before iterating.
     */
    public List<AllListBeanD> rankList;
    public String endDoc;//结束标记


    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public List<AllListBeanD> getRankList() {
        return rankList;
    }

    public void setRankList(List<AllListBeanD> rankList) {
        this.rankList = rankList;
    }

    public void setEndDoc(String endDoc) {
        this.endDoc = endDoc;
    }

    public String getEndDoc() {
        return endDoc;
    }

    /**
     * One ranked entry. goldCount, doCount and trend_val are kept as strings, so any arithmetic or
     * numeric sorting on them needs parsing first.
     */
    public static class AllListBeanD extends ElrevexBaseBean {
        public String goldCount;//礼物的金币数
        public String uid;//用户id
        public String nickname;//昵称
        public String role;//logo标识
        public String head_img;//头像地址
        public String doCount;//礼物的个数
        public String picUrl;
        /**
         * The only field in this file that is not public. Reach it through getStarMarker and
         * setStarMarker.
         */
        private int starMarker;
        public String trend;//趋势
        public String trend_val;//趋势的变化值
        /**
         * A boxed Double, so it stays null when unset, unlike the primitive star_score in
         * RecommendStarList.TopListBean, which reads 0.0.
         */
        public Double star_score;

        public void setStar_score(Double star_score) {
            this.star_score = star_score;
        }

        public Double getStar_score() {
            return star_score;
        }

        public void setTrend(String trend) {
            this.trend = trend;
        }

        public void setTrend_val(String trend_val) {
            this.trend_val = trend_val;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getTrend() {
            return trend;
        }

        public String getTrend_val() {
            return trend_val;
        }

        public String getHead_img() {
            return head_img;
        }


        public void setGoldCount(String goldCount) {
            this.goldCount = goldCount;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setDoCount(String doCount) {
            this.doCount = doCount;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getGoldCount() {
            return goldCount;
        }

        public String getUid() {
            return uid;
        }

        public String getDoCount() {
            return doCount;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRole() {
            return role;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public int getStarMarker() {
            return starMarker;
        }

        public void setStarMarker(int starMarker) {
            this.starMarker = starMarker;
        }

    }

}
