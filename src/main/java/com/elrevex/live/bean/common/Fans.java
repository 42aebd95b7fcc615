/*
 * Public-field holder for one fan entry. ROLE_STAR is a String to compare with role using equals,
 * not ==.
 */
package com.elrevex.live.bean.common;

public class Fans {

    public static final String ROLE_STAR = "1";

    public String uid;
    public String nickname;
    public String head_img;
    public String sex;
    public Double rel_val;
    public String rel_level_name;
    public String good_num;
    public String index;
    public String role;
    public int starMarker;
}
