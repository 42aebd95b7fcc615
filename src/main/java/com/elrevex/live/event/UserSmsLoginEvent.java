/*
 * Event with code 7 whose isFinish field is a string, null until set.
 */
package com.elrevex.live.event;

/**
 * 短信登录事件
 */
public class UserSmsLoginEvent extends AbsEvent{

    public String isFinish;

    public UserSmsLoginEvent() {
        super(7);
    }
}
