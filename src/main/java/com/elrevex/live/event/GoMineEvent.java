/*
 * Event with code 14 that carries no data besides its code.
 */
package com.elrevex.live.event;

/**
 * 跳转到我的界面
 */
public class GoMineEvent extends AbsEvent {

    public GoMineEvent() {
        super(14);
    }
}
