/*
 * Binds the generic response wrapper to a RecommendStarList payload.
 */
package com.elrevex.live.bean.find;

import com.common.http.basecore.bean.response.AbsBaseReponse;

public class StarResponse extends AbsBaseReponse<RecommendStarList> {
}
