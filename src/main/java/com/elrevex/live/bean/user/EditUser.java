/*
 * Response model parsed by GsonResponseParser that holds an EditUserData in the public field
 * editUserData. A plain getter and setter expose that same field.
 */
package com.elrevex.live.bean.user;

import com.elrevex.live.bean.BaseResponse;
import com.elrevex.live.parse.GsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 修改用户信息
 */
@HttpResponse(parser = GsonResponseParser.class)
public class EditUser extends BaseResponse{

    public EditUserData editUserData;

    public EditUserData getEditUserData() {
        return editUserData;
    }

    public void setEditUserData(EditUserData editUserData) {
        this.editUserData = editUserData;
    }
}
