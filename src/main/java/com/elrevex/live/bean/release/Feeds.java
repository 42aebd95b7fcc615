/*
 * Reply to publishing a feed: body returns a fid and a cover_url as strings.
 */
package com.elrevex.live.bean.release;

import com.elrevex.live.bean.BaseResponse;
import com.elrevex.live.parse.GsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = GsonResponseParser.class)
public class Feeds extends BaseResponse {


    public BodyBean body;

    /**
     * Static nested, so it can be created without a Feeds instance.
     */
    public static class BodyBean {
        /**
         * cover_url : url
         * fid : id
         */

        public String fid;
        public String cover_url;
    }
}
