/*
 * Turns a push-notification intent into a screen launch. handlerAction reads a PushNotification
 * stored under "data" in the extras. It branches first on open_type, which opens a web page or a
 * URI intent. Otherwise it branches on the custom content type, parsing its JSON data string into
 * Data to open a live room, a star home page, a web page, a feed playback or detail screen, or a
 * live push screen. handlerAction2 handles only the live room and home page cases, from Custom and
 * Data objects stored directly in the extras. Both methods launch through startActivity, which
 * adds the new-task flag when the context is not an Activity.
 */
package com.elrevex.live.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.core.utils.JsonUtils;
import com.common.core.utils.SpTools;
import com.common.http.basecore.utils.LogInfo;
import com.elrevex.live.bean.push.Custom;
import com.elrevex.live.bean.push.CustomContent;
import com.elrevex.live.bean.push.Data;
import com.elrevex.live.bean.push.PushNotification;
import com.elrevex.live.fans.FanLiveActvity;
import com.elrevex.live.playback.PlayBackActvity;
import com.elrevex.live.ui.common.WebActivity;
import com.elrevex.live.ui.home.HomeDetailActivity;
import com.elrevex.live.ui.mine.fans.StarHome;

public class ActionHelper {

    /**
     * Codes for the custom content type field. They are compared with equals on the constant, so a
     * null type matches none of them and nothing opens.
     */
    private static final String OPEN_TYPE_LIVE = "1";
    private static final String OPEN_TYPE_HOMESTAR = "2";
    private static final String OPEN_TYPE_HOME_PAGE = "3";
    private static final String OPEN_TYPE_HOME_HTML5 = "4";
    private static final String OPEN_TYPE_HOME_DYNAMIC = "5";
    private static final String OPEN_TYPE_HOME_LIVE_PUSH = "6";

    /**
     * Codes for open_type, a separate code space from the type codes above, so "1" here means a
     * link rather than a live room. open_type is checked first, so when it matches, any custom
     * content is ignored.
     */
    private static final String OPEN_TYPE_OEPN_URL = "1";
    private static final String OPEN_TYPE_OEPN_CUSTOM_CONTENT = "2";

    /**
     * A missing context, intent, extras or notification is logged and ignored. The notification
     * must be stored as a Serializable under the key "data".
     */
    public static void handlerAction(Context context, Intent intent) {


        if (context == null || intent == null || intent.getExtras() == null) {
            LogInfo.log("PushReceiver", "-----------context == null || intent == null || intent.getExtras() == null----------");
            return;
        }
        Bundle bundle = intent.getExtras();
        PushNotification pushNotification = (PushNotification) bundle.getSerializable("data");
        if (pushNotification == null) {
            LogInfo.log("PushReceiver", "-----------pushNotification == null----------");
            return;
        }

        // Stored string of ids checked with contains further down. A pushed id found inside it is
        // skipped, including substring matches such as "12" inside "123".
        String liveId = SpTools.getString(context, "liveisalive", "xxx");
        String open_type = pushNotification.getOpen_type();

        if (OPEN_TYPE_OEPN_URL.equals(open_type)) {//打开一个链接
            String url = pushNotification.getUrl();
            if(!TextUtils.isEmpty(url)){
                // The title goes under the key "titel", spelled as here, while the HTML5 branch
                // below passes no title at all.
                Intent i = new Intent(context, WebActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("titel", pushNotification.getTitle());
                mBundle.putString("url", url);
                i.putExtras(mBundle);
                startActivity(context, i);
            }

        } else if (OPEN_TYPE_OEPN_CUSTOM_CONTENT.equals(open_type)) {//打开一个自定义内容
            String pkg_content = pushNotification.getPkg_content();
            if (!TextUtils.isEmpty(pkg_content)) {
                try {
                    // The intent carries only the parsed URI and no action or component. Any
                    // failure to parse or start it is caught and printed, so the push is simply
                    // dropped.
                    Uri uri = Uri.parse(pkg_content);
                    Intent intent1 = new Intent();
                    intent1.setData(uri);
                    startActivity(context, intent1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;

        } else if (pushNotification.getCustom_content() != null || pushNotification.getCustomContent() != null) {



            // Prefers custom_content and falls back to customContent. The enclosing condition
            // guarantees one of them is non-null, so customContent is never null here.
            CustomContent customContent = pushNotification.getCustom_content();
            if (customContent == null) {
                customContent = pushNotification.getCustomContent();
            }
            String type = customContent.getType();
            String dataString = customContent.getData();
            LogInfo.log("pushtrace","dataString=" + dataString);
            if (TextUtils.isEmpty(dataString)) {
                LogInfo.log("pushtrace","解析跳转data数据josn串出错");
                return;
            }

            try {
                // A parse failure, or a null result reaching data.toString, throws inside this
                // try. It is only printed, and no screen opens.
                Data data = (Data) JsonUtils.getObject(dataString, Data.class);
                LogInfo.log("pushtrace","data=" + data.toString());
                if (OPEN_TYPE_LIVE.equals(type)) {
                    String live_id = data.getLive_id();

                    // The live room is skipped when it has no id or when its id appears in the
                    // stored string read above.
                    if (TextUtils.isEmpty(live_id)||liveId.contains(live_id)) {
                        return;
                    }
                    FanLiveActvity.startActivityFrom(context, live_id,"push");

                } else if (OPEN_TYPE_HOMESTAR.equals(type)) {
                    String star_uid = data.getStar_uid();
                    if (TextUtils.isEmpty(star_uid)) {
                        return;
                    }
                    //个人主页
                    Intent i = new Intent(context, StarHome.class);
                    i.putExtra("starUid", star_uid);
                    startActivity(context, i);
                } else if (OPEN_TYPE_HOME_PAGE.equals(type)) {
                    // 首页类型不做处理
                } else if (OPEN_TYPE_HOME_HTML5.equals(type)) {
                    String url = data.getUrl();
                    if(!TextUtils.isEmpty(url)){
                        Intent webIntent = new Intent(context, com.elrevex.live.ui.common.WebActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putString("url", url);
                        webIntent.putExtras(mBundle);
                        startActivity(context, webIntent);
                    }

                } else if (OPEN_TYPE_HOME_DYNAMIC.equals(type)) {
                    if(!(TextUtils.isEmpty(data.getFeed_id()))){
                        // A feed type of "2" opens playback. "3" or "4" opens the detail screen
                        // with the type and fid. Any other value opens nothing.
                        if (data.getFeed_type().equals("2")) {
                            PlayBackActvity.startActivity(context, data.getFeed_id(), "0", null);
                        } else if (data.getFeed_type().equals("3") || data.getFeed_type().equals("4")) {
                            Intent detailIntent = new Intent(context, HomeDetailActivity.class);
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("type",data.getFeed_type());
                            bundle2.putString("fid", data.getFeed_id());
                            detailIntent.putExtras(bundle2);
                            startActivity(context, detailIntent);

                        }
                    }

                } else if (OPEN_TYPE_HOME_LIVE_PUSH.equals(type)) {
                    String starUid = data.getStar_uid();
                    // The same containment check as the live branch, but keyed on the star uid
                    // instead of a live id.
                    if (TextUtils.isEmpty(starUid)||liveId.contains(starUid)) {
                        return;
                    }
                    // Passes 6, matching OPEN_TYPE_HOME_LIVE_PUSH, as the source code for the
                    // launch.
                    FanLiveActvity.startPushActivity(context, starUid,6);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 自定义处理方式
     */
    public static void handlerAction2(Context context, Intent intent) {

        // Unlike handlerAction, these early exits are silent and write no log.
        if (context == null || intent == null || intent.getExtras() == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        Custom custom = (Custom) bundle.getSerializable("custom");
        Data data = (Data) bundle.getSerializable("data");

        if (custom == null || data == null) {
            return;
        }

        String type = custom.type;
        String live_id = data.getLive_id();
        // This path does not check the live id against the stored "liveisalive" string, so it can
        // open a room that handlerAction would skip.
        if (OPEN_TYPE_LIVE.equals(type)) {//如果type为1，打开直播间
            if (TextUtils.isEmpty(live_id)) {
                return;
            }

            FanLiveActvity.startActivityFrom(context, live_id,"push");

        } else if (OPEN_TYPE_HOMESTAR.equals(type)) {//打开个人主页
            String star_uid = data.getStar_uid();
            if (TextUtils.isEmpty(star_uid)) {
                return;
            }
            //个人主页
            Intent i = new Intent(context, StarHome.class);
            i.putExtra("starUid", star_uid);
            startActivity(context, i);
        }
    }

    /**
     * Starting an activity from a non-Activity context, such as a receiver or the application,
     * needs FLAG_ACTIVITY_NEW_TASK. An Activity context keeps the new screen in its own task.
     */
    private static void startActivity(Context context, Intent i) {
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(i);
    }
}
