package com.common.core.bean;

/**
 * Tap on the live room's ad: what it links to (content id, title, type, H5 page) and whether the
 * viewer is the star pushing the live.
 */
public class LiveAdsH5EventBean extends CommonEventBean {
    private String content_id;
    private String content_title;
    private String content_type;
    private String h5_url;
    /**
     * False until set, so a sender that never sets it makes the tap count as a viewer's, not the
     * pushing star's.
     */
    private boolean livePushStar;

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getContent_title() {
        return content_title;
    }

    public void setContent_title(String content_title) {
        this.content_title = content_title;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public boolean isLivePushStar() {
        return livePushStar;
    }

    public void setLivePushStar(boolean livePushStar) {
        this.livePushStar = livePushStar;
    }
}
