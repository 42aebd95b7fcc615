/*
 * Response type whose body is a FollowBean, using the generic base response.
 */
package com.elrevex.live.response;

import com.common.http.basecore.bean.response.AbsBaseReponse;
import com.elrevex.live.bean.square.FollowBean;

public class FollowResponse extends AbsBaseReponse<FollowBean> {
}
