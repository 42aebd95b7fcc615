/*
 * Event with code 27 carrying the star uid given at construction.
 */
package com.elrevex.live.event;

/**
 * 获取粉丝贡献榜事件
 */
public class FansContributionEvent extends AbsEvent {

    public String starUid;

    public FansContributionEvent(String starUid) {
        super(27);
        this.starUid = starUid;
    }

}
