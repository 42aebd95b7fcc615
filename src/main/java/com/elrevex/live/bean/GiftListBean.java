/*
 * Stores one gift list snapshot. The header, holding status and time_stamp, goes in its own
 * LitePal table, and the gifts go in GiftBean's table. saveData replaces both tables in turn.
 * getDataList rebuilds the bean from the first stored header and attaches GiftBean.getDataList to
 * it.
 */
package com.elrevex.live.bean;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

public class GiftListBean extends DataSupport implements Serializable {
    /**
     * 礼物列表
     */
    private List<GiftBean> giftList;
    /**
     * 礼物更新状
     */
    private long status;

    public static final int UPDATE = 1;

    /**
     * 礼物时间
     */
    private long time_stamp;

    public List<GiftBean> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<GiftBean> giftList) {
        this.giftList = giftList;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public long getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(long time_stamp) {
        this.time_stamp = time_stamp;
    }


    /**
     * True only when status is 1; any other value, including the default 0, means no update.
     */
    public boolean isUpdate(){
        return UPDATE == status;

    }
    /**
     * Old headers are deleted first, so one header remains after each call; always returns true.
     */
    public static boolean saveData(GiftListBean mBean){
        DataSupport.deleteAll(GiftListBean.class);
        GiftBean.saveListData(mBean.getGiftList());
        mBean.save();
        return true;
    }

    public static GiftListBean getDataList(){
        GiftListBean giftListBean = null;
        // A header saved with time_stamp 0 is filtered out, so saving {status 1, time_stamp 0}
        // reads back as null.
        List<GiftListBean> giftList = DataSupport.where("time_stamp != ?","0").find(GiftListBean.class);
        if(giftList!=null && giftList.size()>0){
            giftListBean = giftList.get(0);
            // The gifts come from GiftBean's table, so this may be null when that table has no
            // gift with a nonzero id.
            giftListBean.setGiftList(GiftBean.getDataList());

        }else {
            giftListBean = null;
        }
        return giftListBean;
    }

}
