/*
 * Response flag telling whether new messages exist.
 */
package com.elrevex.live.bean.message;

import com.elrevex.live.bean.BaseResponse;
import com.elrevex.live.parse.GsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = GsonResponseParser.class)
public class NewMessage extends BaseResponse {

    /**
     * body : {"hasNewMsg":"1"}
     */

    public BodyBean body;

    public static class BodyBean {
        /**
         * The flag arrives as a string such as "1", so callers compare text rather than a boolean.
         */
        public  String hasNewMsg;
    }
}
