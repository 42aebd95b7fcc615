/*
 * Response model parsed by GsonResponseParser that holds a RegisterUser in the field getUserInfo.
 * Because of that field name, its accessors are named getGetUserInfo and setGetUserInfo.
 */
package com.elrevex.live.bean.user;

import com.elrevex.live.bean.BaseResponse;
import com.elrevex.live.parse.GsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 获取用户信息
 */
@HttpResponse(parser = GsonResponseParser.class)
public class GetUserInfo extends BaseResponse{

    public RegisterUser getUserInfo;

    public RegisterUser getGetUserInfo() {
        return getUserInfo;
    }

    public void setGetUserInfo(RegisterUser getUserInfo) {
        this.getUserInfo = getUserInfo;
    }
}
