/*
 * Plain holder, not annotated for xUtils parsing, that reuses RecommendStarList's TopListBean for
 * a typed group of entries and a full list.
 */
package com.elrevex.live.bean.square;

import java.util.ArrayList;
import java.util.List;

public class NewRecommendStarList {
    public NewRecommendStar top_three_list;
    public ArrayList<RecommendStarList.BodyBean.TopListBean> all_top_list;

    public static class NewRecommendStar{
        public String type;
        public List<RecommendStarList.BodyBean.TopListBean> list;
    }



}
