/*
 * Binds the generic response wrapper to a CommentList payload.
 */
package com.elrevex.live.bean.home;

import com.common.http.basecore.bean.response.AbsBaseReponse;

public class CommentResponse extends AbsBaseReponse<CommentList> {
}
