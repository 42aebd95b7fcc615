package com.elrevex.live.pay.response;

import com.common.http.basecore.bean.response.AbsBaseReponse;
import com.elrevex.live.pay.bean.UserIncomeBean;

/**
 * Binds AbsBaseReponse to a UserIncomeBean body.
 */
public class UserIncomeBeanResponse extends AbsBaseReponse<UserIncomeBean>  {
}
