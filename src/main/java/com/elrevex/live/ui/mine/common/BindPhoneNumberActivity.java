/*
 * Binds a phone number to the current account in two steps: request an SMS code, then submit the
 * number with that code. The user first picks a country in a picker, which sets areaCode;
 * validation is stricter for China or no country (phone regex) than for others (non-empty only).
 * Requesting a code starts a once-per-second countdown on the SMS button, driven by a Timer thread
 * that posts ticks to mHandler on the main thread. A successful bind returns the phone number to
 * the caller with result code 8 and closes the screen.
 */
package com.elrevex.live.ui.mine.common;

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
import com.common.core.utils.RegExpTool;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.elrevex.live.R;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.ui.user.ApiLogin;
import com.elrevex.live.ui.user.ResponseBase;
import com.elrevex.live.ui.user.ResponseSmsCode;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class BindPhoneNumberActivity extends BaseActivity {

    /** 国家/地区 */
    private TextView selectCountry;
    /** 手机号码 */
    private EditText mEtPhoneNumber;
    /** 获取验证码 */
    private Button mBtgetNumber;
    /** 输入验证码 */
    private EditText mEtIputSmsCode;
    /** 绑定 */
    private Button mBtBindPhone;

    /**
     * Picker for the country list; a new instance is built on every tap of the country field.
     */
    private OptionsPickerView pvOptions;

    /**
     * Dialling prefix such as "+63" chosen in changeCountry; null until a country is picked, and
     * reset from "+86" to null before each request, so China is sent as no area code.
     */
    private String areaCode;

    /**
     * The Timer is replaced on every tick by startTime, so these always refer to the most recently
     * scheduled one-shot tick.
     */
    private Timer timer = null;
    private TimerTask task = null;
    /**
     * Seconds left before a new code may be requested; starts at 0, so the first request is
     * allowed, and it ends at -1 once the countdown finishes.
     */
    private int countDown;

    /**
     * Both flags must be true for change(true) to give the bind button its active style.
     */
    private Boolean hasPhone = false;//手机号是否输入数据
    private Boolean hasSmsCode = false;

    /**
     * Created lazily by the first request and then reused by both getSmsCode and bindPhone.
     */
    private ApiLogin api;

    @Override
    protected void initView() {
        setContentView(R.layout.mine_star_bind_phone_number);
        selectCountry = (TextView) findViewById(R.id.bind_phone_country);
        mEtPhoneNumber = (EditText) findViewById(R.id.et_bind_phone_phoneNumber);
        mBtgetNumber = (Button) findViewById(R.id.bt_bind_phone_get_number);
        mEtIputSmsCode = (EditText) findViewById(R.id.et_bind_phone_input_smsCode);
        mBtBindPhone = (Button) findViewById(R.id.bt_bind_phone);

        selectCountry.setOnClickListener(this);
        mBtgetNumber.setOnClickListener(this);
        mBtBindPhone.setOnClickListener(this);

        // Recomputes hasPhone on each edit and restyles the bind button from both flags, so
        // clearing either field returns it to the inactive look.
        mEtPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(mEtPhoneNumber.getText().toString())) {
                    hasPhone = true;
                } else {
                    hasPhone = false;
                }
                if (hasPhone && hasSmsCode) {
                    change(true);
                } else {
                    change(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Mirror of the phone watcher for the SMS code field; each watcher reads the other's flag,
        // so the button is only active when both fields hold text.
        mEtIputSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(mEtIputSmsCode.getText().toString())) {
                    hasSmsCode = true;
                } else {
                    hasSmsCode = false;
                }
                if (hasPhone && hasSmsCode) {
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
     * Only changes the bind button's text colour and background; the click listener stays
     * attached, so bindPhone still runs its own checks whatever the style.
     */
    public void change(Boolean enable) {
        if (enable) {
            mBtBindPhone.setTextColor(getResources().getColor(R.color.black_get_smscode));
            mBtBindPhone.setBackgroundResource(R.drawable.common_button_bg_ischeck);
        } else {
            mBtBindPhone.setTextColor(getResources().getColor(R.color.bg_notcheck_textcolor));
            mBtBindPhone.setBackgroundResource(R.drawable.common_button_bg);
        }
    }

    @Override
    protected void initData() {
        setTitleText("绑定手机号");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bind_phone_country:
                // Hides the soft keyboard first so it does not cover the picker; peekDecorView can
                // be null before the window is set up, hence the check.
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                pvOptions = new OptionsPickerView(BindPhoneNumberActivity.this);
                // The order of these entries sets the index that onOptionsSelect receives in
                // options1, so the list and the name matching in changeCountry must be kept in
                // step.
                ArrayList<String> mCountryList = new ArrayList<>();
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
                // Preselects index 0, the first entry added above.
                pvOptions.setSelectOptions(0);
                pvOptions.show();
                pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        String country = mCountryList.get(options1);
                        // Keeps the label up to one character before "+": for a label "Spain +34",
                        // indexOf("+") is 6, so substring(0, 5) gives "Spain". The result must
                        // match one of the exact names tested in changeCountry, or nothing
                        // changes.
                        String mCountry = country.substring(0, country.indexOf("+") - 1);
                        changeCountry(mCountry);
                    }
                });
                break;
            case R.id.bt_bind_phone_get_number:// 获取验证码
                // Allows a new request only when no countdown is running: 0 before any request or
                // at the last displayed tick, -1 after the countdown has ended.
                if (countDown == -1 || countDown == 0) {
                    getSmsCode(mEtPhoneNumber.getText().toString());
                }
                break;
            case R.id.bt_bind_phone:// 绑定
                bindPhone(mEtPhoneNumber.getText().toString(), mEtIputSmsCode.getText().toString());
                break;
        }
    }

    /**
     * 获取验证码
     *
     * @param phoneNumber
     */
    public void getSmsCode(final String phoneNumber) {
        // Validation shows its own toast, so failing input just returns without a request.
        if (!checkSmsCodePhone(phoneNumber)) {
            return;
        }
        // Maps the China prefix to null so the request carries no area code; areaCode stays null
        // afterwards until another country is picked.
        if ("+86".equals(areaCode)) {
            areaCode = null;
        }
        if (api == null) {
            api = new ApiLogin();
        }
        api.getSmsCode(phoneNumber, areaCode, "3", new GenericsCallback<ResponseSmsCode>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception ex, int id) {
                handleException(ex, getResources().getString(R.string.get_smscode_failed));
            }

            @Override
            public void onResponse(ResponseSmsCode response, int id) {
                // The countdown only starts on status 1 with a body; any other status shows
                // nothing here.
                if (response.getHead().getStatus() == 1 && response.getBody() != null) {
                    // Adds 60 seconds to the server's retime value: a retime of 0 gives 60, so the
                    // button shows 59, 58 ... 0 and then switches to the resend state.
                    countDown = response.getBody().getRetime() + 60;
                    startTime();
                    showToast(getString(R.string.get_smscode_ok));
                }
            }
        });
    }

    /**
     * 检查输入的手机号码是否格式正确
     *
     * @param phone
     * @return
     */
    public Boolean checkSmsCodePhone(String phone) {
        // A chosen prefix other than "+86" only needs a non-empty number; null or "+86" also
        // requires RegExpTool.matchPhoneNum, so numbers for other regions skip the phone regex.
        if (!"+86".equals(areaCode) && areaCode != null) {
            if (!TextUtils.isEmpty(phone)) {
                return true;
            } else {
                showToast(getResources().getString(R.string.register_phone_is_null));
            }
        } else {
            if (!TextUtils.isEmpty(phone)) {
                if (RegExpTool.matchPhoneNum(phone)) {
                    return true;
                } else {
                    showToast(getResources().getString(R.string.register_error_phone));
                }
            } else {
                showToast(getResources().getString(R.string.register_phone_is_null));
            }
        }
        // Reached after any toast, so false always comes with a message to the user.
        return false;
    }

    /**
     * 绑定手机号码
     *
     * @param phone
     * @param smsCode
     */
    private void bindPhone(final String phone, String smsCode) {
        // checkUserData shows the matching toast, so a false result simply aborts the bind.
        if (!checkUserData(phone, smsCode)) {
            return;
        }
        // Same China-to-null mapping as getSmsCode, so the server sees both requests with the same
        // area code.
        if ("+86".equals(areaCode)) {
            areaCode = null;
        }
        if (api == null) {
            api = new ApiLogin();
        }
        api.bindPhone(phone, smsCode, "1", areaCode, new GenericsCallback<ResponseBase>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception ex, int id) {
                handleException(ex, getResources().getString(R.string.bind_phone_failed));
            }

            @Override
            public void onResponse(ResponseBase response, int id) {
                // Checks the head for null before reading its status; a response without status 1
                // leaves the screen open with no message.
                if (response.getHead() != null && response.getHead().getStatus() == 1) {
                    showToast(getString(R.string.str_bind_phone_success));
                    Intent mIntent = new Intent();
                    mIntent.putExtra("phoneNumber", phone);
                    // Result code 8 with the "phoneNumber" extra is what the starting activity
                    // receives in onActivityResult.
                    setResult(8, mIntent);
                    finish();
                }
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure: empty phone, empty code, then
     * (for China or no country only) the phone regex, then the code format through
     * RegExpTool.matchVerifyCode.
     */
    public Boolean checkUserData(String phone, String smsCode) {
        if (!"+86".equals(areaCode) && areaCode != null) {
            if (!TextUtils.isEmpty(phone)) {
                if (!TextUtils.isEmpty(smsCode)) {
                    if (RegExpTool.matchVerifyCode(smsCode)) {
                        return true;
                    } else {
                        showToast(getResources().getString(R.string.login_smscode_error));
                    }
                } else {
                    showToast(getResources().getString(R.string.login_smscode_is_null));
                }
            } else {
                showToast(getResources().getString(R.string.register_phone_is_null));
            }
        } else {
            if (!TextUtils.isEmpty(phone)) {
                if (!TextUtils.isEmpty(smsCode)) {
                    if (RegExpTool.matchPhoneNum(phone)) {
                        if (RegExpTool.matchVerifyCode(smsCode)) {
                            return true;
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
        }
        return false;
    }

    /**
     * 一秒后倒计时减一并通知界面刷新
     */
    public void startTime() {
        // Each call makes a fresh Timer with a single task that fires once after 1000 ms;
        // repetition comes from mHandler calling startTime again on every tick.
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread, so the new value is passed to the main
                // thread through a Message rather than touching views here.
                countDown--;
                Message message = mHandler.obtainMessage();
                message.arg1 = countDown;
                mHandler.sendMessage(message);
            }
        };
        timer.schedule(task, 1000);
    }

    public void stopTime() {
        timer.cancel();
    }

    /**
     * Created with the no-argument Handler constructor when the activity is constructed, so
     * handleMessage runs on that thread's looper, the main thread, where the views can be changed.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Uses the value carried in arg1, the count at the moment the tick fired, rather than
            // re-reading the field.
            int countDown = msg.arg1;
            if (countDown >= 0) {
                mBtgetNumber.setBackgroundResource(R.drawable.user_smscode_button_bg);
                mBtgetNumber.setTextColor(getResources().getColor(R.color.bg_ischeck));
                mBtgetNumber.setText("获取验证码(" + countDown + ")");
                // Schedules the next one-second tick; the chain continues until a tick delivers
                // -1.
                startTime();
            } else {
                mBtgetNumber.setBackgroundResource(R.drawable.user_smscode_button_ischeck);
                mBtgetNumber.setTextColor(getResources().getColor(R.color.black_get_smscode));
                mBtgetNumber.setText("重新发送");
                // Cancels the Timer of the last tick; the button then shows the resend text, and
                // countDown at -1 allows a new request.
                stopTime();
            }
        }
    };

    /**
     * Sets areaCode, shows it in the country field and puts the matching flag to the left of the
     * text; an unmatched name leaves both unchanged.
     */
    public void changeCountry(String country) {
        if ("China".equals(country)) {
            areaCode = "+86";
            selectCountry.setText(areaCode);
            int genernalIcon = R.mipmap.cn_small;
            Drawable drawable = ContextCompat.getDrawable(context, genernalIcon);
            // setCompoundDrawables draws using the bounds already on the drawable, so they must be
            // set first or the icon may not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            selectCountry.setCompoundDrawables(drawable, null, null, null);
        } else if ("Philippines".equals(country)) {
            areaCode = "+63";
            selectCountry.setText(areaCode);
            int genernalIcon = R.mipmap.ph_small;
            Drawable drawable = ContextCompat.getDrawable(context, genernalIcon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            selectCountry.setCompoundDrawables(drawable, null, null, null);
        } else if ("HongKong".equals(country)) {
            areaCode = "+852";
            selectCountry.setText(areaCode);
            int genernalIcon = R.mipmap.hk_small;
            Drawable drawable = ContextCompat.getDrawable(context, genernalIcon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            selectCountry.setCompoundDrawables(drawable, null, null, null);
        } else if ("SouthKorea".equals(country)) {
            areaCode = "+82";
            selectCountry.setText(areaCode);
            int genernalIcon = R.mipmap.kr_small;
            Drawable drawable = ContextCompat.getDrawable(context, genernalIcon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            selectCountry.setCompoundDrawables(drawable, null, null, null);
        } else if ("Taiwan".equals(country)) {
            areaCode = "+886";
            selectCountry.setText(areaCode);
            int genernalIcon = R.mipmap.tw_small;
            Drawable drawable = ContextCompat.getDrawable(context, genernalIcon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            selectCountry.setCompoundDrawables(drawable, null, null, null);
        } else if ("Spain".equals(country)) {
            areaCode = "+34";
            selectCountry.setText(areaCode);
            int genernalIcon = R.mipmap.es_small;
            Drawable drawable = ContextCompat.getDrawable(context, genernalIcon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            selectCountry.setCompoundDrawables(drawable, null, null, null);
        } else if ("Malaysia".equals(country)) {
            areaCode = "+60";
            selectCountry.setText(areaCode);
            int genernalIcon = R.mipmap.my_small;
            Drawable drawable = ContextCompat.getDrawable(context, genernalIcon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            selectCountry.setCompoundDrawables(drawable, null, null, null);
        } else if ("Thailand".equals(country)) {
            areaCode = "+66";
            selectCountry.setText(areaCode);
            int genernalIcon = R.mipmap.th_small;
            Drawable drawable = ContextCompat.getDrawable(context, genernalIcon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            selectCountry.setCompoundDrawables(drawable, null, null, null);
        } else if ("Singapore".equals(country)) {
            areaCode = "+65";
            selectCountry.setText(areaCode);
            int genernalIcon = R.mipmap.sg_small;
            Drawable drawable = ContextCompat.getDrawable(context, genernalIcon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            selectCountry.setCompoundDrawables(drawable, null, null, null);
        } else if ("Australia".equals(country)) {
            areaCode = "+61";
            selectCountry.setText(areaCode);
            int genernalIcon = R.mipmap.au_small;
            Drawable drawable = ContextCompat.getDrawable(context, genernalIcon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            selectCountry.setCompoundDrawables(drawable, null, null, null);
        } else if ("Macau".equals(country)) {
            areaCode = "+853";
            selectCountry.setText(areaCode);
            int genernalIcon = R.mipmap.mo_small;
            Drawable drawable = ContextCompat.getDrawable(context, genernalIcon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            selectCountry.setCompoundDrawables(drawable, null, null, null);
        } else if ("UnitedStates".equals(country)) {
            // United States and Canada both map to "+1"; only the flag icon differs between them.
            areaCode = "+1";
            selectCountry.setText(areaCode);
            int genernalIcon = R.mipmap.us_small;
            Drawable drawable = ContextCompat.getDrawable(context, genernalIcon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            selectCountry.setCompoundDrawables(drawable, null, null, null);
        } else if ("France".equals(country)) {
            areaCode = "+33";
            selectCountry.setText(areaCode);
            int genernalIcon = R.mipmap.fr_small;
            Drawable drawable = ContextCompat.getDrawable(context, genernalIcon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            selectCountry.setCompoundDrawables(drawable, null, null, null);
        } else if ("Canada".equals(country)) {
            areaCode = "+1";
            selectCountry.setText(areaCode);
            int genernalIcon = R.mipmap.ca_small;
            Drawable drawable = ContextCompat.getDrawable(context, genernalIcon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            selectCountry.setCompoundDrawables(drawable, null, null, null);
        } else if ("Japan".equals(country)) {
            areaCode = "+81";
            selectCountry.setText(areaCode);
            int genernalIcon = R.mipmap.jp_small;
            Drawable drawable = ContextCompat.getDrawable(context, genernalIcon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            selectCountry.setCompoundDrawables(drawable, null, null, null);
        } else if ("Italy".equals(country)) {
            areaCode = "+39";
            selectCountry.setText(areaCode);
            int genernalIcon = R.mipmap.it_small;
            Drawable drawable = ContextCompat.getDrawable(context, genernalIcon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            selectCountry.setCompoundDrawables(drawable, null, null, null);
        }
    }

}
