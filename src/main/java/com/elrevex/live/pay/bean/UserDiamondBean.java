/*
 * Serializable holder pairing a package list with an int doCount. The getter returns the stored
 * list itself, so callers share that list and can change it.
 */
package com.elrevex.live.pay.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class UserDiamondBean implements Serializable {
    private  ArrayList<PkgListBean> pkg_list;
    private int doCount;

    public int getDoCount() {
        return doCount;
    }

    public void setDoCount(int doCount) {
        this.doCount = doCount;
    }

    public ArrayList<PkgListBean> getPkg_list() {
        return pkg_list;
    }

    public void setPkg_list(ArrayList<PkgListBean> pkg_list) {
        this.pkg_list = pkg_list;
    }
}
