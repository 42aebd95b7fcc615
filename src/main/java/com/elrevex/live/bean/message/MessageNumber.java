/*
 * Unread message counts response: body carries integer comment, praise and notice counts.
 */
package com.elrevex.live.bean.message;

import com.elrevex.live.bean.BaseResponse;
import com.elrevex.live.parse.GsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = GsonResponseParser.class)
public class MessageNumber extends BaseResponse {

    /**
     * body : {"comment":1,"praise":2,"notice":3}
     */

    public BodyBean body;

    /**
     * The counts are primitive ints, so a missing key reads as 0, meaning no unread items of that
     * kind.
     */
    public static class BodyBean {
        /**
         * comment：未读评论数量
         * praise：未读赞数量
         * notice：未读提醒数量
         */

        public int comment;
        public int praise;
        public int notice;
    }



}
