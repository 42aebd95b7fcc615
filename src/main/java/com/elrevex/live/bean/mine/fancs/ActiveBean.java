/*
 * Holds one activity counter as three strings: its type code, a type count and a current count.
 * Nothing converts them, so any numeric use needs parsing and must allow for null or non-numeric
 * text.
 */
package com.elrevex.live.bean.mine.fancs;

/**
 * An activity counter of a star or a fan (star_active, fans_active).
 */
public class ActiveBean {
    /* decimal code */
    private String type;
    private String type_count;
    private String current_count;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_count() {
        return type_count;
    }

    public void setType_count(String type_count) {
        this.type_count = type_count;
    }

    public String getCurrent_count() {
        return current_count;
    }

    public void setCurrent_count(String current_count) {
        this.current_count = current_count;
    }
}
