/*
 * Event with code 4 whose boxed isRefreshData flag stays null until set.
 */
package com.elrevex.live.event;

/**
 * 个人中心是否刷新数据
 */
public class UserIsRefreshDataEvent extends AbsEvent{

    public Boolean isRefreshData;

    public UserIsRefreshDataEvent() {
        super(4);
    }
}
