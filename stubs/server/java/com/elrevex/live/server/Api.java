/*
 * Back-end stand-in (test code, not part of the app): the calls the app makes, one case per
 * path, answered from State. A call that needs a user reads it from the uid + utoken headers
 * (status 5 when they don't match, or are missing); a bad param answers status 2, a refused
 * business action status 4 with a msg. Lists page by offset cursors ("start").
 */
package com.elrevex.live.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

class Api {

    /** One request: params from the query and the form, the uid/utoken headers, an uploaded picfile. */
    static class Req {
        Map<String, String> params = new LinkedHashMap<String, String>();
        String uid, utoken, fileName;
        byte[] file;

        void parseQuery(String query) throws UnsupportedEncodingException {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }

        void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String delim = "--" + boundary.replace("\"", "");
            for (String part : text.split(delim)) {
                int sep = part.indexOf("\r\n\r\n");
                if (sep < 0) {
                    continue;
                }
                String head = part.substring(0, sep);
                String content = part.substring(sep + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                String name = attr(head, "name");
                String file = attr(head, "filename");
                if (file != null) {
                    fileName = file;
                    this.file = content.getBytes(StandardCharsets.ISO_8859_1);
                } else if (name != null) {
                    params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        private static String attr(String head, String key) {
            int i = head.indexOf(" " + key + "=\"");
            if (i < 0) {
                i = head.indexOf(";" + key + "=\"");
            }
            if (i < 0) {
                return null;
            }
            int from = i + key.length() + 3;
            return head.substring(from, head.indexOf('"', from));
        }
    }

    /** A refusal: the envelope's status and msg, body null. */
    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private static final List<String> EDITABLE = Arrays.asList("nickname", "resume", "sex", "birthday",
            "starSign", "national", "namereal", "enName", "occuption", "height", "bra", "waist", "hips",
            "weight", "location", "school", "langue", "opus");
    private static final String[] PERIOD_DAYS = {"", "1", "30", "7"};
    // The boards (bill rank) take their periods in tab order: day, week, month
    private static final String[] BOARD_DAYS = {"", "1", "7", "30"};

    private final State mState;
    private final String mBase;
    private final File mRoot;
    private final Random mRandom = new Random();
    private Req mReq;

    Api(State state, String baseUrl, File root) {
        mState = state;
        mBase = baseUrl;
        mRoot = root;
    }

    /** The reply for a path, or null for a path that is no call. */
    String call(String path, Req req) throws IOException {
        mReq = req;
        int status = 1;
        String msg = "";
        Object body;
        try {
            body = dispatch(path.substring("/api/live/".length()));
            if (body == NO_CALL) {
                return null;
            }
        } catch (Fail f) {
            status = f.status;
            msg = f.getMessage();
            body = null;
        }
        String json = "{\"head\":{\"status\":" + status + ",\"msg\":" + BackendServer.toJson(msg)
                + ",\"timestamp\":" + now() + ",\"datakey\":0},\"body\":" + BackendServer.toJson(body) + "}";
        // The app percent-decodes the whole reply before parsing: keep "%" out of it
        return json.replace("%", "\\u0025");
    }

    private static final Object NO_CALL = new Object();

    private Object dispatch(String p) throws IOException {
        switch (p) {
            // 2.1 User & account
            case "lua/v1/user/phone_login": return phoneLogin();
            case "lua/v1/user/smscode": return smsCode();
            case "lua/v1/user/register": return register();
            case "lua/v1/user/find_password": return findPassword();
            case "lua/v1/user/bind_phone": return bindPhone();
            case "lua/v1/user/third_login": return thirdLogin();
            case "lua/v1/user/info": return userInfo();
            case "lua/v1/user/edit": return editUser();
            case "lua/v1/user/edit_header": return editHeader();
            // 2.2 Home & posts
            case "lua/v1/feeds/list": return feedList();
            case "lua/v1/feeds/recommend_star": return recommendStar();
            case "lua/v1/feeds/following": return following();
            case "lua/v1/feeds/detail": return feedDetail();
            case "lua/v1/feeds/comments/list": return commentList();
            case "lua/v1/feeds/comments/send": return sendComment();
            case "lua/v1/feeds/comments/praised": return praise();
            case "lua/v1/user/focus": return focus();
            case "lua/v1/feeds/delete": return deleteFeed();
            case "lua/v1/feeds/comments/praise/list": return praiseList();
            case "lua/v1/feeds/comments/praise/num": return praiseNum();
            case "lua/v1/report/send": return record(mState.reports);
            // 2.3 Publishing
            case "java/v1/img/get_access_token": return sts();
            case "java/v1/video/get_appid": me(); return mState.config.get("video");
            case "lua/v1/feeds/publish": return publish();
            case "lua/v1/feeds/theme": return themes();
            // 2.4 Square & find
            case "lua/v2/vchart/list": return mState.config.get("vbang2");
            case "lua/v1/feeds/theme/hot": return hotTopics();
            case "lua/v1/vchart/list": return vbang();
            case "lua/v1/active/rank": return activeRank();
            case "lua/v1/active/detail": return activeDetail();
            case "lua/v1/active/feeds": return activeFeeds();
            case "lua/v1/vchart/star_rank": return starRank();
            case "lua/v1/vchart/bill_rank": return billRank();
            case "lua/v1/square/recommend_img": return o("imagelist", mState.config.get("banners"));
            case "java/v1/live/recommend":
            case "java/v1/live/list": return liveList();
            case "lua/v1/active/list": return activities(mState.topics);
            case "lua/v1/config/tag": return o("result", mState.config.get("tag"));
            case "lua/v1/square/headlines": return headlines();
            case "lua/v1/feeds/waterfall": return waterfall();
            case "lua/v1/square/recommend_star": return recommendStars();
            case "lua/v1/user/search": return search();
            // 2.5 Mine & messages
            case "lua/v1/user/my/fancs": return myFancs();
            case "lua/v1/user/my/star_view": return myStar(false);
            case "lua/v1/msg/new_num": return newNum();
            case "lua/v1/user/my/fans_info": return myFansInfo();
            case "lua/v1/user/my/star_info": return myStar(true);
            case "lua/v1/user/fans_rank": return fansRank();
            case "lua/v1/user/my/follows": return myFollows();
            case "lua/v1/active/my_join": return myJoin();
            case "lua/v1/user/opinion": return opinion();
            case "lua/v1/user/star_rel": return starRel();
            case "lua/v1/user/star_home": return starHome();
            case "lua/v1/user/fans_contribution": return fansContribution();
            case "lua/v1/gift/fans_rank": return giftRank();
            case "lua/v1/invite/used": return inviteUsed(me());
            case "lua/v1/invite/verify": return inviteVerify();
            case "lua/v1/invite/star": return inviteStar();
            case "lua/v1/msg/list": return msgList();
            case "lua/v1/msg/notice": return notices();
            case "lua/v1/feeds/comments/delete": return deleteComment();
            case "lua/v1/user/cover/create": return coverCreate();
            case "lua/v1/user/cover/delete": return coverDelete();
            case "lua/v1/user/cover/update": return coverUpdate();
            // 2.6 Live & gifts
            case "java/v1/live/watch": return watch();
            case "java/v1/live/starlastlive": return starLastLive();
            case "lua/v1/live/opt_report": return record(mState.optReports);
            case "lua/v1/gift/list": return o("giftList", mState.gifts, "status", 0, "time_stamp", now());
            case "java/v1/gift/send": return sendGift();
            case "java/v1/live/create": return createLive();
            case "java/v1/live/close": return closeLive();
            case "java/v1/live/get_channel": return liveJson(live(p("liveid")));
            case "java/v1/live/delRecord": return delRecord();
            case "lua/v2/feeds/show": return feedShow();
            case "lua/v1/user/card": return card();
            case "java/v1/live/shut_up": return shutUp();
            // 2.7 Wallet
            case "lua/v1/pkg/list": return o("doCount", me().doBla, "pkg_list", mState.pkgs);
            case "java/v1/pay/recharge": return recharge();
            case "java/v1/pay/polling": return polling();
            case "java/v1/pay/cancel": return cancelPay();
            case "lua/v1/pay/recharge_record": return rechargeRecords();
            case "lua/v1/user/my/act/income": return income();
            // 2.8 Share config
            case "lua/v2/config/share": return mState.config.get("share");
            default: return NO_CALL;
        }
    }

    // ---- helpers ----

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static long today() {
        return now() - now() % 86400;
    }

    private String p(String key) {
        String v = mReq.params.get(key);
        return v == null ? "" : v;
    }

    private String need(String key) {
        String v = p(key);
        if (v.isEmpty()) {
            throw new Fail(2, "缺少参数 " + key);
        }
        return v;
    }

    private int start() {
        String s = p("start");
        try {
            return s.isEmpty() ? 0 : Math.max(0, Integer.parseInt(s));
        } catch (NumberFormatException e) {
            throw new Fail(2, "start");
        }
    }

    private int limit(int def) {
        return p("limit").isEmpty() ? def : Integer.parseInt(p("limit"));
    }

    private <T> List<T> page(List<T> all, int start, int limit) {
        return new ArrayList<T>(all.subList(Math.min(start, all.size()), Math.min(start + limit, all.size())));
    }

    /** The cursor after this page: start + rows on it. */
    private int next(int total, int limit) {
        return Math.min(start() + limit, Math.max(total, start()));
    }

    /** The caller from the uid/utoken headers, or null when none is sent; status 5 on a bad pair. */
    private State.User caller() {
        if (mReq.uid == null || mReq.uid.isEmpty()) {
            return null;
        }
        State.User u = mState.user(mReq.uid);
        if (u == null || u.utoken.isEmpty() || !u.utoken.equals(mReq.utoken)) {
            throw new Fail(5, "登录已失效，请重新登录");
        }
        return u;
    }

    private State.User me() {
        State.User u = caller();
        if (u == null) {
            throw new Fail(5, "请先登录");
        }
        return u;
    }

    private String myUid() {
        State.User u = caller();
        return u == null ? "" : u.uid;
    }

    private State.User user(String uid) {
        State.User u = mState.user(uid);
        if (u == null) {
            throw new Fail(4, "用户不存在");
        }
        return u;
    }

    private State.Feed feed(String fid) {
        State.Feed f = mState.feed(fid);
        if (f == null || !"1".equals(f.status)) {
            throw new Fail(4, "内容已删除");
        }
        return f;
    }

    private State.Live live(String liveid) {
        State.Live l = mState.live(liveid);
        if (l == null) {
            throw new Fail(4, "直播不存在");
        }
        return l;
    }

    private static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** An absolute URL for a stored path ("bucket/key", "/bucket/dir/x.mp4", "media/x.png"). */
    private String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) {
            return path == null ? "" : path;
        }
        return mBase + (path.startsWith("/") ? "" : "/") + path;
    }

    private Object record(List<Map<String, String>> list) {
        Map<String, String> m = new LinkedHashMap<String, String>(mReq.params);
        m.put("by", myUid());
        list.add(m);
        return o();
    }

    private static int sexInt(State.User u) {
        String s = u.get("sex");
        return s.equals("1") || s.equals("2") ? Integer.parseInt(s) : 0;
    }

    // ---- users ----

    /** The user as the app keeps it; private fields only for the user itself. */
    private Map<String, Object> userJson(State.User u, boolean self) {
        Map<String, Object> m = o("uid", u.uid, "nickname", u.nickname, "role", u.role, "picurl", url(u.picurl),
                "lajinid", u.lajinid, "starMarker", u.starMarker, "cover_list", covers(u));
        for (String k : EDITABLE) {
            if (!k.equals("nickname")) {
                m.put(k, u.get(k));
            }
        }
        if (self) {
            m.put("utoken", u.utoken);
            m.put("chatpwd", u.chatpwd);
            m.put("phone", u.phone == null ? "" : u.phone);
            m.put("area_code", u.area_code);
        }
        return m;
    }

    private List<Object> covers(State.User u) {
        List<Object> list = new ArrayList<Object>();
        for (State.Cover c : u.covers) {
            list.add(o("uuid", c.uuid, "pic_url", url(c.pic_url), "order", c.order));
        }
        return list;
    }

    /** A user's short card, as feeds, lists and messages show it. */
    private Map<String, Object> mini(State.User u) {
        return o("uid", u.uid, "nickname", u.nickname, "head_img", url(u.picurl), "role", u.role,
                "starMarker", u.starMarker, "sex", u.get("sex"),
                "is_follow", mState.follows(myUid(), u.uid) ? "1" : "0");
    }

    private Object login(State.User u) {
        u.utoken = UUID.randomUUID().toString().replace("-", "");
        return userJson(u, true);
    }

    private void checkCode(String phone) {
        String code = need("smscode");
        if (!code.equals(mState.smsCodes.get(phone))) {
            throw new Fail(4, "验证码错误");
        }
        mState.smsCodes.remove(phone);
    }

    private Object phoneLogin() {
        String phone = need("phone");
        State.User u = mState.userByPhone(phone);
        if (u == null) {
            throw new Fail(4, "该手机号未注册");
        }
        if (!p("smscode").isEmpty()) {
            checkCode(phone);
        } else if (!need("passwd").equalsIgnoreCase(u.passwd)) {
            throw new Fail(4, "密码错误");
        }
        return login(u);
    }

    private Object smsCode() {
        String phone = need("phone");
        String type = need("type");
        State.User u = mState.userByPhone(phone);
        if (type.equals("1") && u != null) {
            throw new Fail(4, "该手机号已注册");
        }
        if ((type.equals("2") || type.equals("4")) && u == null) {
            throw new Fail(4, "该手机号未注册");
        }
        if (type.equals("3") && u != null && u != caller()) {
            throw new Fail(4, "该手机号已绑定其他账号");
        }
        String code = String.valueOf(1000 + mRandom.nextInt(9000));
        mState.smsCodes.put(phone, code);
        // No text message is sent: the code is only stored and printed to standard output.
        System.out.println("[backend] SMS code for " + p("area_code") + phone + ": " + code);
        return o("retime", 0);
    }

    private Object register() {
        String phone = need("phone");
        String passwd = need("passwd");
        if (mState.userByPhone(phone) != null) {
            throw new Fail(4, "该手机号已注册");
        }
        checkCode(phone);
        State.User u = newUser("用户" + phone.substring(Math.max(0, phone.length() - 4)));
        u.phone = phone;
        u.area_code = p("area_code").isEmpty() ? "+86" : p("area_code");
        u.passwd = passwd;
        return login(u);
    }

    private State.User newUser(String nickname) {
        State.User u = new State.User();
        u.uid = mState.newId();
        u.lajinid = "8" + u.uid;
        u.nickname = nickname;
        u.chatpwd = UUID.randomUUID().toString().substring(0, 8);
        mState.users.put(u.uid, u);
        return u;
    }

    private Object findPassword() {
        String phone = need("phone");
        State.User u = mState.userByPhone(phone);
        if (u == null) {
            throw new Fail(4, "该手机号未注册");
        }
        String passwd = need("passwd");
        checkCode(phone);
        u.passwd = passwd;
        return o();
    }

    private Object bindPhone() {
        State.User me = me();
        String phone = need("phone");
        State.User other = mState.userByPhone(phone);
        if (other != null && other != me) {
            throw new Fail(4, "该手机号已绑定其他账号");
        }
        checkCode(phone);
        me.phone = phone;
        me.area_code = p("area_code").isEmpty() ? "+86" : p("area_code");
        return o();
    }

    private Object thirdLogin() {
        String thirduid = need("thirduid");
        String src = need("thirdsrc");
        for (State.User u : mState.users.values()) {
            if (thirduid.equals(u.thirduid) && src.equals(u.thirdsrc)) {
                return login(u);
            }
        }
        State.User u = newUser(p("nickname").isEmpty() ? "用户" + thirduid : p("nickname"));
        u.picurl = p("picurl");
        u.thirduid = thirduid;
        u.thirdsrc = src;
        u.unionid = p("unionid");
        return login(u);
    }

    private Object userInfo() {
        String uid = p("uid").isEmpty() ? me().uid : p("uid");
        return userJson(user(uid), uid.equals(myUid()));
    }

    private Object editUser() {
        State.User me = me();
        for (Map.Entry<String, String> e : mReq.params.entrySet()) {
            if (!EDITABLE.contains(e.getKey())) {
                continue;
            }
            if (e.getKey().equals("nickname")) {
                if (e.getValue().trim().isEmpty()) {
                    throw new Fail(4, "昵称不能为空");
                }
                me.nickname = e.getValue();
            } else {
                me.info.put(e.getKey(), e.getValue());
            }
        }
        return userJson(me, true);
    }

    private Object editHeader() throws IOException {
        State.User me = me();
        if (mReq.file == null) {
            throw new Fail(2, "缺少 picfile");
        }
        String path = "avatar/" + me.uid + "-" + System.currentTimeMillis() + ".jpg";
        save(path, mReq.file);
        me.picurl = path;
        return userJson(me, true);
    }

    private void save(String path, byte[] bytes) throws IOException {
        File f = new File(mRoot, path);
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        out.write(bytes);
        out.close();
    }

    // ---- feeds ----

    /** Live posts, newest first. */
    private List<State.Feed> feeds() {
        List<State.Feed> list = new ArrayList<State.Feed>();
        for (State.Feed f : mState.feeds) {
            if ("1".equals(f.status)) {
                list.add(f);
            }
        }
        Collections.sort(list, new Comparator<State.Feed>() {
            @Override
            public int compare(State.Feed a, State.Feed b) {
                return a.created_time != b.created_time ? Long.compare(b.created_time, a.created_time)
                        : b.fid.compareTo(a.fid);
            }
        });
        return list;
    }

    private List<Object> themes(State.Feed f) {
        List<Object> list = new ArrayList<Object>();
        State.Topic t = f.theme_id == null ? null : mState.topic(f.theme_id);
        if (t != null) {
            list.add(o("id", t.id, "content", t.content, "type", t.type));
        }
        return list;
    }

    private Map<String, Object> feedItem(State.Feed f) {
        Map<String, Object> m = o("fid", f.fid, "feed_type", f.feed_type, "live_id", f.live_id,
                "vodUrl", url(f.vodUrl), "title", f.title, "pic_url", f.pics.isEmpty() ? "" : url(f.pics.get(0)),
                "percent", f.percent, "pic_num", String.valueOf(f.pics.size()), "looknum", f.looknum,
                "goodnum", String.valueOf(f.goodnum()), "commentnum", String.valueOf(f.comments.size()),
                // duration: a live (type 1) gives the seconds it has been on air, a replay its length
                "sharenum", String.valueOf(f.sharenum), "duration", f.feed_type == 1 ? now() - f.created_time : f.duration,
                "created_time", String.valueOf(f.created_time), "active_rec", f.active_rec,
                "themes_info", themes(f), "pubuserinfo", mini(user(f.uid)), "staruserinfo", mini(user(f.star_uid)));
        return m;
    }

    private List<Object> feedItems(List<State.Feed> list) {
        List<Object> out = new ArrayList<Object>();
        for (State.Feed f : list) {
            out.add(feedItem(f));
        }
        return out;
    }

    private Object feedList() {
        String type = need("type");
        String uid = p("uid").isEmpty() ? (type.equals("1") || type.equals("2") ? myUid() : me().uid) : p("uid");
        List<String> followed = mState.followed(uid);
        List<State.Feed> list = new ArrayList<State.Feed>();
        for (State.Feed f : feeds()) {
            boolean own = f.uid.equals(f.star_uid);
            if (type.equals("1") ? followed.contains(f.star_uid)
                    : type.equals("2") ? true
                    : type.equals("3") ? f.uid.equals(uid) && !own
                    : type.equals("4") ? f.star_uid.equals(uid) && !own
                    : type.equals("5") && f.uid.equals(uid) && own) {
                list.add(f);
            }
        }
        return o("start", String.valueOf(next(list.size(), 20)), "feedlist", feedItems(page(list, start(), 20)),
                "adlist", mState.config.get("ads"));
    }

    private Object recommendStar() {
        String me = myUid();
        List<Object> list = new ArrayList<Object>();
        for (State.User u : mState.users.values()) {
            if (u.isStar() && !u.uid.equals(me) && !mState.follows(me, u.uid)) {
                list.add(o("uid", u.uid, "nickname", u.nickname, "head_img", url(u.picurl)));
            }
        }
        return o("words", mState.config.get("starWords"), "list", list);
    }

    private Object following() {
        State.User me = me();
        boolean info = p("type").equals("11");
        List<String> followed = mState.followed(me.uid);
        List<State.Feed> list = new ArrayList<State.Feed>();
        for (State.Feed f : feeds()) {
            if (followed.contains(f.star_uid) && f.uid.equals(f.star_uid) != info) {
                list.add(f);
            }
        }
        int limit = limit(20);
        return o("start", String.valueOf(next(list.size(), limit)), "feedlist", feedItems(page(list, start(), limit)),
                "hasRel", followed.isEmpty() ? "0" : "1", "adlist", mState.config.get("ads"));
    }

    private Map<String, Object> commentJson(State.Comment c) {
        State.User u = user(c.uid);
        State.User reply = c.reply_uid.isEmpty() ? null : mState.user(c.reply_uid);
        return o("cid", c.cid, "uid", c.uid, "words", c.words, "created_time", String.valueOf(c.created_time),
                "role", u.role, "head_img", url(u.picurl), "nickname", u.nickname, "starMarker", u.starMarker,
                "reply_nickname", reply == null ? "" : reply.nickname);
    }

    /** A page of 20 comments, newest first; start "-1" once a page comes back empty (the app
     *  drops the rows of a page that carries "-1" and ends on its own at commentnum). */
    private Map<String, Object> comments(State.Feed f, int start) {
        List<State.Comment> all = new ArrayList<State.Comment>(f.comments);
        Collections.reverse(all);
        List<Object> rows = new ArrayList<Object>();
        for (State.Comment c : page(all, start, 20)) {
            rows.add(commentJson(c));
        }
        return o("start", rows.isEmpty() ? "-1" : String.valueOf(start + rows.size()), "commentlist", rows);
    }

    private Map<String, Object> videoList(State.Feed f) {
        List<Object> mp4 = new ArrayList<Object>();
        String video = f.feed_type == 2 ? f.vodUrl : f.video_url;
        if (video != null && !video.isEmpty()) {
            mp4.add(o("vtype", 1, "main_url", url(video), "vwidth", f.vwidth, "vheight", f.vheight));
        }
        return o("m3u8", new ArrayList<Object>(), "mp4", mp4, "movie_url", "", "movie_width", f.vwidth,
                "movie_height", f.vheight);
    }

    private List<Object> pics(State.Feed f) {
        List<Object> list = new ArrayList<Object>();
        for (String pic : f.pics) {
            list.add(o("pic_url", url(pic), "percent", f.percent));
        }
        return list;
    }

    private Object feedDetail() {
        String fid = need("fid");
        State.Feed f = mState.feed(fid);
        if (f == null || !"1".equals(f.status)) {
            return o("status", "0", "fid", fid);
        }
        f.looknum++;
        mState.act(myUid(), f.star_uid, 4, 1, now());
        List<Object> goods = new ArrayList<Object>();
        for (Map.Entry<String, Integer> e : f.praises.entrySet()) {
            State.User u = user(e.getKey());
            goods.add(o("uid", u.uid, "head_img", url(u.picurl), "role", u.role, "good_num", e.getValue()));
        }
        Collections.reverse(goods);
        Map<String, Object> m = o("status", "1", "fid", f.fid, "feed_type", f.feed_type, "title", f.title,
                "created_time", String.valueOf(f.created_time), "commentnum", f.comments.size(),
                "goodnum", f.goodnum(), "goodusernum", String.valueOf(f.praises.size()), "pics", pics(f),
                "themes_info", themes(f), "pubuserinfo", mini(user(f.uid)), "staruserinfo", mini(user(f.star_uid)),
                "goodlist", goods, "res_type", f.feed_type == 4 ? 1 : 0, "video_list", videoList(f));
        m.putAll(comments(f, 0));
        return m;
    }

    private Object commentList() {
        State.Feed f = feed(need("fid"));
        return comments(f, p("start").equals("-1") ? f.comments.size() : start());
    }

    private Object sendComment() {
        State.User me = me();
        State.Feed f = feed(need("fid"));
        State.Comment c = new State.Comment();
        c.cid = mState.newId();
        c.fid = f.fid;
        c.uid = me.uid;
        c.words = need("words");
        c.created_time = now();
        if (p("isreply").equals("1")) {
            for (State.Comment r : f.comments) {
                if (r.cid.equals(p("reply_cid"))) {
                    c.reply_cid = r.cid;
                    c.reply_uid = r.uid;
                }
            }
            if (c.reply_cid.isEmpty()) {
                throw new Fail(4, "评论已删除");
            }
        }
        f.comments.add(c);
        message(f.uid, "2", me.uid, f.fid, c.cid, c.words);
        if (!c.reply_uid.isEmpty() && !c.reply_uid.equals(f.uid)) {
            message(c.reply_uid, "2", me.uid, f.fid, c.cid, c.words);
        }
        mState.act(me.uid, f.star_uid, 3, 1, now());
        return commentJson(c);
    }

    private void message(String to, String type, String sender, String fid, String cid, String words) {
        // the comments on one's own post are listed, one's own among them (read)
        if (to.equals(sender) && !(type.equals("2") && to.equals(mState.feed(fid).uid))) {
            return;
        }
        State.Msg m = new State.Msg();
        m.msgid = mState.newId();
        m.uid = to;
        m.type = type;
        m.sender = sender;
        m.fid = fid;
        m.cid = cid;
        m.words = words;
        m.created_time = now();
        m.read = to.equals(sender);
        mState.messages.add(m);
    }

    private int praisesLeft(State.User me) {
        int used = 0;
        for (State.Action a : mState.actions) {
            if (a.uid.equals(me.uid) && a.type == 1 && a.time >= today() && a.amount == 1) {
                used++;
            }
        }
        return Math.max(0, mState.praiseMax - used);
    }

    private Object praise() {
        State.User me = me();
        State.Feed f = feed(need("fid"));
        Integer n = f.praises.get(me.uid);
        if (f.feed_type == 1) {
            // hearts in a live room: not counted against the day's praises
            f.praises.put(me.uid, n == null ? 1 : n + 1);
            mState.act(me.uid, f.star_uid, 1, 0, now());
            return o();
        }
        if (praisesLeft(me) == 0) {
            throw new Fail(4, "今天的点赞次数已用完");
        }
        f.praises.remove(me.uid);
        f.praises.put(me.uid, n == null ? 1 : n + 1);
        message(f.uid, "1", me.uid, f.fid, "", "");
        mState.act(me.uid, f.star_uid, 1, 1, now());
        return o();
    }

    private Object praiseNum() {
        return o("left_num", praisesLeft(me()), "max_num", mState.praiseMax);
    }

    private Object praiseList() {
        State.Feed f = feed(need("fid"));
        List<Object> rows = new ArrayList<Object>();
        for (Map.Entry<String, Integer> e : f.praises.entrySet()) {
            State.User u = user(e.getKey());
            rows.add(o("uid", u.uid, "nickname", u.nickname, "head_img", url(u.picurl), "role", u.role,
                    "sex", u.get("sex"), "good_num", String.valueOf(e.getValue()), "starMarker", u.starMarker));
        }
        Collections.reverse(rows);
        return o("start", String.valueOf(next(rows.size(), 20)), "goodList", page(rows, start(), 20));
    }

    private Object focus() {
        State.User me = me();
        State.User star = user(need("fuid"));
        if (star == me) {
            throw new Fail(4, "不能关注自己");
        }
        boolean follow = !p("flag").equals("0");
        boolean was = mState.follows(me.uid, star.uid);
        if (follow && !was) {
            State.Follow f = new State.Follow();
            f.uid = me.uid;
            f.star_uid = star.uid;
            f.time = now();
            mState.follows.add(f);
        } else if (!follow) {
            for (State.Follow f : new ArrayList<State.Follow>(mState.follows)) {
                if (f.uid.equals(me.uid) && f.star_uid.equals(star.uid)) {
                    mState.follows.remove(f);
                }
            }
        }
        Map<String, Object> level = mState.level(mState.sum(me.uid, star.uid, 0, 0));
        return o("level", Integer.parseInt((String) level.get("level")), "level_name", level.get("level_name"),
                "rel_level_name", level.get("level_name"));
    }

    private Object deleteFeed() {
        State.User me = me();
        State.Feed f = feed(need("fid"));
        if (!f.uid.equals(me.uid) && !f.star_uid.equals(me.uid)) {
            throw new Fail(4, "无权删除");
        }
        f.status = "0";
        return o();
    }

    // ---- publishing ----

    private Object sts() {
        me();
        JsonObject sts = mState.config.getAsJsonObject("sts").deepCopy();
        // No token service is asked: the token comes from the server's config, with its endpoint
        // set to this server's base URL.
        sts.addProperty("endpoint", mBase);
        return sts;
    }

    private Object publish() {
        State.User me = me();
        String type = need("feed_type");
        if (!type.equals("3") && !type.equals("4")) {
            throw new Fail(2, "feed_type");
        }
        State.Feed f = new State.Feed();
        f.fid = mState.newId();
        f.uid = me.uid;
        f.star_uid = p("star_uid").isEmpty() ? me.uid : user(p("star_uid")).uid;
        f.feed_type = Integer.parseInt(type);
        f.title = p("title");
        for (int i = 1; !p("pic" + i).isEmpty(); i++) {
            f.pics.add(p("pic" + i));
        }
        f.video_url = p("video_url");
        if (f.feed_type == 4 && f.video_url.isEmpty()) {
            throw new Fail(2, "缺少 video_url");
        }
        if (f.pics.isEmpty()) {
            throw new Fail(2, "缺少 pic1");
        }
        f.theme_id = p("theme_id").isEmpty() ? null : p("theme_id");
        f.created_time = now();
        mState.feeds.add(f);
        if (!f.star_uid.equals(me.uid)) {
            mState.act(me.uid, f.star_uid, 6, 1, now());
        }
        return o("fid", f.fid, "cover_url", url(f.pics.get(0)));
    }

    private Object themes() {
        List<Object> list = new ArrayList<Object>();
        for (State.Topic t : mState.topics) {
            list.add(o("id", t.id, "content", t.content));
        }
        return o("themelist", list);
    }

    // ---- square, find, activities, ranks ----

    private List<State.Feed> topicFeeds(String id) {
        List<State.Feed> list = new ArrayList<State.Feed>();
        for (State.Feed f : feeds()) {
            if (id.equals(f.theme_id)) {
                list.add(f);
            }
        }
        return list;
    }

    private Object hotTopics() {
        List<State.Topic> topics = new ArrayList<State.Topic>(mState.topics);
        Collections.sort(topics, new Comparator<State.Topic>() {
            @Override
            public int compare(State.Topic a, State.Topic b) {
                return topicFeeds(b.id).size() - topicFeeds(a.id).size();
            }
        });
        List<Object> rows = new ArrayList<Object>();
        int limit = limit(10);
        for (State.Topic t : page(topics, start(), limit)) {
            rows.add(o("id", t.id, "coverUrl", url(t.coverUrl), "title", t.content, "feedCount", topicFeeds(t.id).size(),
                    "looknum", t.looknum, "type", Integer.parseInt(t.type), "status", Integer.parseInt(t.status)));
        }
        return o("start", next(topics.size(), limit), "list", rows);
    }

    /** Users ranked by a score (scores above zero only unless all), best first. */
    private List<State.User> ranked(final Map<String, Long> scores, boolean all) {
        List<State.User> list = new ArrayList<State.User>();
        for (String uid : scores.keySet()) {
            if (all || scores.get(uid) > 0) {
                list.add(mState.user(uid));
            }
        }
        Collections.sort(list, new Comparator<State.User>() {
            @Override
            public int compare(State.User a, State.User b) {
                int c = Long.compare(scores.get(b.uid), scores.get(a.uid));
                return c != 0 ? c : a.uid.compareTo(b.uid);
            }
        });
        return list;
    }

    private long since(String[] days) {
        int t = p("type").isEmpty() ? 0 : Integer.parseInt(p("type"));
        return t >= 1 && t <= 3 ? now() - Long.parseLong(days[t]) * 86400 : 0;
    }

    /** {from, until} of the period before the one from since: as long, just before it; for all time, before today. */
    private static long[] before(long since) {
        return since == 0 ? new long[]{0, today()} : new long[]{since - (now() - since), since};
    }

    /** A user's trend from its place on the board before to its place now: "1" new, "3" up, "4" down,
     *  "2" same, and by how many places. */
    private static String[] trend(List<State.User> before, List<State.User> now, State.User u) {
        int was = before.indexOf(u);
        int is = now.indexOf(u);
        return new String[]{was < 0 ? "1" : was > is ? "3" : was < is ? "4" : "2",
                String.valueOf(was < 0 ? 0 : Math.abs(was - is))};
    }

    private Map<String, Long> starScores(long since, long until) {
        Map<String, Long> scores = new LinkedHashMap<String, Long>();
        for (State.User u : mState.users.values()) {
            if (u.isStar()) {
                scores.put(u.uid, mState.sum(null, u.uid, 0, since, until));
            }
        }
        return scores;
    }

    private Object vbang() {
        List<Object> top = new ArrayList<Object>();
        for (State.User u : page(ranked(starScores(since(PERIOD_DAYS), Long.MAX_VALUE), true), start(), limit(10))) {
            top.add(o("head_img", url(u.picurl)));
        }
        Map<String, Object> m = o();
        for (Map.Entry<String, JsonElement> e : mState.config.getAsJsonObject("vbang").entrySet()) {
            m.put(e.getKey(), e.getValue());
        }
        m.put("top_list", top);
        return m;
    }

    /** Stars by their posts in a topic before until: a post and its praises each count one. */
    private Map<String, Long> topicScores(String id, long until) {
        Map<String, Long> scores = new LinkedHashMap<String, Long>();
        for (State.Feed f : topicFeeds(id)) {
            Long s = scores.get(f.star_uid);
            if (f.created_time < until) {
                scores.put(f.star_uid, (s == null ? 0 : s) + 1 + f.goodnum());
            }
        }
        return scores;
    }

    private Object activeRank() {
        String id = need("activeId");
        Map<String, Long> scores = topicScores(id, Long.MAX_VALUE);
        List<State.User> stars = ranked(scores, false);
        List<State.User> was = ranked(topicScores(id, today()), false);
        int start = start();
        int limit = limit(9);
        List<Object> rows = new ArrayList<Object>();
        int index = start;
        for (State.User u : page(stars, start, limit)) {
            String[] t = trend(was, stars, u);
            rows.add(o("uid", Integer.parseInt(u.uid), "nickname", u.nickname, "head_img", url(u.picurl),
                    "star_score", scores.get(u.uid), "starMarker", u.starMarker, "sex", u.get("sex"), "trend", t[0],
                    "trend_val", t[1], "index", String.valueOf(++index),
                    "is_focus", mState.follows(myUid(), u.uid) ? 1 : 0,
                    "rel_level", mState.level(mState.sum(myUid(), u.uid, 0, 0))));
        }
        return o("start", next(stars.size(), limit), "list", rows);
    }

    private Set<String> joined(String id) {
        Set<String> set = new LinkedHashSet<String>();
        for (State.Feed f : topicFeeds(id)) {
            set.add(f.uid);
        }
        return set;
    }

    private Object activeDetail() {
        State.Topic t = mState.topic(need("activeId"));
        if (t == null) {
            throw new Fail(4, "活动不存在");
        }
        t.looknum++;
        List<Object> top = new ArrayList<Object>();
        for (State.User u : page(ranked(topicScores(t.id, Long.MAX_VALUE), false), 0, 3)) {
            top.add(o("head_img", url(u.picurl)));
        }
        return o("coverUrl", url(t.coverUrl), "id", t.id, "introduce", t.introduce,
                "joinNum", String.valueOf(joined(t.id).size()), "title", t.content, "status", t.status, "type", t.type,
                "endTime", String.valueOf(t.endTime), "ranklist", top);
    }

    private Object activeFeeds() {
        List<State.Feed> list = topicFeeds(need("activeId"));
        if (p("type").equals("7")) {
            Collections.sort(list, new Comparator<State.Feed>() {
                @Override
                public int compare(State.Feed a, State.Feed b) {
                    return b.goodnum() - a.goodnum();
                }
            });
        }
        return o("start", String.valueOf(next(list.size(), 20)), "feedlist", feedItems(page(list, start(), 20)));
    }

    /** Closes a rank's last page with the "-100" footer row. */
    private void footer(List<Object> rows, int total, int limit) {
        if (!rows.isEmpty() && start() + limit >= total) {
            rows.add(o("uid", "-100", "nickname", "没有更多了", "role", "", "starMarker", 0));
        }
    }

    private Object starRank() {
        long since = since(PERIOD_DAYS);
        long[] before = before(since);
        Map<String, Long> scores = starScores(since, Long.MAX_VALUE);
        List<State.User> stars = ranked(scores, true);
        List<State.User> was = ranked(starScores(before[0], before[1]), true);
        int limit = limit(20);
        List<Object> rows = new ArrayList<Object>();
        for (State.User u : page(stars, start(), limit)) {
            String[] t = trend(was, stars, u);
            rows.add(o("uid", u.uid, "nickname", u.nickname, "head_img", url(u.picurl), "role", u.role,
                    "starMarker", u.starMarker, "star_score", scores.get(u.uid), "trend", t[0], "trend_val", t[1]));
        }
        footer(rows, stars.size(), limit);
        return o("start", next(stars.size(), limit), "top_list", rows);
    }

    private Map<String, Long> billScores(String board, long since, long until) {
        Map<String, Long> scores = new LinkedHashMap<String, Long>();
        for (State.User u : mState.users.values()) {
            if (board.equals("2")) {
                scores.put(u.uid, mState.sum(u.uid, null, 8, since, until));
            } else if (u.isStar()) {
                long invites = 0;
                for (State.User f : mState.users.values()) {
                    invites += u.uid.equals(f.invited_by) ? 1 : 0;
                }
                scores.put(u.uid, board.equals("1") ? mState.sum(null, u.uid, 8, since, until) : invites);
            }
        }
        return scores;
    }

    private Object billRank() {
        String board = need("allType");
        long since = since(BOARD_DAYS);
        long[] before = before(since);
        Map<String, Long> scores = billScores(board, since, Long.MAX_VALUE);
        List<State.User> users = ranked(scores, false);
        List<State.User> was = ranked(billScores(board, before[0], before[1]), false);
        int limit = limit(20);
        List<Object> rows = new ArrayList<Object>();
        for (State.User u : page(users, start(), limit)) {
            String score = String.valueOf(scores.get(u.uid));
            String[] t = trend(was, users, u);
            rows.add(o("uid", u.uid, "nickname", u.nickname, "role", u.role, "starMarker", u.starMarker,
                    "picUrl", url(u.picurl), board.equals("1") ? "goldCount" : "doCount", score,
                    "trend", t[0], "trend_val", t[1]));
        }
        footer(rows, users.size(), limit);
        return o("start", next(users.size(), limit), "rankList", rows);
    }

    private Object liveList() {
        List<Object> rows = liveRows();
        int limit = limit(20);
        return o("start", String.valueOf(next(rows.size(), limit)), "list", page(rows, start(), limit));
    }

    /** Lives on air, newest first. */
    private List<Object> liveRows() {
        List<Object> rows = new ArrayList<Object>();
        for (int i = mState.lives.size() - 1; i >= 0; i--) {
            State.Live l = mState.lives.get(i);
            if ("1".equals(l.status)) {
                State.User u = user(l.star_uid);
                rows.add(o("liveId", l.liveid, "head_img", url(u.picurl), "nickname", u.nickname,
                        "onlinenum", String.valueOf(l.viewers.size()),
                        "startMinute", String.valueOf((now() - l.start_time) / 60)));
            }
        }
        return rows;
    }

    private Object activities(List<State.Topic> topics) {
        int limit = limit(20);
        List<Object> rows = new ArrayList<Object>();
        for (State.Topic t : page(topics, start(), limit)) {
            rows.add(o("type", t.type, "id", t.id, "status", t.status, "title", t.content, "h5Url", t.h5Url,
                    "coverUrl", url(t.coverUrl), "joinNum", String.valueOf(joined(t.id).size()),
                    "startTime", String.valueOf(t.startTime), "endTime", String.valueOf(t.endTime)));
        }
        return o("start", String.valueOf(next(topics.size(), limit)), "list", rows);
    }

    private Object headlines() {
        final Map<String, Long> fans = new HashMap<String, Long>();
        for (State.User u : mState.users.values()) {
            if (u.isStar()) {
                fans.put(u.uid, (long) mState.fans(u.uid).size());
            }
        }
        List<Object> stars = new ArrayList<Object>();
        for (State.User u : ranked(fans, true)) {
            stars.add(o("uid", u.uid, "head_img", url(u.picurl), "nickname", u.nickname,
                    "followers", String.valueOf(fans.get(u.uid))));
        }
        return o("imagelist", mState.config.get("banners"), "livelist", liveRows(), "starlist", stars,
                "adInfo", mState.config.get("headlineAd"));
    }

    private Object waterfall() {
        boolean lives = p("type").equals("8");
        List<State.Feed> list = new ArrayList<State.Feed>();
        for (State.Feed f : feeds()) {
            if ((f.feed_type <= 2) == lives) {
                list.add(f);
            }
        }
        int limit = limit(20);
        List<Object> rows = new ArrayList<Object>();
        for (State.Feed f : page(list, start(), limit)) {
            Map<String, Object> m = feedItem(f);
            m.put("status", f.feed_type == 2 ? 2 : 1);
            m.put("duration", String.valueOf(f.duration));
            rows.add(m);
        }
        return o("start", next(list.size(), limit), "feedlist", rows);
    }

    private List<State.User> stars() {
        List<State.User> list = new ArrayList<State.User>();
        for (State.User u : mState.users.values()) {
            if (u.isStar() && !u.uid.equals(myUid())) {
                list.add(u);
            }
        }
        return list;
    }

    private Object recommendStars() {
        int limit = limit(20);
        List<State.User> stars = stars();
        List<Object> rows = new ArrayList<Object>();
        for (State.User u : page(stars, start(), limit)) {
            List<Object> posts = new ArrayList<Object>();
            for (State.Feed f : feeds()) {
                if (f.uid.equals(u.uid) && f.star_uid.equals(u.uid) && posts.size() < 3) {
                    posts.add(o("bgimage_url", f.pics.isEmpty() ? "" : url(f.pics.get(0)), "feed_type", f.feed_type,
                            "fid", f.fid));
                }
            }
            rows.add(o("uid", u.uid, "head_img", url(u.picurl), "nickname", u.nickname, "starMarker", u.starMarker,
                    "reason", u.get("reason"), "resume", u.get("resume"),
                    "following", mState.follows(myUid(), u.uid) ? 1 : 0, "FEED", posts));
        }
        return o("start", next(stars.size(), limit), "list", rows);
    }

    private Object search() {
        String key = need("keyword").toLowerCase();
        List<Object> rows = new ArrayList<Object>();
        for (State.User u : stars()) {
            if (u.nickname.toLowerCase().contains(key) || u.lajinid.equals(key)) {
                rows.add(o("uid", u.uid, "nickname", u.nickname, "head_img", url(u.picurl), "resume", u.get("resume"),
                        "sex", sexInt(u), "is_foucus", mState.follows(myUid(), u.uid) ? 1 : 0,
                        "starMarker", u.starMarker));
            }
        }
        return o("start", String.valueOf(next(rows.size(), 20)), "list", page(rows, start(), 20));
    }

    // ---- mine ----

    private boolean onAir(String starUid) {
        for (State.Live l : mState.lives) {
            if (l.star_uid.equals(starUid) && "1".equals(l.status)) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> artist(State.User star, String fan, int index) {
        Map<String, Object> level = mState.level(mState.sum(fan, star.uid, 0, 0));
        return o("star_uid", star.uid, "nickname", star.nickname,
                "cover_img", url(star.covers.isEmpty() ? star.picurl : star.covers.get(0).pic_url),
                "level_name", level.get("level_name"), "level", level.get("level"),
                "hotrate", String.valueOf(mState.sum(null, star.uid, 0, 0)), "sex", sexInt(star),
                "index", String.valueOf(index), "starMarker", star.starMarker);
    }

    private List<Object> artists(String fan) {
        List<Object> list = new ArrayList<Object>();
        for (String star : mState.followed(fan)) {
            list.add(artist(user(star), fan, list.size() + 1));
        }
        return list;
    }

    private int count(String uid, boolean own, boolean about) {
        int n = 0;
        for (State.Feed f : feeds()) {
            boolean mine = about ? f.star_uid.equals(uid) : f.uid.equals(uid);
            n += mine && f.uid.equals(f.star_uid) == own ? 1 : 0;
        }
        return n;
    }

    private int activityCount(String uid) {
        int n = 0;
        for (State.Topic t : mState.topics) {
            n += joined(t.id).contains(uid) ? 1 : 0;
        }
        return n;
    }

    private Object myFancs() {
        State.User me = me();
        boolean living = false;
        for (String star : mState.followed(me.uid)) {
            living |= onAir(star);
        }
        return o("head_img", url(me.picurl), "nickname", me.nickname, "resume", me.get("resume"),
                "has_living", String.valueOf(living), "follows", artists(me.uid),
                "follows_count", String.valueOf(mState.followed(me.uid).size()),
                "infomations", String.valueOf(count(me.uid, false, false)),
                "activity_count", String.valueOf(activityCount(me.uid)));
    }

    private Object myFansInfo() {
        State.User me = me();
        boolean living = false;
        for (String star : mState.followed(me.uid)) {
            living |= onAir(star);
        }
        return o("uid", me.uid, "head_img", url(me.picurl), "nickname", me.nickname, "resume", me.get("resume"),
                "doBla", me.doBla, "sendDoTotal", mState.sum(me.uid, null, 8, 0), "follows", artists(me.uid),
                "follows_count", String.valueOf(mState.followed(me.uid).size()),
                "infomations", String.valueOf(count(me.uid, false, false)), "invite_switch", 1,
                "activity_count", String.valueOf(activityCount(me.uid)),
                "dynamics", String.valueOf(count(me.uid, true, false)), "has_living", living);
    }

    /** A star's fans by relation value, best first. */
    private List<State.User> fansByValue(String star) {
        Map<String, Long> scores = new LinkedHashMap<String, Long>();
        for (String fan : mState.fans(star)) {
            scores.put(fan, mState.sum(fan, star, 0, 0));
        }
        return ranked(scores, true);
    }

    private List<Object> fansTops(String star) {
        List<Object> list = new ArrayList<Object>();
        for (State.User u : page(fansByValue(star), 0, 3)) {
            list.add(o("head_img", url(u.picurl), "role", u.role, "starMarker", u.starMarker));
        }
        return list;
    }

    /** M2 (star view, str counts) and M5 (star info, numbers). */
    private Object myStar(boolean info) {
        State.User me = me();
        long hot = mState.sum(null, me.uid, 0, 0);
        Map<String, Object> m = o("lajinid", me.lajinid, "nickname", me.nickname, "head_img", url(me.picurl),
                "resume", me.get("resume"), "sex", me.get("sex"), "starMarker", me.starMarker,
                "hotrate", hot, "followers", String.valueOf(mState.fans(me.uid).size()),
                "followers_tops", fansTops(me.uid), "cover_list", covers(me),
                "dynamics", String.valueOf(count(me.uid, true, false)),
                "infomations", String.valueOf(count(me.uid, false, true)),
                "activity_count", String.valueOf(activityCount(me.uid)),
                "follows_count", String.valueOf(mState.followed(me.uid).size()));
        if (info) {
            m.put("sendDoTotal", mState.sum(me.uid, null, 8, 0));
            m.put("xnbBla", me.xnbBla);
            m.put("doBla", me.doBla);
            m.put("invite_switch", 1);
        } else {
            m.put("has_living", String.valueOf(onAir(me.uid)));
        }
        return m;
    }

    private List<State.Msg> messages(String uid, String type) {
        List<State.Msg> list = new ArrayList<State.Msg>();
        for (State.Msg m : mState.messages) {
            if (m.type.equals(type) && (m.uid.equals(uid) || (type.equals("3") && m.uid.isEmpty()))) {
                list.add(0, m);
            }
        }
        return list;
    }

    private int unread(String uid, String type) {
        int n = 0;
        for (State.Msg m : messages(uid, type)) {
            n += m.read ? 0 : 1;
        }
        return n;
    }

    private Object newNum() {
        String me = me().uid;
        return o("comment", unread(me, "2"), "praise", unread(me, "1"), "notice", unread(me, "3"));
    }

    private Map<String, Object> fansRow(State.User u, String star, int index) {
        long val = mState.sum(u.uid, star, 0, 0);
        return o("uid", u.uid, "nickname", u.nickname, "head_img", url(u.picurl), "sex", u.get("sex"),
                "rel_val", val, "rel_level_name", mState.level(val).get("level_name"), "index", index,
                "role", u.role, "starMarker", u.starMarker);
    }

    private Object fansRank() {
        String star = user(need("star_uid")).uid;
        List<State.User> fans = fansByValue(star);
        List<Object> rows = new ArrayList<Object>();
        int index = start();
        for (State.User u : page(fans, start(), 10)) {
            rows.add(fansRow(u, star, ++index));
        }
        State.User me = caller();
        return o("is_focus", me != null && mState.follows(me.uid, star) ? "1" : "0",
                "owner", me == null ? null : fansRow(me, star, fans.indexOf(me) + 1),
                "start", String.valueOf(next(fans.size(), 10)), "followers", rows);
    }

    private Object myFollows() {
        List<Object> all = artists(me().uid);
        int limit = limit(18);
        return o("start", String.valueOf(next(all.size(), limit)), "follows", page(all, start(), limit));
    }

    private Object myJoin() {
        String me = me().uid;
        List<State.Topic> list = new ArrayList<State.Topic>();
        for (State.Topic t : mState.topics) {
            if (joined(t.id).contains(me)) {
                list.add(t);
            }
        }
        return activities(list);
    }

    private Object opinion() {
        me();
        need("content");
        return record(mState.opinions);
    }

    private List<Object> active(String fan, String star, int... types) {
        List<Object> list = new ArrayList<Object>();
        for (int t : types) {
            list.add(o("type", String.valueOf(t), "type_count", String.valueOf(mState.sum(fan, star, t, 0)),
                    "current_count", String.valueOf(mState.sum(fan, star, t, today()))));
        }
        return list;
    }

    private Object starRel() {
        State.User me = me();
        State.User star = user(need("star_uid"));
        return o("fans_info", o("nickname", me.nickname, "head_img", url(me.picurl), "role", me.role,
                        "starMarker", me.starMarker, "rel_level", mState.level(mState.sum(me.uid, star.uid, 0, 0))),
                "star_info", o("nickname", star.nickname, "head_img", url(star.picurl), "starMarker", star.starMarker),
                "star_active", active(null, star.uid, 1, 4, 7, 8),
                "fans_active", active(me.uid, star.uid, 1, 2, 3, 4, 5, 6));
    }

    private Object starHome() {
        State.User star = user(need("star_uid"));
        String me = myUid();
        mState.act(me, star.uid, 7, 1, now());
        List<Object> tops = new ArrayList<Object>();
        int index = 0;
        for (State.User u : page(fansByValue(star.uid), 0, 3)) {
            tops.add(fansRow(u, star.uid, ++index));
        }
        Map<String, Object> level = mState.level(mState.sum(me, star.uid, 0, 0));
        return o("is_foucus", mState.follows(me, star.uid) ? "1" : "0", "nickname", star.nickname,
                "head_img", url(star.picurl), "sex", star.get("sex"), "resume", star.get("resume"),
                "lajinid", star.lajinid, "starMarker", star.starMarker, "hotrate", mState.sum(null, star.uid, 0, 0),
                "sendDoTotal", mState.sum(star.uid, null, 8, 0),
                "followers", String.valueOf(mState.fans(star.uid).size()), "followers_tops", tops,
                "cover_list", covers(star), "rel_level", o("level", level.get("level"), "level_name", level.get("level_name")),
                "prg_list", mState.config.get("prg_list"));
    }

    private Object fansContribution() {
        String star = user(need("star_uid")).uid;
        Map<String, Long> scores = new LinkedHashMap<String, Long>();
        for (State.User u : mState.users.values()) {
            scores.put(u.uid, mState.sum(u.uid, star, 0, 0));
        }
        List<State.User> fans = ranked(scores, false);
        int limit = limit(10);
        List<Object> rows = new ArrayList<Object>();
        int index = start();
        for (State.User u : page(fans, start(), limit)) {
            rows.add(fansRow(u, star, ++index));
        }
        State.User me = caller();
        return o("start", next(fans.size(), limit), "hotrate", String.valueOf(mState.sum(null, star, 0, 0)),
                "owner", me == null ? null : fansRow(me, star, fans.indexOf(me) + 1), "followers", rows);
    }

    private Map<String, Object> giftRow(State.User u, String star, int index) {
        return o("index", index, "uid", u.uid, "picUrl", url(u.picurl), "nickname", u.nickname,
                "doCount", String.valueOf(mState.sum(u.uid, star, 8, 0)), "role", u.role, "starMarker", u.starMarker,
                "following", mState.follows(u.uid, star) ? "1" : "0");
    }

    private Object giftRank() {
        String star = user(need("star_uid")).uid;
        Map<String, Long> scores = new LinkedHashMap<String, Long>();
        for (State.User u : mState.users.values()) {
            scores.put(u.uid, mState.sum(u.uid, star, 8, 0));
        }
        List<State.User> fans = ranked(scores, false);
        int limit = limit(10);
        List<Object> rows = new ArrayList<Object>();
        int index = start();
        for (State.User u : page(fans, start(), limit)) {
            rows.add(giftRow(u, star, ++index));
        }
        State.User me = caller();
        return o("start", next(fans.size(), limit), "getXnbTotal", String.valueOf(mState.sum(null, star, 8, 0)),
                "ownInfo", me == null ? null : giftRow(me, star, fans.indexOf(me) + 1), "rankList", rows);
    }

    private Object inviteUsed(State.User me) {
        if (me.invited_by == null) {
            return o("is_used", false);
        }
        State.User star = user(me.invited_by);
        return o("is_used", true, "inv_code", star.inv_code, "nickname", star.nickname, "head_img", url(star.picurl),
                "idx", String.valueOf(fansByValue(star.uid).indexOf(me) + 1), "star_uid", star.uid);
    }

    private Object inviteVerify() {
        State.User me = me();
        String code = need("inv_code");
        if (me.invited_by != null) {
            throw new Fail(4, "你已经使用过邀请码");
        }
        for (State.User star : mState.users.values()) {
            if (code.equalsIgnoreCase(star.inv_code) && star != me) {
                me.invited_by = star.uid;
                if (!mState.follows(me.uid, star.uid)) {
                    State.Follow f = new State.Follow();
                    f.uid = me.uid;
                    f.star_uid = star.uid;
                    f.time = now();
                    mState.follows.add(f);
                }
                return inviteUsed(me);
            }
        }
        throw new Fail(4, "邀请码无效");
    }

    private Object inviteStar() {
        State.User me = me();
        if (me.inv_code == null) {
            me.inv_code = "E" + me.uid;
        }
        int count = 0;
        int fans = 0;
        for (State.User u : mState.users.values()) {
            if (me.uid.equals(u.invited_by)) {
                count++;
                fans += mState.follows(u.uid, me.uid) ? 1 : 0;
            }
        }
        return o("inv_code", me.inv_code, "inv_count", String.valueOf(count), "inv_fans_count", String.valueOf(fans),
                "light_star", fans >= 1000 ? 3 : fans >= 100 ? 2 : fans >= 1 ? 1 : 0);
    }

    private Object msgList() {
        String me = me().uid;
        List<State.Msg> all = messages(me, need("type"));
        int limit = limit(20);
        List<Object> rows = new ArrayList<Object>();
        for (State.Msg m : page(all, start(), limit)) {
            m.read = true;
            State.User s = user(m.sender);
            State.Feed f = mState.feed(m.fid);
            Map<String, Object> feed = f == null ? o("fid", "0") : o("fid", f.fid, "title", f.title,
                    "type", String.valueOf(f.feed_type), "pic_url", f.pics.isEmpty() ? "" : url(f.pics.get(0)),
                    "liveId", f.live_id, "uid", f.uid);
            Integer praises = f == null ? null : f.praises.get(m.sender);
            rows.add(o("msgid", m.msgid, "created_time", String.valueOf(m.created_time),
                    "praise_total", String.valueOf(praises == null ? 0 : praises),
                    "sender", o("uid", s.uid, "nickname", s.nickname, "head_img", url(s.picurl), "role", s.role,
                            "starMarker", s.starMarker),
                    "comment", o("id", m.cid, "words", m.words), "feed", feed));
        }
        return o("start", String.valueOf(next(all.size(), limit)), "msglist", rows);
    }

    private Object notices() {
        List<State.Msg> all = messages(me().uid, "3");
        int limit = limit(20);
        List<Object> rows = new ArrayList<Object>();
        for (State.Msg m : page(all, start(), limit)) {
            m.read = true;
            State.User s = mState.user(m.sender);
            rows.add(o("msgid", m.msgid, "sender", o("head_img", s == null ? "" : url(s.picurl)),
                    "created_time", String.valueOf(m.created_time), "text", m.text, "linkType", m.linkType,
                    "contentId", m.contentId, "url", m.url));
        }
        return o("start", String.valueOf(next(all.size(), limit)), "msglist", rows);
    }

    private Object deleteComment() {
        State.User me = me();
        String cid = need("cid");
        for (State.Feed f : mState.feeds) {
            for (State.Comment c : f.comments) {
                if (c.cid.equals(cid)) {
                    if (!c.uid.equals(me.uid) && !f.uid.equals(me.uid) && !f.star_uid.equals(me.uid)) {
                        throw new Fail(4, "无权删除");
                    }
                    f.comments.remove(c);
                    for (Iterator<State.Msg> it = mState.messages.iterator(); it.hasNext(); ) {
                        if (cid.equals(it.next().cid)) {
                            it.remove();
                        }
                    }
                    return o();
                }
            }
        }
        throw new Fail(4, "评论已删除");
    }

    private static class CoverParam {
        String uuid, pic_url;
        int order;
    }

    private CoverParam[] coverParams() {
        try {
            return BackendServer.fromJson(need("covers"), CoverParam[].class);
        } catch (RuntimeException e) {
            if (e instanceof Fail) {
                throw e;
            }
            throw new Fail(2, "covers");
        }
    }

    private List<Object> renumber(State.User me, boolean full) {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < me.covers.size(); i++) {
            State.Cover c = me.covers.get(i);
            c.order = i + 1;
            list.add(full ? o("uuid", c.uuid, "pic_url", url(c.pic_url), "order", c.order)
                    : o("uuid", c.uuid, "order", c.order));
        }
        return list;
    }

    private Object coverCreate() {
        State.User me = me();
        CoverParam[] params = coverParams();
        Arrays.sort(params, new Comparator<CoverParam>() {
            @Override
            public int compare(CoverParam a, CoverParam b) {
                return a.order - b.order;
            }
        });
        for (CoverParam p : params) {
            State.Cover c = new State.Cover();
            c.uuid = UUID.randomUUID().toString().replace("-", "");
            c.pic_url = p.pic_url;
            me.covers.add(Math.max(0, Math.min(p.order - 1, me.covers.size())), c);
        }
        return renumber(me, true);
    }

    private Object coverDelete() {
        State.User me = me();
        List<String> uuids = Arrays.asList(need("uuid").split(","));
        for (State.Cover c : new ArrayList<State.Cover>(me.covers)) {
            if (uuids.contains(c.uuid)) {
                me.covers.remove(c);
            }
        }
        return renumber(me, false);
    }

    private Object coverUpdate() {
        State.User me = me();
        for (CoverParam p : coverParams()) {
            for (State.Cover c : me.covers) {
                if (c.uuid.equals(p.uuid)) {
                    c.order = p.order;
                }
            }
        }
        Collections.sort(me.covers, new Comparator<State.Cover>() {
            @Override
            public int compare(State.Cover a, State.Cover b) {
                return a.order - b.order;
            }
        });
        return o();
    }

    // ---- live ----

    private Map<String, Object> liveJson(State.Live l) {
        State.User star = user(l.star_uid);
        String me = myUid();
        long end = "1".equals(l.status) ? now() : l.end_time;
        int incFans = 0;
        for (State.Follow f : mState.follows) {
            incFans += f.star_uid.equals(star.uid) && f.time >= l.start_time && f.time <= end ? 1 : 0;
        }
        List<Object> viewers = new ArrayList<Object>();
        for (String uid : l.viewers) {
            State.User u = user(uid);
            viewers.add(o("uid", u.uid, "head_img", url(u.picurl), "role", u.role, "starMarker", u.starMarker));
        }
        // Each stream address points at port 1935 on the loopback address, with the live id as the
        // stream name, not at a streaming service.
        String stream = "rtmp://127.0.0.1:1935/live/" + l.liveid;
        return o("status", l.status, "liveid", l.liveid, "title", l.title, "pic_url", url(l.pic_url),
                "feed_id", l.feed_id, "chat_roomId", "room" + l.liveid, "rtmp_downstream_address", stream,
                "is_disable", l.muted.contains(me) ? "1" : "0", "isfocus", mState.follows(me, star.uid) ? "1" : "0",
                "current_count", String.valueOf(l.viewers.size()), "chat_notice", mState.config.get("chatNotice"),
                "userinfo", o("star_uid", star.uid, "uid", star.uid, "nickname", star.nickname,
                        "head_img", url(star.picurl), "starMarker", star.starMarker,
                        "hotrate", String.valueOf(mState.sum(null, star.uid, 0, 0)),
                        "getXnbTotal", String.valueOf(mState.sum(null, star.uid, 8, 0))),
                "ad_data", mState.config.get("liveAd"), "chat_user_list", viewers,
                "streamInfo", o("id", l.liveid, "hub", "elrevex", "publishUrl", stream),
                "watch_count", String.valueOf(l.watch_count), "xnb_count", String.valueOf(l.xnb_count),
                "inc_value", String.valueOf((double) mState.sum(null, star.uid, 0, l.start_time)),
                "inc_fans", String.valueOf(incFans), "living_time", String.valueOf(end - l.start_time));
    }

    private Object watch() {
        State.Live l = live(need("liveid"));
        State.User me = caller();
        if (me != null && "1".equals(l.status) && !me.uid.equals(l.star_uid)) {
            l.watch_count++;
            l.viewers.add(me.uid);
            mState.act(me.uid, l.star_uid, 5, 1, now());
        }
        return liveJson(l);
    }

    private Object starLastLive() {
        String star = user(need("star_uid")).uid;
        for (int i = mState.lives.size() - 1; i >= 0; i--) {
            if (mState.lives.get(i).star_uid.equals(star)) {
                mReq.params.put("liveid", mState.lives.get(i).liveid);
                return watch();
            }
        }
        throw new Fail(4, "暂无直播");
    }

    private Object sendGift() {
        State.User me = me();
        int id = Integer.parseInt(need("gift_id"));
        State.Gift gift = null;
        for (State.Gift g : mState.gifts) {
            gift = g.id == id ? g : gift;
        }
        if (gift == null) {
            throw new Fail(2, "gift_id");
        }
        State.User star = user(need("star_uid"));
        long cost = (long) gift.doCount * (p("gift_num").isEmpty() ? 1 : Integer.parseInt(p("gift_num")));
        if (me.doBla < cost) {
            return o("status", 5, "doBla", me.doBla);
        }
        me.doBla -= cost;
        star.xnbBla += cost;
        State.Live l = mState.live(p("live_id"));
        if (l != null) {
            l.xnb_count += cost;
        }
        mState.act(me.uid, star.uid, 8, cost, now());
        return o("status", 1, "doBla", me.doBla);
    }

    private State.Live myLive(State.User me) {
        State.Live l = live(need("liveid"));
        if (!l.star_uid.equals(me.uid)) {
            throw new Fail(4, "不是你的直播");
        }
        return l;
    }

    private Object createLive() {
        State.User me = me();
        if (!me.isStar()) {
            throw new Fail(4, "只有明星可以直播");
        }
        for (State.Live old : mState.lives) {
            if (old.star_uid.equals(me.uid) && "1".equals(old.status)) {
                close(old);
            }
        }
        State.Live l = new State.Live();
        l.liveid = mState.newId();
        l.star_uid = me.uid;
        l.title = p("title");
        l.pic_url = p("pic_url");
        l.themeIds = p("themeIds");
        l.start_time = now();
        State.Feed f = new State.Feed();
        f.fid = mState.newId();
        f.uid = me.uid;
        f.star_uid = me.uid;
        f.feed_type = 1;
        f.live_id = l.liveid;
        f.title = l.title;
        if (!l.pic_url.isEmpty()) {
            f.pics.add(l.pic_url);
        }
        f.theme_id = l.themeIds.isEmpty() ? null : l.themeIds;
        f.created_time = now();
        l.feed_id = f.fid;
        mState.feeds.add(f);
        mState.lives.add(l);
        return liveJson(l);
    }

    private void close(State.Live l) {
        l.status = "0";
        l.end_time = now();
        State.Feed f = mState.feed(l.feed_id);
        if (f != null) {
            f.feed_type = 2;
            f.vodUrl = "media/replay-" + l.liveid + ".mp4";
            f.duration = l.end_time - l.start_time;
        }
    }

    private Object closeLive() {
        State.Live l = myLive(me());
        if ("1".equals(l.status)) {
            close(l);
        }
        return liveJson(l);
    }

    private Object delRecord() {
        State.Live l = myLive(me());
        l.recordDeleted = true;
        State.Feed f = mState.feed(l.feed_id);
        if (f != null) {
            f.status = "0";
        }
        return o();
    }

    private Object feedShow() {
        State.Feed f = feed(need("fid"));
        State.User star = user(f.star_uid);
        f.looknum++;
        Map<String, Object> starInfo = mini(star);
        starInfo.put("hotrate", String.valueOf(mState.sum(null, star.uid, 0, 0)));
        starInfo.put("getXnbTotal", String.valueOf(mState.sum(null, star.uid, 8, 0)));
        return o("live_id", f.live_id, "fid", f.fid, "staruserinfo", starInfo, "pubuserinfo", mini(user(f.uid)),
                "pics", pics(f), "video_list", videoList(f), "looknum", f.looknum, "title", f.title);
    }

    private Object card() {
        State.User u = user(need("uid"));
        State.User star = user(p("star_uid").isEmpty() ? u.uid : p("star_uid"));
        long val = mState.sum(u.uid, star.uid, 0, 0);
        return o("touser_info", o("uid", u.uid, "head_img", url(u.picurl), "nickname", u.nickname,
                        "lajinid", u.lajinid, "resume", u.get("resume"), "role", u.role, "starMarker", u.starMarker,
                        "sex", u.get("sex"), "sendDoTotal", String.valueOf(mState.sum(u.uid, null, 8, 0)),
                        "getXnbTotal", String.valueOf(mState.sum(null, u.uid, 8, 0))),
                "star_info", o("head_img", url(star.picurl), "nickname", star.nickname, "starMarker", star.starMarker),
                "is_focus", mState.follows(myUid(), u.uid),
                "has_rel", val > 0 || mState.follows(u.uid, star.uid),
                "rel_info", o("level_name", mState.level(val).get("level_name"),
                        "payout_val", mState.sum(u.uid, star.uid, 8, 0),
                        "fans_active", active(u.uid, star.uid, 1, 2, 3, 4, 5, 6)));
    }

    private Object shutUp() {
        State.Live l = myLive(me());
        l.muted.add(user(need("uid")).uid);
        return record(mState.optReports);
    }

    // ---- wallet ----

    private State.Order order(State.User me) {
        for (State.Order o : mState.orders) {
            if (o.billid.equals(p("billid")) && o.uid.equals(me.uid)) {
                return o;
            }
        }
        throw new Fail(4, "订单不存在");
    }

    private Object recharge() {
        State.User me = me();
        String payType = need("pay_type");
        if (!payType.equals("1") && !payType.equals("2")) {
            throw new Fail(2, "pay_type");
        }
        State.Pkg pkg = null;
        for (State.Pkg k : mState.pkgs) {
            if (k.pkg_id.equals(p("prod_id")) || (pkg == null && p("prod_id").isEmpty())) {
                pkg = k;
            }
        }
        if (pkg == null) {
            throw new Fail(4, "套餐不存在");
        }
        State.Order o = new State.Order();
        o.billid = "B" + mState.newId();
        o.uid = me.uid;
        o.pay_type = payType;
        o.prod_id = pkg.pkg_id;
        o.title = pkg.pkg_name;
        o.amount = pkg.pkg_amount;
        o.docount = Long.parseLong(pkg.pkg_docount) + (pkg.free_docount.isEmpty() ? 0 : Long.parseLong(pkg.free_docount));
        o.time = now();
        mState.orders.add(o);
        // No payment service is asked: the token is the bill id with "T" in front, and the agent
        // id is a fixed name.
        return o("tokenid", "T" + o.billid, "agentid", "elrevex", "billid", o.billid, "pollbillid", o.billid);
    }

    private Object polling() {
        State.User me = me();
        State.Order o = order(me);
        // The app polls only once the billing service has answered "paid"
        if (o.paystatus == 1) {
            mState.settle(o.billid);
        }
        return o("doBla", String.valueOf(me.doBla), "paystatus", o.paystatus);
    }

    private Object cancelPay() {
        State.Order o = order(me());
        if (o.paystatus == 1) {
            o.paystatus = 4;
        }
        return o();
    }

    private Object rechargeRecords() {
        State.User me = me();
        List<Object> rows = new ArrayList<Object>();
        for (State.Order o : mState.orders) {
            if (o.uid.equals(me.uid)) {
                rows.add(0, o("title", o.title, "orderNum", o.billid, "time", String.valueOf(o.time),
                        "free", String.valueOf(o.amount), "status", String.valueOf(o.paystatus)));
            }
        }
        int limit = limit(20);
        return o("start", next(rows.size(), limit), "record_list", page(rows, start(), limit));
    }

    private Object income() {
        State.User me = me();
        return o("current_xnbBla", String.valueOf(me.xnbBla), "xnbBla", String.valueOf(mState.sum(null, me.uid, 8, 0)),
                "money", String.format(Locale.US, "%.2f", me.xnbBla / 10.0), "auth_status", 1, "nickname", me.nickname,
                "phone", me.phone == null ? "" : me.phone, "doBla", String.valueOf(me.doBla), "star_uid", me.uid,
                "h5_url", "");
    }
}
