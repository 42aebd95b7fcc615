/*
 * Response model parsed by GsonResponseParser whose body holds a start string and top_list
 * entries. NewRecommendStarList reuses TopListBean. Unlike the String score in ActivityStarList,
 * star_score is a double here, so an absent key reads as 0.0.
 */
package com.elrevex.live.bean.square;

import com.elrevex.live.bean.BaseResponse;
import com.elrevex.live.parse.GsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = GsonResponseParser.class)
public class RecommendStarList extends BaseResponse {

    public BodyBean body;

    public static class BodyBean {
        public String start;

        public List<TopListBean> top_list;

        public static class TopListBean {
            public String role;
            public String uid;
            public String sex;
            public String nickname;
            public String head_img;
            public double star_score;
            public String index;
            public String trend;
            public String trend_val;
        }
    }
}
