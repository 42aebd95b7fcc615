/*
 * Praise quota with remaining and maximum counts, exposed both as public fields and through
 * accessors.
 */
package com.elrevex.live.bean;

public class PraiseBean {
    public int left_num;
    public int max_num;

    public int getLeft_num() {
        return left_num;
    }

    public void setLeft_num(int left_num) {
        this.left_num = left_num;
    }

    public int getMax_num() {
        return max_num;
    }

    public void setMax_num(int max_num) {
        this.max_num = max_num;
    }


}
