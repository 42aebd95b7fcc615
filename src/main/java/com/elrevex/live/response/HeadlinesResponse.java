/*
 * Response type whose body is a HeadlinesTopBean, using the generic base response.
 */
package com.elrevex.live.response;

import com.common.http.basecore.bean.response.AbsBaseReponse;
import com.elrevex.live.bean.square.HeadlinesTopBean;

public class HeadlinesResponse extends AbsBaseReponse<HeadlinesTopBean> {
}
