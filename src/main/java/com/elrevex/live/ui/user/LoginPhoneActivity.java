/*
 * Runs password login by phone number: the user picks a country calling code, types a phone number
 * and password, and taps login. Text watchers restyle the login button whenever both fields are
 * non-empty. onClick routes taps to the country picker, the show-password toggle, registration,
 * SMS-code login, password reset or login. Login checks the network, validates input with rules
 * chosen by areaCode, and sends the MD5 of the password through ApiLogin. On success it stores the
 * user, opens MainActivity and posts a UserPhoneLoginEvent so the entry screen closes too.
 * areaCode is the state shared by the picker, validation and request.
 */
package com.elrevex.live.ui.user;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.common.core.utils.JsonUtils;
import com.common.core.utils.MD5Tool;
import com.common.core.utils.NetworkUtils;
import com.common.core.utils.RegExpTool;
import com.common.core.utils.SpTools;
import com.common.core.view.ProgressHUD;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.common.share.utils.ShareUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.R;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.event.AbsEvent;
import com.elrevex.live.event.UserPhoneLoginEvent;
import com.elrevex.live.event.UserRegisterEvent;
import com.elrevex.live.event.UserSmsLoginEvent;
import com.elrevex.live.ui.MainActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import okhttp3.Call;

public class LoginPhoneActivity extends BaseActivity {
    private EditText phoneNumber, userPassWord;
    private TextView selectCountry, changePassword,smsCodeLogin;
    private Button phoneLogin;
    private ImageView mIvShowPwd;
    //手机号和密码是否已输入
    private Boolean hasPhone = false, hasPassword = false;
    //下次点击是否切换为显示密码
    Boolean flag = true;
    /**
     * Starts as "+86" and is overwritten by changeCountry. checkUserData picks its rule set by
     * comparing this value with "+86", and loginPhone sends null in place of "+86".
     */
    private String areaCode = "+86";
    /**
     * Rebuilt on every tap of the country field, so each opening of the picker starts fresh at the
     * first entry.
     */
    private OptionsPickerView pvOptions;
    /**
     * Created on the first login that passes validation and reused for later attempts.
     */
    private ApiLogin api;
    private ProgressHUD loading;
    @Override
    protected void initView() {
        setContentView(R.layout.user_phone_login_activity);
        selectCountry = (TextView) findViewById(R.id.login_country);
        phoneNumber = (EditText) findViewById(R.id.phoneNumber);
        userPassWord = (EditText) findViewById(R.id.userPassword);
        mIvShowPwd = (ImageView) findViewById(R.id.show_pwd);

        changePassword = (TextView) findViewById(R.id.changePassword);
        phoneLogin = (Button) findViewById(R.id.phonelogin);
        smsCodeLogin = (TextView) findViewById(R.id.tv_smscode_login);
        selectCountry.setOnClickListener(this);
        mIvShowPwd.setOnClickListener(this);
        changePassword.setOnClickListener(this);
        smsCodeLogin.setOnClickListener(this);
        phoneLogin.setOnClickListener(this);
        //输入变化时更新登录按钮状态
        phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the field's whole text rather than the callback arguments, so the flag
                // reflects the content after the change.
                hasPhone = !TextUtils.isEmpty(phoneNumber.getText().toString());
                // Only the button's look changes here; it stays clickable either way, so
                // loginPhone still has to validate empty input itself.
                if (hasPhone && hasPassword) {
                    change(true);
                } else {
                    change(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        userPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same rule as the phone watcher: the highlighted style appears only while both
                // flags are true.
                hasPassword = !TextUtils.isEmpty(userPassWord.getText().toString());
                if (hasPhone && hasPassword) {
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
     * Swaps the text color and background between the checked and unchecked resources; true means
     * both fields hold text.
     */
    public void change(Boolean bb) {
        if (bb) {
            phoneLogin.setTextColor(getResources().getColor(R.color.bg_ischeck_textcolor));
            phoneLogin.setBackgroundResource(R.drawable.common_button_bg_ischeck);
        } else {
            phoneLogin.setTextColor(getResources().getColor(R.color.bg_notcheck_textcolor));
            phoneLogin.setBackgroundResource(R.drawable.common_button_bg);
        }
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so the finish events below arrive only
        // while this screen exists.
        EventBus.getDefault().register(this);
        setTitleText(getString(R.string.login_center_title));
        //右边按钮为注册
        setRightText(getString(R.string.login_right_title));
        // activity_titlebar_right_text comes from BaseActivity. Routing its click to this activity
        // makes the register case in onClick reachable.
        activity_titlebar_right_text.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Finishes when registration or SMS-code login reports "YES". There is no case for the phone
     * login event, because doResult finishes this activity directly after posting it. The casts
     * rely on codes 6 and 7 being carried only by those two classes.
     */
    public void onEventMainThread(AbsEvent event) {

        switch (event.eventCode) {

            case 6:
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
    public void onClick(View v) {
        // BaseActivity's own click handling runs first, then the ids below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_titlebar_right_text://注册事件
                intent2Activity(RegisterActivity.class);
                break;
            case R.id.login_country://选择国家区号
                // peekDecorView returns null when the window has no decor view yet, hence the
                // check before reading its token. Hiding the keyboard keeps it from covering the
                // picker.
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                pvOptions = new OptionsPickerView<String>(this);
                // Sixteen entries. Each string must contain "+" after its country key, because the
                // listener cuts the key out of the string.
                final ArrayList<String> mCountryList = new ArrayList<String>();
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
                //选项1
                pvOptions.setPicker(mCountryList);
                // The first wheel does not wrap around; only that first column is filled here.
                pvOptions.setCyclic(false, true, true);
                pvOptions.setTitle(getString(R.string.pickerview_titile));

                //设置默认选中的项目
                pvOptions.setSelectOptions(0);
                pvOptions.show();
                //监听确定选择按钮
                pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        // options1 is the index of the chosen row in mCountryList.
                        String country = mCountryList.get(options1);
                        // The key is everything before the character that precedes "+". For an
                        // entry such as "Japan +81", "+" sits at index 6, so substring(0, 5) gives
                        // "Japan". An entry without "+" makes indexOf return -1, and substring
                        // then throws StringIndexOutOfBoundsException.
                        String mCountry = country.substring(0, country.indexOf("+") - 1);
                        // The key must match a case label in changeCountry exactly, or nothing
                        // changes.
                        changeCountry(mCountry);
                    }
                });
                break;
            case R.id.tv_smscode_login: //验证码登录
                intent2Activity(SmsCodeLoginActivity.class);
                break;
            case R.id.show_pwd://显示隐藏密码
                // With an empty password the tap does nothing, so the icon and flag stay as they
                // were.
                if (!TextUtils.isEmpty(userPassWord.getText().toString())) {
                    // true means the text is currently masked, so this tap reveals it.
                    if (flag) {
                        /**
                         * 切换到显示状态
                         */
                        userPassWord.setTransformationMethod(HideReturnsTransformationMethod
                                .getInstance());
                        mIvShowPwd.setImageResource(R.mipmap.user_show_pwd);
                    } else {
                        /**
                         * 切换到隐藏状态
                         */
                        userPassWord.setTransformationMethod(PasswordTransformationMethod
                                .getInstance());
                        mIvShowPwd.setImageResource(R.mipmap.user_hide_pwd);
                    }
                    //进行取反，作为下一次点击的依据
                    flag = !flag;

                    //设置光标显示显示
                    userPassWord.postInvalidate();
                    //获取光标对象
                    CharSequence charSequence = userPassWord.getText();
                    // Changing the transformation method can move the cursor, so the selection is
                    // set to the text length, which puts the cursor at the end. Selection works
                    // only on Spannable text, hence the instanceof check.
                    if (charSequence instanceof Spannable) {
                        Spannable spanText = (Spannable) charSequence;
                        //保证光标还是显示在文本的后面位置(指之前的位置)
                        Selection.setSelection(spanText, charSequence
                                .length());
                    }
                }
                break;

            case R.id.changePassword://重置密码
                intent2Activity(FindPwdActivity.class);
                break;
            case R.id.phonelogin://手机登录
                // Reads both fields at tap time. The button style set by change() does not gate
                // this call.
                loginPhone(phoneNumber.getText().toString(), userPassWord.getText().toString());
                break;
        }
    }

    /**
     * Returns true only when the input passes. On failure it shows one toast for the first failing
     * check and returns false. For "+86" it checks, in order, empty phone, empty password, phone
     * format, then the password pattern. The phone format passes if RegExpTool.matchPhoneNum
     * accepts it or the phone equals the literal "88888888888" ignoring case. Other area codes
     * skip the phone format check.
     */
    public Boolean checkUserData(String phone, String passWord) {
        // This local flag shadows the show-password field of the same name, so assigning it here
        // does not affect that toggle.
        Boolean flag = false;
        if ("+86".equals(areaCode)) {
            if (!TextUtils.isEmpty(phone)) {
                if (!TextUtils.isEmpty(passWord)) {
                    if (RegExpTool.matchPhoneNum(phone)||phone.equalsIgnoreCase("88888888888")) {
                        if (RegExpTool.matchPwd(passWord)) {
                            flag = true;
                        } else if (passWord.length() < 6) {
                            showToast(getString(R.string.register_password_less));
                        } else {
                            showToast(getResources().getString(R.string.register_error_password));
                        }
                    } else {
                        showToast(getResources().getString(R.string.register_error_phone));
                    }
                }else {
                    showToast(getResources().getString(R.string.register_password_is_null));
                }
            } else {
                showToast(getResources().getString(R.string.register_phone_is_null));
            }
        } else {
            if (!TextUtils.isEmpty(phone)) {
                if (!TextUtils.isEmpty(passWord)) {
                        // Outside "+86", a failing password always gets the general error, with no
                        // length-specific message.
                        if (RegExpTool.matchPwd(passWord)) {
                            flag = true;
                        }else {
                            showToast(getResources().getString(R.string.register_error_password));
                        }
                } else {
                    showToast(getResources().getString(R.string.register_password_is_null));
                }
            } else {
                showToast(getResources().getString(R.string.register_phone_is_null));
            }
        }
        return flag;
    }

    private void loginPhone(String phone, String passWord) {
        // A false result from isNetworkAvailable shows the no-network toast and stops here, before
        // any validation or request.
        if (!NetworkUtils.isNetworkAvailable()) {
            showToast(getString(R.string.str_net_not_availabe));
            return;
        } else if (checkUserData(phone, passWord)) {
            // From here on only the MD5 of the password is used; the plain text is not passed to
            // the request.
            passWord = MD5Tool.toMd5(passWord);
            //中国区号不传给接口，但保留所选区号
            String requestAreaCode = areaCode;
            if ("+86".equals(requestAreaCode)) {
                requestAreaCode = null;
            }
            // The user cannot dismiss this dialog, so onAfter must close it.
            showDialogNotCanDismiss(getString(R.string.str_loading));
            if (api == null)
                api = new ApiLogin();
            // The third argument is passed as null; the area code is the fourth.
            api.loginByPhone(phone, passWord, null, requestAreaCode, new GenericsCallback<ResponseLogin>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // handleException receives the request exception together with the
                            // login-failed string.
                            handleException(e, getResources().getString(R.string.login_failed));
                        }

                        @Override
                        public void onResponse(ResponseLogin response, int id) {
                            // A refused login (wrong password, unknown phone) has no user to keep
                            if (response.getHead().getStatus() == 1 && response.getBody() != null) {
                                doResult(response);
                            } else {
                                // Shows the message the server put in the response head.
                                showToast(response.getHead().getMsg());
                            }
                        }

                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                            // Hides the dialog opened before the request, which the user could not
                            // close.
                            hideDialog();
                        }
                    });
        }
    }

    /**
     * Sets the user on the application, saves the "isLogin" preference as true, loads the share
     * config, and stores the user body as JSON under "elrevex_user_info", all before MainActivity
     * starts. Posting a UserPhoneLoginEvent marked "YES" lets LoginActivity, which listens for it,
     * finish as well; this screen then finishes itself.
     */
    private void doResult(ResponseLogin result) {
        ElrevexApplication.get().setUser(result.getBody());
        SpTools.saveValue(ElrevexApplication.get(), "isLogin", true);
        ShareUtils.getInstance().loadShardConfig();
        SpTools.saveString(ElrevexApplication.get(), "elrevex_user_info", JsonUtils.toJson(result.getBody()));
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        UserPhoneLoginEvent event = new UserPhoneLoginEvent();
        event.isFinish = "YES";
        EventBus.getDefault().post(event);
        finish();
    }

    //物理返回键
    @Override
    public void onBackPressed() {
        // Writes a line to standard output, then keeps the default back behavior.
        System.out.println("onBackPressed-----");
        super.onBackPressed();
    }

    /**
     * Maps a picker key to a calling code and a flag icon. Each case writes areaCode, shows it in
     * selectCountry and sets the flag as its left drawable. A key with no case leaves areaCode,
     * the text and the icon unchanged.
     */
    public void changeCountry(String country) {
        switch (country) {
            case "China":
                areaCode = "+86";
                selectCountry.setText(areaCode);
                // genernalIcon and drawable are declared in this first case and only reassigned in
                // later ones, because all cases of a switch share one scope.
                int genernalIcon=R.mipmap.cn_small;
                Drawable drawable= ContextCompat.getDrawable(context, genernalIcon);
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set to the drawable's minimum size first. context comes from BaseActivity.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable, null, null, null);
                break;
            case "Philippines":
                areaCode = "+63";
                selectCountry.setText(areaCode);
                genernalIcon=R.mipmap.ph_small;
                drawable= ContextCompat.getDrawable(context, genernalIcon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable, null, null, null);
                break;
            // Keys are compact forms without spaces, such as "HongKong", "SouthKorea",
            // "UnitedStates" and "Macau", so the picker strings must yield exactly these.
            case "HongKong":
                areaCode = "+852";
                selectCountry.setText(areaCode);
                genernalIcon=R.mipmap.hk_small;
                drawable= ContextCompat.getDrawable(context, genernalIcon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable, null, null, null);
                break;
            case "SouthKorea":
                areaCode = "+82";
                selectCountry.setText(areaCode);
                genernalIcon=R.mipmap.kr_small;
                drawable= ContextCompat.getDrawable(context, genernalIcon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable, null, null, null);
                break;
            case "Taiwan":
                areaCode = "+886";
                selectCountry.setText(areaCode);
                genernalIcon=R.mipmap.tw_small;
                drawable= ContextCompat.getDrawable(context, genernalIcon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable, null, null, null);
                break;
            case "Spain":
                areaCode = "+34";
                selectCountry.setText(areaCode);
                genernalIcon=R.mipmap.es_small;
                drawable= ContextCompat.getDrawable(context, genernalIcon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable, null, null, null);
                break;
            case "Malaysia":
                areaCode = "+60";
                selectCountry.setText(areaCode);
                genernalIcon=R.mipmap.my_small;
                drawable= ContextCompat.getDrawable(context, genernalIcon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable, null, null, null);
                break;
            case "Thailand":
                areaCode = "+66";
                selectCountry.setText(areaCode);
                genernalIcon=R.mipmap.th_small;
                drawable= ContextCompat.getDrawable(context, genernalIcon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable, null, null, null);
                break;
            case "Singapore":
                areaCode = "+65";
                selectCountry.setText(areaCode);
                genernalIcon=R.mipmap.sg_small;
                drawable= ContextCompat.getDrawable(context, genernalIcon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable, null, null, null);
                break;
            case "Australia":
                areaCode = "+61";
                selectCountry.setText(areaCode);
                genernalIcon=R.mipmap.au_small;
                drawable= ContextCompat.getDrawable(context, genernalIcon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable, null, null, null);
                break;
            case "Macau":
                areaCode = "+853";
                selectCountry.setText(areaCode);
                genernalIcon=R.mipmap.mo_small;
                drawable= ContextCompat.getDrawable(context, genernalIcon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable, null, null, null);
                break;
            case "UnitedStates":
                // United States and Canada both set "+1", so only the icon tells them apart, and
                // the request sends the same code for either.
                areaCode = "+1";
                selectCountry.setText(areaCode);
                genernalIcon=R.mipmap.us_small;
                drawable= ContextCompat.getDrawable(context, genernalIcon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable, null, null, null);
                break;
            case "France":
                areaCode = "+33";
                selectCountry.setText(areaCode);
                genernalIcon=R.mipmap.fr_small;
                drawable= ContextCompat.getDrawable(context, genernalIcon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable, null, null, null);
                break;
            case "Canada":
                areaCode = "+1";
                selectCountry.setText(areaCode);
                genernalIcon=R.mipmap.ca_small;
                drawable= ContextCompat.getDrawable(context, genernalIcon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable, null, null, null);
                break;
            case "Japan":
                areaCode = "+81";
                selectCountry.setText(areaCode);
                genernalIcon=R.mipmap.jp_small;
                drawable= ContextCompat.getDrawable(context, genernalIcon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable, null, null, null);
                break;
            case "Italy":
                areaCode = "+39";
                selectCountry.setText(areaCode);
                genernalIcon=R.mipmap.it_small;
                drawable= ContextCompat.getDrawable(context, genernalIcon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable, null, null, null);
                break;

        }

    }

    /**
     * Logs in to the Hyphenate chat client with the given name and password. On success it loads
     * all groups and conversations, posted to the UI thread through runOnUiThread; the progress
     * and error callbacks do nothing.
     */
    public void chatSendLogin(String userName, String password) {
        EMClient.getInstance().login(userName, password, new EMCallBack() {
            //回调
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }


}
