/*
 * Response model that xUtils builds through GsonResponseParser. Its body holds start and page_no
 * strings plus a list of user entries, each with a nested RelLevelBean. Every scalar, including
 * star_score, index and trend_val, arrives as a String, so callers parse numbers themselves.
 */
package com.elrevex.live.bean.square;

import com.elrevex.live.bean.BaseResponse;
import com.elrevex.live.bean.common.RelLevelBean;
import com.elrevex.live.parse.GsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = GsonResponseParser.class)
public class ActivityStarList extends BaseResponse {

    public BodyBean body;

    public static class BodyBean {
        public String start;
        public String page_no;

        public List<ListBean> list;

        public static class ListBean {
            public String uid;
            public String nickname;
            public String head_img;
            public String star_score;
            public String index;
            public String sex;
            public String is_focus;
            public String trend;
            public String trend_val;
            public RelLevelBean rel_level;
        }
    }
}
