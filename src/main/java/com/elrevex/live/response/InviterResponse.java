/*
 * Response type whose body is an Inviter, using the generic base response.
 */
package com.elrevex.live.response;

import com.common.http.basecore.bean.response.AbsBaseReponse;
import com.elrevex.live.bean.mine.star.Inviter;

public class InviterResponse extends AbsBaseReponse<Inviter> {
}
