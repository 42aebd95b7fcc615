/*
 * Event bean that adds one staruid string to CommonEventBean, with a plain getter and setter.
 */
package com.common.core.bean;

/**
 * 进入直播间相关信息
 */
public class LiveStarHomeEventBean extends CommonEventBean {
    private String staruid;

    public String getStaruid() {
        return staruid;
    }

    public void setStaruid(String staruid) {
        this.staruid = staruid;
    }
}
