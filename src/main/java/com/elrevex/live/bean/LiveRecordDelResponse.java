/*
 * Response envelope whose payload is a LiveRecordDelBean; adds nothing to AbsBaseReponse.
 */
package com.elrevex.live.bean;

import com.common.http.basecore.bean.response.AbsBaseReponse;

public class LiveRecordDelResponse extends AbsBaseReponse<LiveRecordDelBean> {
}
