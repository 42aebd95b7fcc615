/*
 * Event with code 1 that carries no data besides its code.
 */
package com.elrevex.live.event;

/**
 * 刷新封面
 */
public class RefreshCoverEvent extends AbsEvent {

    public RefreshCoverEvent() {
        super(1);
    }
}
