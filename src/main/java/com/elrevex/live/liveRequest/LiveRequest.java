/*
 * Static builders for live-streaming HTTP calls, each returning the RequestCall from OkHttpRequest
 * with the caller's callback attached. Most methods follow one pattern. They write each field as
 * "key=value" into an array and pass it to Sign.toignShort to get a signature. They put the same
 * fields into a parameter map and send the signature as a separate "sign" HttpParamsBean. The
 * calls for praise count, topic list, upload address and record-video deletion send no signature.
 * The upload-address call is the first step of LiveGetUrl.
 */
package com.elrevex.live.liveRequest;

import android.net.Uri;
import android.text.TextUtils;

import com.common.core.okHttpRequest.OkHttpRequest;
import com.common.core.utils.Sign;
import com.common.http.basecore.bean.HttpParamsBean;
import com.common.http.basecore.callback.Callback;
import com.common.http.basecore.request.RequestCall;
import com.common.http.basecore.utils.LogInfo;
import com.elrevex.live.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播相关接口
 */
public class LiveRequest  {

    /**
     * 直播创建
     * @param title
     * @param pic_url
     * @param themeIds
     * @return
     */
    public static RequestCall sendLive(String title, String pic_url,String themeIds, Callback callback) {
        // The signed array always holds all three fields, even when empty; a null value becomes
        // the text "title=null".
        String[] headArray = {"title=" + title, "pic_url="+pic_url,"themeIds="+themeIds};
        String sign = Sign.toignShort(headArray);
        LogInfo.log("devlog","sign="+sign);
        Map<String, String> params = new HashMap<String, String>();
        // The map, by contrast, skips null or empty values, so an empty field is signed but not
        // sent.
        if (!TextUtils.isEmpty(title))
            params.put("title", title);
        if (!TextUtils.isEmpty(pic_url))
            params.put("pic_url", pic_url);
        if (!TextUtils.isEmpty(themeIds))
            params.put("themeIds", themeIds);
        // Sent as POST to the create endpoint, with the signature carried separately from the form
        // fields.
        return OkHttpRequest.postRequest(Config.LIVECREATE, params, new HttpParamsBean("sign",sign), callback);
    }

    /**
     * 直播观看
     * @param liveid
     * @return
     */
    public static RequestCall getLiveInfo(String liveid,Callback callback) {
        // The same single-field pattern as sendColseLive and getLiveChannel, but this call leaves
        // out an empty liveid.
        String[] headArray = {"liveid=" + liveid};
        String sign = Sign.toignShort(headArray);
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(liveid))
            params.put("liveid", liveid);
        return OkHttpRequest.getRequest(Config.LIVEWATCH, params, new HttpParamsBean("sign", sign), callback);
    }


    /**
     * 获取剩余点赞数
     * @param callback
     */
    public static RequestCall getLeftPraiseCount(Callback callback) {
        // No fields and no signature; a null map is passed here, unlike getTopicList, which passes
        // an empty one.
        return OkHttpRequest.postRequest(Config.LEFT_PRAISE_COUNT, null, callback);
    }


    /**
     * 发送关注
     * @param fuid
     * @param flag
     * @return
     */
    public static RequestCall sendAttention(String fuid, String flag, Callback callback) {
        // The signed order is fuid first, then flag.
        String[] Array = {"fuid=" + fuid, "flag="+flag};
        String sign = Sign.toignShort(Array);
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(fuid))
            params.put("fuid", fuid);
        if (!TextUtils.isEmpty(flag))
            params.put("flag", flag);
        return OkHttpRequest.postRequest(Config.FOCUS, params, new HttpParamsBean("sign",sign), callback);
    }

    /**
     * 发送点赞
     * @param feed_id 视频id
     * @return
     */
    public static RequestCall sendPraise(String feed_id,Callback callback) {
        // The method takes feed_id but sends it under the key "fid" in both the signature and the
        // map.
        String[] headArray = {"fid=" + feed_id};
        String sign = Sign.toignShort(headArray);
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(feed_id))
            params.put("fid", feed_id);
        return OkHttpRequest.postRequest(Config.PRAISE, params, new HttpParamsBean("sign",sign), callback);
    }

    /**
     * 发送直播举报
     * @return
     */
    public static RequestCall sendLiveReport(String liveid,String opt_cout,String opt_type,Callback callback){
        // All three report fields are signed unconditionally; the map below keeps only the
        // non-empty ones.
        String[] headArray = {"liveid=" + liveid, "opt_cout="+opt_cout,"opt_type="+opt_type};
        String sign = Sign.toignShort(headArray);
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(liveid))
            params.put("liveid", liveid);
        if (!TextUtils.isEmpty(opt_cout))
            params.put("opt_cout", opt_cout);
        if (!TextUtils.isEmpty(opt_type))
            params.put("opt_type", opt_type);
        return OkHttpRequest.postRequest(Config.OPT_REPORT, params, new HttpParamsBean("sign",sign), callback);
    }


    /**
     * 获取话题列表
     */
    public static RequestCall getTopicList(Callback callback) {
        Map<String, String> params = new HashMap<String, String>();
        // Sent as POST with an empty map and no signature.
        return OkHttpRequest.postRequest(Config.TOPICLIST, params, callback);
    }

    /**
     * 获取图片上传地址
     */
    public static RequestCall getLiveUpLoadUrl(Callback callback) {
        // Sent as GET with no fields and no signature; LiveGetUrl parses the reply as a
        // BucketKeyReponse holding the upload credentials.
        return OkHttpRequest.getRequest(Config.UPLOADIMAGE, new HashMap<String, String>(),callback);
    }

    /**
     * 删除录屏
     * @param liveid
     * @param callback
     * @return
     */
    public static RequestCall postLiveRecordVideoDel(String liveid,Callback callback) {
        Map<String, String> params = new HashMap<String, String>();
        // No signature, and liveid is put even if null or empty.
        params.put("liveid", liveid);
        return OkHttpRequest.postRequest(Config.LIVE_VIDEO_RECORD_DEL, params,callback);
    }

    /**
     * 关闭直播
     * @param liveid
     * @param callback
     * @return
     */
    public static RequestCall sendColseLive(String liveid,Callback callback) {
        String[] headArray = {"liveid=" + liveid};
        String sign = Sign.toignShort(headArray);
        Map<String, String> params = new HashMap<String, String>();
        // Unlike getLiveInfo, liveid is put without an emptiness check, so a null id is sent as a
        // null value.
        params.put("liveid", liveid);
        return OkHttpRequest.getRequest(Config.LIVECLOSE, params, new HttpParamsBean("sign",sign), callback);
    }

    /**
     * 获取直播频道信息
     * @param liveid
     * @param callback
     * @return
     */
    public static RequestCall getLiveChannel(String liveid,Callback callback){
        String[] headArray = {"liveid=" + liveid};
        String sign = Sign.toignShort(headArray);
        Map<String, String> params = new HashMap<String, String>();
        params.put("liveid", liveid);
        // Sent as GET to the channel endpoint, with the same signature pattern as sendColseLive.
        return OkHttpRequest.getRequest(Config.LIVEGETCHANNEL, params, new HttpParamsBean("sign",sign), callback);
    }


    /**
     * 删除直播记录
     * @param liveid
     * @param callback
     * @return
     */
    public static RequestCall delRecord(String liveid, Callback callback){
        String[] headArray = {"liveid=" + liveid};
        String sign = Sign.toignShort(headArray);
        Map<String, String> params = new HashMap<String, String>();
        params.put("liveid", liveid);
        // The same as sendColseLive, except that it is sent as POST to the record-deletion
        // endpoint.
        return OkHttpRequest.postRequest(Config.DELRECORD, params, new HttpParamsBean("sign",sign), callback);
    }

    /**
     * 获取对该视频的评论信息
     * @return
     */
    public static RequestCall feedsShow(String fid, Callback callback) {
        // The signed fid is percent-encoded by Uri.encode, while the map below carries the raw
        // fid; both counts are fixed at 10 in the signature and in the map.
        String[] headArray = {"fid=" + Uri.encode(fid, "UTF-8"), "good_count="+10,"comment_count="+10};
        String sign = Sign.toignShort(headArray);
        Map<String, String> params = new HashMap<String, String>();
        params.put("fid", fid);
        params.put("good_count", String.valueOf(10));
        params.put("comment_count", String.valueOf(10));
        return OkHttpRequest.postRequest(Config.FEED_SHOW, params, new HttpParamsBean("sign",sign), callback);
    }

    /**
     * 获取礼物列表
     * @param timeStamp
     * @param callback
     * @return
     */
    public static RequestCall getGiftList(long timeStamp, Callback callback) {
        // The long timestamp is concatenated directly into the signed text and converted with
        // String.valueOf for the map, so both hold the same decimal digits.
        String[] headArray = {"timeStamp=" + timeStamp};
        String sign = Sign.toignShort(headArray);
        Map<String, String> params = new HashMap<String, String>();
        params.put("timeStamp", String.valueOf(timeStamp));
        return OkHttpRequest.getRequest(Config.GIFT_LIST,params,new HttpParamsBean("sign",sign), callback);
    }

    /**
     * 送礼物
     * @param gift_id
     * @param live_id
     * @param star_uid
     * @param hit_num
     * @param callback
     * @return
     */
    public static RequestCall sendGift(int gift_id,String live_id,String star_uid,long hit_num,Callback callback){
        // gift_num is always 1, both in the signature and in the map; gift_id and hit_num are
        // numbers that are written out as decimal text.
        String[] headArray = {"gift_id=" + gift_id, "gift_num="+1,"live_id="+live_id,"star_uid="+star_uid,"hit_num="+hit_num};
        String sign = Sign.toignShort(headArray);
        Map<String, String> params = new HashMap<String, String>();
        params.put("gift_id", String.valueOf(gift_id));
        params.put("gift_num", String.valueOf(1));
        params.put("live_id", live_id);
        params.put("star_uid", star_uid);
        params.put("hit_num", String.valueOf(hit_num));
        return OkHttpRequest.postRequest(Config.SEND_GIFT, params, new HttpParamsBean("sign",sign), callback);
    }


    /**
     * 获取上次直播记录
     */
    public static RequestCall starLastLive(String star_uid,Callback callback) {
        // The signed text always includes star_uid, while the GET parameter is left out when it is
        // empty.
        String[] headArray = {"star_uid=" + star_uid};
        String sign = Sign.toignShort(headArray);
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(star_uid))
            params.put("star_uid", star_uid);
        return OkHttpRequest.getRequest(Config.STARLASTLIVE, params, new HttpParamsBean("sign",sign), callback);
    }
}
