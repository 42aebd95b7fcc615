/*
 * A list of Comment objects plus a start string; the list begins empty, so a reply missing
 * commentlist leaves an empty list rather than null.
 */
package com.elrevex.live.bean.home;

import com.elrevex.live.bean.common.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * comment：评论对象
 */
public class Comments {

    public String start;

    public List<Comment> commentlist = new ArrayList<>();
}
