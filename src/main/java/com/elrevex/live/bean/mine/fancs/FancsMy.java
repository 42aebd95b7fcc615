/*
 * Follow list response: body holds a user's profile fields as strings and the ArtistInfoList
 * entries in follows.
 */
package com.elrevex.live.bean.mine.fancs;

import com.elrevex.live.bean.BaseResponse;
import com.elrevex.live.parse.GsonResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 粉丝列表
 */
@HttpResponse(parser = GsonResponseParser.class)
public class FancsMy extends BaseResponse {

    public BodyEntity body;

    /**
     * Non-static inner class tied to a FancsMy instance; counts such as activity_count and
     * follows_count are text, and follows starts empty rather than null.
     */
    public class BodyEntity {
        public String uid;
        public String nickname;
        public String head_img;
        public String resume;
        public String infomations;
        public String dynamics;
        public String activity_count;
        public String follows_count;
        public String has_living;
        public List<ArtistInfoList> follows =new ArrayList<>();
    }

}
