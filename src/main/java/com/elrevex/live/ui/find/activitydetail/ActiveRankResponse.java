/*
 * Response type whose generic body is an ActiveBodyBean, built on AbsBaseReponse.
 */
package com.elrevex.live.ui.find.activitydetail;

import com.common.http.basecore.bean.response.AbsBaseReponse;
import com.elrevex.live.bean.active.ActiveBodyBean;

public class ActiveRankResponse extends AbsBaseReponse<ActiveBodyBean> {
}
