package com.elrevex.live.bean.vbang;

/**
 * A star of the V-bang board.
 */
public class VBangTopListBean {
    /**
     * Only the avatar address is kept for each star of the board.
     */
    private String head_img;

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }
}
