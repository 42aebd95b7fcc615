/*
 * Carries the details of a tap on a user in a live room from the code that sees the tap to the
 * code that shows the user card. Tag, activity and toast message come from CommonEventBean. No
 * field is checked or given a default here, so strings stay null and flags false until the sender
 * sets them, and a receiver must allow for null ids.
 */
package com.common.core.bean;

/**
 * Tap on a user in the live room (star head, fan avatar, chat nickname): who it is and what the
 * user card may offer (shut-up, report keys).
 */
public class LiveEventBean extends CommonEventBean {
    private String chat_roomId;
    private String liveid;
    private String staruid;
    private String uid;
    /**
     * Like the other two flags, false unless the sender sets it.
     */
    private boolean fans;
    private boolean keyStarLiving;
    private boolean showShutUp;
    /**
     * role, type, reportKey, reportType and sceneType are free strings; no allowed values are
     * checked in this class.
     */
    private String role;
    private String type;
    private String reportKey;
    private String reportType;
    private String sceneType;

    public String getChat_roomId() {
        return chat_roomId;
    }

    public void setChat_roomId(String chat_roomId) {
        this.chat_roomId = chat_roomId;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getStaruid() {
        return staruid;
    }

    public void setStaruid(String staruid) {
        this.staruid = staruid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isFans() {
        return fans;
    }

    public void setFans(boolean fans) {
        this.fans = fans;
    }

    public boolean isKeyStarLiving() {
        return keyStarLiving;
    }

    public void setKeyStarLiving(boolean keyStarLiving) {
        this.keyStarLiving = keyStarLiving;
    }

    public boolean isShowShutUp() {
        return showShutUp;
    }

    public void setShowShutUp(boolean showShutUp) {
        this.showShutUp = showShutUp;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReportKey() {
        return reportKey;
    }

    public void setReportKey(String reportKey) {
        this.reportKey = reportKey;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getSceneType() {
        return sceneType;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }
}
