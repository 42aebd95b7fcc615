/*
 * Live room row with room id, host name and avatar, live time, star uid and a popularity count.
 */
package com.elrevex.live.bean.mine.fancs;

public class LiveListInfo {
    private String liveid;  //直播间id
    private String nickname;
    private String head_img;
    /**
     * Public and without accessors, so code reads and writes it directly; it is a String and null
     * when unset.
     */
    public String onlinenum; //人气值
    /**
     * Time kept as an unparsed String.
     */
    private String living_time;
    private String star_uid;

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getLiving_time() {
        return living_time;
    }

    public void setLiving_time(String living_time) {
        this.living_time = living_time;
    }

    public String getStar_uid() {
        return star_uid;
    }

    public void setStar_uid(String star_uid) {
        this.star_uid = star_uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }


}
