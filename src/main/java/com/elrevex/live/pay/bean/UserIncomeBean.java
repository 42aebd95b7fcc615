/*
 * Serializable holder for a user's balance and profile fields. These are mostly strings plus an
 * int auth_status, with plain getters and setters and a toString for printing.
 */
package com.elrevex.live.pay.bean;

import java.io.Serializable;

/**
 * 用户朵朵收益信息
 */
public class UserIncomeBean implements Serializable {

    /**
     * Defaults to "0", so the getter returns that if it is never set, while the other String
     * fields stay null.
     */
    private String xnbBla = "0";   //白金币余额
    /**
     * Not part of toString, unlike the other fields.
     */
    private String current_xnbBla;

    private int auth_status;
    private String nickname;
    private String phone;
    private String money;
    private String doBla;     //朵朵余额
    private String star_uid;
    private String h5_url;

    public String getCurrent_xnbBla() {
        return current_xnbBla;
    }

    public void setCurrent_xnbBla(String current_xnbBla) {
        this.current_xnbBla = current_xnbBla;
    }

    public String getXnbBla() {
        return xnbBla;
    }

    public void setXnbBla(String xnbBla) {
        this.xnbBla = xnbBla;
    }

    public int getAuth_status() {
        return auth_status;
    }

    public void setAuth_status(int auth_status) {
        this.auth_status = auth_status;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDoBla() {
        return doBla;
    }

    public void setDoBla(String doBla) {
        this.doBla = doBla;
    }

    public String getStar_uid() {
        return star_uid;
    }

    public void setStar_uid(String star_uid) {
        this.star_uid = star_uid;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    /**
     * Builds a one-line dump of the field values in declaration order, leaving out current_xnbBla;
     * unset strings print as null.
     */
    @Override
    public String toString() {
        return "UserIncomeBean{" +
                "xnbBla='" + xnbBla + '\'' +
                ", auth_status=" + auth_status +
                ", nickname='" + nickname + '\'' +
                ", phone='" + phone + '\'' +
                ", money='" + money + '\'' +
                ", doBla='" + doBla + '\'' +
                ", star_uid='" + star_uid + '\'' +
                ", h5_url='" + h5_url + '\'' +
                '}';
    }
}
