/*
 * Describes one page of a star's gift ranking: the offset of the next page, the total received,
 * the viewer's own row and the ranked rows. The viewer's row and the list rows share the nested
 * FansGiftBean type, so both carry the same fields. No value is derived or checked here, and each
 * getter returns exactly what its setter stored.
 */
package com.elrevex.live.bean.mine.fancs;

import java.util.List;

/**
 * A page of a star's gift ranking.
 */
public class FansGiftsListBean {
    /* offset of the next page */
    private int start;
    /* total received */
    private String getXnbTotal;
    /* the viewer's own row */
    private FansGiftBean ownInfo;
    /**
     * Null until set; the getter returns the stored list itself, not a copy, so a caller that
     * changes it changes this page.
     */
    private List<FansGiftBean> rankList;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public String getGetXnbTotal() {
        return getXnbTotal;
    }

    public void setGetXnbTotal(String getXnbTotal) {
        this.getXnbTotal = getXnbTotal;
    }

    public FansGiftBean getOwnInfo() {
        return ownInfo;
    }

    public void setOwnInfo(FansGiftBean ownInfo) {
        this.ownInfo = ownInfo;
    }

    public List<FansGiftBean> getRankList() {
        return rankList;
    }

    public void setRankList(List<FansGiftBean> rankList) {
        this.rankList = rankList;
    }

    /**
     * One gift-ranking row. The index is an int, while the gift count doCount stays a String, so
     * ordering rows by count needs parsing first: as text, "10" sorts before "9".
     */
    public static class FansGiftBean {
        /* rank, 0 not on the list */
        private int index;
        private String uid;
        private String picUrl;
        private String nickname;
        private String doCount;
        /* "1" star */
        private String role;
        /**
         * Reads 0 when never set, unlike the String fields role and following, which read null.
         */
        private int starMarker;
        /* "1" follows */
        private String following;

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

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getDoCount() {
            return doCount;
        }

        public void setDoCount(String doCount) {
            this.doCount = doCount;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public int getStarMarker() {
            return starMarker;
        }

        public void setStarMarker(int starMarker) {
            this.starMarker = starMarker;
        }

        public String getFollowing() {
            return following;
        }

        public void setFollowing(String following) {
            this.following = following;
        }
    }
}
