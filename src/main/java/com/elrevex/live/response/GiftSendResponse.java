/*
 * Response type whose body is a GiftSendBean, using the generic base response.
 */
package com.elrevex.live.response;

import com.common.http.basecore.bean.response.AbsBaseReponse;
import com.elrevex.live.bean.GiftSendBean;

public class GiftSendResponse extends AbsBaseReponse<GiftSendBean> {
}
