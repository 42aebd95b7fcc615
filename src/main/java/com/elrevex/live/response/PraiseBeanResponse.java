/*
 * Response type whose body is a PraiseBean, using the generic base response.
 */
package com.elrevex.live.response;

import com.common.http.basecore.bean.response.AbsBaseReponse;
import com.elrevex.live.bean.PraiseBean;

public class PraiseBeanResponse extends AbsBaseReponse<PraiseBean> {
}
