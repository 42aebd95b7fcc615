/*
 * Event with code 15 whose boxed isOpenLiveList flag stays null until set.
 */
package com.elrevex.live.event;

/**
 * 打开直播列表
 */
public class OpenLiveListEvent extends AbsEvent {

    public Boolean isOpenLiveList;

    public OpenLiveListEvent() {
        super(15);
    }
}
