/*
 * Runs a resend countdown on a Handler: startCountDown disables the resend button, stores one
 * second more than asked and runs the task at once; the task counts down, shows the seconds left
 * and reposts itself each second until the count drops below zero, then enables the button again.
 * initData reads the phone, password and country label from the extras and starts a 60-second
 * countdown. Resend is honoured only after the countdown ends and restarts it with the server's
 * wait time plus 60. register checks the typed code before sending it with the phone, the
 * password's MD5 and the area code.
 */
package com.elrevex.live.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.common.core.utils.JsonUtils;
import com.common.core.utils.MD5Tool;
import com.common.core.utils.RegExpTool;
import com.common.core.utils.SpTools;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.common.share.utils.ShareUtils;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.R;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.event.UserRegisterEvent;

import de.greenrobot.event.EventBus;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Second step of registering: RegisterActivity has had a code sent to "phoneNumber"; the user
 * types it here (or has it sent again) and the account is created with "userPassword". On
 * success the user is saved as the logins do, the register and login screens close, and the
 * profile screen opens.
 */
public class WriteSmsCodeActivity extends BaseActivity {

    private TextView mTvPhone;
    private EditText mEtSmsCode;
    private Button mBtResend;
    private Button mBtRegister;
    /**
     * Created on the first request and shared by resend and register.
     */
    private ApiLogin api;
    private String phone;
    private String password;
    /**
     * Area code taken from the "Name +code" country label; null for China, which is not sent.
     */
    private String areaCode;
    /**
     * Seconds left before a code may be asked for again; -1 when it may.
     */
    private int countDown;
    /**
     * Built on the thread creating the activity, so the countdown task runs there and may change
     * the button.
     */
    private Handler mHandler = new Handler();

    private Runnable mCountDownTask = new Runnable() {
        @Override
        public void run() {
            // Trace for startCountDown(60): the count is 61, the first run shows 60 and each later
            // run one less down to 0; the next run reaches -1, restores the plain text and enables
            // the button.
            countDown--;
            if (countDown >= 0) {
                mBtResend.setText(getString(R.string.smscode_login_smscode_afresh_send_smscode_text) + "(" + countDown + ")");
                // The task reposts itself, so only one pending run exists at a time.
                mHandler.postDelayed(this, 1000);
            } else {
                mBtResend.setText(getString(R.string.smscode_login_smscode_afresh_send_smscode_text));
                mBtResend.setEnabled(true);
            }
        }
    };

    @Override
    protected void initView() {
        setContentView(R.layout.user_write_smscode_activity);
        mTvPhone = (TextView) findViewById(R.id.tv_write_smscode_phone);
        mEtSmsCode = (EditText) findViewById(R.id.et_write_smscode);
        mBtResend = (Button) findViewById(R.id.bt_write_smscode_resend);
        mBtRegister = (Button) findViewById(R.id.bt_write_smscode_register);
        mBtResend.setOnClickListener(this);
        mBtRegister.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.register_center_titile));
        Bundle bundle = getIntent().getExtras();
        // The extras must hold all three strings; a missing "country" makes the substring call
        // throw.
        phone = bundle.getString("phoneNumber");
        password = bundle.getString("userPassword");
        String country = bundle.getString("country");
        // Takes everything from the "+" to the end, e.g. "China +86" gives "+86"; a label without
        // "+" gives index -1 and substring throws.
        areaCode = country.substring(country.indexOf("+"));
        // Shown before China's code is cleared, so the label still reads "+86" for Chinese
        // numbers.
        mTvPhone.setText(areaCode + " " + phone);
        if ("+86".equals(areaCode)) {
            areaCode = null;
        }
        // The code was sent just before this screen opened
        startCountDown(60);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A pending countdown run would otherwise still fire and touch this screen's button after
        // it is gone.
        mHandler.removeCallbacks(mCountDownTask);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_write_smscode_resend:
                // Only a finished countdown allows another request, besides the button being
                // disabled while counting.
                if (countDown < 0) {
                    getSmsCode();
                }
                break;
            case R.id.bt_write_smscode_register:
                // The typed text is sent untrimmed.
                register(mEtSmsCode.getText().toString());
                break;
        }
    }

    private void startCountDown(int seconds) {
        // One more than asked because the task counts down before it shows the number.
        countDown = seconds + 1;
        mBtResend.setEnabled(false);
        // Removing a pending run first keeps two chains from counting down together at double
        // speed.
        mHandler.removeCallbacks(mCountDownTask);
        mCountDownTask.run();
    }

    private void getSmsCode() {
        if (api == null) api = new ApiLogin();
        api.getSmsCode(phone, areaCode, "1", new GenericsCallback<ResponseSmsCode>(new JsonGenericsSerializator()) {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showDialog(getString(R.string.str_smscode_request_ing));
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                handleException(e, getResources().getString(R.string.get_smscode_failed));
            }

            @Override
            public void onResponse(ResponseSmsCode response, int id) {
                // On status 1 with a body the wait restarts, e.g. a retime of 30 gives 90 seconds;
                // otherwise the count stays at -1 so the user may try again.
                if (response.getHead().getStatus() == 1 && response.getBody() != null) {
                    startCountDown(response.getBody().getRetime() + 60);
                    showToast(getString(R.string.get_smscode_ok));
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                hideDialog();
            }
        });
    }

    private void register(String smsCode) {
        // An empty code is refused before the format check and no request is sent.
        if (TextUtils.isEmpty(smsCode)) {
            showToast(getString(R.string.login_smscode_is_null));
            return;
        }
        if (!RegExpTool.matchVerifyCode(smsCode)) {
            showToast(getString(R.string.login_smscode_error));
            return;
        }
        // Closed in onAfter once the request finishes, successful or not.
        showDialog(getString(R.string.str_loading));
        if (api == null) api = new ApiLogin();
        // The password is sent as MD5, as the phone login sends it
        api.registeByPhone(phone, MD5Tool.toMd5(password), smsCode, areaCode, new GenericsCallback<ResponseLogin>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                handleException(e, getResources().getString(R.string.register_failed));
            }

            @Override
            public void onResponse(ResponseLogin response, int id) {
                if (response.getHead().getStatus() == 1 && response.getBody() != null) {
                    // Same saving as the social login: the user is set on the application, the
                    // login flag and the user JSON go to preferences, and the share settings are
                    // reloaded.
                    ElrevexApplication.get().setUser(response.getBody());
                    SpTools.saveValue(ElrevexApplication.get(), "isLogin", true);
                    ShareUtils.getInstance().loadShardConfig();
                    SpTools.saveString(ElrevexApplication.get(), "elrevex_user_info", JsonUtils.toJson(response.getBody()));
                    startActivity(new Intent(WriteSmsCodeActivity.this, PerfectUserInfoActivity.class));
                    // Closes RegisterActivity and the login screens behind it
                    UserRegisterEvent event = new UserRegisterEvent();
                    event.isFinish = "YES";
                    EventBus.getDefault().post(event);
                    finish();
                } else {
                    // Any other status shows the server's message and keeps the user on this
                    // screen.
                    showToast(response.getHead().getMsg());
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                hideDialog();
            }
        });
    }
}
