/*
 * Response type that fixes the AbsBaseReponse body to a FeedsBean.
 */
package com.elrevex.live.bean.release;

import com.common.http.basecore.bean.response.AbsBaseReponse;

public class FeedsResponse extends AbsBaseReponse<FeedsBean> {
}
