/*
 * Holds three unread counts, for comments, praises and notices, as plain ints with getters and
 * setters; a count that is never set reads 0 rather than null.
 */
package com.elrevex.live.bean.message;

/**
 * Unread message counts.
 */
public class MessageCountBean {
    private int comment;
    private int praise;
    private int notice;

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }
}
