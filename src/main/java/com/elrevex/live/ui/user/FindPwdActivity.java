/*
 * Runs a password-reset screen that checks a phone number, area code, SMS code and new password,
 * then submits the reset. The area-code picker feeds changeCountry, which sets the shared areaCode
 * field that both validators and both network calls read. A successful SMS request sets the
 * countDown field and starts a chain of one-second timer ticks. Each tick posts to mHandler, which
 * redraws the send button and schedules the next tick until countDown drops below zero. Three text
 * watchers keep three "entered" flags and restyle the finish button whenever any field changes.
 */
package com.elrevex.live.ui.user;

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
import com.common.core.utils.MD5Tool;
import com.common.core.utils.RegExpTool;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.elrevex.live.R;
import com.elrevex.live.base.BaseActivity;
import com.common.core.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Screen lifecycle hooks initView and initData, and the click handler onClick, override
 * BaseActivity; clicks on the three wired views all arrive in onClick.
 */
public class FindPwdActivity extends BaseActivity {

    /**
     * Replaced by a new Timer on every tick, so stopTime only ever cancels the most recent one.
     */
    private Timer timer = null;
    private TimerTask task = null;
    private EditText mEtUserPhoneNumber, mEtInputSmsCode, mEtNewPwd;
    private TextView selectCountry;
    private Button mBtGetSmsCode, mbtFindOk;
    /**
     * Start false and are each updated only by their own field's watcher, so all three must be
     * non-empty before the finish button gets its active style.
     */
    private Boolean phoneEntered = false, smsCodeEntered = false, newPwdEntered = false;
    private OptionsPickerView pvOptions;
    /**
     * Defaults to China's code; both validators treat "+86" specially, and both requests send null
     * instead of it.
     */
    private String areaCode = "+86";
    /**
     * Created lazily by whichever request runs first, then reused by both getSmsCode and
     * sendRestPassWord.
     */
    private ApiLogin api;
    /**
     * Starts at 0 and also reads -1 once a countdown has ended; the send button only fires a
     * request for these two values, so it is ignored while a countdown is running.
     */
    private int countDown;
    /**
     * Runs on the main thread the values that the timer thread posts, because the button may only
     * be changed from the UI thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Reads the tick's value from arg1, which shadows the field so the value shown is the
            // one captured when the tick was posted.
            int countDown = msg.arg1;
            // For example, if countDown starts at 60, ticks display 59, 58 … 0; the next tick
            // posts -1 and takes the else branch.
            if (countDown >= 0) {
                mBtGetSmsCode.setBackgroundResource(R.drawable.user_smscode_button_bg);
                mBtGetSmsCode.setTextColor(getResources().getColor(R.color.bg_ischeck));
                mBtGetSmsCode.setText(getString(R.string.find_pwd_smscode_afresh_send_smscode_text) + "(" + countDown + ")");
                // Re-arms for the next second; the countdown continues only because each tick
                // schedules the following one here.
                startTime();
            } else {
                mBtGetSmsCode.setBackgroundResource(R.drawable.user_smscode_button_ischeck);
                mBtGetSmsCode.setTextColor(getResources().getColor(R.color.bg_ischeck_textcolor));
                mBtGetSmsCode.setText(getString(R.string.find_pwd_smscode_afresh_send_smscode_text));
                // Restores the idle look and cancels the latest timer; countDown is left at -1,
                // which re-enables sending in onClick.
                stopTime();
            }
        }
    };


    /**
     * Inflates the layout, looks up the views, routes the clicks of the country label and both
     * buttons to onClick, and attaches one watcher to each input.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.user_findpwd_activity);

        //国家
        selectCountry = (TextView) findViewById(R.id.user_findpwd_country);

        //手机号输入框
        mEtUserPhoneNumber = (EditText) findViewById(R.id.et_find_phoneNumer);

        //发送验证码按钮
        mBtGetSmsCode = (Button) findViewById(R.id.bt_find_get_smsCode);

        //输入验证码框
        mEtInputSmsCode = (EditText) findViewById(R.id.et_find_input_smsCode);

        //新密码框
        mEtNewPwd = (EditText) findViewById(R.id.et_find_new_pwd);

        //完成按钮
        mbtFindOk = (Button) findViewById(R.id.bt_find_ok);

        //设置监听
        selectCountry.setOnClickListener(this);
        mBtGetSmsCode.setOnClickListener(this);
        mbtFindOk.setOnClickListener(this);
        mEtUserPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Recomputes only the phone flag, then re-checks all three flags, so clearing any one
            // field reverts the finish button to its inactive style.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //判断是否输入手机号
                phoneEntered = !TextUtils.isEmpty(mEtUserPhoneNumber.getText().toString());

                //判断是否可以点击完成按钮
                if (phoneEntered && smsCodeEntered && newPwdEntered) {
                    change(true);
                } else {
                    change(false);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        //验证码
        mEtInputSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Same rule as the phone watcher, applied to the SMS code field.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //判断是否输入验证码
                smsCodeEntered = !TextUtils.isEmpty(mEtInputSmsCode.getText().toString());

                //判断是否可点击完成按钮
                if (phoneEntered && smsCodeEntered && newPwdEntered) {
                    change(true);
                } else {
                    change(false);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        //密码输入框
        mEtNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Same rule as the phone watcher, applied to the new password field.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //判断是否输入新密码
                newPwdEntered = !TextUtils.isEmpty(mEtNewPwd.getText().toString());
                //判断是否可以点击完成按钮
                if (phoneEntered && smsCodeEntered && newPwdEntered) {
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

    //完成按钮设置
    public void change(Boolean changeFlag) {
        // Only swaps text colour and background; the button stays clickable either way, and
        // checkUserData still validates every submit.
        if (changeFlag) {
            mbtFindOk.setTextColor(getResources().getColor(R.color.bg_ischeck_textcolor));
            mbtFindOk.setBackgroundResource(R.drawable.common_button_bg_ischeck);
        } else {
            mbtFindOk.setTextColor(getResources().getColor(R.color.bg_notcheck_textcolor));
            mbtFindOk.setBackgroundResource(R.drawable.common_button_bg);
        }
    }


    /**
     * Sets only the title; all views and listeners are already set up in initView.
     */
    @Override
    protected void initData() {
        setTitleText(getString(R.string.find_pwd_center_titile));
    }

    @Override
    public void onClick(View v) {
        // Lets BaseActivity handle its own views before this switch handles the views of this
        // screen.
        super.onClick(v);
        switch (v.getId()) {
            // Builds a fresh picker on every tap, so the list and the default selection are reset
            // each time it opens.
            case R.id.user_findpwd_country:
                //收起软键盘，打开pickerview
                View view = getWindow().peekDecorView();
                // The keyboard is hidden first so it does not cover the picker; the "input_method"
                // string is the system name of the input method service.
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService("input_method");
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                //创建视图
                pvOptions = new OptionsPickerView(this);
                //选择列表数据
                final ArrayList<String> mCountryList = new ArrayList<String>();
                // Order matters: the picker reports a position, and onOptionsSelect maps it back
                // through this same list.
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
                //设置数据
                pvOptions.setPicker(mCountryList);
                // The flags are per picker level; the single list used here is the first level,
                // which is set not to wrap around.
                pvOptions.setCyclic(false, true, true);
                //设置标题
                pvOptions.setTitle(getString(R.string.pickerview_titile));

                //设置默认选中项
                pvOptions.setSelectOptions(0);
                //显示并监听确定选择按钮
                pvOptions.show();
                // The listener is attached after show(); it only matters once the user confirms a
                // choice.
                pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        // 返回的分别是三个级别的选中位置
                        String country = mCountryList.get(options1);
                        // Keeps the label up to the character before its first "+", so each label
                        // must hold a "+" with one separator before it; for a label of the form
                        // "Japan +81" this yields "Japan", which must match a case in
                        // changeCountry.
                        String mCountry = country.substring(0, country.indexOf("+") - 1);
                        changeCountry(mCountry);
                    }
                });
                break;
            // Blocks repeat requests while a countdown runs; see the countDown field for the
            // accepted values.
            case R.id.bt_find_get_smsCode:
                //获取短信验证码
                if (countDown == -1 || countDown == 0) {
                    getSmsCode(mEtUserPhoneNumber.getText().toString());
                }
                break;
            // Reads all three inputs at click time; sendRestPassWord validates them before
            // anything is sent.
            case R.id.bt_find_ok:
                //确定提交
                sendRestPassWord(mEtUserPhoneNumber.getText().toString(), mEtNewPwd.getText().toString(), mEtInputSmsCode.getText().toString());
                break;
            default:
                break;

        }
    }

    /**
     * 获取短信验证码
     *
     * @param phoneNumber 手机号
     */
    public void getSmsCode(String phoneNumber) {
        // Returns without a request when the phone check fails; checkSmsCodePhone has already
        // shown the reason.
        if (checkSmsCodePhone(phoneNumber)) {
            //中国区号不上传
            String requestAreaCode = areaCode;
            // Copies the field so that nulling it for China does not change the selected areaCode.
            if ("+86".equals(requestAreaCode)) {
                requestAreaCode = null;
            }
            if (null == api) {
                api = new ApiLogin();
            }
            // The literal "2" is passed through unchanged to ApiLogin, along with a callback whose
            // onBefore and onAfter show and hide a progress dialog around the request.
            api.getSmsCode(phoneNumber, requestAreaCode, "2", new GenericsCallback<ResponseSmsCode>(new JsonGenericsSerializator()) {
                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                    showDialog(getString(R.string.str_smscode_request_ing));
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                    hideDialog();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    handleException(e, getResources().getString(R.string.get_smscode_failed));
                }

                @Override
                public void onResponse(ResponseSmsCode response, int id) {
                    // Only status 1 with a body starts the countdown; any other reply just closes
                    // the dialog, with no toast and no countdown.
                    if (response.getHead().getStatus() == 1) {
                        if (null != response.getBody()) {

                            // Adds the server's getRetime value to 60 seconds; with getRetime 0
                            // the button counts down from 59 after the first second.
                            countDown = response.getBody().getRetime() + 60;
                            startTime();
                            //短信发送成功
                            ToastUtils.showToast(getString(R.string.get_smscode_ok));
                        }
                    }
                }
            });
        }
    }


    /**
     * 检查手机号码是否合法
     *
     * @param phone 手机号
     * @return 是否合法
     */
    public Boolean checkSmsCodePhone(String phone) {
        // Shows at most one toast, for the first problem found, and returns false in that case.
        Boolean flag = false;
        // Only China numbers are checked with RegExpTool.matchPhoneNum; for other area codes any
        // non-empty value passes.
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
            // With a non-China area code, only emptiness is checked here.
            if (!TextUtils.isEmpty(phone)) {
                flag = true;
            } else {
                showToast(getResources().getString(R.string.register_phone_is_null));
            }
        }
        return flag;
    }


    /**
     * 发送重置密码请求
     *
     * @param phone    手机号
     * @param passWord 密码
     * @param smsCode  验证码
     */
    private void sendRestPassWord(String phone, String passWord, String smsCode) {
        // Sends nothing unless checkUserData passes; that method has already toasted the first
        // problem.
        if (checkUserData(phone, passWord, smsCode)) {
            //中国区号不上传
            String requestAreaCode = areaCode;
            // Same China rule as getSmsCode: "+86" is sent as null.
            if ("+86".equals(requestAreaCode)) {
                requestAreaCode = null;
            }
            if (null == api) {
                api = new ApiLogin();
            }
            // The new password is MD5-hashed with MD5Tool.toMd5 before sending, so the server
            // never receives the raw text; the call's argument order differs from getSmsCode.
            api.findPwd(phone, MD5Tool.toMd5(passWord), smsCode, requestAreaCode, new GenericsCallback<ResponseBase>(new JsonGenericsSerializator()) {
                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                    showDialog(getString(R.string.str_pwd_reset_ing));
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                    hideDialog();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    handleException(e, getResources().getString(R.string.edit_pwd_failed));
                }

                @Override
                public void onResponse(ResponseBase response, int id) {
                    // On status 1 the activity closes; on any other status the screen stays open
                    // with the inputs intact.
                    if (response.getHead().getStatus() == 1) {

                        ToastUtils.showToast(getString(R.string.edit_pwd_ok));
                        // Ends the screen after a successful reset, so a second submit from the
                        // same screen can't follow.
                        finish();
                    }
                }
            });
        }
    }

    /**
     * 检查用户提交的用户数据是否合法
     *
     * @param phone    手机号
     * @param passWord 密码
     * @param smsCode  验证码
     * @return 是否合法
     */
    public Boolean checkUserData(String phone, String passWord, String smsCode) {
        // Checks the three fields for emptiness in the order phone, code, password, then checks
        // their formats, and stops at the first failure with one toast.
        Boolean flag = false;
        // The China branch adds the phone-format check and a separate too-short password message;
        // the other branch skips both.
        if ("+86".equals(areaCode)) {
            if (!TextUtils.isEmpty(phone)) {
                if (!TextUtils.isEmpty(smsCode)) {
                    if (!TextUtils.isEmpty(passWord)) {
                        if (RegExpTool.matchPhoneNum(phone)) {
                            if (RegExpTool.matchVerifyCode(smsCode)) {
                                if (RegExpTool.matchPwd(passWord)) {
                                    flag = true;
                                } else {
                                    // Chooses the message only: a password shorter than 6
                                    // characters gets the "too short" text, and any other failed
                                    // RegExpTool.matchPwd check gets the generic error.
                                    if (passWord.length() < 6) {
                                        showToast(getString(R.string.register_password_less));
                                    } else {
                                        showToast(getResources().getString(R.string.register_error_password));
                                    }
                                }
                            } else {
                                showToast(getResources().getString(R.string.login_smscode_error));
                            }
                        } else {
                            showToast(getResources().getString(R.string.register_error_phone));
                        }
                    } else {
                        showToast(getResources().getString(R.string.register_password_is_null));
                    }
                } else {
                    showToast(getResources().getString(R.string.login_smscode_is_null));
                }
            } else {
                showToast(getResources().getString(R.string.register_phone_is_null));
            }
        } else {
            // For other area codes the phone is accepted if non-empty, and every failed password
            // check gets the generic error.
            if (!TextUtils.isEmpty(phone)) {
                if (!TextUtils.isEmpty(smsCode)) {
                    if (!TextUtils.isEmpty(passWord)) {
                        if (RegExpTool.matchVerifyCode(smsCode)) {
                            if (RegExpTool.matchPwd(passWord)) {
                                flag = true;
                            } else {
                                showToast(getResources().getString(R.string.register_error_password));
                            }
                        } else {
                            showToast(getResources().getString(R.string.login_smscode_error));
                        }
                    } else {
                        showToast(getResources().getString(R.string.register_password_is_null));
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

    /**
     * Schedules a single tick rather than a repeating task; the next tick is scheduled only when
     * mHandler receives this one.
     */
    public void startTime() {
        // Overwrites the previous reference; by then the previous timer's one task has already
        // run.
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                countDown--;
                android.os.Message message = mHandler.obtainMessage();
                message.arg1 = countDown;
                mHandler.sendMessage(message);


            }
        };
        // One-shot task run one second later: it decrements countDown on the timer's own thread
        // and posts the new value to mHandler.
        timer.schedule(task, 1000);//1s后执行task


    }

    /**
     * Cancels the Timer made by the latest startTime; it is only called from mHandler, after at
     * least one tick has run.
     */
    public void stopTime() {
        timer.cancel();
    }

    //修改国家主题

    public void changeCountry(String country) {
        // Cases match the English names cut from the picker labels; an unmatched name hits
        // default, leaving areaCode and the label as they were.
        switch (country) {
            case "China":
                areaCode = "+86";
                selectCountry.setText(areaCode);
                //国旗
                int genernalIcon = R.mipmap.cn_small;
                Drawable drawable = ContextCompat.getDrawable(context, genernalIcon);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so each flag
                // is sized to its minimum width and height first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable, null, null, null);
                break;
            case "Philippines":
                areaCode = "+63";
                selectCountry.setText(areaCode);
                //国旗
                int genernalIcon1 = R.mipmap.ph_small;
                Drawable drawable1 = ContextCompat.getDrawable(context, genernalIcon1);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable1, null, null, null);
                break;
            case "HongKong":
                areaCode = "+852";
                selectCountry.setText(areaCode);
                //国旗
                int genernalIcon2 = R.mipmap.hk_small;
                Drawable drawable2 = ContextCompat.getDrawable(context, genernalIcon2);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable2, null, null, null);
                break;
            case "SouthKorea":
                areaCode = "+82";
                selectCountry.setText(areaCode);
                //国旗
                int genernalIcon3 = R.mipmap.kr_small;
                Drawable drawable3 = ContextCompat.getDrawable(context, genernalIcon3);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable3, null, null, null);
                break;
            case "Taiwan":
                areaCode = "+886";
                selectCountry.setText(areaCode);
                //国旗
                int genernalIcon4 = R.mipmap.tw_small;
                Drawable drawable4 = ContextCompat.getDrawable(context, genernalIcon4);
                drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable4, null, null, null);
                break;
            case "Spain":
                areaCode = "+34";
                selectCountry.setText(areaCode);
                //国旗
                int genernalIcon5 = R.mipmap.es_small;
                Drawable drawable5 = ContextCompat.getDrawable(context, genernalIcon5);
                drawable5.setBounds(0, 0, drawable5.getMinimumWidth(), drawable5.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable5, null, null, null);
                break;
            case "Malaysia":
                areaCode = "+60";
                selectCountry.setText(areaCode);
                //国旗
                int genernalIcon6 = R.mipmap.my_small;
                Drawable drawable6 = ContextCompat.getDrawable(context, genernalIcon6);
                drawable6.setBounds(0, 0, drawable6.getMinimumWidth(), drawable6.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable6, null, null, null);
                break;
            case "Thailand":
                areaCode = "+66";
                selectCountry.setText(areaCode);
                //国旗
                int genernalIcon7 = R.mipmap.th_small;
                Drawable drawable7 = ContextCompat.getDrawable(context, genernalIcon7);
                drawable7.setBounds(0, 0, drawable7.getMinimumWidth(), drawable7.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable7, null, null, null);
                break;
            case "Singapore":
                areaCode = "+65";
                selectCountry.setText(areaCode);
                //国旗
                int genernalIcon8 = R.mipmap.sg_small;
                Drawable drawable8 = ContextCompat.getDrawable(context, genernalIcon8);
                drawable8.setBounds(0, 0, drawable8.getMinimumWidth(), drawable8.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable8, null, null, null);
                break;
            case "Australia":
                areaCode = "+61";
                selectCountry.setText(areaCode);
                //国旗
                int genernalIcon9 = R.mipmap.au_small;
                Drawable drawable9 = ContextCompat.getDrawable(context, genernalIcon9);
                drawable9.setBounds(0, 0, drawable9.getMinimumWidth(), drawable9.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable9, null, null, null);
                break;
            case "Macau":
                areaCode = "+853";
                selectCountry.setText(areaCode);
                //国旗
                int genernalIcon10 = R.mipmap.mo_small;
                Drawable drawable10 = ContextCompat.getDrawable(context, genernalIcon10);
                drawable10.setBounds(0, 0, drawable10.getMinimumWidth(), drawable10.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable10, null, null, null);
                break;
            // The United States and Canada both set "+1"; only the flag shown differs.
            case "UnitedStates":
                areaCode = "+1";
                selectCountry.setText(areaCode);
                //国旗
                int genernalIcon11 = R.mipmap.us_small;
                Drawable drawable11 = ContextCompat.getDrawable(context, genernalIcon11);
                drawable11.setBounds(0, 0, drawable11.getMinimumWidth(), drawable11.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable11, null, null, null);
                break;
            case "France":
                areaCode = "+33";
                selectCountry.setText(areaCode);
                //国旗
                int genernalIcon12 = R.mipmap.fr_small;
                Drawable drawable12 = ContextCompat.getDrawable(context, genernalIcon12);
                drawable12.setBounds(0, 0, drawable12.getMinimumWidth(), drawable12.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable12, null, null, null);
                break;
            case "Canada":
                areaCode = "+1";
                selectCountry.setText(areaCode);
                //国旗
                int genernalIcon13 = R.mipmap.ca_small;
                Drawable drawable13 = ContextCompat.getDrawable(context, genernalIcon13);
                drawable13.setBounds(0, 0, drawable13.getMinimumWidth(), drawable13.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable13, null, null, null);
                break;
            case "Japan":
                areaCode = "+81";
                selectCountry.setText(areaCode);
                //国旗
                int genernalIcon14 = R.mipmap.jp_small;
                Drawable drawable14 = ContextCompat.getDrawable(context, genernalIcon14);
                drawable14.setBounds(0, 0, drawable14.getMinimumWidth(), drawable14.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable14, null, null, null);
                break;
            case "Italy":
                areaCode = "+39";
                selectCountry.setText(areaCode);
                //国旗
                int genernalIcon15 = R.mipmap.it_small;
                Drawable drawable15 = ContextCompat.getDrawable(context, genernalIcon15);
                drawable15.setBounds(0, 0, drawable15.getMinimumWidth(), drawable15.getMinimumHeight());
                selectCountry.setCompoundDrawables(drawable15, null, null, null);
                break;
            // Unknown names fall through silently, so the validators keep using the previous
            // areaCode.
            default:
                break;
        }
    }

}
