/*
 * Response type whose body is a GiftListBean, using the generic base response.
 */
package com.elrevex.live.response;

import com.common.http.basecore.bean.response.AbsBaseReponse;
import com.elrevex.live.bean.GiftListBean;

public class GiftListResponse extends AbsBaseReponse<GiftListBean> {
}
