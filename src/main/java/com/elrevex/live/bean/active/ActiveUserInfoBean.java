/*
 * Holds one participant's profile and ranking values as a serializable bean, with a getter and
 * setter for each of its eleven fields and no logic beyond storing them; level details sit in a
 * nested ActiveRelLevelBean reached through rel_level.
 */
package com.elrevex.live.bean.active;

import java.io.Serializable;

/**
 * 参与用户实体类
 */

public class ActiveUserInfoBean implements Serializable {

    private String nickname;
    /**
     * Primitive int fields default to 0 when never set, so a missing value reads the same as an
     * explicit 0 and the two cannot be told apart.
     */
    private int sex;
    private int trend_val;
    private int index;
    private int trend;
    private int star_score;
    private String head_img;
    private int is_focus;
    /**
     * Java serialization of this bean also writes this referenced object, so it fails with
     * NotSerializableException unless that value is serializable or null.
     */
    private ActiveRelLevelBean rel_level;
    private int uid;
    private int starMarker;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getTrend_val() {
        return trend_val;
    }

    public void setTrend_val(int trend_val) {
        this.trend_val = trend_val;
    }

    public int getStar_score() {
        return star_score;
    }

    public void setStar_score(int star_score) {
        this.star_score = star_score;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public int getIs_focus() {
        return is_focus;
    }

    public void setIs_focus(int is_focus) {
        this.is_focus = is_focus;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getTrend() {
        return trend;
    }

    public void setTrend(int trend) {
        this.trend = trend;
    }

    public ActiveRelLevelBean getRel_level() {
        return rel_level;
    }

    public void setRel_level(ActiveRelLevelBean rel_level) {
        this.rel_level = rel_level;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getStarMarker() {
        return starMarker;
    }

    public void setStarMarker(int starMarker) {
        this.starMarker = starMarker;
    }
}
