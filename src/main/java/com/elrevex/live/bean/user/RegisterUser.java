/*
 * Profile record of a user, parsed by GsonResponseParser and also used as the payload type of
 * EditHeadPortrait, GetUserInfo and Register. It extends BaseResponse itself, so it carries
 * whatever BaseResponse declares alongside its profile fields. Every field is a String, including
 * numeric-looking ones such as height, weight, followers and follows. Callers must parse those
 * values and handle null when a key is absent.
 */
package com.elrevex.live.bean.user;

import com.elrevex.live.bean.BaseResponse;
import com.elrevex.live.parse.GsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 注册用户信息
 */
@HttpResponse(parser = GsonResponseParser.class)
public class RegisterUser extends BaseResponse{

    /** 用户id**/
    public String uid;

    /** 用户token**/
    public String utoken;

    /** 环信账号**/
    public String chatuid;

    /** 环信密码**/
    public String chatpwd;

    /** 手机号码**/
    public String phone;

    public String sex;

    public String nickname;

    public String picurl;

    public String lastlogintime;

    public String status;

    public String appsrc;

    public String thirdsrc;

    public String thirduid;

    public String city;

    public String province;

    public String country;

    public String hotrate;

    public String enName;

    public String lajinid;

    public String resume;

    public String height;

    public String weight;

    /***胸围***/
    public String bra;

    public String waist;

    public String hips;

    public String school;

    public String followers;

    public String location;

    /***关注***/
    public String follows;

    public String role;

    public String birthday;

    public String bloodtype;

    public String langue;

    public String email;

    public String starSign;

    public String opus;

    /***真实姓名**/
    public String namereal;

    /***国籍**/
    public String national;

    public String occuption;

}
