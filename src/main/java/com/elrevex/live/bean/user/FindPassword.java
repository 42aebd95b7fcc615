/*
 * Response model with no fields of its own, so only what BaseResponse declares is filled from the
 * reply.
 */
package com.elrevex.live.bean.user;

import com.elrevex.live.bean.BaseResponse;
import com.elrevex.live.parse.GsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = GsonResponseParser.class)
public class FindPassword extends BaseResponse{
}
