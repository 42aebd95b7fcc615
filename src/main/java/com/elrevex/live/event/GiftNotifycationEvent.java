/*
 * Event with code 0 carrying a gift's int id, int cost and name. All three are set once in the
 * constructor and exposed only through getters, so the event cannot be changed after creation.
 */
package com.elrevex.live.event;

/**
 * 游戏会界面礼物通知
 */
public class GiftNotifycationEvent extends AbsEvent {

    private int giftId;
    private  int giftCost;
    private  String giftName;

    public GiftNotifycationEvent(int giftId, int giftCost, String giftName) {
        super(0);
        this.giftId = giftId;
        this.giftCost = giftCost;
        this.giftName = giftName;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getGiftCost() {
        return giftCost;
    }

    public String getGiftName() {
        return giftName;
    }
}
