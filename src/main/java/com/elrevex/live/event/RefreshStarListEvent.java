/*
 * Event with code 13 that carries no data besides its code.
 */
package com.elrevex.live.event;

/**
 * 刷新我的定制明星列表
 */
public class RefreshStarListEvent extends AbsEvent {

    public RefreshStarListEvent() {
        super(13);
    }
}
