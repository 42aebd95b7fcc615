/*
 * Response type whose body is a FansGiftsListBean, using the shared generic base response.
 */
package com.elrevex.live.response;

import com.common.http.basecore.bean.response.AbsBaseReponse;
import com.elrevex.live.bean.mine.fancs.FansGiftsListBean;

public class FansGiftsResponse extends AbsBaseReponse<FansGiftsListBean> {
}
