package com.elrevex.live.callback.live;

/**
 * Exactly one of getUrl or getUrlFail is expected per lookup.
 */
public interface LiveCallInterface {
    /**
     * 成功获取url
     * @param url
     */
    void getUrl(String url);

    /**
     * 获取url失败
     */
    void getUrlFail();
}
