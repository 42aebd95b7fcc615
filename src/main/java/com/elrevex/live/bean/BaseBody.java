package com.elrevex.live.bean;

/**
 * Body of a paged xutils list response: the cursor of the next page.
 */
public class BaseBody {
    /**
     * A String cursor, unlike the int offsets of some other page beans.
     */
    public String start;
}
