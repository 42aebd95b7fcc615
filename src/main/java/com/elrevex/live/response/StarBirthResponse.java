/*
 * Response type whose body is a StarBirthBean, using the generic base response.
 */
package com.elrevex.live.response;

import com.common.http.basecore.bean.response.AbsBaseReponse;
import com.elrevex.live.bean.square.StarBirthBean;

public class StarBirthResponse extends AbsBaseReponse<StarBirthBean> {
}
