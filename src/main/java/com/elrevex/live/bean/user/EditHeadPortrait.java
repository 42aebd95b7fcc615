/*
 * Response model parsed by GsonResponseParser whose body is a RegisterUser; the public field, its
 * getter and its setter all reach the same value.
 */
package com.elrevex.live.bean.user;

import com.elrevex.live.bean.BaseResponse;
import com.elrevex.live.parse.GsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 修改头像
 */
@HttpResponse(parser = GsonResponseParser.class)
public class EditHeadPortrait extends BaseResponse {

    public RegisterUser body;

    public RegisterUser getBody() {
        return body;
    }

    public void setBody(RegisterUser body) {
        this.body = body;
    }
}
