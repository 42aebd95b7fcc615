/*
 * Response model parsed by GsonResponseParser that wraps one RegisterUser in registerUser. A
 * getter and setter work on that same public field.
 */
package com.elrevex.live.bean.user;

import com.elrevex.live.bean.BaseResponse;
import com.elrevex.live.parse.GsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 用户模块
 */
@HttpResponse(parser = GsonResponseParser.class)
public class Register extends BaseResponse{

    public RegisterUser registerUser;

    public RegisterUser getRegisterUser() {
        return registerUser;
    }

    public void setRegisterUser(RegisterUser registerUser) {
        this.registerUser = registerUser;
    }
}
