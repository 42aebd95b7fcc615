package com.elrevex.live.bean.user;

import com.common.http.basecore.bean.response.AbsBaseReponse;

/**
 * 用户信息回执
 *
 */

public class UserResponse extends AbsBaseReponse<User> {

}
