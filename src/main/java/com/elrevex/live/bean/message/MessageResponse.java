/*
 * Response type whose body, per the AbsBaseReponse type argument, is a MessageCountBean.
 */
package com.elrevex.live.bean.message;

import com.common.http.basecore.bean.response.AbsBaseReponse;

public class MessageResponse extends AbsBaseReponse<MessageCountBean> {

}
