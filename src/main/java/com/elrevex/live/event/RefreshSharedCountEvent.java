/*
 * Event with no data; its code is passed straight through from the constructor argument without
 * any check.
 */
package com.elrevex.live.event;

/**
 * 刷新分享数，事件码由调用方指定
 */
public class RefreshSharedCountEvent extends AbsEvent {


    public RefreshSharedCountEvent(int eventCode) {
        super(eventCode);
    }
}
