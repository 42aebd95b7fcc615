/*
 * Describes one live-list entry: image, live id, nickname, online number and start minute, each
 * held as a string with a getter and setter.
 */
package com.elrevex.live.bean.square;

public class AllLiveListBean {
    /**
     * All five values are strings and start as null, so onlinenum and startMinute need a null
     * check and parsing before any numeric use.
     */
    private String head_img, liveId, nickname, onlinenum,startMinute;

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(String startMinute) {
        this.startMinute = startMinute;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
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
