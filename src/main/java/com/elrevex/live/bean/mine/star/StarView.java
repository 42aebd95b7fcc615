/*
 * Star home page response: body has the star's profile, cover images, follower figures and top
 * fans.
 */
package com.elrevex.live.bean.mine.star;

import com.elrevex.live.bean.BaseResponse;
import com.elrevex.live.bean.common.Fans;
import com.elrevex.live.parse.GsonResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 明星主页页面
 */
@HttpResponse(parser = GsonResponseParser.class)
public class StarView extends BaseResponse {

    public BodyBean body;

    public static class BodyBean {

        public String lajinid;
        public String staruid;
        public String nickname;
        public String head_img;
        public String cover_img;
        public String sort_no;
        public String resume;
        public String followers;
        /**
         * hotrate is the only floating-point value; the other counts are strings.
         */
        public double hotrate;
        public String infomations;
        public String dynamics;
        public String activity_count;
        public String follows_count;
        public String has_living;
        /**
         * cover_list begins empty, but followers_tops has no initializer, so it is null when the
         * JSON omits it.
         */
        public List<CoverList> cover_list = new ArrayList<>();
        public List<Fans> followers_tops;
    }


}
