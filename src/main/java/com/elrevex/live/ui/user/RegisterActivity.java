/*
 * Collects a phone number, password and dialing region, checks them locally, then asks the server
 * for an SMS code and opens WriteSmsCodeActivity with the entered values. The text watchers set in
 * initView keep two filled flags that decide the register button's look. The picker writes the
 * chosen label into country, and changeCountry turns it into areaCode, which both checkUserData
 * and the SMS request read. The activity is registered on EventBus between initData and onDestroy,
 * so a UserRegisterEvent can close it.
 */
package com.elrevex.live.ui.user;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.common.core.utils.RegExpTool;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.elrevex.live.R;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.event.UserRegisterEvent;
import com.elrevex.live.ui.common.WebActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;

public class RegisterActivity extends BaseActivity {
    private EditText mEtPhoneNumber;
    private EditText mEtPassword;
    private ImageView mIvShowPwd;
    private Button mBtRegister;
    private LinearLayout mUserAgreement;
    private TextView selectCountry;
    private OptionsPickerView pvOptions;
    private ApiLogin api;
    /**
     * Both filled flags are written only by the text watchers and read together, so each watcher
     * can style the button from both fields.
     */
    private Boolean phoneNumberFilled = false;
    private Boolean passwordFilled = false;
    /**
     * When true, the next eye tap shows the password as plain text; each tap on a non-empty field
     * flips it.
     */
    Boolean flag = true;
    /**
     * The full picker label, defaulting to the China entry; it is passed unchanged to the SMS code
     * screen as the country extra.
     */
    String country = "China +86";
    /**
     * Dialing code used for validation and the SMS request; changeCountry is the only writer, so
     * it stays "+86" until the picker is used.
     */
    private String areaCode = "+86";

    @Override
    protected void initView() {
        setContentView(R.layout.user_register_activity);
        selectCountry = findViewById(R.id.register_country);
        mEtPhoneNumber = findViewById(R.id.et_phone_numer);
        mEtPassword = findViewById(R.id.et_password);
        mIvShowPwd = findViewById(R.id.register_show_pwd);
        mBtRegister = findViewById(R.id.bt_register);
        mUserAgreement = findViewById(R.id.register_user_agreement);
        selectCountry.setOnClickListener(this);
        mIvShowPwd.setOnClickListener(this);
        mBtRegister.setOnClickListener(this);
        // The activity itself handles all four clicks in onClick, which dispatches on the view id.
        mUserAgreement.setOnClickListener(this);
        //监听手机号输入框
        mEtPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-reads the whole field rather than using the change range, so clearing the
                // text by any means resets the flag.
                phoneNumberFilled = !TextUtils.isEmpty(mEtPhoneNumber.getText().toString());
                //如果密码栏也输入了，就改变按钮背景
                if (phoneNumberFilled && passwordFilled) {
                    change(true);
                } else {
                    change(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //监听密码输入框
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                passwordFilled = !TextUtils.isEmpty(mEtPassword.getText().toString());
                //如果手机号栏也输入了，就改变按钮背景
                if (phoneNumberFilled && passwordFilled) {
                    change(true);
                } else {
                    change(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //改变输入框满足以后 按钮的背景色
    public void change(Boolean isCheck) {
        // Only the text color and background change; the button stays clickable, so a tap with
        // empty fields still goes through checkUserData and gets a toast.
        if (isCheck) {
            mBtRegister.setTextColor(getResources().getColor(R.color.bg_ischeck_textcolor));
            mBtRegister.setBackgroundResource(R.drawable.common_button_bg_ischeck);
        } else {
            mBtRegister.setTextColor(getResources().getColor(R.color.bg_notcheck_textcolor));
            mBtRegister.setBackgroundResource(R.drawable.common_button_bg);
        }
    }

    /**
     * Registering here pairs with the unregister in onDestroy; skipping either leaves EventBus
     * holding or missing this activity.
     */
    @Override
    protected void initData() {
        //注册事件
        EventBus.getDefault().register(this);
        setTitleText(getString(R.string.register_center_titile));
    }

    @Override
    protected void onDestroy() {
        //取消注册事件
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The EventBus library calls methods with this name on the main thread, so finish can be
     * called directly; any other isFinish value, including null, is ignored.
     */
    public void onEventMainThread(UserRegisterEvent event) {
        if ("YES".equals(event.isFinish))
            finish();
    }

    /**
     * The base handler runs first, then the ids below; an id not listed here does nothing in this
     * method.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.register_country:
                //收起键盘
                View view1 = getWindow().peekDecorView();
                // peekDecorView can return null before the window is set up, and then there is no
                // token to hide the keyboard with.
                if (view1 != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                }
                //选择国家
                pvOptions = new OptionsPickerView<String>(this);
                // The list order is the picker index order, so options1 in the listener picks the
                // entry at the same position here.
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
                //设置是否循环滚动
                pvOptions.setCyclic(false, true, true);
                pvOptions.setTitle(getString(R.string.pickerview_titile));
                //默认选中项
                pvOptions.setSelectOptions(0);
                // The initial selection is always index 0, the China entry, even when another
                // region was chosen before.
                pvOptions.show();
                pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        // The label keeps its "+code" suffix in country, while changeCountry gets
                        // only the name part.
                        country = mCountryList.get(options1);
                        // Cuts at one character before the plus sign, dropping the separating
                        // space; with the default "China +86" the plus is at index 6, so
                        // substring(0, 5) gives "China".
                        String mCountry = country.substring(0, country.indexOf("+") - 1);
                        changeCountry(mCountry);
                    }
                });
                break;
            //切换不可见与可见
            case R.id.register_show_pwd:
                // With an empty field the tap does nothing, including leaving flag unchanged.
                if (!TextUtils.isEmpty(mEtPassword.getText().toString())) {
                    //判断当用户点击图片时判断输入框是否文本显示
                    if (flag) {
                        // Swapping in the non-masking transformation reveals the text; the masking
                        // one on the other branch hides it again.
                        mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                    } else {
                        mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    flag = !flag;
                    //为保证切换时文本状态位于尾部切换后不会跳至首部
                    mEtPassword.postInvalidate();
                    // Changing the transformation method can move the cursor to the start, so the
                    // selection is reset to the end of the current text.
                    CharSequence text = mEtPassword.getText();
                    if (text instanceof Spannable) {
                        Spannable spanText = (Spannable) text;
                        Selection.setSelection(spanText, text.length());
                    }
                }
                break;
            //与获取短信验证码接口互通
            case R.id.bt_register:
                // Both values are read at tap time, not from the filled flags, so the checks below
                // see the exact current text.
                nextGetSmsCode(mEtPhoneNumber.getText().toString(), mEtPassword.getText().toString());
                break;
            //点击查看用户协议
            case R.id.register_user_agreement:
                getUserAgreement();
                break;
        }
    }

    /**
     * Runs checkUserData first, then a separate length check, and only then sends the request; any
     * failure stops with a single toast and no network call.
     */
    private void nextGetSmsCode(final String phone, final String passWord) {
        //1验证用户信息
        if (checkUserData(phone, passWord)) {
            // The non-China branch of checkUserData does not check length itself, so this check
            // still applies there.
            if (passWord.length() >= 6) {
                // A local copy is changed so that areaCode itself keeps "+86" for later checks.
                String requestAreaCode = areaCode;
                //如果手机号为中国的 则不传地区码
                if ("+86".equals(requestAreaCode)) {
                    // For China the area code is sent as null, so the request carries the number
                    // alone.
                    requestAreaCode = null;
                }
                // The client is created on the first request and reused for later taps.
                if (api == null) api = new ApiLogin();
                // The "1" argument is passed as is to getSmsCode.
                api.getSmsCode(phone, requestAreaCode, "1", new GenericsCallback<ResponseSmsCode>(new JsonGenericsSerializator()) {
                    @Override
                    public void onBefore(Request request, int id) {
                        // The progress dialog shown here is hidden in onAfter.
                        super.onBefore(request, id);
                        showDialog(getString(R.string.str_smscode_request_ing));
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures show the shared register-failed message through the base
                        // exception handler.
                        handleException(e, getResources().getString(R.string.register_failed));
                    }

                    @Override
                    public void onResponse(ResponseSmsCode response, int id) {
                        // Only status 1 with a non-null body moves on; any other response closes
                        // the dialog and leaves the user on this screen with no message.
                        if (response.getHead().getStatus() == 1) {
                            if (response.getBody() != null) {
                                // The extra keys phoneNumber, userPassword and country must match
                                // what WriteSmsCodeActivity reads.
                                Intent intent = new Intent(RegisterActivity.this, WriteSmsCodeActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("phoneNumber", phone);
                                bundle.putString("userPassword", passWord);
                                bundle.putString("country", country);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // Runs after both success and error, so the dialog from onBefore is always
                        // dismissed.
                        hideDialog();
                    }
                });
            } else {
                // Shown when validation passed but the password has fewer than 6 characters.
                showToast(getResources().getString(R.string.register_password_less));
            }
        }
    }

    /**
     * 验证用户信息
     */
    public Boolean checkUserData(String phoneNumer, String passWord) {
        //默认不可以进行下一步
        Boolean flag = false;
        //如果手机号是中国，需要充分验证校验
        if ("+86".equals(areaCode)) {
            // For China the checks go in order: empty phone, empty password, phone pattern,
            // password pattern; the first failure shows its toast and the method returns false.
            if (!TextUtils.isEmpty(phoneNumer)) {
                if (!TextUtils.isEmpty(passWord)) {
                    if (RegExpTool.matchPhoneNum(phoneNumer)) {
                        if (RegExpTool.matchPwd(passWord)) {
                            flag = true;
                        } else {
                            // When the password fails its pattern, the shorter-than-6 case gets
                            // its own message instead of the general invalid-password one.
                            if (passWord.length() < 6) {
                                showToast(getString(R.string.register_password_less));
                            } else {
                                showToast(getResources().getString(R.string.register_error_password));
                            }
                        }
                    } else {
                        showToast(getResources().getString(R.string.register_error_phone));
                    }
                } else {
                    showToast(getResources().getString(R.string.register_password_is_null));
                }
            } else {
                showToast(getResources().getString(R.string.register_phone_is_null));
            }
        } else {
            // Other regions get no phone format check, only the empty checks and the password
            // pattern.
            if (!TextUtils.isEmpty(phoneNumer)) {
                if (!TextUtils.isEmpty(passWord)) {
                    if (RegExpTool.matchPwd(passWord)) {
                        flag = true;
                    } else {
                        showToast(getResources().getString(R.string.register_error_password));
                    }
                } else {
                    showToast(getResources().getString(R.string.register_password_is_null));
                }
            } else {
                showToast(getResources().getString(R.string.register_phone_is_null));
            }
        }

        // This local flag hides the field of the same name, so validation never changes the
        // password visibility state.
        return flag;
    }


    /**
     * 获取用户协议
     */
    public void getUserAgreement() {
        // Title and address go to WebActivity through the titel and url extras.
        Intent intent = new Intent(context, WebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("titel", "示例用户协议");
        bundle.putString("url", "http://m.app.example/live/userAgreement.html");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 选择国家
     */
    public void changeCountry(String country) {
        // The switch needs the exact name part from the picker label; a name with no case here
        // changes neither areaCode nor the flag icon.
        switch (country) {
            // Each case sets areaCode, shows it as the label text and puts the region's flag at
            // the left with bounds set to its minimum size, since setCompoundDrawables draws
            // nothing without bounds.
            case "China":
                areaCode = "+86";
                selectCountry.setText(areaCode);
                Drawable drawable17 = ContextCompat.getDrawable(context, R.mipmap.cn_small);
                drawable17.setBounds(0, 0, drawable17.getMinimumWidth(), drawable17.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable17, null, null, null);
                break;
            case "Philippines":
                areaCode = "+63";
                selectCountry.setText(areaCode);
                Drawable drawable18 = ContextCompat.getDrawable(context, R.mipmap.ph_small);
                drawable18.setBounds(0, 0, drawable18.getMinimumWidth(), drawable18.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable18, null, null, null);
                break;
            case "HongKong":
                areaCode = "+852";
                selectCountry.setText(areaCode);
                Drawable drawable19 = ContextCompat.getDrawable(context, R.mipmap.hk_small);
                drawable19.setBounds(0, 0, drawable19.getMinimumWidth(), drawable19.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable19, null, null, null);
                break;
            case "SouthKorea":
                areaCode = "+82";
                selectCountry.setText(areaCode);
                Drawable drawable20 = ContextCompat.getDrawable(context, R.mipmap.kr_small);
                drawable20.setBounds(0, 0, drawable20.getMinimumWidth(), drawable20.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable20, null, null, null);
                break;
            case "Taiwan":
                areaCode = "+886";
                selectCountry.setText(areaCode);
                Drawable drawable21 = ContextCompat.getDrawable(context, R.mipmap.tw_small);
                drawable21.setBounds(0, 0, drawable21.getMinimumWidth(), drawable21.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable21, null, null, null);
                break;
            case "Spain":
                areaCode = "+34";
                selectCountry.setText(areaCode);
                Drawable drawable22 = ContextCompat.getDrawable(context, R.mipmap.es_small);
                drawable22.setBounds(0, 0, drawable22.getMinimumWidth(), drawable22.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable22, null, null, null);
                break;
            case "Malaysia":
                areaCode = "+60";
                selectCountry.setText(areaCode);
                Drawable drawable23 = ContextCompat.getDrawable(context, R.mipmap.my_small);
                drawable23.setBounds(0, 0, drawable23.getMinimumWidth(), drawable23.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable23, null, null, null);
                break;
            case "Thailand":
                areaCode = "+66";
                selectCountry.setText(areaCode);
                Drawable drawable24 = ContextCompat.getDrawable(context, R.mipmap.th_small);
                drawable24.setBounds(0, 0, drawable24.getMinimumWidth(), drawable24.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable24, null, null, null);
                break;
            case "Singapore":
                areaCode = "+65";
                selectCountry.setText(areaCode);
                Drawable drawable25 = ContextCompat.getDrawable(context, R.mipmap.sg_small);
                drawable25.setBounds(0, 0, drawable25.getMinimumWidth(), drawable25.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable25, null, null, null);
                break;
            case "Australia":
                areaCode = "+61";
                selectCountry.setText(areaCode);
                Drawable drawable26 = ContextCompat.getDrawable(context, R.mipmap.au_small);
                drawable26.setBounds(0, 0, drawable26.getMinimumWidth(), drawable26.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable26, null, null, null);
                break;
            case "Macau":
                areaCode = "+853";
                selectCountry.setText(areaCode);
                Drawable drawable27 = ContextCompat.getDrawable(context, R.mipmap.mo_small);
                drawable27.setBounds(0, 0, drawable27.getMinimumWidth(), drawable27.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable27, null, null, null);
                break;
            // The United States and Canada both use "+1", so the two differ here only in the flag
            // shown.
            case "UnitedStates":
                areaCode = "+1";
                selectCountry.setText(areaCode);
                Drawable drawable28 = ContextCompat.getDrawable(context, R.mipmap.us_small);
                drawable28.setBounds(0, 0, drawable28.getMinimumWidth(), drawable28.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable28, null, null, null);
                break;
            case "France":
                areaCode = "+33";
                selectCountry.setText(areaCode);
                Drawable drawable29 = ContextCompat.getDrawable(context, R.mipmap.fr_small);
                drawable29.setBounds(0, 0, drawable29.getMinimumWidth(), drawable29.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable29, null, null, null);
                break;
            case "Canada":
                areaCode = "+1";
                selectCountry.setText(areaCode);
                Drawable drawable30 = ContextCompat.getDrawable(context, R.mipmap.ca_small);
                drawable30.setBounds(0, 0, drawable30.getMinimumWidth(), drawable30.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable30, null, null, null);
                break;
            case "Japan":
                areaCode = "+81";
                selectCountry.setText(areaCode);
                Drawable drawable31 = ContextCompat.getDrawable(context, R.mipmap.jp_small);
                drawable31.setBounds(0, 0, drawable31.getMinimumWidth(), drawable31.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable31, null, null, null);
                break;
            case "Italy":
                areaCode = "+39";
                selectCountry.setText(areaCode);
                Drawable drawable32 = ContextCompat.getDrawable(context, R.mipmap.it_small);
                drawable32.setBounds(0, 0, drawable32.getMinimumWidth(), drawable32.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable32, null, null, null);
                break;
        }
    }

}
