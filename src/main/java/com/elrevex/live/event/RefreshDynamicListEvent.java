/*
 * Event with code 11 that carries no data besides its code.
 */
package com.elrevex.live.event;

/**
 * 刷新动态列表
 */
public class RefreshDynamicListEvent extends AbsEvent {

    public RefreshDynamicListEvent() {
        super(11);
    }
}
