package com.elrevex.live.bean.user;

/**
 * SMS code reply.
 */
public class SmsCodeBean {
    /* countdown is retime + 60 s */
    private int retime;

    /**
     * retime 0 gives a 60 s countdown; retime 30 gives 90 s.
     */
    public int getRetime() {
        return retime;
    }

    public void setRetime(int retime) {
        this.retime = retime;
    }
}
