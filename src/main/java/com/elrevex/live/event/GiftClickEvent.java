/*
 * Event with code 0 carrying a gift id string, set at construction and only readable afterwards.
 */
package com.elrevex.live.event;

/**
 * 礼物点击事件
 */
public class GiftClickEvent extends AbsEvent {

    private String giftId;

    public GiftClickEvent(String giftId) {
        super(0);
        this.giftId = giftId;
    }
    public String getGiftId() {
        return giftId;
    }
}
