/*
 * Response type whose body is an InviterLook, using the generic base response.
 */
package com.elrevex.live.response;

import com.common.http.basecore.bean.response.AbsBaseReponse;
import com.elrevex.live.bean.mine.fancs.InviterLook;

public class InviterLookResponse extends AbsBaseReponse<InviterLook> {
}
