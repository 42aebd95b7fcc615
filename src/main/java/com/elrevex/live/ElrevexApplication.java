/*
 * Sets up the process in onCreate. It chooses the back-end hosts, where a system property
 * overrides the build's values, and starts xutils and Fresco. It restores a saved login and hands
 * the request header params and user info to the base class. It then registers on EventBus, so its
 * onEventMainThread methods answer live-room events by opening share sheets, user cards or other
 * activities. setUser rebuilds the headers for a new user, and updateUserInfo saves the user for
 * the next start.
 */
package com.elrevex.live;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.common.core.CommonCoreApplication;
import com.common.core.CoreConfiguration;
import com.common.core.bean.CommonUserInfoBean;
import com.common.core.bean.ElrevexLiveBaseEventBean;
import com.common.core.bean.FansContributionEventBean;
import com.common.core.bean.LiveAdsH5EventBean;
import com.common.core.bean.LiveEventBean;
import com.common.core.bean.LiveShareEventbean;
import com.common.core.bean.LiveStarHomeEventBean;
import com.common.core.commonBean.RequestPublicHeadParamsInfo;
import com.common.core.utils.AppUtils;
import com.common.core.utils.JsonUtils;
import com.common.core.utils.SpTools;
import com.common.share.bean.ShareConfigBean;
import com.common.share.inter.ShareCompleteCallback;
import com.common.share.utils.ShareUtils;
import com.elrevex.live.bean.common.RelationCard;
import com.elrevex.live.bean.common.ReportInfo;
import com.elrevex.live.bean.mine.star.StarView;
import com.elrevex.live.bean.user.User;
import com.elrevex.live.ui.common.WebActivity;
import com.elrevex.live.ui.mine.fans.FansContributionAcitivity;
import com.elrevex.live.ui.mine.fans.StarHome;
import com.elrevex.live.widget.dialog.FansCardDialog;
import com.elrevex.live.widget.dialog.ShareDialog;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;

import org.xutils.x;

import java.io.File;

import de.greenrobot.event.EventBus;

/**
 * The application: sets the back-end hosts, the request header params and the logged-in user
 * before any screen runs, and starts xutils and Fresco.
 */
public class ElrevexApplication extends CommonCoreApplication {

    /** A system property that points the app at another back end (a run or a test sets it). */
    public static final String HOST_PROPERTY = "elrevex.host";

    /**
     * The SpTools key under which the user is kept as JSON. onCreate reads it only while the
     * separate isLogin flag is true.
     */
    private static final String USER_INFO_KEY = "elrevex_user_info";

    /**
     * Set first in onCreate; get() returns null until then.
     */
    private static ElrevexApplication instance;

    /**
     * Null while logged out. initHeadParams builds the header params and the common user info from
     * it.
     */
    private User mUser;

    public StarView.BodyBean starInfo;

    /** The wallet's web pages: BuildConfig.API_WITH_DRAW_CASH, on the host the setting names. */
    public String withDrawCashUrl;

    public static ElrevexApplication get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // An absent or empty property keeps the build's hosts. Otherwise the one value serves as
        // both the API host and the pub host.
        String host = System.getProperty(HOST_PROPERTY);
        CoreConfiguration.setHOST(TextUtils.isEmpty(host) ? BuildConfig.API_HOST : host);
        CoreConfiguration.setPubHost(TextUtils.isEmpty(host) ? BuildConfig.PUB_HOST : host);
        // The pattern removes the scheme and host (with any port) up to the path, and the property
        // takes their place whole. The value therefore has to carry its own scheme for the wallet
        // links to work.
        withDrawCashUrl = TextUtils.isEmpty(host) ? BuildConfig.API_WITH_DRAW_CASH
                : BuildConfig.API_WITH_DRAW_CASH.replaceFirst("^https?://[^/]+", host);

        x.Ext.init(this);
        x.Ext.setDebug(BuildConfig.DEBUG);
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                // The main disk cache is in the external "Elrevex" folder, which Settings measures and clears.
                .setMainDiskCacheConfig(DiskCacheConfig.newBuilder(this).setBaseDirectoryPath(
                        new File(Environment.getExternalStorageDirectory().getAbsoluteFile(), "Elrevex")).build())
                .build(), null, false);

        // The user is restored only when isLogin is true and the stored JSON is not empty;
        // otherwise mUser stays null.
        String userInfo = SpTools.getString(this, USER_INFO_KEY, "");
        if ((Boolean) SpTools.getValue(this, "isLogin", false) && !TextUtils.isEmpty(userInfo)) {
            mUser = JsonUtils.getObject(userInfo, User.class);
        }
        // Runs after the user is restored, so the first requests already carry its uid and utoken.
        initHeadParams();
        // EventBus calls the onEventMainThread methods below on the main thread, one for each
        // event type posted.
        EventBus.getDefault().register(this);
    }

    /** The live rooms' share button: the share sheet of config type "3" (live) or "11" (playback). */
    public void onEventMainThread(LiveShareEventbean event) {
        ShareConfigBean config = ShareUtils.getInstance().getNewShareConfigItem(event.getType());
        // A share type with no config from the server opens no dialog.
        if (config == null) {
            return;
        }
        String name = event.getLive_star_name() == null ? "" : event.getLive_star_name();
        config.setFid(event.getFeed_id());
        // The url's {liveid} is a regex match, so the braces are escaped. Title and content use a
        // literal replace of {nickname}, with a missing star name becoming "".
        config.setShareUrl(config.getShareUrl().replaceAll("\\{liveid\\}", event.getLiveid()));
        config.setTitle(config.getTitle().replace("{nickname}", name));
        config.setContent(config.getContent().replace("{nickname}", name));
        // The event's picture replaces the config's icon only when it is not empty.
        if (!TextUtils.isEmpty(event.getSharePic())) {
            config.setIcon(event.getSharePic());
        }
        new ShareDialog(event.getActivity(), config, event.getCallbackManager()).builder()
                .setCanceledOnTouchOutside(true).setShareCompleteCallback(new ShareCompleteCallback() {
                    @Override
                    public void sharedComplete(String platform) {
                        // After a share, other screens hear of it through EventBus, with the
                        // platform named in the message text.
                        ElrevexLiveBaseEventBean message = new ElrevexLiveBaseEventBean();
                        message.setMsg("分享直播到" + platform);
                        message.setType(6);
                        EventBus.getDefault().post(message);
                    }
                }).show();
    }

    /** A tap on a user in a live room: the user's card. */
    public void onEventMainThread(LiveEventBean event) {
        RelationCard card = new RelationCard(event.getRole(), event.getUid(), event.getLiveid(),
                event.getChat_roomId(), event.getStaruid(), event.getType());
        card.showShutUp = event.isShowShutUp();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", card);
        // The report info is stored under a key the event chooses, next to the card under "data".
        bundle.putBoolean(FansCardDialog.KEY_STAR_LIVING, event.isKeyStarLiving());
        bundle.putSerializable(event.getReportKey(),
                new ReportInfo(event.getReportType(), event.getUid(), event.getSceneType(), event.getLiveid()));
        FansCardDialog dialog = new FansCardDialog(event.getActivity());
        dialog.setArguments(bundle);
        // The event's activity must be a FragmentActivity, or this cast throws.
        dialog.show(((FragmentActivity) event.getActivity()).getSupportFragmentManager(), FansCardDialog.TAG);
    }

    public void onEventMainThread(LiveStarHomeEventBean event) {
        event.getActivity().startActivity(new Intent(event.getActivity(), StarHome.class)
                .putExtra("starUid", event.getStaruid()));
    }

    public void onEventMainThread(FansContributionEventBean event) {
        event.getActivity().startActivity(new Intent(event.getActivity(), FansContributionAcitivity.class)
                .putExtra(FansContributionAcitivity.STARUID_KEY, event.getStaruid()));
    }

    public void onEventMainThread(LiveAdsH5EventBean event) {
        event.getActivity().startActivity(new Intent(event.getActivity(), WebActivity.class)
                .putExtra(WebActivity.TITLE_KEY, event.getContent_title())
                .putExtra(WebActivity.URL_KEY, event.getH5_url()));
    }

    /** Header params of every request: the app, the device and, when logged in, the user. */
    private void initHeadParams() {
        // A new object is made on each call, so logging out leaves no uid or utoken from the
        // previous user.
        mHeadParamsInfo = new RequestPublicHeadParamsInfo();
        mHeadParamsInfo.setVersionName(getVersionName());
        mHeadParamsInfo.setChannelValue(getChannelValue());
        // The device id is the system's ANDROID_ID.
        mHeadParamsInfo.setDeviceId(Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID));
        if (mUser != null) {
            mHeadParamsInfo.setUid(mUser.getUid());
            mHeadParamsInfo.setUtoken(mUser.getUtoken());
        }
        // Passes the debug flag and the params to the base class, then refreshes the user info to
        // match.
        init(BuildConfig.DEBUG, mHeadParamsInfo);
        initUserInfo();
    }

    /** The logged-in user as the live rooms read it (CoreConfiguration's common user info). */
    private void initUserInfo() {
        // Stays null when logged out, so the base class is told that no user is set.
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

    /**
     * Returns the same user as getUser_2.
     */
    public User getCurrentUser() {
        return mUser;
    }

    /** Logs the user in (or out, with null): later requests carry this user. */
    public void setUser(User user) {
        mUser = user;
        // Only the headers and user info are rebuilt here; nothing is saved until updateUserInfo
        // is called.
        initHeadParams();
    }

    /** Keeps the changed user for the next start. */
    public void updateUserInfo() {
        // Does nothing while no user is set.
        if (mUser != null) {
            SpTools.saveString(this, USER_INFO_KEY, JsonUtils.toJson(mUser));
        }
    }

    public String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    public String getChannelValue() {
        String channel = AppUtils.getChannelValue();
        // Falls back to the build flavor when AppUtils finds no channel.
        return TextUtils.isEmpty(channel) ? BuildConfig.FLAVOR : channel;
    }
}
