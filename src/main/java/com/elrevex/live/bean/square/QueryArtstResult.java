/*
 * Response model parsed by GsonResponseParser whose body extends BaseBody and carries a list of
 * user items. Unlike the other square lists, sex and is_foucus are ints here, so an absent key
 * leaves them at 0 rather than null.
 */
package com.elrevex.live.bean.square;

import com.elrevex.live.bean.BaseBody;
import com.elrevex.live.bean.BaseResponse;
import com.elrevex.live.parse.GsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = GsonResponseParser.class)
public class QueryArtstResult extends BaseResponse {
    public Body body;


    public static class Body extends BaseBody {
        public List<ArtistItem> list;

        public static class ArtistItem {
            public String uid;
            public String nickname;
            public String head_img;
            public String resume;
            public int sex;
            public int is_foucus;
        }
    }
}
