/*
 * Holds one recommended live: its liveId, the host's head picture and nickname, and the online
 * count. The count is a string, so showing it needs no conversion, but comparing or adding it
 * needs parsing, and a null count stays null.
 */
package com.elrevex.live.bean.square;

/**
 * A recommended live.
 */
public class LiveRecommendBean {
    private String liveId;
    private String head_img;
    private String nickname;
    private String onlinenum;

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOnlinenum() {
        return onlinenum;
    }

    public void setOnlinenum(String onlinenum) {
        this.onlinenum = onlinenum;
    }
}
