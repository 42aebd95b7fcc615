/*
 * Response type that adds nothing to AbsBaseReponse, used without a body type.
 */
package com.elrevex.live.ui.user;

import com.common.http.basecore.bean.response.AbsBaseReponse;

public class ResponseBase extends AbsBaseReponse {

}
