/*
 * Holds an inv_code, two count values and the light_star display flag, and adds them to
 * BaseResponse. The class is plain state with getters and setters and has no logic of its own.
 */
package com.elrevex.live.bean.mine.star;

import com.elrevex.live.bean.BaseResponse;

public class Inviter extends BaseResponse {

    private String inv_code;
    /**
     * Both count fields are strings, so a caller has to parse them before doing arithmetic, and
     * has to expect null if the source left them out.
     */
    private String inv_count;
    private String inv_fans_count;
    /**
     * As an int with no initializer, this field stays 0 (the hide value) until it is set.
     */
    private int light_star;      //0不显示，1显示

    public String getInv_count() {
        return inv_count;
    }

    public void setInv_count(String inv_count) {
        this.inv_count = inv_count;
    }

    public int getLight_star() {
        return light_star;
    }

    public void setLight_star(int light_star) {
        this.light_star = light_star;
    }

    public String getInv_code() {
        return inv_code;
    }

    public void setInv_code(String inv_code) {
        this.inv_code = inv_code;
    }

    public String getInv_fans_count() {
        return inv_fans_count;
    }

    public void setInv_fans_count(String inv_fans_count) {
        this.inv_fans_count = inv_fans_count;
    }
}
