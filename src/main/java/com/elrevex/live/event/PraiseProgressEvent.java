/*
 * Event with code 8 carrying a progress value and a count; the constructor's praiseCount argument
 * is stored in leftPraiseCount.
 */
package com.elrevex.live.event;

/**
 * 魔术按钮的数字进度
 */
public class PraiseProgressEvent extends AbsEvent {
    public int progress;
    public int leftPraiseCount;

    public PraiseProgressEvent(int progress, int praiseCount) {
        super(8);
        this.progress = progress;
        this.leftPraiseCount = praiseCount;
    }

}
