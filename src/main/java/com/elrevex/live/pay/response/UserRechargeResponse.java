package com.elrevex.live.pay.response;

import com.common.http.basecore.bean.response.AbsBaseReponse;
import com.elrevex.live.pay.bean.UserRechargeBean;

/**
 * Reply type shared by the recharge, polling and cancel calls.
 */
public class UserRechargeResponse extends AbsBaseReponse<UserRechargeBean> {
}
