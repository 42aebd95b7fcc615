/*
 * Control surface of a recommendation banner: start, stop and time auto-play, set indicator point
 * backgrounds and scroll speed, register a TopRecommendCallBack, and release.
 */
package com.common.core.adapter;

public interface TopRecommendInter {

    public void startAutoPlay();

    public void stopAutoPlay();

    public void setAutoPlay(boolean autoPlay);

    public void setAutoPlayTime(int loopCount, int during);

    public void setIndicatorPointBg(int indicatorPointBg,
                                    int indicatorPointBgCurrent);

    public void setCallBack(TopRecommendCallBack callback);

    public void release();

    public void setViewPagerScrollSpeed(int scrollSpeed);
}
