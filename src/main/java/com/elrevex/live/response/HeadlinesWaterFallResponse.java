/*
 * Response type whose body is a WaterFallListBean, built on the shared generic base response.
 */
package com.elrevex.live.response;

import com.common.http.basecore.bean.response.AbsBaseReponse;
import com.elrevex.live.bean.WaterFallListBean;

public class HeadlinesWaterFallResponse extends AbsBaseReponse<WaterFallListBean> {
}
