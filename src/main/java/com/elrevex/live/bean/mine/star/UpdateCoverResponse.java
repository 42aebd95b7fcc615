package com.elrevex.live.bean.mine.star;

import com.common.http.basecore.bean.response.AbsBaseReponse;

/**
 * Cover update reply; only the head matters.
 */
public class UpdateCoverResponse extends AbsBaseReponse {
}
