/*
 * Event with code 35 that carries no data besides its code.
 */
package com.elrevex.live.event;

/**
 * 用户返回到我们广场界面
 */
public class UserGoSqureEvent extends AbsEvent {


    public UserGoSqureEvent() {
        super(35);
    }
}
