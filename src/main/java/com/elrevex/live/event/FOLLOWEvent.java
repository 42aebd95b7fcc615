package com.elrevex.live.event;

/**
 * Follow button of a recommended star tapped: its uid and the follow state before the tap.
 */
public class FOLLOWEvent extends AbsEvent {
    /* 1 followed, 0 not */
    private int followed;
    private String uid;

    public FOLLOWEvent() {
        super(31);
    }

    public int getFollowed() {
        return followed;
    }

    /**
     * This is the state before the tap: 1 means the tap is an unfollow, 0 means it is a follow.
     */
    public void setFollowed(int followed) {
        this.followed = followed;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
