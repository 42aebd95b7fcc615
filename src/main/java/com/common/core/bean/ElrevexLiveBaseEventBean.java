package com.common.core.bean;

/**
 * Asks the live room to send a chat message of the given message type.
 */
public class ElrevexLiveBaseEventBean extends CommonEventBean {
    private String msg;
    /**
     * Message type code; 0 until set, like any int field.
     */
    private int type;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
