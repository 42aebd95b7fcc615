/*
 * Response type that fixes the AbsBaseReponse body to an ActivityListBean.
 */
package com.elrevex.live.bean.square;

import com.common.http.basecore.bean.response.AbsBaseReponse;

public class ActivityList extends AbsBaseReponse<ActivityListBean> {
}
