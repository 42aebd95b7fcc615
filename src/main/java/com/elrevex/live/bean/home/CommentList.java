/*
 * Holds one page of comments and the start cursor for the next request. start is a String, so the
 * end marker "-1" must be compared as text, not as a number.
 */
package com.elrevex.live.bean.home;

import com.elrevex.live.bean.common.Comment;

import java.util.List;

/**
 * A page of a post's comments.
 */
public class CommentList {
    /* "-1": no more */
    private String start;
    /**
     * Left null, not empty, when the key is absent.
     */
    private List<Comment> commentlist;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public List<Comment> getCommentlist() {
        return commentlist;
    }

    public void setCommentlist(List<Comment> commentlist) {
        this.commentlist = commentlist;
    }
}
