/*
 * Event with code 31 that carries no data besides its code.
 */
package com.elrevex.live.event;

/**
 * 跟新个人信息
 */
public class UserInfoUpdateEvent extends AbsEvent {

    public UserInfoUpdateEvent() {
        super(31);
    }
}
