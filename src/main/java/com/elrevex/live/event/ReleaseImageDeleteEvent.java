/*
 * Event with code 2 whose path and position fields are filled in after construction.
 */
package com.elrevex.live.event;

/**
 * 动态键盘的发布图片删除事件
 */
public class ReleaseImageDeleteEvent extends AbsEvent{

    public String path;
    public int position;

    public ReleaseImageDeleteEvent() {
        super(2);
    }
}
