package com.elrevex.live.bean.user;

import com.elrevex.live.bean.BaseResponse;
import com.elrevex.live.parse.GsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 绑定手机
 */
@HttpResponse(parser = GsonResponseParser.class)
public class BindPhone extends BaseResponse {
}
