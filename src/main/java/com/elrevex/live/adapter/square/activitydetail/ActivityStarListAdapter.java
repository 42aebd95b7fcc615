package com.elrevex.live.adapter.square.activitydetail;

/**
 * 活动明星数据适配话
 *
 */
@Deprecated
public class ActivityStarListAdapter {
}
