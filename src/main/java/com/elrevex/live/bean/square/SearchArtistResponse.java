/*
 * Carries a star search reply: the AbsBaseReponse base wraps a Body holding one page of ArtistItem
 * entries and the start cursor, which ApiRequest.searchArtist sends back as its start parameter to
 * fetch the next page.
 */
package com.elrevex.live.bean.square;

import com.common.http.basecore.bean.response.AbsBaseReponse;

import java.util.List;

/**
 * Stars found by a search.
 */
public class SearchArtistResponse extends AbsBaseReponse<SearchArtistResponse.Body> {
    public static class Body {
        /* cursor of the next page */
        public String start;
        public List<ArtistItem> list;

        public static class ArtistItem {
            public String uid;
            public String nickname;
            public String head_img;
            public String resume;
            /* 1 m, 2 f */
            public int sex;
            /* 1 followed */
            public int is_foucus;
            public int starMarker;

            /**
             * Only uid and starMarker have getters; every other field is public and is read
             * directly.
             */
            public String getUid() {
                return uid;
            }

            public int getStarMarker() {
                return starMarker;
            }
        }
    }
}
