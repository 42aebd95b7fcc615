/* Stand-in for the ShareSDK (cn.sharesdk) entry point: hands out one local platform per name. */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class ShareSDK {
    private static HashMap<String, Platform> sPlatforms = new HashMap<String, Platform>();

    static {
        Platform[] platforms = {new Wechat(), new WechatMoments(), new QQ(), new QZone(),
                new SinaWeibo(), new Facebook(), new Twitter()};
        for (Platform platform : platforms) {
            sPlatforms.put(platform.getName(), platform);
        }
    }

    /** Nothing to set up: there is no outside service. */
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return sPlatforms.get(name);
    }
}
