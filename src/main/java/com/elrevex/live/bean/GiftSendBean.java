/*
 * Outcome of sending a gift. status holds one of the codes NORMAL 1, FREEZE_DAYS 2, FREEZE_FOREVER
 * 3 or DAIMAND_ENOUGH 5, and frzDays carries a day count alongside it. Code 4 has no constant
 * here.
 */
package com.elrevex.live.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class GiftSendBean extends DataSupport implements Serializable {

    /**
     *状态 1:正常 2:冻结天 3:冻结）永久 5:签币不足
     */
    private int status;

    /**
     * 冻结天
     */
    private int frzDays;
    /**
     * 正常
     */
    public static final int NORMAL = 1;
    /**
     * 冻结天
     */
    public static final int FREEZE_DAYS = 2;
    /**
     * 冻结永久
     */
    public static final int FREEZE_FOREVER = 3;
    /**
     * 窜币不足
     */
    public static final int DAIMAND_ENOUGH = 5;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFrzDays() {
        return frzDays;
    }

    public void setFrzDays(int frzDays) {
        this.frzDays = frzDays;
    }
}
