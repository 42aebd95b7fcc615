/*
 * Response whose body is this package's BodyBean of fan info, star info and activity lists.
 */
package com.elrevex.live.bean.mine.fancs;

import com.common.http.basecore.bean.response.AbsBaseReponse;

public class RelationFansStarBeanResponse extends AbsBaseReponse<BodyBean> {

}
