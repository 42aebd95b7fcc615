/*
 * Holds one recommended star as four private String fields with getter and setter pairs and no
 * logic. followers is text rather than a number, so any formatting or arithmetic on it is up to
 * the code that shows it.
 */
package com.elrevex.live.bean.square;

/**
 * A recommended star of the square's headlines.
 */
public class StrengthIdoltBean {
    private String uid;
    private String head_img;
    private String nickname;
    private String followers;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getFollowers() {
        return followers;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }
}
