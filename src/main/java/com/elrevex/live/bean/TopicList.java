/*
 * Response envelope whose payload is a TopicItemList, via AbsBaseReponse.
 */
package com.elrevex.live.bean;

import com.common.http.basecore.bean.response.AbsBaseReponse;

public class TopicList extends AbsBaseReponse<TopicItemList> {
}
