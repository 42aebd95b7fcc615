/*
 * Holds one page of recharge records with the offset for the next page, as plain fields with
 * getters and setters; the nested class carries the values of each record as strings.
 */
package com.elrevex.live.pay.bean;

import java.util.List;

/**
 * A page of recharge records.
 */
public class RechargeRcordBeanList {
    /* offset of the next page */
    private int start;
    /**
     * Stays null until it is set, so a page that carried no list gives null here, not an empty
     * list.
     */
    private List<RechargeRecordBean> record_list;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        // Callers pass this offset back when they ask for the next page.
        this.start = start;
    }

    public List<RechargeRecordBean> getRecord_list() {
        return record_list;
    }

    public void setRecord_list(List<RechargeRecordBean> record_list) {
        this.record_list = record_list;
    }

    /**
     * One record. Every value, time and status included, is kept as the string it arrived as, so
     * callers must convert it before comparing or formatting.
     */
    public static class RechargeRecordBean {
        private String title;
        private String orderNum;
        /* unix s */
        private String time;
        /* bonus tip */
        private String free;
        /* 1 unpaid .. 6 error, as the polling call */
        private String status;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getFree() {
            return free;
        }

        public void setFree(String free) {
            this.free = free;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
