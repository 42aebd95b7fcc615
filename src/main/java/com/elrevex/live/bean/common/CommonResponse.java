/*
 * Binds the generic response base to Comment, adding no members.
 */
package com.elrevex.live.bean.common;

import com.common.http.basecore.bean.response.AbsBaseReponse;

public class CommonResponse extends AbsBaseReponse<Comment>{
}
