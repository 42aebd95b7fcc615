/*
 * Binds the generic response wrapper to an AllListBean payload.
 */
package com.elrevex.live.bean.find;

import com.common.http.basecore.bean.response.AbsBaseReponse;

public class AllListResponse extends AbsBaseReponse<AllListBean> {
}
