/*
 * Serializable data holder for one package option: an id, a name, an int amount, count and bonus
 * count as strings, and a first_punch string. It has plain getters and setters only and does no
 * validation.
 */
package com.elrevex.live.pay.bean;

import java.io.Serializable;

public class PkgListBean implements Serializable {
    private String pkg_id;
    private String pkg_name;
    /**
     * Kept as an int; the adapter shows it as the price by string concatenation.
     */
    private int pkg_amount;//金额
    private String pkg_docount;//朵朵数
    /**
     * Kept as a String; the adapter shows it only when it is longer than four characters.
     */
    private String free_docount;//赠送
    private String first_punch;
    public String getPkg_id() {
        return pkg_id;
    }

    public void setPkg_id(String pkg_id) {
        this.pkg_id = pkg_id;
    }

    public String getPkg_name() {
        return pkg_name;
    }

    public void setPkg_name(String pkg_name) {
        this.pkg_name = pkg_name;
    }

    public int getPkg_amount() {
        return pkg_amount;
    }

    public void setPkg_amount(int pkg_amount) {
        this.pkg_amount = pkg_amount;
    }

    public String getPkg_docount() {
        return pkg_docount;
    }

    public void setPkg_docount(String pkg_docount) {
        this.pkg_docount = pkg_docount;
    }

    public String getFree_docount() {
        return free_docount;
    }

    public void setFree_docount(String free_docount) {
        this.free_docount = free_docount;
    }

    public String getFirst_punch() {
        return first_punch;
    }

    public void setFirst_punch(String first_punch) {
        this.first_punch = first_punch;
    }


}
