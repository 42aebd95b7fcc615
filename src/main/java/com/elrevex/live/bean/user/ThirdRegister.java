/*
 * Response model parsed by GsonResponseParser that wraps a ThirdRegisterUser, a smaller profile
 * record than RegisterUser. The value sits in a public field mirrored by a getter and setter.
 */
package com.elrevex.live.bean.user;

import com.elrevex.live.bean.BaseResponse;
import com.elrevex.live.parse.GsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 第三方注册信息接口
 */
@HttpResponse(parser = GsonResponseParser.class)
public class ThirdRegister extends BaseResponse{

    public ThirdRegisterUser thirdRegisterUser;

    public ThirdRegisterUser getThirdRegisterUser() {
        return thirdRegisterUser;
    }

    public void setThirdRegisterUser(ThirdRegisterUser thirdRegisterUser) {
        this.thirdRegisterUser = thirdRegisterUser;
    }
}
