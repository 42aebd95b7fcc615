/*
 * Event with code 10 whose boxed isDelete flag stays null until set.
 */
package com.elrevex.live.event;

/**
 * 视频是否删除
 */
public class DeleteVideoEvent extends AbsEvent{

    public Boolean isDelete;

    public DeleteVideoEvent() {
        super(10);
    }
}
