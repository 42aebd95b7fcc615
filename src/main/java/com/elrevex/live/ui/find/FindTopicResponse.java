package com.elrevex.live.ui.find;

import com.common.http.basecore.bean.response.AbsBaseReponse;
import com.elrevex.live.bean.find.FindBodyBean;

/**
 * TopicResponse
 * 热门话题的数据响应集合
 *
 */
public class FindTopicResponse extends AbsBaseReponse<FindBodyBean> {
}
