/*
 * Event with code 12 carrying the isCanDrag flag passed to its constructor.
 */
package com.elrevex.live.event;

/**
 * 控制推荐流拖动
 */
public class RecommendDragEvent extends AbsEvent {

    public boolean isCanDrag;
    public RecommendDragEvent(boolean isCanDrag) {
        super(12);
        this.isCanDrag = isCanDrag;
    }

}
