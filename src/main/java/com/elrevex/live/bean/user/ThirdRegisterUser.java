/*
 * Plain String-only profile record, not a BaseResponse, whose fields are a subset of
 * RegisterUser's fields. Keys missing from the reply stay null.
 */
package com.elrevex.live.bean.user;

public class ThirdRegisterUser {
    public String uid;
    public String nickname;
    public String utoken;
    public String picurl;
    public String sex;
    public String phone;
    public String status;
    public String appsrc;
    public String thirdsrc;
    public String thirduid;
    public String lajinid;
    public String resume;
    public String birthday;
    public String lastlogintime;
    public String city;
    public String province;
    public String country;
}
