/*
 * Login response whose body is parsed as a User.
 */
package com.elrevex.live.ui.user;

import com.common.http.basecore.bean.response.AbsBaseReponse;
import com.elrevex.live.bean.user.User;

public class ResponseLogin extends AbsBaseReponse<User> {

}
