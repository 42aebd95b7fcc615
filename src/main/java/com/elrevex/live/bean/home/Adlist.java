/*
 * One advertisement entry with a position index, a target link and a picture, each mapped from its
 * snake_case JSON key.
 */
package com.elrevex.live.bean.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Adlist {
    @Expose
    @SerializedName("ad_index")
    public int adIndex;

    @Expose
    @SerializedName("ad_url")
    public String adUrl;

    @Expose
    @SerializedName("pic_url")
    public String picUrl;
}
