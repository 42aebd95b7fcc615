/*
 * Holds the star side of a fan/star relation: a nickname and a head picture as strings, plus an
 * int star marker. The marker reads 0 where it was never set, while the strings read null.
 */
package com.elrevex.live.bean.mine.fancs;

/**
 * The star of a fan/star relation (star_info).
 */
public class StarInfoBean {
    private String nickname;
    private String head_img;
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

    public int getStarMarker() {
        return starMarker;
    }

    public void setStarMarker(int starMarker) {
        this.starMarker = starMarker;
    }
}
