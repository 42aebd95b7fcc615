/*
 * Serializable holder for the fields of an order result: agentid, billid, pollbillid, tokenid and
 * doBla as strings, plus an int paystatus. It has plain getters and setters only. paystatus reads
 * 0 until it is set, and the strings read null.
 */
package com.elrevex.live.pay.bean;

import java.io.Serializable;

/**
 * 下单结果信息
 */
public class UserRechargeBean implements Serializable {
    private String agentid;     //应用ID
    private String billid;      //穿透参数
    private int paystatus;
    private String pollbillid;
    private String doBla;

    public String getDoBla() {
        return doBla;
    }

    public void setDoBla(String doBla) {
        this.doBla = doBla;
    }

    public String getPollbillid() {
        return pollbillid;
    }

    public void setPollbillid(String pollbillid) {
        this.pollbillid = pollbillid;
    }

    public int getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(int paystatus) {
        this.paystatus = paystatus;
    }

    /**
     * Declared among the accessors, but it behaves like the other fields: null until setTokenid is
     * called.
     */
    private String tokenid;

    public String getTokenid() {
        return tokenid;
    }

    public void setTokenid(String tokenid) {
        this.tokenid = tokenid;
    }

    public String getBillid() {
        return billid;
    }

    public void setBillid(String billid) {
        this.billid = billid;
    }

    public String getAgentid() {
        return agentid;
    }

    public void setAgentid(String agentid) {
        this.agentid = agentid;
    }
}
