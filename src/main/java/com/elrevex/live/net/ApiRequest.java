/*
 * Builds the app's business requests and sends each through one of two HTTP stacks. Most methods
 * fill a LinkedHashMap and call post(), which turns the entries into the signature header and
 * posts with OkHttpRequest, returning the RequestCall; the rest fill xutils RequestParams and go
 * through xPost or xGet, returning nothing. URLs are fixed at class load from CoreConfiguration's
 * host; a few come from Config instead. On the OkHttp path the order of the put calls is the order
 * that is signed, so adding or reordering one changes the signature. Replies reach the caller only
 * through the callback passed in, and the shared instance holds no state.
 */
package com.elrevex.live.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.common.core.CoreConfiguration;
import com.common.core.okHttpRequest.OkHttpRequest;
import com.common.core.utils.Sign;
import com.common.http.basecore.bean.HttpParamsBean;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.request.RequestCall;
import com.elrevex.live.Config;
import com.elrevex.live.bean.common.Card;
import com.elrevex.live.bean.common.CommonResponse;
import com.elrevex.live.bean.find.AllListResponse;
import com.elrevex.live.bean.find.StarResponse;
import com.elrevex.live.bean.home.CommentResponse;
import com.elrevex.live.bean.home.HomeFeedsInfo;
import com.elrevex.live.bean.home.StarList;
import com.elrevex.live.bean.home.detail.FolloingResponse;
import com.elrevex.live.bean.home.detail.GoodListResponse;
import com.elrevex.live.bean.home.detail.HomeFeedsDetailInfoResponse;
import com.elrevex.live.bean.live.Lives;
import com.elrevex.live.bean.message.MessageBean;
import com.elrevex.live.bean.message.MessageNoticeBean;
import com.elrevex.live.bean.message.MessageNumber;
import com.elrevex.live.bean.message.MessageResponse;
import com.elrevex.live.bean.mine.fancs.FansInfoResponse;
import com.elrevex.live.bean.mine.fancs.MyArtistBean;
import com.elrevex.live.bean.mine.fancs.RelationFansStarBeanResponse;
import com.elrevex.live.bean.mine.fancs.StarHomeBean;
import com.elrevex.live.bean.mine.star.DelCoverResponse;
import com.elrevex.live.bean.mine.star.FansList;
import com.elrevex.live.bean.mine.star.StarCoverUpload;
import com.elrevex.live.bean.mine.star.StarInfoResponse;
import com.elrevex.live.bean.mine.star.StarView;
import com.elrevex.live.bean.mine.star.UpdateCoverResponse;
import com.elrevex.live.bean.release.FeedsResponse;
import com.elrevex.live.bean.release.GetAppIDInfo;
import com.elrevex.live.bean.release.GetBucketKeysInfo;
import com.elrevex.live.bean.release.TopicList;
import com.elrevex.live.bean.square.ActivityDetailResponse;
import com.elrevex.live.bean.square.ActivityList;
import com.elrevex.live.bean.square.AllLiveList;
import com.elrevex.live.bean.square.RecommendImage;
import com.elrevex.live.bean.square.RecommendLiveList;
import com.elrevex.live.bean.square.RecommendStarList;
import com.elrevex.live.bean.square.SearchArtistResponse;
import com.elrevex.live.bean.user.ServiceUrl;
import com.elrevex.live.bean.user.UserResponse;
import com.elrevex.live.builder.RequestParamsExtension;
import com.elrevex.live.response.FansContributionResponse;
import com.elrevex.live.response.FansGiftsResponse;
import com.elrevex.live.response.FollowResponse;
import com.elrevex.live.response.HeadlinesResponse;
import com.elrevex.live.response.HeadlinesWaterFallResponse;
import com.elrevex.live.response.InviterLookResponse;
import com.elrevex.live.response.InviterResponse;
import com.elrevex.live.response.StarBirthResponse;
import com.elrevex.live.response.StrengthIdoltListResponse;
import com.elrevex.live.ui.mine.star.CoverUpload;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 业务接口请求
 * OkHttp calls (GenericsCallback) send their params with a "sign" header over the same params, in
 * the order they are put; calls without params go unsigned. xutils calls (CommonCallback) carry the
 * RequestParamsExtension headers and no sign.
 */
public class ApiRequest {

    /**
     * Read once when the class is initialized; static fields initialize in textual order, so HOST
     * is set before each URL below concatenates it, and a later change to the configured host does
     * not reach these constants.
     */
    private static final String HOST = CoreConfiguration.getHOST();

    // 用户
    private static final String USER_INFO = HOST + "/api/live/lua/v1/user/info";
    private static final String USER_EDIT = HOST + "/api/live/lua/v1/user/edit";
    private static final String USER_EDIT_HEADER = HOST + "/api/live/lua/v1/user/edit_header";
    private static final String USER_CARD = HOST + "/api/live/lua/v1/user/card";
    private static final String USER_STAR_VIEW = HOST + "/api/live/lua/v1/user/my/star_view";
    private static final String USER_FANS_INFO = HOST + "/api/live/lua/v1/user/my/fans_info";
    private static final String USER_STAR_INFO = HOST + "/api/live/lua/v1/user/my/star_info";
    private static final String USER_FANS_RANK = HOST + "/api/live/lua/v1/user/fans_rank";
    private static final String USER_FOLLOWS = HOST + "/api/live/lua/v1/user/my/follows";
    private static final String USER_OPINION = HOST + "/api/live/lua/v1/user/opinion";
    private static final String USER_STAR_REL = HOST + "/api/live/lua/v1/user/star_rel";
    private static final String USER_STAR_HOME = HOST + "/api/live/lua/v1/user/star_home";
    private static final String USER_FANS_CONTRIBUTION = HOST + "/api/live/lua/v1/user/fans_contribution";
    private static final String USER_SEARCH = HOST + "/api/live/lua/v1/user/search";
    private static final String COVER_CREATE = HOST + "/api/live/lua/v1/user/cover/create";
    private static final String COVER_DELETE = HOST + "/api/live/lua/v1/user/cover/delete";
    private static final String COVER_UPDATE = HOST + "/api/live/lua/v1/user/cover/update";

    // 动态
    private static final String FEEDS_LIST = HOST + "/api/live/lua/v1/feeds/list";
    private static final String FEEDS_RECOMMEND_STAR = HOST + "/api/live/lua/v1/feeds/recommend_star";
    private static final String FEEDS_FOLLOWING = HOST + "/api/live/lua/v1/feeds/following";
    private static final String FEEDS_DETAIL = HOST + "/api/live/lua/v1/feeds/detail";
    private static final String COMMENTS_LIST = HOST + "/api/live/lua/v1/feeds/comments/list";
    private static final String COMMENTS_SEND = HOST + "/api/live/lua/v1/feeds/comments/send";
    private static final String COMMENTS_DELETE = HOST + "/api/live/lua/v1/feeds/comments/delete";
    private static final String FEEDS_DELETE = HOST + "/api/live/lua/v1/feeds/delete";
    private static final String PRAISE_LIST = HOST + "/api/live/lua/v1/feeds/comments/praise/list";
    private static final String FEEDS_PUBLISH = HOST + "/api/live/lua/v1/feeds/publish";
    private static final String FEEDS_WATERFALL = HOST + "/api/live/lua/v1/feeds/waterfall";
    /**
     * Built the same way as the lua-path URLs; only the path segment under /api/live differs.
     */
    private static final String VIDEO_APPID = HOST + "/api/live/java/v1/video/get_appid";

    // 广场、发现、活动
    private static final String ACTIVE_DETAIL = HOST + "/api/live/lua/v1/active/detail";
    private static final String ACTIVE_FEEDS = HOST + "/api/live/lua/v1/active/feeds";
    private static final String ACTIVE_LIST = HOST + "/api/live/lua/v1/active/list";
    private static final String ACTIVE_MY_JOIN = HOST + "/api/live/lua/v1/active/my_join";
    private static final String STAR_RANK = HOST + "/api/live/lua/v1/vchart/star_rank";
    private static final String BILL_RANK = HOST + "/api/live/lua/v1/vchart/bill_rank";
    private static final String SQUARE_RECOMMEND_IMG = HOST + "/api/live/lua/v1/square/recommend_img";
    private static final String SQUARE_HEADLINES = HOST + "/api/live/lua/v1/square/headlines";
    private static final String SQUARE_RECOMMEND_STAR = HOST + "/api/live/lua/v1/square/recommend_star";
    private static final String CONFIG_TAG = HOST + "/api/live/lua/v1/config/tag";
    private static final String LIVE_RECOMMEND = HOST + "/api/live/java/v1/live/recommend";
    private static final String LIVE_LIST = HOST + "/api/live/java/v1/live/list";
    private static final String LIVE_SHUT_UP = HOST + "/api/live/java/v1/live/shut_up";

    // 消息、邀请
    private static final String MSG_NEW_NUM = HOST + "/api/live/lua/v1/msg/new_num";
    private static final String MSG_LIST = HOST + "/api/live/lua/v1/msg/list";
    private static final String MSG_NOTICE = HOST + "/api/live/lua/v1/msg/notice";
    private static final String INVITE_USED = HOST + "/api/live/lua/v1/invite/used";
    private static final String INVITE_VERIFY = HOST + "/api/live/lua/v1/invite/verify";
    private static final String INVITE_STAR = HOST + "/api/live/lua/v1/invite/star";
    /**
     * Grouped with the messages but read only by getFansGiftsTop, which sends it the same
     * star_uid, start and limit keys that getFansContributionTop sends to USER_FANS_CONTRIBUTION.
     */
    private static final String GIFT_FANS_RANK = HOST + "/api/live/lua/v1/gift/fans_rank";

    /**
     * Created on the first getInstance call and then reused; ApiRequest has no instance fields, so
     * the object only serves as the receiver for the non-static methods.
     */
    private static ApiRequest mInstance;

    /**
     * The first call builds the object and every later call returns the same one. Static methods
     * such as getCard or searchArtist are called on the class and need no instance.
     */
    public static ApiRequest getInstance() {
        if (mInstance == null) {
            mInstance = new ApiRequest();
        }
        return mInstance;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private ApiRequest() {
    }

    /**
     * OkHttp POST with the sign header over the params, in map order.
     */
    private static RequestCall post(String url, Map<String, String> params,
                                    com.common.http.basecore.callback.Callback callback) {
        // One slot per entry: an empty map gives an empty array, and a null map throws
        // NullPointerException here before any request is built.
        String[] args = new String[params.size()];
        int i = 0;
        // Each entry becomes "key=value" in the map's iteration order, which for a LinkedHashMap
        // is insertion order. Example: getCard("12", "34") gives args ["uid=12", "star_uid=34"]. A
        // null value is concatenated as the text "null".
        for (Map.Entry<String, String> entry : params.entrySet()) {
            args[i++] = entry.getKey() + "=" + entry.getValue();
        }
        // The same map supplies both the request params and the signed strings, so the signature
        // is computed over the entries that are sent.
        return OkHttpRequest.postRequest(url, params, new HttpParamsBean("sign", Sign.toignShort(args)), callback);
    }

    /**
     * Every xutils POST passes through a fresh RequestParamsExtension, which returns the params
     * that are actually sent.
     */
    private static <T> void xPost(RequestParams params, Callback.CommonCallback<T> callback) {
        x.http().post(new RequestParamsExtension().getParames(params), callback);
    }

    /**
     * GET counterpart of xPost; its only callers are sendColseLive and getLiveChannel, which put
     * liveid in the query string.
     */
    private static <T> void xGet(RequestParams params, Callback.CommonCallback<T> callback) {
        x.http().get(new RequestParamsExtension().getParames(params), callback);
    }

    /* ---------------- 用户 ---------------- */

    /**
     * 获取用户信息
     */
    public RequestCall getUserInfo(String uid, GenericsCallback<UserResponse> callback) {
        // A LinkedHashMap keeps insertion order, so the order of these put calls is the order
        // post() signs; a HashMap would not guarantee any order.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("uid", uid);
        return post(USER_INFO, params, callback);
    }

    /**
     * 修改用户资料, one request with the map's entries
     */
    public RequestCall editUserData(Map<String, String> map, GenericsCallback<UserResponse> callback) {
        // The caller's map is sent and signed as it is, so that map's iteration order fixes the
        // sign order; it must not be null, since post() sizes an array from it.
        return post(USER_EDIT, map, callback);
    }

    /**
     * 上传头像 (multipart part "picfile", unsigned)
     */
    public RequestCall editUserHeader(File file, GenericsCallback<UserResponse> callback) {
        // The file goes to OkHttpRequest.uploadFile with an empty field map and does not pass
        // through post().
        return OkHttpRequest.uploadFile(file, USER_EDIT_HEADER, new HashMap<String, String>(), callback);
    }

    /**
     * 用户名片
     */
    public static RequestCall getCard(String uid, String starUid, GenericsCallback<Card> callback) {
        // Two entries, uid first, so the signed strings are "uid=…" followed by "star_uid=…".
        Map<String, String> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("star_uid", starUid);
        return post(USER_CARD, params, callback);
    }

    /**
     * 关注 / 取消关注 (flag "1" / "0")
     */
    public static <T> RequestCall sendAttention(String uid, String flag, GenericsCallback<T> callback) {
        // The target id goes under the key fuid, not uid. The generic T lets each caller pick the
        // reply type, and the URL comes from Config.FOCUS rather than the constants above.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("fuid", uid);
        params.put("flag", flag);
        return post(Config.FOCUS, params, callback);
    }

    /**
     * 推荐艺人列表中的关注 / 取消关注
     */
    public static RequestCall sendFollow(String uid, String flag, GenericsCallback<FollowResponse> callback) {
        // Same endpoint and parameters as sendAttention; it only fixes the reply type to
        // FollowResponse.
        return sendAttention(uid, flag, callback);
    }

    /**
     * 搜索艺人 (start "" for the first page, then the start the server returned)
     */
    public static RequestCall searchArtist(String keyword, String start, GenericsCallback<SearchArtistResponse> callback) {
        // Both keys are always put and signed. Example: keyword "ab" on the first page gives
        // ["keyword=ab", "start="].
        Map<String, String> params = new LinkedHashMap<>();
        params.put("keyword", keyword);
        params.put("start", start);
        return post(USER_SEARCH, params, callback);
    }

    /**
     * 明星端我的数据 (xutils)
     */
    public void getStarView(Callback.CommonCallback<StarView> callback) {
        // Uses xutils against USER_STAR_VIEW, while getStarInfo uses OkHttp against a different
        // URL, USER_STAR_INFO, and a different reply type.
        xPost(new RequestParams(USER_STAR_VIEW), callback);
    }

    /**
     * 粉丝端我的数据
     */
    public static RequestCall getFansInfo(GenericsCallback<FansInfoResponse> callback) {
        // Calls OkHttpRequest.postRequest directly with null params and no header argument.
        return OkHttpRequest.postRequest(USER_FANS_INFO, null, callback);
    }

    /**
     * 明星端我的数据
     */
    public static RequestCall getStarInfo(GenericsCallback<StarInfoResponse> callback) {
        return OkHttpRequest.postRequest(USER_STAR_INFO, null, callback);
    }

    /**
     * 明星的粉丝榜, pageNO is the start ("" first page)
     */
    public RequestCall getFansData(String starUid, String pageNO, GenericsCallback<FansList> callback) {
        // pageNO is sent under the key start, after star_uid.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("star_uid", starUid);
        params.put("start", pageNO);
        return post(USER_FANS_RANK, params, callback);
    }

    /**
     * 我关注的艺人
     */
    public static RequestCall getFollowList(String start, String limit, GenericsCallback<MyArtistBean> callback) {
        // limit is taken as a String here, whereas getRankList and getBillRank take ints and
        // convert them; either way the map holds text.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("start", start);
        params.put("limit", limit);
        return post(USER_FOLLOWS, params, callback);
    }

    /**
     * 意见反馈; appVersion, osName and linkman are left out when empty
     */
    public RequestCall sendOpinion(String content, String appVersion, String osName, String linkman,
                                   String linkway, GenericsCallback<ServiceUrl> callback) {
        // content is always first and linkway always last; the three optional keys are inserted
        // only when non-empty, so the signed list shrinks with them. Example: appVersion "1.2",
        // osName "", linkman null sends content, app_version, linkway, because TextUtils.isEmpty
        // is true for both null and "".
        Map<String, String> params = new LinkedHashMap<>();
        params.put("content", content);
        if (!TextUtils.isEmpty(appVersion)) {
            params.put("app_version", appVersion);
        }
        if (!TextUtils.isEmpty(osName)) {
            params.put("os_name", osName);
        }
        if (!TextUtils.isEmpty(linkman)) {
            params.put("linkman", linkman);
        }
        params.put("linkway", linkway);
        return post(USER_OPINION, params, callback);
    }

    /**
     * 粉丝与明星的关系
     */
    public RequestCall getDataStarRel(String starUid, GenericsCallback<RelationFansStarBeanResponse> callback) {
        // star_uid is the only parameter.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("star_uid", starUid);
        return post(USER_STAR_REL, params, callback);
    }

    /**
     * 明星主页
     */
    public RequestCall getStarHome(String starUid, GenericsCallback<StarHomeBean> callback) {
        // Same single-key shape as getDataStarRel; only the URL and the reply type differ.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("star_uid", starUid);
        return post(USER_STAR_HOME, params, callback);
    }

    /**
     * 粉丝贡献榜
     */
    public static RequestCall getFansContributionTop(String starUid, String start, String limit,
                                                     GenericsCallback<FansContributionResponse> callback) {
        // Order is star_uid, start, limit; getFansGiftsTop below uses the same three keys in the
        // same order, so the two differ only in URL and reply type.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("star_uid", starUid);
        params.put("start", start);
        params.put("limit", limit);
        return post(USER_FANS_CONTRIBUTION, params, callback);
    }

    /**
     * 粉丝送礼榜
     */
    public static RequestCall getFansGiftsTop(String starUid, String start, String limit,
                                              GenericsCallback<FansGiftsResponse> callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("star_uid", starUid);
        params.put("start", start);
        params.put("limit", limit);
        return post(GIFT_FANS_RANK, params, callback);
    }

    /**
     * 上传明星封面: covers as a JSON array of {order, pic_url}
     */
    public RequestCall getCoverCreate(List<CoverUpload> covers, GenericsCallback<StarCoverUpload> callback) {
        // fastjson turns the whole list into a single string value, so the signature covers that
        // JSON text as one "covers=…" entry; any change to CoverUpload's properties changes both
        // the body and the signature.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("covers", JSON.toJSONString(covers));
        return post(COVER_CREATE, params, callback);
    }

    /**
     * 删除明星封面, uuid comma-separated
     */
    public RequestCall getCoverDelete(String uuid, GenericsCallback<DelCoverResponse> callback) {
        // The value is passed through untouched; joining several ids with commas is the caller's
        // job.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("uuid", uuid);
        return post(COVER_DELETE, params, callback);
    }

    /**
     * 更新明星封面顺序: covers as a JSON array of {uuid, order}
     */
    public RequestCall getCoverUpdate(List<DelCoverResponse.DelCoverBodyBean> covers,
                                      GenericsCallback<UpdateCoverResponse> callback) {
        // The DelCoverBodyBean items themselves are serialized by fastjson from the properties
        // that type exposes.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("covers", JSON.toJSONString(covers));
        return post(COVER_UPDATE, params, callback);
    }

    /* ---------------- 动态 ---------------- */

    /**
     * 首页动态 (xutils): type "1" followed, "2" selection
     */
    public void getHomeFeed(String type, String start, Callback.CommonCallback<HomeFeedsInfo> callback) {
        // Unsigned xutils body parameters against the same FEEDS_LIST URL as the static OkHttp
        // overload below; passing a CommonCallback selects this form.
        RequestParams params = new RequestParams(FEEDS_LIST);
        params.addBodyParameter("type", type);
        params.addBodyParameter("start", start);
        xPost(params, callback);
    }

    /**
     * 动态列表: type "3"/"4"/"5" of uid ("" = the caller)
     */
    public static RequestCall getHomeFeed(String type, String uid, String start,
                                          GenericsCallback<FolloingResponse> callback) {
        // Java picks this static overload by its extra uid argument and its GenericsCallback type.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("type", type);
        // uid is inserted between type and start only when non-empty, so the signed order is
        // either type, uid, start or just type, start.
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        params.put("start", start);
        return post(FEEDS_LIST, params, callback);
    }

    /**
     * 推荐关注的明星 (xutils)
     */
    public void getstar(Callback.CommonCallback<StarList> callback) {
        // The RequestParams carry only the URL, with no body parameters.
        xPost(new RequestParams(FEEDS_RECOMMEND_STAR), callback);
    }

    /**
     * 关注的动态 / 资讯
     */
    public static RequestCall requestFollowingData(String start, String type, String limit,
                                                   GenericsCallback<FolloingResponse> callback) {
        // The order here is start, type, limit, whereas getHomeFeed puts type first; whatever
        // order each method uses is the order that is signed.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("start", start);
        params.put("type", type);
        params.put("limit", limit);
        return post(FEEDS_FOLLOWING, params, callback);
    }

    /**
     * 动态详情
     */
    public static RequestCall getHomeDetail(String fid, GenericsCallback<HomeFeedsDetailInfoResponse> callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("fid", fid);
        return post(FEEDS_DETAIL, params, callback);
    }

    /**
     * 评论列表
     */
    public static RequestCall getCommentlist(String fid, String start, GenericsCallback<CommentResponse> callback) {
        // Same fid-then-start shape as getPraiseList, against COMMENTS_LIST.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("fid", fid);
        params.put("start", start);
        return post(COMMENTS_LIST, params, callback);
    }

    /**
     * 发评论 (isreply "0") 或回复 (isreply "1", reply_cid)
     */
    public static RequestCall sendComment(String fid, String isreply, String reply_cid, String words,
                                          GenericsCallback<CommonResponse> callback) {
        // All four keys are always put, reply_cid included even when isreply is "0"; whatever the
        // caller passes is sent, and a null is signed as "reply_cid=null".
        Map<String, String> params = new LinkedHashMap<>();
        params.put("fid", fid);
        params.put("isreply", isreply);
        params.put("reply_cid", reply_cid);
        params.put("words", words);
        return post(COMMENTS_SEND, params, callback);
    }

    /**
     * 动态点赞
     */
    public static RequestCall sendPraise(String fid, GenericsCallback<CommentResponse> callback) {
        // The URL is Config.PRAISE, and the reply is parsed as CommentResponse, the same type
        // sendDetelFeed uses.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("fid", fid);
        return post(Config.PRAISE, params, callback);
    }

    /**
     * 删除动态
     */
    public static RequestCall sendDetelFeed(String fid, GenericsCallback<CommentResponse> callback) {
        // fid alone identifies the feed to delete.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("fid", fid);
        return post(FEEDS_DELETE, params, callback);
    }

    /**
     * 点赞列表
     */
    public static RequestCall getPraiseList(String fid, String start, GenericsCallback<GoodListResponse> callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("fid", fid);
        params.put("start", start);
        return post(PRAISE_LIST, params, callback);
    }

    /**
     * 删除评论 (the reply is not parsed)
     */
    public static RequestCall sendDetelg(String uid, String cid, com.common.http.basecore.callback.Callback callback) {
        // The user id and the comment id both go in, uid first.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("cid", cid);
        return post(COMMENTS_DELETE, params, callback);
    }

    /* ---------------- 发布 ---------------- */

    /**
     * 获取OSS上传凭证
     */
    public RequestCall requestUploadImageUtoken(GenericsCallback<GetBucketKeysInfo> callback) {
        // A GET with no parameters against Config.UPLOADIMAGE, so it does not pass through post().
        return OkHttpRequest.getRequest(Config.UPLOADIMAGE, null, callback);
    }

    /**
     * 获取视频上传的appid和签名
     */
    public RequestCall getAppid(GenericsCallback<GetAppIDInfo> callback) {
        // A POST with no parameters; as an instance method it is reached through getInstance().
        return OkHttpRequest.postRequest(VIDEO_APPID, null, callback);
    }

    /**
     * 发布动态: pics holds pic1..picN; videoUrl and topicId are left out when empty
     */
    public RequestCall publishDynamicRequest(String starUid, Map<String, String> pics, int feedType,
                                             String title, String videoUrl, String topicId,
                                             GenericsCallback<FeedsResponse> callback) {
        // Signed order: star_uid, feed_type, title, then every pics entry, then the optional
        // video_url and theme_id.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("star_uid", starUid);
        // feedType becomes text, e.g. 3 becomes "3".
        params.put("feed_type", String.valueOf(feedType));
        params.put("title", title);
        // The pics entries are copied in pics' own iteration order, so a LinkedHashMap filled
        // pic1..picN keeps them in that order in the signature. A null pics throws
        // NullPointerException, and a pics key equal to one already put replaces that value in its
        // earlier position.
        params.putAll(pics);
        if (!TextUtils.isEmpty(videoUrl)) {
            params.put("video_url", videoUrl);
        }
        if (!TextUtils.isEmpty(topicId)) {
            // The topic id is sent under the key theme_id.
            params.put("theme_id", topicId);
        }
        return post(FEEDS_PUBLISH, params, callback);
    }

    /**
     * 话题列表
     */
    public RequestCall getTopicList(GenericsCallback<TopicList> callback) {
        // A parameter-less POST to Config.TOPICLIST.
        return OkHttpRequest.postRequest(Config.TOPICLIST, null, callback);
    }

    /* ---------------- 广场、发现、活动 ---------------- */

    /**
     * 活动详情
     */
    public static RequestCall getActiveDetail(String activeId, GenericsCallback<ActivityDetailResponse> callback) {
        Map<String, String> params = new LinkedHashMap<>();
        // The key is written activeId, in camel case, unlike the snake_case keys elsewhere in this
        // class.
        params.put("activeId", activeId);
        return post(ACTIVE_DETAIL, params, callback);
    }

    /**
     * 活动下的动态: type "7" hot, "6" new
     */
    public static RequestCall getActivityDetailActivity(String type, String activeId, String start,
                                                        GenericsCallback<FolloingResponse> callback) {
        // Order is type, activeId, start.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("type", type);
        params.put("activeId", activeId);
        params.put("start", start);
        return post(ACTIVE_FEEDS, params, callback);
    }

    /**
     * 活动列表
     */
    public RequestCall getActiveList(String limit, String start, GenericsCallback<ActivityList> callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("limit", limit);
        params.put("start", start);
        return post(ACTIVE_LIST, params, callback);
    }

    /**
     * 活动列表 (xutils)
     */
    public void getActiveList(String limit, String start, Callback.CommonCallback<ActivityList> callback) {
        // Same keys and order as the OkHttp overload above, but sent unsigned through xutils; the
        // callback type decides which overload runs.
        RequestParams params = new RequestParams(ACTIVE_LIST);
        params.addBodyParameter("limit", limit);
        params.addBodyParameter("start", start);
        xPost(params, callback);
    }

    /**
     * 我参加的活动
     */
    public RequestCall getMyJoinActiveList(String limit, String start, GenericsCallback<ActivityList> callback) {
        // Same limit-then-start shape as getActiveList, against ACTIVE_MY_JOIN.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("limit", limit);
        params.put("start", start);
        return post(ACTIVE_MY_JOIN, params, callback);
    }

    /**
     * 明星排行: type "1" day, "2" month, "3" week, "4" all
     */
    public static RequestCall getRankList(String type, String start, int limit, GenericsCallback<StarResponse> callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("type", type);
        params.put("start", start);
        // limit arrives as an int and is written as text, e.g. 20 becomes "20".
        params.put("limit", String.valueOf(limit));
        return post(STAR_RANK, params, callback);
    }

    /**
     * 明星排行 (xutils, the server's page size)
     */
    public void getRankList(String type, String start, Callback.CommonCallback<RecommendStarList> callback) {
        // Only type and start go in; no limit key is sent.
        RequestParams params = new RequestParams(STAR_RANK);
        params.addBodyParameter("type", type);
        params.addBodyParameter("start", start);
        xPost(params, callback);
    }

    /**
     * 总榜: allType "1" star light, "2" contribution, "3" invite; type the period
     */
    public static RequestCall getBillRank(String allType, String type, int start, int limit,
                                          GenericsCallback<AllListResponse> callback) {
        // All four values are text in the map; start and limit arrive as ints, so start 0 and
        // limit 10 are signed as "start=0" and "limit=10" after allType and type.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("allType", allType);
        params.put("type", type);
        params.put("start", String.valueOf(start));
        params.put("limit", String.valueOf(limit));
        return post(BILL_RANK, params, callback);
    }

    /**
     * 广场轮播图 (xutils)
     */
    public void getRecommendImg(Callback.CommonCallback<RecommendImage> callback) {
        // The RequestParams carry only the URL.
        xPost(new RequestParams(SQUARE_RECOMMEND_IMG), callback);
    }

    /**
     * 推荐直播 (xutils)
     */
    public void getRecommendLive(String start, Callback.CommonCallback<RecommendLiveList> callback) {
        // start is the only body parameter.
        RequestParams params = new RequestParams(LIVE_RECOMMEND);
        params.addBodyParameter("start", start);
        xPost(params, callback);
    }

    /**
     * 全部直播
     */
    public RequestCall getAllLiveList(String limit, String start, GenericsCallback<AllLiveList> callback) {
        // limit, then start, both passed through as strings.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("limit", limit);
        params.put("start", start);
        return post(LIVE_LIST, params, callback);
    }

    /**
     * 广场标签配置
     */
    public static RequestCall getTagConfig(GenericsCallback<StarBirthResponse> callback) {
        // A parameter-less POST to CONFIG_TAG whose reply is parsed as StarBirthResponse.
        return OkHttpRequest.postRequest(CONFIG_TAG, null, callback);
    }

    /**
     * 头条顶部数据
     */
    public static RequestCall getHeadlinesTopData(GenericsCallback<HeadlinesResponse> callback) {
        // A parameter-less POST to SQUARE_HEADLINES.
        return OkHttpRequest.postRequest(SQUARE_HEADLINES, null, callback);
    }

    /**
     * 瀑布流: type 2 headline posts, 8 lives and replays
     */
    public static RequestCall getDynamicListInfoFall(int type, int limit, int start,
                                                     GenericsCallback<HeadlinesWaterFallResponse> callback) {
        // The three ints become text in the order type, limit, start. Example: type 8, limit 20,
        // start 0 signs ["type=8", "limit=20", "start=0"].
        Map<String, String> params = new LinkedHashMap<>();
        params.put("type", String.valueOf(type));
        params.put("limit", String.valueOf(limit));
        params.put("start", String.valueOf(start));
        return post(FEEDS_WATERFALL, params, callback);
    }

    /**
     * 实力偶像列表
     */
    public static RequestCall getRecommendStarList(int limit, int start,
                                                   GenericsCallback<StrengthIdoltListResponse> callback) {
        // limit, then start, both ints converted to text; the same order as getDynamicListInfoFall
        // without the type.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("limit", String.valueOf(limit));
        params.put("start", String.valueOf(start));
        return post(SQUARE_RECOMMEND_STAR, params, callback);
    }

    /* ---------------- 消息、邀请 ---------------- */

    /**
     * 未读消息数 (xutils)
     */
    public void getMsgNewNum(Callback.CommonCallback<MessageNumber> callback) {
        // Same MSG_NEW_NUM URL as the static overload below; this one goes through xutils and
        // parses into MessageNumber.
        xPost(new RequestParams(MSG_NEW_NUM), callback);
    }

    /**
     * 未读消息数
     */
    public static RequestCall getMsgNewNum(GenericsCallback<MessageResponse> callback) {
        // The OkHttp form: no params and a MessageResponse reply.
        return OkHttpRequest.postRequest(MSG_NEW_NUM, null, callback);
    }

    /**
     * 评论 ("2") / 点赞 ("1") 消息
     */
    public static RequestCall getMsgCommon(String type, String limit, String start,
                                           GenericsCallback<MessageBean> callback) {
        // Order is type, limit, start.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("type", type);
        params.put("limit", limit);
        params.put("start", start);
        return post(MSG_LIST, params, callback);
    }

    /**
     * 通知消息
     */
    public static RequestCall getMsgNotice(String limit, String start, GenericsCallback<MessageNoticeBean> callback) {
        // Order is limit, then start.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("limit", limit);
        params.put("start", start);
        return post(MSG_NOTICE, params, callback);
    }

    /**
     * 是否已填写邀请码
     */
    public static RequestCall getInvitationUsed(GenericsCallback<InviterLookResponse> callback) {
        // A parameter-less POST to INVITE_USED.
        return OkHttpRequest.postRequest(INVITE_USED, null, callback);
    }

    /**
     * 验证邀请码
     */
    public static RequestCall getInvitationVerify(String code, GenericsCallback<InviterLookResponse> callback) {
        Map<String, String> params = new LinkedHashMap<>();
        // The code is sent under the key inv_code.
        params.put("inv_code", code);
        return post(INVITE_VERIFY, params, callback);
    }

    /**
     * 明星的邀请码
     */
    public static RequestCall getStarInviter(GenericsCallback<InviterResponse> callback) {
        // A parameter-less POST to INVITE_STAR.
        return OkHttpRequest.postRequest(INVITE_STAR, null, callback);
    }

    /* ---------------- 直播 ---------------- */

    /**
     * 创建直播 (xutils)
     */
    public void sendLive(String title, String pic_url, String topicId, Callback.CommonCallback<Lives> callback) {
        // Three xutils body parameters against Config.LIVECREATE; the single topicId string is
        // sent under the key themeIds.
        RequestParams params = new RequestParams(Config.LIVECREATE);
        params.addBodyParameter("title", title);
        params.addBodyParameter("pic_url", pic_url);
        params.addBodyParameter("themeIds", topicId);
        xPost(params, callback);
    }

    /**
     * 关闭直播 (xutils)
     */
    public void sendColseLive(String liveid, Callback.CommonCallback<Lives> callback) {
        // liveid goes in the query string and the request is a GET through xGet, against
        // Config.LIVECLOSE.
        RequestParams params = new RequestParams(Config.LIVECLOSE);
        params.addQueryStringParameter("liveid", liveid);
        xGet(params, callback);
    }

    /**
     * 直播状态 (xutils)
     */
    public void getLiveChannel(String liveid, Callback.CommonCallback<Lives> callback) {
        // Same GET shape as sendColseLive, against Config.LIVEGETCHANNEL.
        RequestParams params = new RequestParams(Config.LIVEGETCHANNEL);
        params.addQueryStringParameter("liveid", liveid);
        xGet(params, callback);
    }

    /**
     * 直播间禁言
     */
    public static RequestCall sendShutUp(String uid, String liveid, String room_id,
                                         GenericsCallback<CommentResponse> callback) {
        // uid, liveid and room_id are put and signed in that order, and the reply is parsed as
        // CommentResponse.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("liveid", liveid);
        params.put("room_id", room_id);
        return post(LIVE_SHUT_UP, params, callback);
    }
}
