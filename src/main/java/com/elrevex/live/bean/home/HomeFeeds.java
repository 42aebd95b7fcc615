/*
 * Body of the home feed reply: a start string, feed entries typed as
 * FollowingListBean.FeedlistBean, and Adlist ads, with both lists starting empty.
 */
package com.elrevex.live.bean.home;

import com.elrevex.live.bean.home.detail.FollowingListBean;

import java.util.ArrayList;
import java.util.List;

public class HomeFeeds {

    public String start;

    public List<FollowingListBean.FeedlistBean> feedlist = new ArrayList<>();

    public List<Adlist> adlist = new ArrayList<>();

}
