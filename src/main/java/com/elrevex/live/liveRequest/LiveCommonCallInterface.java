/*
 * Receives the outcome of an image upload: a path string on success, or a failure with no detail.
 */
package com.elrevex.live.liveRequest;

public interface LiveCommonCallInterface {
    public void getUrl(String urlbitmap);
    public void getUrlFail();
}
