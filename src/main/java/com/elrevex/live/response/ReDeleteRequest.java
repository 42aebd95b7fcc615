/*
 * Response type whose body is a BaseLiveBean, using the generic base response.
 */
package com.elrevex.live.response;

import com.common.http.basecore.bean.response.AbsBaseReponse;
import com.elrevex.live.bean.BaseLiveBean;

public class ReDeleteRequest  extends AbsBaseReponse<BaseLiveBean> {
}
