package com.elrevex.live.pay.response;

import com.common.http.basecore.bean.response.AbsBaseReponse;
import com.elrevex.live.pay.bean.UserDiamondBean;

/**
 * Reply whose body carries the diamond count and the package list.
 */
public class UserDiamondBeanRespone extends AbsBaseReponse<UserDiamondBean> {
}
