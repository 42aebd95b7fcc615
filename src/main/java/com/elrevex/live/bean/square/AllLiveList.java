/*
 * Response type that fixes the AbsBaseReponse body to an AllLiveListBodyBean.
 */
package com.elrevex.live.bean.square;

import com.common.http.basecore.bean.response.AbsBaseReponse;

public class AllLiveList extends AbsBaseReponse<AllLiveListBodyBean> {
}
