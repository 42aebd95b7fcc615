/*
 * Event with code 9 that carries no data besides its code.
 */
package com.elrevex.live.event;

/**
 * 退出资料编辑界面
 */
public class ExitEvent extends AbsEvent {

    public ExitEvent() {
        super(9);
    }

}
