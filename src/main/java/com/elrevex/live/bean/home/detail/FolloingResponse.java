/*
 * Binds the generic response wrapper to a FollowingListBean payload.
 */
package com.elrevex.live.bean.home.detail;

import com.common.http.basecore.bean.response.AbsBaseReponse;

public class FolloingResponse extends AbsBaseReponse<FollowingListBean> {
}
