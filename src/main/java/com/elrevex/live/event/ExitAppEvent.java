/*
 * Event with code 27 carrying a primitive isExit flag, false by default.
 */
package com.elrevex.live.event;

/**
 * 退出应用事件
 */
public class ExitAppEvent extends AbsEvent {

    public boolean isExit;

    public ExitAppEvent() {
        super(27);
    }
}
