package com.elrevex.live.util;

import com.elrevex.live.bean.GiftListBean;

/**
 * 礼物列表缓存. Starts without a list, so the live room asks the server for one.
 */
public class GiftUtils {

    /**
     * Starts as an empty bean rather than null. It is shared by every caller and can be replaced.
     */
    public static GiftListBean giftListBean = new GiftListBean();
}
