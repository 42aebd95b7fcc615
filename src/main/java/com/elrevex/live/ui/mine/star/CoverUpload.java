/*
 * Immutable pair of a cover picture's position and uploaded path, set once by the constructor and
 * only read back through its getters.
 */
package com.elrevex.live.ui.mine.star;

/**
 * 上传封面的一项, sent as {"order":int,"pic_url":"bucket/objectKey"} (ApiRequest.getCoverCreate)
 */
public class CoverUpload {

    private int order;
    private String pic_url;

    public CoverUpload(int order, String path) {
        this.order = order;
        this.pic_url = path;
    }

    public int getOrder() {
        return order;
    }

    public String getPic_url() {
        return pic_url;
    }
}
