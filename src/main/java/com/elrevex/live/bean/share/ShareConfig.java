/*
 * Share settings response whose body is a list of ShareConfigItem entries, each with a share type,
 * texts, ids and a link.
 */
package com.elrevex.live.bean.share;

import com.google.gson.annotations.SerializedName;
import com.elrevex.live.bean.BaseResponse;
import com.elrevex.live.parse.GsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = GsonResponseParser.class)
public class ShareConfig extends BaseResponse {



    public List<ShareConfigItem> body;

    public class ShareConfigItem {
        /**
         * share_type and share_url are renamed to camel case; the other fields, including starUid,
         * must match their JSON keys exactly.
         */
        @SerializedName("share_type")
        public String shareType;
        public String icon;
        public String title;
        public String content;
        public String fid;
        public String starUid;
        @SerializedName("share_url")
        public String shareUrl;
    }
}
