/*
 * Gift catalog entry that fastjson fills from JSON, mapping the key "id" to giftId, and that
 * LitePal stores as one row per gift. The static helpers use giftId as the row key: has counts
 * matching rows, and saveData updates the matching row or inserts a new one. saveListData replaces
 * the whole table with a new list, and getDataList reads back every row whose giftId is not 0.
 */
package com.elrevex.live.bean;

import android.content.ContentValues;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

public class GiftBean extends DataSupport implements Serializable {
    /**
     * 礼物分类
     */
    private String catgId;
    /**
     * 礼物ID
     */
    @JSONField(name = "id")
    private int giftId;
    /**
     * 礼物名称
     */
    private String giftName;
    /**
     * 一份离心数量
     */
    private int doCount;
    /**
     * 图片URL
     */
    private String picUrl;
    /**
     * 冻结时间
     */
    private String frzTime;

    public String getCatgId() {
        return catgId;
    }

    public void setCatgId(String catgId) {
        this.catgId = catgId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public int getDoCount() {
        return doCount;
    }

    public void setDoCount(int doCount) {
        this.doCount = doCount;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getFrzTime() {
        return frzTime;
    }

    public void setFrzTime(String frzTime) {
        this.frzTime = frzTime;
    }

    /**
     * Upserts by giftId and always returns true. The update path writes every column except
     * giftName, so an existing row keeps its stored name.
     */
    public static boolean saveData(GiftBean mBean){
        if(has(mBean)){
            ContentValues values = new ContentValues();
            values.put("catgId",mBean.getCatgId());
            values.put("giftId",mBean.getGiftId());
            values.put("doCount",mBean.getDoCount());
            values.put("picUrl",mBean.getPicUrl());
            values.put("frzTime",mBean.getFrzTime());
            DataSupport.updateAll(GiftBean.class,values,"giftId = ?",String.valueOf(mBean.getGiftId()));
        }else {
            mBean.save();
        }
        return true;
    }

    /**
     * Rows with giftId 0 are skipped. An empty result becomes null, so callers must test for null,
     * not for an empty list.
     */
    public static List<GiftBean> getDataList(){
        List<GiftBean> giftList = DataSupport.where("giftId != ?","0").find(GiftBean.class);
        if(giftList!=null && giftList.size()>0){

        }else {
            giftList = null;
        }
        return giftList;
    }

    public static void saveListData(List<GiftBean> dataList){
        // The table is cleared first, so has can only match earlier entries of the same list. For
        // example, two entries with giftId 7 leave one row that has the second entry's fields and
        // the first entry's giftName.
        DataSupport.deleteAll(GiftBean.class);
        // A null or empty list leaves the table empty.
        if(dataList != null && dataList.size()>0){
            for(GiftBean mBean:dataList){
                saveData(mBean);
            }
        }
    }

    /**
     * Counts rows with the bean's giftId; mBean must not be null.
     */
    public static boolean has(GiftBean mBean){
        int count = DataSupport.where("giftId = ?", String.valueOf(mBean.getGiftId())).count(GiftBean.class);
        return count>0;
    }



}
