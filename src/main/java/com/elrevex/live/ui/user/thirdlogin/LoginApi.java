/*
 * Needs a platform name and a listener before login is called. login keeps the activity,
 * initialises ShareSDK, shows a progress HUD and starts authorisation with a listener that moves
 * each answer onto the main thread. After authorisation the OnLoginListener decides, from the
 * platform name and result map, whether to go on; if it does, loginServer sends the platform
 * account to ApiLogin, otherwise the HUD closes. Error and cancel close the HUD, an error also
 * with a toast. On a server success the user is saved, the profile screen opens and the activity
 * given to login finishes.
 */
package com.elrevex.live.ui.user.thirdlogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.common.core.utils.JsonUtils;
import com.common.core.utils.SpTools;
import com.common.core.utils.ToastUtils;
import com.common.core.view.ProgressHUD;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.common.share.utils.ShareUtils;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.R;
import com.elrevex.live.ui.user.ApiLogin;
import com.elrevex.live.ui.user.PerfectUserInfoActivity;
import com.elrevex.live.ui.user.ResponseLogin;

import java.util.HashMap;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;

import okhttp3.Call;

/**
 * Social login: authorises the chosen ShareSDK platform, asks the listener, then logs in to the
 * back end with the platform account (thirdsrc "1" QQ, "2" Wechat, "3" Weibo, "4" Facebook,
 * "5" Twitter). On success the user is saved as the phone logins do and the profile screen opens.
 */
public class LoginApi {

    /**
     * Name passed to ShareSDK.getPlatform; it must be set before login.
     */
    private String mPlatform;
    /**
     * Called without a null check once authorisation completes, so it must be set before login.
     */
    private OnLoginListener mLoginListener;
    /**
     * Kept from login until the server replies, to open the next screen and finish itself.
     */
    private Activity mActivity;
    /**
     * Shown by login and closed through dismissLoading on every ending path.
     */
    private ProgressHUD mLoading;
    /**
     * Created on the first server login and reused.
     */
    private ApiLogin mApi;
    // The platform may answer off the main thread
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public void setPlatform(String platform) {
        mPlatform = platform;
    }

    public void setOnLoginListener(OnLoginListener listener) {
        mLoginListener = listener;
    }

    public void login(Activity activity) {
        mActivity = activity;
        // The SDK is initialised before a platform is looked up.
        ShareSDK.initSDK(activity);
        Platform platform = ShareSDK.getPlatform(mPlatform);
        mLoading = ProgressHUD.show(activity, activity.getString(R.string.str_loading), true);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform plat, int action, final HashMap<String, Object> res) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A true answer from the listener continues to the back-end login; false
                        // ends the attempt quietly.
                        if (mLoginListener.onLogin(plat.getName(), res)) {
                            loginServer(plat);
                        } else {
                            dismissLoading();
                        }
                    }
                });
            }

            @Override
            public void onError(Platform plat, int action, Throwable throwable) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        ToastUtils.showToast(R.string.login_failed);
                    }
                });
            }

            @Override
            public void onCancel(Platform plat, int action) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                    }
                });
            }
        });
        // Answers arrive through the listener set just above, which is why it is set before
        // authorising.
        platform.authorize();
    }

    /**
     * Logs in to the back end with the platform's account id, name and icon. The account id is
     * also sent as Wechat's union id.
     */
    private void loginServer(Platform platform) {
        // After authorisation the platform's PlatformDb holds the account id, name and icon sent
        // below.
        PlatformDb db = platform.getDb();
        if (mApi == null) {
            mApi = new ApiLogin();
        }
        // The user id is passed twice: as the account id and again in the union id position.
        mApi.loginByThridPlatform(db.getUserId(), db.getUserName(), db.getUserIcon(),
                getThirdSrc(platform.getName()), db.getUserId(),
                new GenericsCallback<ResponseLogin>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The HUD is closed by onAfter, not here.
                        ToastUtils.showToast(R.string.login_failed);
                    }

                    @Override
                    public void onResponse(ResponseLogin response, int id) {
                        if (response.getHead().getStatus() == 1 && response.getBody() != null) {
                            ElrevexApplication.get().setUser(response.getBody());
                            SpTools.saveValue(ElrevexApplication.get(), "isLogin", true);
                            ShareUtils.getInstance().loadShardConfig();
                            SpTools.saveString(ElrevexApplication.get(), "elrevex_user_info", JsonUtils.toJson(response.getBody()));
                            // The new account completes its profile there, then goes on to the main screen
                            mActivity.startActivity(new Intent(mActivity, PerfectUserInfoActivity.class));
                            mActivity.finish();
                        } else {
                            // A refused login shows the server's message and leaves the calling
                            // activity open.
                            ToastUtils.showToast(response.getHead().getMsg());
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        // Runs after success or failure, so the HUD never stays up after the
                        // reply.
                        dismissLoading();
                    }
                });
    }

    private String getThirdSrc(String platformName) {
        if (QQ.NAME.equals(platformName)) {
            return "1";
        } else if (Wechat.NAME.equals(platformName)) {
            return "2";
        } else if (SinaWeibo.NAME.equals(platformName)) {
            return "3";
        } else if (Facebook.NAME.equals(platformName)) {
            return "4";
        } else if (Twitter.NAME.equals(platformName)) {
            return "5";
        }
        // A platform not listed gets an empty thirdsrc.
        return "";
    }

    public void dismissLoading() {
        // Safe to call more than once or before the HUD exists, since several paths end here.
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }
}
