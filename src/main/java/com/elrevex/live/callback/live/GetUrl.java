package com.elrevex.live.callback.live;

import com.elrevex.live.liveRequest.LiveCommonCallInterface;
import com.elrevex.live.liveRequest.LiveGetUrl;

/**
 * Uploads the live cover (Config.PATHTEMP) and reports its address to a LiveCallInterface;
 * the upload itself is LiveGetUrl's.
 */
public class GetUrl {
    /**
     * Set it with setCallfuc before sendImageReady; both outcomes are passed to it unchanged.
     */
    private LiveCallInterface mc;

    public void setCallfuc(LiveCallInterface liveCallInterface) {
        this.mc = liveCallInterface;
    }

    public void sendImageReady() {
        // Each call makes a new LiveGetUrl, so every call starts its own upload.
        LiveGetUrl liveGetUrl = new LiveGetUrl();
        liveGetUrl.setCallfuc(new LiveCommonCallInterface() {
            @Override
            public void getUrl(String urlbitmap) {
                mc.getUrl(urlbitmap);
            }

            @Override
            public void getUrlFail() {
                mc.getUrlFail();
            }
        });
        liveGetUrl.sendImageReady();
    }
}
