/*
 * Event with code 29 whose boxed isOpenPush flag stays null until set.
 */
package com.elrevex.live.event;

/**
 * 推送开关事件
 */
public class PushEvent extends AbsEvent {

    public Boolean isOpenPush;

    public PushEvent() {
        super(29);
    }
}
