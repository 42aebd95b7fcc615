/*
 * Serializable pair of a title and a numeric id, exposed as public fields.
 */
package com.elrevex.live.bean;

public class ItemModel extends ElrevexBaseBean {
    public String title;
    public long id;
}
