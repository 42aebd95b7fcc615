/*
 * Plain mutable holder for one user's profile and account fields, with no behaviour; lastlogintime
 * is a boxed Long and may be null.
 */
package com.elrevex.live.bean.user;

public class EditUserData {
    public int uid;
    public Long lastlogintime;
    public int status;
    public String lajinid;
    public String picurl;
    public String phone;
    public int sex;
    public String nickname;
    public String birthday;
    public String province;
    public String city;
    public String country;
    public String resume;
    public int thirduid;
    public int thirdsrc;
    public String utoken;
    public int appsrc;
}
