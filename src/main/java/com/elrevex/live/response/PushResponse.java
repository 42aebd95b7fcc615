/*
 * Response type whose body is a Common, using the generic base response.
 */
package com.elrevex.live.response;

import com.common.http.basecore.bean.response.AbsBaseReponse;
import com.elrevex.live.bean.common.Common;

public class PushResponse extends AbsBaseReponse<Common> {
}
