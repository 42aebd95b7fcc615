/*
 * Holds one user record as public fields with a few accessors, and serves for the logged-in
 * account as well as for other users shown in chat or cards. Most values are Strings, even
 * numeric-looking ones such as sex, height or weight; starMarker is the one int. The class
 * implements Serializable, so the whole object, cover_list included, can go through Java
 * serialization; for that to work, every CoverList in that list must be serializable too.
 */
package com.elrevex.live.bean.user;

import com.elrevex.live.bean.mine.star.CoverList;

import java.io.Serializable;
import java.util.List;

/**
 * A user: the logged-in account (login, user info), a chat room member and a sender.
 * Kept whole as JSON in SP elrevex_user_info.
 */
public class User implements Serializable {
    /* 用户ID */
    public String uid;
    /* 登录令牌 */
    public String utoken;
    /**
     * Only nickname, picurl, sex and resume have setters; every other field is public and is
     * assigned directly.
     */
    public String nickname;
    /* 身份: 1 明星, 其它 粉丝 */
    public String role;
    /* 头像 */
    public String picurl;
    /* 头像 (chat user list, cards) */
    public String head_img;
    /* 1 男 2 女 */
    public String sex;
    /* yyyy-MM-dd */
    public String birthday;
    /* 环信密码 */
    public String chatpwd;
    /* public id */
    public String lajinid;
    public String resume;
    /**
     * An int, unlike the string fields around it; it defaults to 0 when never set.
     */
    public int starMarker;
    /**
     * phone and area_code are separate fields, so a full number is formed by combining the two.
     */
    public String phone;
    public String area_code;
    public String starSign;
    public String namereal;
    public String enName;
    public String national;
    public String occuption;
    /**
     * Body measurements are kept as free text with no unit or range check here.
     */
    public String height;
    public String bra;
    public String waist;
    public String hips;
    public String weight;
    public String location;
    public String school;
    public String langue;
    public String opus;
    /**
     * Stays null when no covers were set, so callers must check before iterating.
     */
    public List<CoverList> cover_list;

    public String getUid() {
        return uid;
    }

    public String getUtoken() {
        return utoken;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRole() {
        return role;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getChatpwd() {
        return chatpwd;
    }

    public String getLajinid() {
        return lajinid;
    }

    public String getResume() {
        return resume;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public int getStarMarker() {
        return starMarker;
    }

    public String getPhone() {
        return phone;
    }

    public String getArea_code() {
        return area_code;
    }

    public String getStarSign() {
        return starSign;
    }

    public String getNamereal() {
        return namereal;
    }

    public String getEnName() {
        return enName;
    }

    public String getNational() {
        return national;
    }

    public String getOccuption() {
        return occuption;
    }

    public String getHeight() {
        return height;
    }

    public String getBra() {
        return bra;
    }

    public String getWaist() {
        return waist;
    }

    public String getHips() {
        return hips;
    }

    public String getWeight() {
        return weight;
    }

    public String getLocation() {
        return location;
    }

    public String getSchool() {
        return school;
    }

    public String getLangue() {
        return langue;
    }

    public String getOpus() {
        return opus;
    }

    public List<CoverList> getCover_list() {
        return cover_list;
    }
}
