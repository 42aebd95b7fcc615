package com.elrevex.live.bean.common;

/**
 * 等级信息
 */
public class RelLevelBean {

    /**
     * current_val : 499.99
     * level : 10
     * next_level_val : 1160
     * level_name : 天堂
     * next_level : 0
     * next_level_name : 我们的结局
     * level_val : 0
     */

    public String current_val;
    public String level;
    public String next_level_val;
    public String level_name;
    public String next_level;
    public String next_level_name;
    public String level_val;



}
