/*
 * Response type that fixes the AbsBaseReponse body to an ActivityDetail.
 */
package com.elrevex.live.bean.square;

import com.common.http.basecore.bean.response.AbsBaseReponse;

public class ActivityDetailResponse extends AbsBaseReponse<ActivityDetail> {
}
