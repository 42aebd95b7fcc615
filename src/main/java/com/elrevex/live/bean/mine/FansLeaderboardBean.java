/*
 * Fans leaderboard response: body gives a star uid, paging values as strings, an owner FancsOwner
 * entry and the list of followers.
 */
package com.elrevex.live.bean.mine;

import com.elrevex.live.bean.BaseResponse;
import com.elrevex.live.bean.mine.fancs.FancsOwner;
import com.elrevex.live.parse.GsonResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = GsonResponseParser.class)
public class FansLeaderboardBean extends BaseResponse {


    public BodyEntity body;

    /**
     * Non-static inner class, so code outside needs a FansLeaderboardBean instance to construct
     * one; followers starts as an empty list.
     */
    public class BodyEntity {
        public String star_uid;
        public String page_no;
        public String page_size;
        public FancsOwner owner;
        public List<FancsOwner> followers = new ArrayList<>();
    }

}
