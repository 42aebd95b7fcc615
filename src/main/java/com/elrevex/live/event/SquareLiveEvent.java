/*
 * Event with code 30 whose boxed isOpenPush flag stays null until set.
 */
package com.elrevex.live.event;

/**
 * 广场直播事件
 */
public class SquareLiveEvent extends AbsEvent {

    public Boolean isOpenPush;

    public SquareLiveEvent() {
        super(30);
    }
}
