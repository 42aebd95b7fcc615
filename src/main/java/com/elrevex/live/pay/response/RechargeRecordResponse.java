package com.elrevex.live.pay.response;

import com.common.http.basecore.bean.response.AbsBaseReponse;
import com.elrevex.live.pay.bean.RechargeRcordBeanList;

/**
 * Typed reply whose body is parsed as a RechargeRcordBeanList.
 */
public class RechargeRecordResponse extends AbsBaseReponse<RechargeRcordBeanList> {
}
