/*
 * Response type whose body is a FeedShowBean, using the generic base response.
 */
package com.elrevex.live.response;

import com.common.http.basecore.bean.response.AbsBaseReponse;
import com.elrevex.live.bean.FeedShowBean;

public class FeedShowResponse extends AbsBaseReponse<FeedShowBean> {
}
