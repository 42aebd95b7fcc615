/*
 * Response type that fixes the AbsBaseReponse body to a TopicListBody.
 */
package com.elrevex.live.bean.release;

import com.common.http.basecore.bean.response.AbsBaseReponse;

public class TopicList extends AbsBaseReponse<TopicListBody> {
}
