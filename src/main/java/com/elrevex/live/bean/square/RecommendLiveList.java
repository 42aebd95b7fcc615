/*
 * Response model parsed by GsonResponseParser whose body holds a list of live entries. Each entry
 * has a liveId, nickname, head_img, startMinute and onlinenum, all kept as Strings and null when
 * absent.
 */
package com.elrevex.live.bean.square;

import com.elrevex.live.bean.BaseResponse;
import com.elrevex.live.parse.GsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = GsonResponseParser.class)
public class RecommendLiveList extends BaseResponse {

    public BodyBean body;

    public static class BodyBean {
        public List<ListBean> list;

        public static class ListBean {
            public String startMinute;
            public String liveId;
            public String nickname;
            public String head_img;
            public String onlinenum;
        }
    }
}
