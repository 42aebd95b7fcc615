/*
 * Carries the body of one gift chat message: the sender's uid, nickname, head image, role and
 * starMarker, the gift and its picture URL, how many were sent, and the combo fields hit_num,
 * do_count and getXnbTotal. It has plain getters and setters only. Ints default to 0 and strings
 * to null when absent.
 */
package com.elrevex.live.bean;

/**
 * Body of a gift chat message (type 8, attribute "body").
 */
public class LiveGiftBodyMsgBean {
    private String uid;
    private String nickname;
    private String head_img;
    private String role;
    private int starMarker;
    private String gift;
    private String gift_url;
    /**
     * gift_num is an int, while hit_num, do_count and getXnbTotal are strings that need parsing
     * before any arithmetic with it.
     */
    private int gift_num;
    /* combo start, ms */
    private String hit_num;
    private String do_count;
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

    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public String getGift_url() {
        return gift_url;
    }

    public void setGift_url(String gift_url) {
        this.gift_url = gift_url;
    }

    public int getGift_num() {
        return gift_num;
    }

    public void setGift_num(int gift_num) {
        this.gift_num = gift_num;
    }

    public String getHit_num() {
        return hit_num;
    }

    public void setHit_num(String hit_num) {
        this.hit_num = hit_num;
    }

    public String getDo_count() {
        return do_count;
    }

    public void setDo_count(String do_count) {
        this.do_count = do_count;
    }

    public String getGetXnbTotal() {
        return getXnbTotal;
    }

    public void setGetXnbTotal(String getXnbTotal) {
        this.getXnbTotal = getXnbTotal;
    }
}
