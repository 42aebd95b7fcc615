/*
 * Response type whose body is a User, using the generic base response.
 */
package com.elrevex.live.response;

import com.common.http.basecore.bean.response.AbsBaseReponse;
import com.elrevex.live.bean.user.User;

public class LiveUserResponse extends AbsBaseReponse<User> {
}
