/*
 * Gathers the numeric codes the player package shares. Parameter ids fall in ranges: 0–11 for
 * settings, 100s for statistics, and 300s for version and logging. Event ids run 0–12, error
 * events start at 200, and status values run 0–6. It also holds log-level bits, the SDK error
 * codes 800 and 801, and the EncodeType and CloudType enums that LeMediaPlayerControl's setters
 * take.
 */
package com.ixdeto.sdk.player.util;

public class Constants {
    public static final String TAG = "LePlayer";

    /**
     * These codes sit apart from the 200-range error events, so the two sets cannot collide.
     */
    public static final int ERROR_URL_IS_NULL = 800;
    public static final int ERROR_LECPLAYER_IS_NULL = 801;

    public static final int SEEK_FLAG_PRE = 0;

    public static final int SEEK_FLAG_NXT = 1;

    /**
     * Setting ids are contiguous from 0 to 11; adding one means taking 12 so the run stays
     * unbroken.
     */
    public static final int lec_player_parameter_precache_ms = 0;
    public static final int lec_player_parameter_cache_watermark_ms = 1;
    public static final int lec_player_parameter_element = 2;
    public static final int lec_player_parameter_decoder_software = 3;
    public static final int lec_player_parameter_max_cache_ms = 4;
    public static final int lec_player_parameter_window_changed = 5;
    public static final int lec_player_parameter_start_auto = 6;
    public static final int lec_player_parameter_loop_play = 7;
    public static final int lec_player_parameter_mem_protect = 8;
    public static final int lec_player_parameter_max_delay_ms = 9;
    public static final int lec_player_parameter_rtsp_prefer_tcp = 10;
    public static final int lec_player_parameter_cloud_type = 11;


    /**
     * Statistics ids start at 100, which keeps them clear of the setting ids.
     */
    public static final int lec_player_parameter_statis_fps = 100;
    public static final int lec_player_parameter_statis_download_speed = 101;

    public static final int lec_player_parameter_version = 300;
    public static final int lec_player_parameter_log_level = 301;
    public static final int lec_player_parameter_http_port = 302;


    /**
     * Event ids form their own numbering, so a value such as 0 means prepareDone here but
     * precache_ms among the parameter ids.
     */
    public static final int lec_player_event_prepareDone = 0;
    public static final int lec_player_event_eos = 1;
    public static final int lec_player_event_video_size = 2;
    public static final int lec_player_event_first_frame = 3;
    public static final int lec_player_event_first_pic = 4;
    public static final int lec_player_event_buffering_start = 5;
    public static final int lec_player_event_buffering_end = 6;
    public static final int lec_player_event_seek_completely = 7;
    public static final int lec_player_event_try_soft_decoder = 8;
    public static final int lec_player_event_buffering_update = 9;
    public static final int lec_player_event_network_finished = 10;
    public static final int lec_player_event_low_mem = 11;
    public static final int lec_player_event_push_network_bad = 12;

    //日志打印级别
    public static final int LOG_LEVEL_DEBUG = 1 << 0; // 调试
    /**
     * Each level is a distinct bit, so levels can be OR-ed together: INFO | ERROR gives 2 + 8 =
     * 10.
     */
    public static final  int LOG_LEVEL_INFO = 1 << 1; // 消息
    public static final  int LOG_LEVEL_WARNING = 1 << 2; // 警告
    public static final  int LOG_LEVEL_ERROR = 1 << 3; // 错误
    public static final  int LOG_LEVEL_FATAL = 1 << 4; // 致命


    /**
     * The statuses run from 0 to 6 with no gaps, init through error.
     */
    public static final int lec_player_status_init = 0;
    public static final int lec_player_status_prepared = 1;
    public static final int lec_player_status_playing = 2;
    public static final int lec_player_status_paused = 3;
    public static final int lec_player_status_stoped = 4;
    public static final int lec_player_status_eos = 5;
    public static final int lec_player_status_error = 6;

    /**
     * Taken by LeMediaPlayerControl.setEncodeType.
     */
    public static enum EncodeType {
        HARD, SOFT
    }

    /**
     * Taken by LeMediaPlayerControl.setCloudType.
     */
    public static enum CloudType {
        LETV_CLOUD, TENCENT_CLOUD
    }

    public static final String PLAY_PROXY_URL = "http_proxy";

    /**
     * Error events start at 200, well above the ordinary events, which end at 12.
     */
    public static final int lec_player_event_error_unknown = 200;
    public static final int lec_player_event_error_prepare = 201;
    public static final int lec_player_event_error_decoder = 202;
    public static final int lec_player_event_error_rtmp_nostream = 203;
}
