/*
 * Holds two level names and a numeric level as public fields.
 */
package com.elrevex.live.bean.common;

public class Focus {
    public String level_name;
    public String rel_level_name;
    public int level;
}
