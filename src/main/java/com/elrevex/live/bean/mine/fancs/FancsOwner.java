/*
 * Fan row with public String fields only and no methods; every field, including sex and rel_level,
 * is text and null until assigned.
 */
package com.elrevex.live.bean.mine.fancs;

public class FancsOwner {
    public String index; //索引
    public String uid;
    public String nickname;
    public String head_img;
    public String sex;             //":"1",       <!--1-男 2-女-->
    public String rel_level; //":"10",          <!--我对明星的level  -->
    public String rel_level_name; //":"幸运星",
    public String rel_val; //:     <!--积累值 -->
}
