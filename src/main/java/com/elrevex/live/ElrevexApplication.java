package com.elrevex.live;

import android.provider.Settings;
import android.text.TextUtils;

import com.common.core.CommonCoreApplication;
import com.common.core.CoreConfiguration;
import com.common.core.bean.CommonUserInfoBean;
import com.common.core.commonBean.RequestPublicHeadParamsInfo;
import com.common.core.utils.AppUtils;
import com.common.core.utils.JsonUtils;
import com.common.core.utils.SpTools;
import com.elrevex.live.bean.mine.star.StarView;
import com.elrevex.live.bean.user.User;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;

import org.xutils.x;

/**
 * The application: sets the back-end hosts, the request header params and the logged-in user
 * before any screen runs, and starts xutils and Fresco.
 */
public class ElrevexApplication extends CommonCoreApplication {

    /** A system property that points the app at another back end (a run or a test sets it). */
    public static final String HOST_PROPERTY = "elrevex.host";

    private static final String USER_INFO_KEY = "elrevex_user_info";

    private static ElrevexApplication instance;

    private User mUser;

    public StarView.BodyBean starInfo;

    public static ElrevexApplication get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        String host = System.getProperty(HOST_PROPERTY);
        CoreConfiguration.setHOST(TextUtils.isEmpty(host) ? BuildConfig.API_HOST : host);
        CoreConfiguration.setPubHost(TextUtils.isEmpty(host) ? BuildConfig.PUB_HOST : host);

        x.Ext.init(this);
        x.Ext.setDebug(BuildConfig.DEBUG);
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .build(), null, false);

        String userInfo = SpTools.getString(this, USER_INFO_KEY, "");
        if ((Boolean) SpTools.getValue(this, "isLogin", false) && !TextUtils.isEmpty(userInfo)) {
            mUser = JsonUtils.getObject(userInfo, User.class);
        }
        initHeadParams();
    }

    /** Header params of every request: the app, the device and, when logged in, the user. */
    private void initHeadParams() {
        mHeadParamsInfo = new RequestPublicHeadParamsInfo();
        mHeadParamsInfo.setVersionName(getVersionName());
        mHeadParamsInfo.setChannelValue(getChannelValue());
        mHeadParamsInfo.setDeviceId(Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID));
        if (mUser != null) {
            mHeadParamsInfo.setUid(mUser.getUid());
            mHeadParamsInfo.setUtoken(mUser.getUtoken());
        }
        init(BuildConfig.DEBUG, mHeadParamsInfo);
        // The screens of com.common (wallet, live room) read the user from CoreConfiguration
        CommonUserInfoBean info = null;
        if (mUser != null) {
            info = new CommonUserInfoBean();
            info.setuid(mUser.getUid());
            info.setRole(mUser.getRole());
            info.setStarMarker(mUser.getStarMarker());
            info.setChatPwd(mUser.getChatpwd());
            info.setNickName(mUser.getNickname());
            info.setElrevexId(mUser.getLajinid());
        }
        setUserInfo(info);
    }

    public User getUser_2() {
        return mUser;
    }

    public User getCurrentUser() {
        return mUser;
    }

    /** Logs the user in (or out, with null): later requests carry this user. */
    public void setUser(User user) {
        mUser = user;
        initHeadParams();
    }

    /** Keeps the changed user for the next start. */
    public void updateUserInfo() {
        if (mUser != null) {
            SpTools.saveString(this, USER_INFO_KEY, JsonUtils.toJson(mUser));
        }
    }

    public String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    public String getChannelValue() {
        String channel = AppUtils.getChannelValue();
        return TextUtils.isEmpty(channel) ? BuildConfig.FLAVOR : channel;
    }
}
