/*
 * Carries one page of recommended stars. start and endDoc hold the paging position, and top_list
 * holds one TopListBean per star, with profile, score and trend fields. Every field is public and
 * also has a getter and a setter, so either form of access works.
 */
package com.elrevex.live.bean.find;

import com.elrevex.live.bean.ElrevexBaseBean;

import java.util.List;

public class RecommendStarList extends ElrevexBaseBean {
    public int start;
    public String endDoc;//结束标记
    /**
     * Null until it is set, because no list is created here. Callers must check it before
     * iterating.
     */
    public List<TopListBean> top_list;

    public List<TopListBean> getTop_list() {
        return top_list;
    }

    public void setTop_list(List<TopListBean> top_list) {
        this.top_list = top_list;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getStart() {
        return start;
    }

    public void setEndDoc(String endDoc) {
        this.endDoc = endDoc;
    }

    public String getEndDoc() {
        return endDoc;
    }

    /**
     * Close to AllListBean.AllListBeanD, but it adds sex and index and has no goldCount, doCount
     * or picUrl.
     */
    public static class TopListBean extends ElrevexBaseBean {
        public String nickname;
        public String sex;
        public String trend_val;
        /**
         * A primitive double, so a missing score reads as 0.0 rather than null.
         */
        public double star_score;
        public String head_img;
        public String uid;
        /**
         * Kept as a string. Parse it before comparing or sorting numerically, because text order
         * puts "10" before "9".
         */
        public String index;
        public String role;
        public String trend;//趋势
        public int starMarker;

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setTrend_val(String trend_val) {
            this.trend_val = trend_val;
        }

        public void setStar_score(double star_score) {
            this.star_score = star_score;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public void setTrend(String trend) {
            this.trend = trend;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSex() {
            return sex;
        }

        public String getTrend_val() {
            return trend_val;
        }

        public double getStar_score() {
            return star_score;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getUid() {
            return uid;
        }

        public String getIndex() {
            return index;
        }

        public String getRole() {
            return role;
        }

        public String getTrend() {
            return trend;
        }

        public int getStarMarker() {
            return starMarker;
        }

        public void setStarMarker(int starMarker) {
            this.starMarker = starMarker;
        }
    }
}
