/*
 * Wraps HomeFeeds as the body of a BaseResponse, parsed by GsonResponseParser through the xUtils
 * response annotation.
 */
package com.elrevex.live.bean.home;

import com.elrevex.live.bean.BaseResponse;
import com.elrevex.live.parse.GsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * Body : 模型对象
 */
@HttpResponse(parser = GsonResponseParser.class)
public class HomeFeedsInfo extends BaseResponse {

    public HomeFeeds body;

}
