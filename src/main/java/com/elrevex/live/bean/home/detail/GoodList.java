/*
 * Carries one page of a post's praisers: a public start value beside a list of GoodListBean rows.
 * Each row holds one user's id, nickname, head picture, role, sex and praise count as strings,
 * plus an int star marker that reads 0 when never set.
 */
package com.elrevex.live.bean.home.detail;

import java.util.List;

/**
 * A page of a post's praisers.
 */
public class GoodList {
    public String start;
    private List<GoodListBean> goodList;

    public List<GoodListBean> getGoodList() {
        return goodList;
    }

    public void setGoodList(List<GoodListBean> goodList) {
        this.goodList = goodList;
    }

    public static class GoodListBean {
        public String uid;
        public String nickname;
        public String head_img;
        /* "1" star */
        public String role;
        public String sex;
        public String good_num;

        private int starMarker;

        public int getStarMarker() {
            return starMarker;
        }

        public void setStarMarker(int starMarker) {
            this.starMarker = starMarker;
        }
    }
}
