package com.elrevex.live.bean.square;

import com.elrevex.live.bean.ElrevexBaseBean;

/**
 * 关注
 */
public class FollowBean extends ElrevexBaseBean {

}
