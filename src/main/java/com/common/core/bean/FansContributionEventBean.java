/*
 * Event bean that adds one staruid string to CommonEventBean.
 */
package com.common.core.bean;

public class FansContributionEventBean extends CommonEventBean {

    private String staruid;

    public String getStaruid() {
        return staruid;
    }

    public void setStaruid(String staruid) {
        this.staruid = staruid;
    }
}
