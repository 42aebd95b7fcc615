/*
 * Binds the generic response wrapper to a GoodList payload.
 */
package com.elrevex.live.bean.home.detail;

import com.common.http.basecore.bean.response.AbsBaseReponse;

public class GoodListResponse extends AbsBaseReponse<GoodList> {
}
