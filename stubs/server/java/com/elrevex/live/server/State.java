/*
 * Back-end stand-in (test code, not part of the app): the server's state, kept in memory. Loaded
 * from data/backend-seed.json ("{HOST}" in it becomes the server's base URL); public fields so
 * tests can read and set it. BackendServer locks on this object around every request.
 */
package com.elrevex.live.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class State {

    public static class User {
        public String uid, phone, area_code = "+86", passwd = "", utoken = "", nickname = "", role = "2";
        public String picurl = "", chatpwd = "", lajinid = "", thirduid, thirdsrc, unionid;
        public String inv_code, invited_by;
        public int starMarker;
        public long doBla, xnbBla;
        // The other profile strings: sex, birthday, resume, starSign and the archive fields
        public Map<String, String> info = new LinkedHashMap<String, String>();
        public List<Cover> covers = new ArrayList<Cover>();

        public boolean isStar() {
            return "1".equals(role);
        }

        public String get(String key) {
            String v = info.get(key);
            return v == null ? "" : v;
        }
    }

    public static class Cover {
        public String uuid, pic_url;
        public int order;
    }

    public static class Feed {
        // uid = publisher, star_uid = the star it is about (differs for information)
        public String fid, uid, star_uid, title = "", video_url, theme_id, live_id = "", vodUrl = "";
        public String percent = "1/1", active_rec = "0", status = "1";
        public int feed_type, looknum, sharenum, vwidth = 720, vheight = 1280;
        public long created_time, duration;
        public List<String> pics = new ArrayList<String>();
        // uid -> praises given
        public Map<String, Integer> praises = new LinkedHashMap<String, Integer>();
        public List<Comment> comments = new ArrayList<Comment>();

        public int goodnum() {
            int n = 0;
            for (Integer c : praises.values()) {
                n += c;
            }
            return n;
        }
    }

    public static class Comment {
        public String cid, fid, uid, words, reply_cid = "", reply_uid = "";
        public long created_time;
    }

    public static class Follow {
        public String uid, star_uid;
        public long time;
    }

    public static class Live {
        public String liveid, star_uid, title = "", pic_url = "", themeIds = "", status = "1", feed_id;
        public long start_time, end_time;
        public int watch_count;
        public long xnb_count;
        public boolean recordDeleted;
        public Set<String> viewers = new HashSet<String>();
        public Set<String> muted = new HashSet<String>();
    }

    public static class Gift {
        public int id, doCount;
        public String giftName, picUrl, catgId = "1", frzTime = "0";
    }

    /** What a fan did towards a star: 1 praise, 2 share, 3 comment, 4 viewed info, 5 watched live,
     *  6 published info, 7 visited home, 8 diamonds given (amount = diamonds). */
    public static class Action {
        public String uid, star_uid;
        public int type;
        public long amount, time;
    }

    public static class Pkg {
        public String pkg_id, pkg_docount, free_docount = "", pkg_name, first_punch = "0";
        public int pkg_amount;
    }

    public static class Order {
        public String billid, uid, pay_type, prod_id, title;
        public long docount, time;
        public int amount, paystatus = 1;
    }

    /** type "1" praise, "2" comment (to the post's publisher), "3" notice (uid "" = everyone). */
    public static class Msg {
        public String msgid, uid, type, sender, fid = "0", cid = "", words = "", text = "";
        public String linkType = "0", contentId = "", url = "";
        public long created_time;
        public boolean read;
    }

    /** A topic of posts, also an activity (its id is the activity id). */
    public static class Topic {
        public String id, content, type = "2", status = "1", coverUrl = "", introduce = "", h5Url = "";
        public long startTime, endTime;
        public int looknum;
    }

    public Map<String, User> users = new LinkedHashMap<String, User>();
    public List<Feed> feeds = new ArrayList<Feed>();
    public List<Follow> follows = new ArrayList<Follow>();
    public List<Live> lives = new ArrayList<Live>();
    public List<Gift> gifts = new ArrayList<Gift>();
    public List<Action> actions = new ArrayList<Action>();
    public List<Pkg> pkgs = new ArrayList<Pkg>();
    public List<Order> orders = new ArrayList<Order>();
    public List<Msg> messages = new ArrayList<Msg>();
    public List<Topic> topics = new ArrayList<Topic>();
    // phone -> last SMS code sent
    public Map<String, String> smsCodes = new LinkedHashMap<String, String>();
    // Params of each report (H12), opinion (M9), live opt report (L4) and shut-up (L18)
    public List<Map<String, String>> reports = new ArrayList<Map<String, String>>();
    public List<Map<String, String>> opinions = new ArrayList<Map<String, String>>();
    public List<Map<String, String>> optReports = new ArrayList<Map<String, String>>();
    // Relation levels [{level, name, val}] by ascending val; praises a user may give a day
    public JsonArray levels = new JsonArray();
    public int praiseMax = 10;
    // Fixed answers the back end configures: vbang2, vbang, tag, banners, headlineAd, ads,
    // starWords, prg_list, share (X1 array), sts (P1), video (P3)
    public JsonObject config = new JsonObject();
    public int nextId = 1000;

    public String newId() {
        return String.valueOf(++nextId);
    }

    public User user(String uid) {
        return uid == null ? null : users.get(uid);
    }

    public User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone != null && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    public Feed feed(String fid) {
        for (Feed f : feeds) {
            if (f.fid.equals(fid)) {
                return f;
            }
        }
        return null;
    }

    public Live live(String liveid) {
        for (Live l : lives) {
            if (l.liveid.equals(liveid)) {
                return l;
            }
        }
        return null;
    }

    public Topic topic(String id) {
        for (Topic t : topics) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    public boolean follows(String uid, String starUid) {
        for (Follow f : follows) {
            if (f.uid.equals(uid) && f.star_uid.equals(starUid)) {
                return true;
            }
        }
        return false;
    }

    public List<String> followed(String uid) {
        List<String> list = new ArrayList<String>();
        for (Follow f : follows) {
            if (f.uid.equals(uid)) {
                list.add(f.star_uid);
            }
        }
        return list;
    }

    public List<String> fans(String starUid) {
        List<String> list = new ArrayList<String>();
        for (Follow f : follows) {
            if (f.star_uid.equals(starUid)) {
                list.add(f.uid);
            }
        }
        return list;
    }

    public void act(String uid, String starUid, int type, long amount, long now) {
        if (uid == null || uid.isEmpty() || starUid == null || uid.equals(starUid)) {
            return;
        }
        Action a = new Action();
        a.uid = uid;
        a.star_uid = starUid;
        a.type = type;
        a.amount = amount;
        a.time = now;
        actions.add(a);
    }

    /** Sum of action amounts matching: null uid/star/type = any, since in unix s. */
    public long sum(String uid, String starUid, int type, long since) {
        return sum(uid, starUid, type, since, Long.MAX_VALUE);
    }

    /** The same, of the actions before until. */
    public long sum(String uid, String starUid, int type, long since, long until) {
        long n = 0;
        for (Action a : actions) {
            if ((uid == null || a.uid.equals(uid)) && (starUid == null || a.star_uid.equals(starUid))
                    && (type == 0 || a.type == type) && a.time >= since && a.time < until) {
                n += a.amount;
            }
        }
        return n;
    }

    /** The relation level for a relation value: {level, level_name, current_val, next_level_val, next_level_name}. */
    public Map<String, Object> level(long val) {
        int i = 0;
        while (i + 1 < levels.size() && levels.get(i + 1).getAsJsonObject().get("val").getAsLong() <= val) {
            i++;
        }
        JsonObject cur = levels.get(i).getAsJsonObject();
        JsonObject next = levels.get(Math.min(i + 1, levels.size() - 1)).getAsJsonObject();
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("level", cur.get("level").getAsString());
        m.put("level_name", cur.get("name").getAsString());
        m.put("current_val", String.valueOf(val));
        m.put("next_level_val", next.get("val").getAsString());
        m.put("next_level_name", next.get("name").getAsString());
        return m;
    }

    /** Settles a wallet order as the billing service's "paid" answer does: credits the diamonds once. */
    public Order settle(String billid) {
        for (Order o : orders) {
            if (o.billid.equals(billid)) {
                if (o.paystatus != 3) {
                    o.paystatus = 3;
                    users.get(o.uid).doBla += o.docount;
                }
                return o;
            }
        }
        return null;
    }
}
