package com.common.http.basecore.bean.response;

import com.elrevex.live.bean.user.ResponseHead;

/**
 * Envelope of every OkHttp response: {"head":{"status":1,"msg":""},"body":...}. Subclasses name
 * the body type.
 */
public class AbsBaseReponse<T> {
    private ResponseHead head;
    /**
     * Stays null until setBody; check head's status before using it.
     */
    private T body;

    public ResponseHead getHead() {
        return head;
    }

    public void setHead(ResponseHead head) {
        this.head = head;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }
}
