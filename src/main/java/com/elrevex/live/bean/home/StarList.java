/*
 * Response whose body is a Stars object, converted from the HTTP reply by GsonResponseParser as
 * the annotation declares.
 */
package com.elrevex.live.bean.home;

import com.elrevex.live.bean.BaseResponse;
import com.elrevex.live.parse.GsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = GsonResponseParser.class)
public class StarList extends BaseResponse {
    public Stars body;
}
