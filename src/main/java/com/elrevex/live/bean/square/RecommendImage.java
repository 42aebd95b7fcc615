/*
 * Carries the banners of the old square. The xUtils annotation names GsonResponseParser to turn a
 * reply into this class, whose public body holds an imagelist of rows, each with a picture, a link
 * type, a link url and a content id.
 */
package com.elrevex.live.bean.square;

import com.elrevex.live.bean.BaseResponse;
import com.elrevex.live.parse.GsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

import java.util.List;

/**
 * Banners of the old square.
 */
@HttpResponse(parser = GsonResponseParser.class)
public class RecommendImage extends BaseResponse {
    public BodyBean body;

    public static class BodyBean {
        public List<ImagelistBean> imagelist;

        public static class ImagelistBean {
            public String picUrl;
            /* link types: 0 text .. 6 video post */
            public String linkType;
            public String linkUrl;
            public String contentId;
        }
    }
}
