/*
 * Stores small-video download records in a LitePal table, matched by playUrl. saveData calls has()
 * first, then either updates every row with the same playUrl using the bean's playUrl, total and
 * status, or inserts the bean as a new row. findDataByPlayUrl reads the first matching row back,
 * and clearData empties the table.
 */
package com.elrevex.live.bean.download;

import android.content.ContentValues;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SmallVideoDownLoadBean extends DataSupport implements Serializable {

    /**
     * Values for status. An unset status reads as STATUS_EMPTY (0), because that is the int
     * default.
     */
    public final static int STATUS_EMPTY = 0;
    public final static int STATUS_START = 1;
    public final static int STATUS_SUCCESS = 2;
    public final static int STATUS_FAIL = 3;

    private String playUrl;
    private int total;
    private int status;

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns true in both branches, whether it updated rows or inserted a new one.
     */
    public static boolean saveData(SmallVideoDownLoadBean bean) {
        if (has(bean)) {
            ContentValues values = new ContentValues();
            values.put("playUrl", bean.getPlayUrl());
            values.put("total", bean.getTotal());
            values.put("status", bean.getStatus());
            DataSupport.updateAll(SmallVideoDownLoadBean.class, values, "playUrl = ?", String.valueOf(bean.getPlayUrl()));
        } else {
            bean.save();
        }
        return true;
    }

    /**
     * Gives the first row whose playUrl matches, or null when none match.
     */
    public static SmallVideoDownLoadBean findDataByPlayUrl(String playUrl) {
        List<SmallVideoDownLoadBean> list = DataSupport.where("playUrl = ?", playUrl).find(SmallVideoDownLoadBean.class);
        return list != null && !list.isEmpty() ? list.get(0) : null;
    }

    public static void clearData() {
        // Deletes every stored row.
        DataSupport.deleteAll(SmallVideoDownLoadBean.class);
    }

    /**
     * Counts the rows with the same playUrl. Any count above zero means the bean has been saved
     * before.
     */
    public static boolean has(SmallVideoDownLoadBean song) {
        if (DataSupport.where("playUrl = ?", String.valueOf(song.getPlayUrl())).count(SmallVideoDownLoadBean.class) > 0) {
            return true;
        }
        return false;
    }

}
