/*
 * Plain holder for the signed-in user's data kept in CoreConfiguration: uid, role, a numeric
 * starMarker, chat password, nickname and elrevexId. Each field has a plain getter and setter with
 * no validation.
 */
package com.common.core.bean;

public class CommonUserInfoBean {

    /**
     * uid
     */
    private String uid;
    /**
     * role
     */
    private String role;
    /**
     * starMarker
     */
    private int starMarker;
    /**
     * 聊天密码
     */
    private String chatPwd;

    /**
     * 昵称
     */
    private String nickName;

    /**
     * 拉近id
     */
    private String elrevexId;


    public String getuid() {
        return uid;
    }

    public void setuid(String uid) {
        this.uid = uid;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /**
     * Defaults to 0 until set, while the String fields default to null.
     */
    public int getStarMarker() {
        return starMarker;
    }

    public void setStarMarker(int starMarker) {
        this.starMarker = starMarker;
    }

    public String getChatPwd() {
        return chatPwd;
    }

    public void setChatPwd(String chatPwd) {
        this.chatPwd = chatPwd;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getElrevexId() {
        return elrevexId;
    }

    public void setElrevexId(String elrevexId) {
        this.elrevexId = elrevexId;
    }
}
