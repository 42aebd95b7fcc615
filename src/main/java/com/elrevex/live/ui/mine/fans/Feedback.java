/*
 * Lets the user send written feedback together with a mobile number. A live counter under the text
 * box shows the current length against 300. Tapping the title bar's right-hand text checks the
 * input: empty text or a number failing checkPhoneNumber only shows a hint. Valid input goes to
 * opinion, which posts it and closes the screen once the server reports status 1.
 */
package com.elrevex.live.ui.mine.fans;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.elrevex.live.R;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.bean.user.ServiceUrl;
import com.elrevex.live.net.ApiRequest;

import okhttp3.Call;

public class Feedback extends BaseActivity {

    private CharSequence temp;
    private final int maxLength = 300;// 最大文字长度
    private EditText mFeedBack;
    private EditText mFeedBackPhoneNumber;
    private TextView mFeedBackNumber;

    @Override
    protected void initView() {
        setContentView(R.layout.mine_setting_feedback);
        mFeedBack = (EditText) findViewById(R.id.fans_feedBack_edit);
        mFeedBackNumber = (TextView) findViewById(R.id.fans_feedBack_edit_num);
        mFeedBackPhoneNumber = (EditText) findViewById(R.id.fans_feedback_phone_number);
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.mine_common_setting_opinion_activity_center_titile));
        setRightText(getString(R.string.mine_common_setting_opinion_activity_right_titile));
        // The activity itself handles this click, so the tap arrives in onClick below.
        activity_titlebar_right_text.setOnClickListener(this);
        mFeedBack.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the new length over a fixed 300, e.g. 42 characters display as "42/300".
                mFeedBackNumber.setText(s.length() + "/300");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; only the right-hand title text is handled
        // here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_titlebar_right_text:
                String content = mFeedBack.getText().toString();
                String phoneNumber = mFeedBackPhoneNumber.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    showToast(R.string.feedback_enter_content);
                    return;
                } else if (!checkPhoneNumber(phoneNumber)) {
                    showToast(R.string.feedback_enter_phone_number);
                    return;
                } else {
                    // Only the content and phone number are sent; app version, OS name and contact
                    // name go as null, and the phone number fills the linkway slot.
                    opinion(content, null, null, null,phoneNumber);
                }
                break;
        }
    }

    /**
     * 反馈建议
     */
    public void opinion(String content, String appVersion, String osName, String linkman, String
            linkway) {
        // Network errors are dropped silently, so the user stays on the screen with the input
        // intact and can tap again.
        ApiRequest.getInstance().sendOpinion(content, appVersion, osName, linkman, linkway, new
                GenericsCallback<ServiceUrl>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(ServiceUrl result, int id) {
                        // A null result is ignored without a toast.
                        if (result != null) {
                            if (result.getHead().getStatus() == 1) {
                                showToast(getString(R.string
                                        .mine_common_setting_opinion_ok_toast));
                                finish();
                            } else {
                                // A rejected submission appends the server's message to the
                                // failure text and keeps the screen open.
                                showToast(getString(R.string
                                        .mine_common_setting_opinion_failure_toast) + result
                                        .getHead()
                                        .getMsg());
                            }

                        }
                    }
                });
    }

    /**
     * 验证手机号是否合法
     */
    public static boolean checkPhoneNumber(String number) {
        // Accepts exactly 11 digits beginning with 1: "13800000000" passes, while "1380000000" (10
        // digits) and "+8613800000000" fail. The number must be non-null, since matches is called
        // on it directly.
        String regex = "^(1)\\d{10}$";
        return number.matches(regex);
    }
}
