/*
 * Signs a user in with a phone number and a one-time SMS code. The country picker sets areaCode
 * and the flag label. The get-code button checks the number, asks the server for a code and starts
 * a countdown: a timer task decrements countDown, and mHandler redraws the button and re-arms the
 * timer once a second. The login button checks both fields, calls the server, stores the returned
 * user, opens MainActivity, posts a UserSmsLoginEvent and closes this screen. Both requests share
 * one lazily created ApiLogin and the same areaCode rule.
 */
package com.elrevex.live.ui.user;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.common.core.utils.JsonUtils;
import com.common.core.utils.RegExpTool;
import com.common.core.utils.SpTools;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.common.share.utils.ShareUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.R;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.event.UserSmsLoginEvent;
import com.elrevex.live.ui.MainActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Request;

public class SmsCodeLoginActivity extends BaseActivity {

    private EditText mEtPhoneNumber;
    private Button mBtgetNumber;
    private EditText mEtIputSmsCode;
    private Button mBtSmsCodeLogin;
    private TextView selectCountry;
    private ApiLogin api;
    /**
     * Seconds left before another code may be requested. It starts at the int default 0, is set
     * from the server on a successful request, and ends at -1 after the last tick. The get-code
     * click only goes ahead at 0 or -1.
     */
    private int countDown;
    /**
     * startTime replaces this with a new Timer on every tick, so stopTime cancels only the most
     * recent one.
     */
    private Timer timer = null;
    /**
     * Holds the pending one-shot task of the current tick.
     */
    private TimerTask task = null;
    private OptionsPickerView pvOptions;
    /**
     * Boxed flags, one per input field. Each TextWatcher updates its own flag and reads the other
     * to decide the login button's look.
     */
    private Boolean phoneFilled = false;
    private Boolean smsCodeFilled = false;
    /**
     * Defaults to the code that changeCountry gives China. Both validators apply the phone-number
     * regex only while this value is "+86", and both requests send null instead of it.
     */
    private String areaCode = "+86";
    /**
     * Built on the main thread with the no-argument constructor, so messages sent from the timer
     * thread are handled here, where the button may be changed. arg1 carries the value decremented
     * by the timer task.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // This local shadows the field and reads the value copied into the message, not the
            // field's current value.
            int countDown = msg.arg1;
            // Worked example: after countDown is set to 60, the ticks show (59), (58) … (0). Each
            // of these re-arms the timer. The next tick carries -1 and takes the else branch.
            if (countDown >= 0) {
                mBtgetNumber.setBackgroundResource(R.drawable.user_smscode_button_bg);
                mBtgetNumber.setTextColor(getResources().getColor(R.color.bg_ischeck));
                mBtgetNumber.setText(getString(R.string.smscode_login_smscode_afresh_send_smscode_text) + "(" + countDown + ")");
                // Schedules the next one-second tick. The countdown keeps going only because each
                // handled message re-arms it.
                startTime();
            } else {
                // At -1 the button goes back to its idle look without a number, and the timer is
                // cancelled. -1 also lets onClick request a code again.
                mBtgetNumber.setBackgroundResource(R.drawable.user_smscode_button_ischeck);
                mBtgetNumber.setTextColor(getResources().getColor(R.color.bg_ischeck_textcolor));
                mBtgetNumber.setText(getString(R.string.smscode_login_smscode_afresh_send_smscode_text));
                stopTime();
            }
        }
    };

    @Override
    protected void initView() {
        // The layout must be set before findViewById, or the lookups find no views.
        setContentView(R.layout.user_smscode_login_activity);
        selectCountry = (TextView) findViewById(R.id.smscode_login_country);
        mEtPhoneNumber = (EditText) findViewById(R.id.et_smscode_phoneNumber);
        mBtgetNumber = (Button) findViewById(R.id.bt_smscode_get_number);
        mEtIputSmsCode = (EditText) findViewById(R.id.et_smscode_input_smsCode);
        mBtSmsCodeLogin = (Button) findViewById(R.id.bt_smscode_login);

        // All three views send clicks to this Activity's onClick, which tells them apart by id.
        selectCountry.setOnClickListener(this);
        mBtgetNumber.setOnClickListener(this);
        mBtSmsCodeLogin.setOnClickListener(this);

        mEtPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty text gives false. Clearing either field sets the login button back to
                // its plain look.
                phoneFilled = !TextUtils.isEmpty(mEtPhoneNumber.getText().toString());
                if (phoneFilled && smsCodeFilled) {
                    change(true);
                } else {
                    change(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mEtIputSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Mirrors the phone watcher: the button looks active only while both fields hold
                // text.
                smsCodeFilled = !TextUtils.isEmpty(mEtIputSmsCode.getText().toString());
                if (phoneFilled && smsCodeFilled) {
                    change(true);
                } else {
                    change(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Changes only the text color and background. Clicks still work in the plain state, so
     * loginPhone's own checks are what block empty input.
     */
    public void change(Boolean isChecked) {
        if (isChecked) {
            mBtSmsCodeLogin.setTextColor(getResources().getColor(R.color.bg_ischeck_textcolor));
            mBtSmsCodeLogin.setBackgroundResource(R.drawable.common_button_bg_ischeck);
        } else {
            mBtSmsCodeLogin.setTextColor(getResources().getColor(R.color.bg_notcheck_textcolor));
            mBtSmsCodeLogin.setBackgroundResource(R.drawable.common_button_bg);
        }
    }

    @Override
    protected void initData() {
        // Sets the title once the views exist.
        setTitleText(getString(R.string.smscode_login_center_titile));
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; then the ids below are handled.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.smscode_login_country: {
                // The keyboard is hidden only if the window already has a decor view.
                View view = getWindow().peekDecorView();
                if (null != view) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // A new picker and list are built on every click, in the fixed order below.
                pvOptions = new OptionsPickerView<String>(this);
                final ArrayList<String> mCountryList = new ArrayList<>();
                mCountryList.add(getString(R.string.china));
                mCountryList.add(getString(R.string.philippines));
                mCountryList.add(getString(R.string.hong_kong));
                mCountryList.add(getString(R.string.korea));
                mCountryList.add(getString(R.string.taiwan));
                mCountryList.add(getString(R.string.spain));
                mCountryList.add(getString(R.string.malaysia));
                mCountryList.add(getString(R.string.thailand));
                mCountryList.add(getString(R.string.singapore));
                mCountryList.add(getString(R.string.australia));
                mCountryList.add(getString(R.string.macao));
                mCountryList.add(getString(R.string.united_states));
                mCountryList.add(getString(R.string.france));
                mCountryList.add(getString(R.string.canada));
                mCountryList.add(getString(R.string.japan));
                mCountryList.add(getString(R.string.italy));
                pvOptions.setPicker(mCountryList);
                pvOptions.setCyclic(false, true, true);
                pvOptions.setTitle(getString(R.string.pickerview_titile));
                // Index 0, the China entry, is preselected each time the picker opens.
                pvOptions.setSelectOptions(0);
                pvOptions.show();
                pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3) {
                        //返回的分别是三个级别的选中位置
                        String country = mCountryList.get(options1);
                        // Keeps the text up to one character before the first "+". An entry like
                        // "Spain +34" gives "Spain". Each entry must contain a "+" after at least
                        // one other character. The result must equal a case label in
                        // changeCountry, or nothing changes.
                        String mCountry = country.substring(0, country.indexOf("+") - 1);
                        //更新当前选择的国家代码
                        changeCountry(mCountry);
                    }
                });
            }
            break;
            case R.id.bt_smscode_get_number: {
                // Ignored while a countdown is running, so a second request cannot start before
                // the previous one finishes counting.
                if (countDown == -1 || countDown == 0) {
                    getSmsCode(mEtPhoneNumber.getText().toString());
                }
            }
            break;
            case R.id.bt_smscode_login: {
                // Passes the raw field texts. checkUserData does the checks and shows the toasts.
                loginPhone(mEtPhoneNumber.getText().toString(), mEtIputSmsCode.getText().toString());
            }
            break;
            default:
                break;
        }
    }


    /**
     * Validates the number, then sends the request. The progress dialog opens in onBefore and
     * closes in onAfter, which runs after success and after error.
     */
    public void getSmsCode(String phoneNumber) {
        if (checkSmsCodePhone(phoneNumber)) {
            //中国区号不传给服务器
            String requestAreaCode = areaCode;
            // "+86" is sent as null, so the request carries an area code only for the other
            // countries.
            if ("+86".equals(requestAreaCode)) {
                requestAreaCode = null;
            }
            // Created on first use and shared with loginPhone.
            if (api == null) {
                api = new ApiLogin();
            }
            api.getSmsCode(phoneNumber, requestAreaCode, "4", new GenericsCallback<ResponseSmsCode>(new JsonGenericsSerializator()) {
                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                    showDialog(getString(R.string.str_smscode_request_ing));
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // Failures go to the base class's handler with a "failed to get code" message.
                    // The countdown does not start.
                    handleException(e, getResources().getString(R.string.get_smscode_failed));
                }

                @Override
                public void onResponse(ResponseSmsCode response, int id) {
                    // Only status 1 with a body starts the countdown. Any other status leaves the
                    // button as it was, and only the dialog is dismissed.
                    if (response.getHead().getStatus() == 1) {
                        if (response.getBody() != null) {
                            // The server's retime plus 60 seconds. For example, retime 5 gives 65,
                            // so the button counts down from (64).
                            countDown = response.getBody().getRetime() + 60;
                            startTime();
                            showToast(getString(R.string.get_smscode_ok));
                        }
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

    /**
     * Returns true for a usable number and otherwise shows one toast. For "+86" the number must be
     * non-empty and pass matchPhoneNum. For other codes, any non-empty text passes.
     */
    public Boolean checkSmsCodePhone(String phone) {
        Boolean flag = false;
        if ("+86".equals(areaCode)) {
            if (!TextUtils.isEmpty(phone)) {
                if (RegExpTool.matchPhoneNum(phone)) {
                    flag = true;
                } else {
                    showToast(getResources().getString(R.string.register_error_phone));
                }
            } else {
                showToast(getResources().getString(R.string.register_phone_is_null));
            }
        } else {
            if (!TextUtils.isEmpty(phone)) {
                flag = true;
            } else {
                showToast(getResources().getString(R.string.register_phone_is_null));
            }
        }
        return flag;
    }

    /**
     * The dialog is opened here, before the call, instead of in onBefore. onAfter closes it on
     * success and on failure.
     */
    private void loginPhone(String phone, String smsCode) {
        if (checkUserData(phone, smsCode)) {
            //中国区号不传给服务器
            String requestAreaCode = areaCode;
            if ("+86".equals(requestAreaCode)) {
                requestAreaCode = null;
            }
            showDialog(getString(R.string.str_loading));
            if (api == null) {
                api = new ApiLogin();
            }
            // The second argument is passed as null because this login uses the SMS code.
            api.loginByPhone(phone, null, smsCode, requestAreaCode, new GenericsCallback<ResponseLogin>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    handleException(e, getResources().getString(R.string.login_failed));
                }

                @Override
                public void onResponse(ResponseLogin result, int id) {
                    //登录成功
                    if (result.getHead() != null && result.getHead().getStatus() == 1) {
                        if (result.getBody() != null) {
                            //保存用户信息到application
                            ElrevexApplication.get().setUser(result.getBody());
                            SpTools.saveString(ElrevexApplication.get(), "userName", result.getBody().getNickname());
                            // Reloads the share configuration right after the new user is set.
                            ShareUtils.getInstance().loadShardConfig();
                            //保存用户信息到sp
                            SpTools.saveString(ElrevexApplication.get(), "elrevex_user_info", JsonUtils.toJson(result.getBody()));
                            //保存登录状态
                            SpTools.saveValue(ElrevexApplication.get(), "isLogin", true);
                            // Opens the main screen, then posts a UserSmsLoginEvent with isFinish
                            // "YES" for any subscribers, then closes this Activity.
                            Intent intent = new Intent(SmsCodeLoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            UserSmsLoginEvent event = new UserSmsLoginEvent();
                            event.isFinish = "YES";
                            EventBus.getDefault().post(event);
                            finish();
                        }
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

    /**
     * Logs in to the chat server with the given credentials. On success, groups and conversations
     * are loaded on the UI thread. The error and progress callbacks do nothing.
     */
    public void chatSendLogin(String userName, String password) {
        //调用sdk登陆方法登陆聊天服务器
        EMClient.getInstance().login(userName,password, new EMCallBack() {

            @Override
            public void onSuccess() {
                //登录成功后加载群组和会话
                runOnUiThread(new Runnable() {
                    // The SDK calls onSuccess on its own thread. runOnUiThread moves the loading
                    // onto the main thread.
                    public void run() {
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                    }
                });

            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    /**
     * 检查用户输入
     */
    public Boolean checkUserData(String phone, String smsCode) {
        // Checks run in a fixed order: phone empty, code empty, phone format (for "+86" only),
        // then code format. Only the first failure gets a toast. For example, an empty phone with
        // an empty code shows only the empty-phone message.
        Boolean flag = false;
        if ("+86".equals(areaCode)) {
            if (!TextUtils.isEmpty(phone)) {
                if (!TextUtils.isEmpty(smsCode)) {
                    if (RegExpTool.matchPhoneNum(phone)) {
                        if (RegExpTool.matchVerifyCode(smsCode)) {
                            flag = true;
                        } else {
                            showToast(getResources().getString(R.string.login_smscode_error));
                        }
                    } else {
                        showToast(getResources().getString(R.string.register_error_phone));
                    }
                } else {
                    showToast(getResources().getString(R.string.login_smscode_is_null));
                }
            } else {
                showToast(getResources().getString(R.string.register_phone_is_null));
            }
        } else {
            // Outside "+86", any non-empty phone text is accepted, but the SMS code must still
            // pass matchVerifyCode.
            if (!TextUtils.isEmpty(phone)) {
                if (!TextUtils.isEmpty(smsCode)) {
                    if (RegExpTool.matchVerifyCode(smsCode)) {
                        flag = true;
                    } else {
                        showToast(getResources().getString(R.string.login_smscode_error));
                    }
                } else {
                    showToast(getResources().getString(R.string.login_smscode_is_null));
                }
            } else {
                showToast(getResources().getString(R.string.register_phone_is_null));
            }
        }
        return flag;
    }

    //发送短信验证码 倒计时
    public void startTime() {
        // Runs one tick. This is a one-shot task after 1000 ms, not a periodic schedule. The next
        // tick comes from the handler calling startTime again, so each second uses a fresh Timer
        // and thread.
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // The decrement runs on the timer thread. The value is copied into arg1 so the
                // handler works with the number from this tick.
                countDown--;
                android.os.Message message = mHandler.obtainMessage();
                message.arg1 = countDown;
                mHandler.sendMessage(message);
            }
        };
        timer.schedule(task, 1000);
    }

    //发送短信验证码 取消倒计时
    public void stopTime() {
        // Reached from the handler after the final tick. By then startTime has run at least once,
        // so timer is set, and this cancels the last Timer.
        timer.cancel();
    }

    //设置国家代码显示
    public void changeCountry(String country) {
        // Maps the country name taken from the picker to its dialing code, the label text and a
        // small flag. A name with no matching case falls to default and leaves areaCode and the
        // label unchanged.
        switch (country) {
            case "China": {
                areaCode = "+86";
                selectCountry.setText(areaCode);
                // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set
                // to its minimum size first, or the flag would not show.
                Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.cn_small);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable, null, null, null);
            }
            break;
            case "Philippines": {
                areaCode = "+63";
                selectCountry.setText(areaCode);
                Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.ph_small);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable, null, null, null);
            }
            break;
            case "HongKong": {
                areaCode = "+852";
                selectCountry.setText(areaCode);
                Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.hk_small);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable, null, null, null);
            }
            break;
            case "SouthKorea": {
                areaCode = "+82";
                selectCountry.setText(areaCode);
                Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.kr_small);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable, null, null, null);
            }
            break;
            case "Taiwan": {
                areaCode = "+886";
                selectCountry.setText(areaCode);
                Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.tw_small);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable, null, null, null);
            }
            break;
            case "Spain": {
                areaCode = "+34";
                selectCountry.setText(areaCode);
                Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.es_small);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable, null, null, null);
            }
            break;
            case "Malaysia": {
                areaCode = "+60";
                selectCountry.setText(areaCode);
                Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.my_small);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable, null, null, null);
            }
            break;
            case "Thailand": {
                areaCode = "+66";
                selectCountry.setText(areaCode);
                Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.th_small);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable, null, null, null);
            }
            break;
            case "Singapore": {
                areaCode = "+65";
                selectCountry.setText(areaCode);
                Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.sg_small);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable, null, null, null);
            }
            break;
            case "Australia": {
                areaCode = "+61";
                selectCountry.setText(areaCode);
                Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.au_small);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable, null, null, null);
            }
            break;
            case "Macau": {
                areaCode = "+853";
                selectCountry.setText(areaCode);
                Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.mo_small);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable, null, null, null);
            }
            break;
            case "UnitedStates": {
                // The United States and Canada share "+1". Only the flag differs, so requests look
                // the same for both.
                areaCode = "+1";
                selectCountry.setText(areaCode);
                Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.us_small);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable, null, null, null);
            }
            break;
            case "France": {
                areaCode = "+33";
                selectCountry.setText(areaCode);
                Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.fr_small);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable, null, null, null);
            }
            break;
            case "Canada": {
                // Same code as the United States entry. Only the flag image changes.
                areaCode = "+1";
                selectCountry.setText(areaCode);
                Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.ca_small);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable, null, null, null);
            }
            break;
            case "Japan": {
                areaCode = "+81";
                selectCountry.setText(areaCode);
                Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.jp_small);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable, null, null, null);
            }
            break;
            case "Italy": {
                // This is the last entry; the picker list ends with the same country.
                areaCode = "+39";
                selectCountry.setText(areaCode);
                Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.it_small);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable, null, null, null);
            }
            break;
            default:
                break;
        }

    }

}
