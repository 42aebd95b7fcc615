/*
 * Holds app-wide constants: server URLs built on the host from CoreConfiguration, local cache
 * paths, extra keys and prefixes, streaming settings and chat message type codes. Nested
 * interfaces group live-room timing limits, activity request codes, parameter names, report scene
 * codes and event codes. Nothing here has behaviour; other classes read these values directly, and
 * every URL is fixed when the class first loads.
 */
package com.elrevex.live;

import com.common.core.CoreConfiguration;

/**
 * 程序的固定参数设置类
 */
public class Config {
    /**
     * HOST is read once during class initialization, so each URL below keeps the host returned at
     * that moment, and a host changed later is not picked up.
     */
    private static final String HOST = CoreConfiguration.getHOST();
    /**
     * Each endpoint is HOST plus a fixed path whose java or lua segment and version differ from
     * one endpoint to the next, so a path must be copied exactly rather than built from a pattern.
     */
    public static final String LIVECREATE = HOST
            + "/api/live/java/v1/live/create";
    public static final String LIVECLOSE = HOST
            + "/api/live/java/v1/live/close";
    public static final String LIVEWATCH = HOST
            + "/api/live/java/v1/live/watch";
    public static final String LIVEWATCHCLOSE = HOST
            + "/api/live/java/v1/live/watch_close";
    public static final String LIVEGETCHANNEL = HOST
            + "/api/live/java/v1/live/get_channel";
    public static final String DELRECORD = HOST
            + "/api/live/java/v1/live/delRecord";
    public static final String FEED_SHOW = HOST
            + "/api/live/lua/v2/feeds/show";
    public static final String FOCUS = HOST
            + "/api/live/lua/v1/user/focus";

    public static final String OPT_REPORT = HOST
            + "/api/live/lua/v1/live/opt_report";

    public static final String PRAISE = HOST
            + "/api/live/lua/v1/feeds/comments/praised";

    public static final String LEFT_PRAISE_COUNT = HOST
            + "/api/live/lua/v1/feeds/comments/praise/num";

    public static final String GIFT_LIST = HOST
            + "/api/live/lua/v1/gift/list";

    public static final String SEND_GIFT = HOST
            + "/api/live/java/v1/gift/send";


    //TopicRecommendFragment
    public static final String TOPICLIST = HOST + "/api/live/lua/v1/feeds/theme";

    /**
     * Same path as DELRECORD, so both constants resolve to one URL.
     */
    public static final String LIVE_VIDEO_RECORD_DEL = HOST + "/api/live/java/v1/live/delRecord";

    public static final String UPLOADIMAGE = HOST + "/api/live/java/v1/img/get_access_token";

    public static final String STARLASTLIVE = HOST + "/api/live/java/v1/live/starlastlive";

    /**
     * Absolute path inside the private data directory of package com.elrevex.live, so it only
     * works while the package name stays the same.
     */
    public static final String PATH = "/data/data/com.elrevex.live/cache"; // 头像存储路径
    /**
     * A fixed file name inside PATH, so each new write replaces the previous temporary image.
     */
    public static final String PATHTEMP = "/data/data/com.elrevex.live/cache/temp.jpg";
    public static final String EXTRA_KEY_PUB_URL = "pub_url";
    public static final String EXTRA_PUBLISH_URL_PREFIX = "URL:";
    public static final String EXTRA_PUBLISH_JSON_PREFIX = "JSON:";

    public static final String HINT_ENCODING_ORIENTATION_CHANGED = "Encoding orientation had been changed. Stop streaming first and restart streaming will take effect";
    public static final String VERSION_HINT = "v2.0.0";
    public static final int ENCODING_LEVEL = 1;
    public static final boolean DEBUG_MODE = false;
    public static final boolean FILTER_ENABLED = false;
    public static final int SCREEN_ORIENTATION = 1;

    public static final String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQClFO0dyjBmNwI2GgGvXb7De1MiYsOl2wss67k4shrjWDgfipYuQYRTKw+WqtxB26cSR6G8IsU3bAANFvqeJWcbM0gjAZlgBCzGcZKcTcynqD4JzzA+BbF3aEnmBvUa9BIPCtbr4r12czWuPIRZf0DpW8l4gzzcgrU+5mu1b8hCXQIDAQAB";

    /**
     * 消息类型
     */
    public static final int MESSAGE_COMEIN_TYPE = 4;

    /**
     * Message type codes are 3, 4, 6, 7, 8, 9, 14 and 130, each distinct, so a single type field
     * can be switched on.
     */
    public static final int MESSAGE_COMMON_TYPE = 3;

    /**
     * 130类型的消息,继续显示
     */
    public static final int MESSAGE_130_TYPE = 130;

    public static final int MESSAGE_SYSTEM_TYPE = 7;

    public static final int MESSAGE_GIFT_TYPE = 8;

    public static final int MESSAGE_FOLLOW_TYPE = 9;

    public static final int MESSAGE_SHARE_TYPE = 6;

    public static final int MESSAGE_PRAISE_TYPE = 14;


    /**
     * 直播状态流程：初始 演播 结束
     */
    public interface Live {
        /**
         * Read in milliseconds like LIVE_NET_DELAY below, where 1000 * 5 is five seconds, 180000
         * is a three-minute countdown and LIVEDELAYTIME is a two-second debounce.
         */
        public static final int ATTENTIONLIVE = 180000;// 直播未开启、断线 倒计时
        public static final int LIVEDELAYTIME = 2000; // 直播防抖时间
        public static final int LIVETRYNUMBER = 5;// 直播连接尝试次数
        public static final int LIVE_NET_DELAY = 1000 * 5;// 5秒
        public static final int LIVECHATNUMBER = 50;// 条目的最大聊天条数

    }

    public interface RequestCode {
        /**
         * Codes run from 0x80 to 0x86, that is 128 to 134, each different, so onActivityResult can
         * tell which pick or preview returned; 0x82 is declared after 0x83.
         */
        public static final int REQUEST_CODE_PICK_PHOTO = 0x80;
        public static final int REQUEST_CODE_PICK_ALBUM = 0x81;
        public static final int REQUEST_CODE_PHOTO_PREVIEW = 0x83;
        public static final int REQUEST_CODE_PICK_PHOTO_CAMERA = 0x82;
        public static final int REQUEST_CODE_PICK_VIDEO = 0x84;
        public static final int REQUEST_CODE_PICK_ACTIVITY = 0x85;
        public static final int REQUEST_CODE_PICK_TEXT = 0x86;
    }

    public interface Parameters {
        /**
         * Shared key names: the code that stores a value and the code that reads it must use the
         * same constant.
         */
        public static final String PARAMETER_DATA = "data";
        public static final String PARAMETER_DATA1 = "data1";
        public static final String PARAMETER_DATA2 = "data2";
    }

    public interface ReportSence {
        public static final String DYNAMIC_COMMENT_CONTENT = "2";
        /**
         * Unlike the other scene codes, this one holds Chinese text rather than a digit string.
         */
        public static final String DYNAMIC_COMMENT_HEADER = "动态评论头像";
        /**
         * LIVE_ROOM_CHAT and LIVE_ROOM_LIST both hold "3", so a receiver sees the same scene code
         * for either place.
         */
        public static final String LIVE_ROOM_CHAT = "3";
        public static final String LIVE_ROOM_LIST = "3";
        public static final String ACTIVITY_DETAIL = "4";
        public static final String COMMENT_MESSAGE_LIST = "5";
        public static final String COMMENT_MESSAGE_HEADER = "6";
        public static final String PRAISE_MESSAGE_HEADER = "7";
        public static final String STAR_PAGE = "8";

        /**
         * FANS_RANKING_LIST and DYNAMIC_PRAISE_9 both hold "9" and share one code.
         */
        public static final String FANS_RANKING_LIST = "9";

        public static final String DYNAMIC_PRAISE_LIST = "1";
        public static final String DYNAMIC_PRAISE_9 = "9";

    }

    /**
     * Event codes run from 1 to 15 and from 26 to 31, each distinct, so a receiver can switch on
     * the code alone; 26 is declared after 27.
     */
    public interface EventCode {

        /**
         * 更改直播封面
         */
        public static final int EVENT_CODE_REFRESH_COVER = 1;

        /**
         * 生成动态之后是否删除图片
         */
        public static final int EVENT_CODE_RELEASE_IMAGE_DELETE = 2;
        /**
         * 生成动态之后是否释放图片
         */
        public static final int EVENT_CODE_RELEASE_IMAGE = 3;
        /**
         * 网络切换回到首页刷新数据
         */
        public static final int EVENT_CODE_USER_IS_REFRESH_DATA = 4;
        /**
         * 手机号密码登录
         */
        public static final int EVENT_CODE_USER_PHONE_LOGIN = 5;
        /**
         * 注册登录
         */
        public static final int EVENT_CODE_USER_REGISTER = 6;

        /**
         * 验证码登录
         */
        public static final int EVENT_CODE_USER_SMS_LOGIN = 7;
        public static final int EVENT_CODE_PRAISE_PROGRESS = 8;

        /**
         * 是否直播结束
         */
        public static final int EVENT_CODE_EXIT = 9;

        public static final int EVENT_CODE_DELETE_VIDEO = 10;

        /**
         * 根据type来刷新对应的动态列表
         */
        public static final int EVENT_CODE_REFRESH_DYNAMIC_LIST = 11;

        public static final int EVENT_CODE_RECOMMEND_DRAG = 12;

        /**
         * 刷新星播客列表
         */
        public static final int EVENT_CODE_REFRESH_STAR_LIST = 13;

        public static final int EVENT_CODE_GO_MINE = 14;

        public static final int EVENT_CODE_OPEN_LIVE_LIST = 15;

        /**
         * 是否退出APP
         */
        public static final int EVENT_CODE_EXIT_APP = 27;

        public static final int EVENT_CODE_REFRESH_SHARED_COUNT = 26;
        /**
         * 是否显示爱心
         */
        public static final int EVENT_CODE_SHOW_HEART = 28;
        /**
         * 判断是否开启推送功能处理
         */
        public static final int EVENT_CODE_IS_OPEN_PUSH = 29;
        /**
         * 是否显示消息红点
         */
        public static final int EVENT_CODE_MESSAGE_RED = 30;
        /**
         * 更改用户信息
         */
        public static final int EVENT_CODE_UPDATE_USERINFO = 31;

    }
}
