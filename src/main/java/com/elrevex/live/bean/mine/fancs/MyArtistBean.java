package com.elrevex.live.bean.mine.fancs;

import com.common.http.basecore.bean.response.AbsBaseReponse;

import java.util.List;

/**
 * The stars the user follows, a page at a time.
 */
public class MyArtistBean extends AbsBaseReponse<MyArtistBean.BodyEntity> {
    /**
     * Body under the common reply head. Pass start back unchanged to fetch the next page; follows
     * is null when absent.
     */
    public static class BodyEntity {
        /* cursor of the next page */
        private String start;
        private List<MyArtistList> follows;

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public List<MyArtistList> getFollows() {
            return follows;
        }

        public void setFollows(List<MyArtistList> follows) {
            this.follows = follows;
        }
    }
}
