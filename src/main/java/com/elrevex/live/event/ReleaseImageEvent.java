/*
 * Event with code 3 whose imageItems list stays null until a caller assigns it.
 */
package com.elrevex.live.event;

import java.util.List;

/**
 * 动态键盘的发布图片事件
 */
public class ReleaseImageEvent extends AbsEvent{

    public List<String> imageItems;

    public ReleaseImageEvent() {
        super(3);
    }
}
