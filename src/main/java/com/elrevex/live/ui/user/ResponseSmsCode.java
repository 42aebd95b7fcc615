/*
 * SMS code response whose body is parsed as an SmsCodeBean.
 */
package com.elrevex.live.ui.user;

import com.common.http.basecore.bean.response.AbsBaseReponse;
import com.elrevex.live.bean.user.SmsCodeBean;

public class ResponseSmsCode extends AbsBaseReponse<SmsCodeBean> {
}
