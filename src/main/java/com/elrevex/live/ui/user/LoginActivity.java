/*
 * Shows the login entry screen, which offers a phone-login link and a horizontal row of
 * third-party platform icons. A tap on the row maps the item position to a ShareSDK platform name
 * and hands it to one lazily built LoginApi. The phone link opens LoginPhoneActivity. The activity
 * stays registered on EventBus from onCreate to onDestroy, and it finishes itself when a phone,
 * register or SMS login event arrives marked "YES".
 */
package com.elrevex.live.ui.user;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;

import com.common.core.manage.CommonActivityManager;
import com.common.core.view.ProgressHUD;
import com.elrevex.live.R;
import com.elrevex.live.adapter.user.RvThirdPlatformAdapter;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.bean.user.UserInfo;
import com.elrevex.live.callback.live.RvClickListener;
import com.elrevex.live.event.AbsEvent;
import com.elrevex.live.event.UserPhoneLoginEvent;
import com.elrevex.live.event.UserRegisterEvent;
import com.elrevex.live.event.UserSmsLoginEvent;
import com.elrevex.live.ui.user.thirdlogin.LoginApi;
import com.elrevex.live.ui.user.thirdlogin.OnLoginListener;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private ProgressHUD proDia;
    private ImageView splashVideo;
    private TextView phoneLogin;
    private RecyclerView rv_login_img;
    /**
     * Created on the first platform tap and reused after that. It stays null until then, which is
     * why onDestroy checks it before use.
     */
    private LoginApi loginApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy. Without this registration, onEventMainThread
        // below never receives the finish events.
        EventBus.getDefault().register(this);
        CommonActivityManager.destoryActivityExceptTag(TAG);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching an activity that is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // A loading indicator can exist only if a platform login was started, since loginApi is
        // created on demand.
        if (loginApi != null)
            loginApi.dismissLoading();
    }

    /**
     * EventBus delivers events to a method with this name on the main thread, so finish() can be
     * called directly. The switch casts by eventCode, so an event carrying code 5, 6 or 7 must be
     * of the matching class or the cast throws ClassCastException. Other codes are ignored.
     */
    public void onEventMainThread(AbsEvent event) {

        switch (event.eventCode) {
            case 5://手机登录
                UserPhoneLoginEvent ev1 = (UserPhoneLoginEvent) event;
                // Only the exact string "YES" closes the screen. Any other value, including null,
                // leaves it open.
                if ("YES".equals(ev1.isFinish)) {
                    finish();
                }
                break;

            case 6://立即注册
                UserRegisterEvent ev = (UserRegisterEvent) event;
                if ("YES".equals(ev.isFinish)) {
                    finish();
                }
                break;
            case 7://验证码登录
                UserSmsLoginEvent ev2 = (UserSmsLoginEvent) event;
                if ("YES".equals(ev2.isFinish)) {
                    finish();
                }
                break;
        }
    }

    @Override
    public void initView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.user_login_activity);

        splashVideo = (ImageView) findViewById(R.id.splash_video);
        phoneLogin= (TextView) findViewById(R.id.phone_login);
        phoneLogin.setOnClickListener(this);
        rv_login_img = (RecyclerView) findViewById(R.id.rv_id);
        // Horizontal and not reversed, so item 0 is the leftmost icon.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_login_img.setLayoutManager(linearLayoutManager);
        RvThirdPlatformAdapter adapter = new RvThirdPlatformAdapter(LoginActivity.this,
                new RvClickListener() {
                    @Override
                    public void onClick(int position) {
                        // Positions 0 to 4 map to WeChat, QQ, Sina Weibo, Facebook and Twitter in
                        // that order, and any other position does nothing. Reordering the
                        // adapter's items therefore changes which platform a tap starts.
                        if (position == 0) {
                            login(Wechat.NAME);
                        } else if (position == 1) {
                            login(QQ.NAME);
                        } else if (position == 2) {
                            login(SinaWeibo.NAME);
                        } else if (position == 3) {
                            login(Facebook.NAME);
                        }else if (position == 4) {
                            login(Twitter.NAME);
                        }
                    }
                });
        rv_login_img.setAdapter(adapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_login:
                // Opens phone login without finishing this screen. This screen closes later, when
                // a UserPhoneLoginEvent marked "YES" arrives, which LoginPhoneActivity posts after
                // a successful login.
                Intent intent = new Intent(this, LoginPhoneActivity.class);
                startActivity(intent);
                break;
        }
    }
    /**
     * Reuses a single LoginApi, resetting its platform and listener on every call so the last
     * tapped platform wins. Both listener callbacks return true without reading the platform
     * result or user info passed to them.
     */
    private void login(String platformName) {
        if (loginApi == null)
            loginApi = new LoginApi();

        loginApi.setPlatform(platformName);
        //设置调用登录
        loginApi.setOnLoginListener(new OnLoginListener() {
            @Override
            public boolean onLogin(String platform, HashMap<String, Object> res) {
                return true;
            }

            public boolean onRegister(UserInfo res) {

                return true;
            }
        });
        loginApi.login(LoginActivity.this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
