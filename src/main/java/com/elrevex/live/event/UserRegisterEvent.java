/*
 * Event with code 6 whose isFinish field is a string, null until set.
 */
package com.elrevex.live.event;

/**
 * 恭喜注册事件
 */
public class UserRegisterEvent extends AbsEvent{

    public String isFinish;

    public UserRegisterEvent() {
        super(6);
    }
}
