/*
 * String codes for what is being shared; "-1" is the value ShareManager tests a config's fid
 * against to choose the picture-only SharePic.
 */
package com.common.share.constants;

public class ShareConstants {
    /* 图片分享类型 */
    public static final String SHARE_PIC = "-1";
    /* 说说 */
    public static final String FEED_PIC = "1";
    /* 小视频 */
    public static final String FEED_VIDEO = "2";
    /* 直播房间号 */
    public static final String ONLIVE_ROOM = "3";
    /* 分享活动详情 */
    public static final String ACTIVITY_DETAILS = "4";
    /* 分享邀请 */
    public static final String INVITATION = "5";
    /* 分享邀请-验证页面 */
    public static final String INVITATION_VERIFICATION = "6";
}
