package com.elrevex.live.bean;

import com.elrevex.live.bean.user.ResponseHead;

/**
 * Envelope of the xutils (Gson) responses: the head with status and msg; subclasses add a
 * public body field.
 */
public class BaseResponse {
    /**
     * Stays null when the reply carries no head key.
     */
    public ResponseHead head;

    public ResponseHead getHead() {
        return head;
    }

    public void setHead(ResponseHead head) {
        this.head = head;
    }
}
