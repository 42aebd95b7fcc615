/*
 * Event with code 5 whose isFinish field is a string, null until set.
 */
package com.elrevex.live.event;

/**
 * 手机验证码登录事件
 */
public class UserPhoneLoginEvent extends AbsEvent{

    public String isFinish;

    public UserPhoneLoginEvent() {
        super(5);
    }
}
