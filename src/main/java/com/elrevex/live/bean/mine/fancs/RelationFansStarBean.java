/*
 * Relation between a fan and a star: each side's nickname and avatar, the fan's RelLevelBean, and
 * one list of activity rows per side, with every row value kept as a string.
 */
package com.elrevex.live.bean.mine.fancs;

import com.elrevex.live.bean.BaseResponse;
import com.elrevex.live.bean.common.RelLevelBean;
import com.elrevex.live.parse.GsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = GsonResponseParser.class)
public class RelationFansStarBean extends BaseResponse {


    public BodyBean body;

    public static class BodyBean {

        public FansInfoBean fans_info;

        public StarInfoBean star_info;
        /**
         * current_count : 1
         * type : 0
         * type_count : 10
         * type_name : 发布动态数
         * type_icon :
         */

        public List<ActiveBean> fans_active;
        /**
         * star_active reuses ActiveBean, so fan and star rows are read the same way; both lists
         * stay null when their keys are missing.
         */
        public List<ActiveBean> star_active;

        public static class FansInfoBean {
            public String nickname;
            public String head_img;
            public RelLevelBean rel_level;
        }

        public static class StarInfoBean {
            public String nickname;
            public String head_img;
        }

        /**
         * current_count and type_count are strings, such as "1" and "10" in the sample above, so
         * comparing progress means parsing both first.
         */
        public static class ActiveBean {
            public String current_count;
            public String type;
            public String type_count;
            public String type_name;
            public String type_icon;
        }
    }
}
