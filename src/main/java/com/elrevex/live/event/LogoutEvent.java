/*
 * Event with code 36 that carries no data besides its code.
 */
package com.elrevex.live.event;

public class LogoutEvent extends AbsEvent {
    public LogoutEvent() {
        super(36);
    }
}
