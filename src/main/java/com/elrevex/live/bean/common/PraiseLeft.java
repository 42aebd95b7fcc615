/*
 * Response model for the remaining praise quota. The xUtils annotation routes the reply through
 * GsonResponseParser, which fills body with the max_num and left_num counts.
 */
package com.elrevex.live.bean.common;

import com.google.gson.annotations.SerializedName;
import com.elrevex.live.bean.BaseResponse;
import com.elrevex.live.parse.GsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = GsonResponseParser.class)
public class PraiseLeft extends BaseResponse {


    /**
     * body : {"max_num":3,"left_num":3}
     */

    public BodyBean body;


    public class BodyBean {
        /**
         * max_num : 3
         * left_num : 3
         */

        public int max_num;
        /**
         * The left_num key is mapped onto the camel-case field, while max_num has no annotation
         * and so must keep its JSON name exactly.
         */
        @SerializedName("left_num")
        public int leftNum;

    }
}
