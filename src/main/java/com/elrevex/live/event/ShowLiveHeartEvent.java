/*
 * Event with code 28 that carries no data besides its code.
 */
package com.elrevex.live.event;

/**
 * 控制直播界面的红心
 */
public class ShowLiveHeartEvent extends AbsEvent {

    public ShowLiveHeartEvent() {
        super(28);
    }
}
