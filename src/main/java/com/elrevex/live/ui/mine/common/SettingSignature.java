/*
 * Lets the user edit a signature and save it with the title bar's right text button. initData
 * fills the field from an intent extra chosen by the user's role, and a TextWatcher keeps the
 * length counter current. Saving strips newlines and sends the text as "resume" through
 * editUserData. On status 1 it stores the server's value in the user object and local storage,
 * hands it back to the caller and finishes. mRequestCall holds the pending request, which is
 * cancelled before each new save and on destroy.
 */
package com.elrevex.live.ui.mine.common;

import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.common.http.basecore.request.RequestCall;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.R;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.bean.user.UserResponse;
import com.elrevex.live.net.ApiRequest;

import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class SettingSignature extends BaseActivity{

    private EditText mSetSignature;
    private TextView mSetSignatureNumber;
    /**
     * Used here only to build the counter text.
     */
    private final int maxLength = 100;
    private CharSequence temp;
    /**
     * The pending save request, kept so it can be cancelled; null when none is pending.
     */
    private RequestCall mRequestCall;

    @Override
    protected void initView() {
        setContentView(R.layout.mine_star_setting_signature);

        mSetSignature = (EditText) findViewById(R.id.star_set_signature);
        mSetSignatureNumber = (TextView) findViewById(R.id.star_set_signature_num);
    }

    @Override
    protected void initData() {
        setTitleText("设置签名");
        setRightText("保存");
        // Clicks on the right title text go to onClick below, which performs the save.
        activity_titlebar_right_text.setOnClickListener(this);

        mSetSignature.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The counter shows the current length over the limit, so 12 typed characters
                // display "12/100".
                mSetSignatureNumber.setText(s.length() + "/" + maxLength);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Role "1" reads the "signature" extra; any other role, or no user, reads "fansSignature".
        if (ElrevexApplication.get().getUser_2() != null && ElrevexApplication.get().getUser_2().getRole().equals("1")) {
            String signature = getIntent().getStringExtra("signature");
            // A placeholder value is shown as a hint so the field stays empty; a real signature is
            // set as text with the cursor moved to its end.
            if ("这个人很懒什么都没有留下".equals(signature)) {
                mSetSignature.setHint(signature);
            } else {
                mSetSignature.setText(signature);
                Editable mEditable = mSetSignature.getText();
                Selection.setSelection(mEditable, mEditable.length());
            }
        } else {
            String fansSignature = getIntent().getStringExtra("fansSignature");
            if ("这个人很懒什么都没留下".equals(fansSignature)) {
                mSetSignature.setHint(fansSignature);
            } else {
                mSetSignature.setText(fansSignature);
                Editable mEditable = mSetSignature.getText();
                Selection.setSelection(mEditable, mEditable.length());
            }
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.activity_titlebar_right_text:
                String str = mSetSignature.getText().toString();

                // Empty input shows a toast and sends nothing.
                if (!TextUtils.isEmpty(str)) {
                    sendSignature(str);
                } else {
                    showToast("输入不能为空");
                }

                // The listener is installed on each save click; returning true for an Enter key
                // event marks the editor action as handled.
                mSetSignature.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        //按下回车键为 66
                        return event != null && event.getKeyCode() == 66;
                    }
                });

                break;
        }
    }

    private void cancelCall() {
        if (mRequestCall != null) {
            mRequestCall.cancel();
        }
        // Cleared after cancelling so that the next cancelCall does nothing.
        mRequestCall = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCall();
    }

    private void sendSignature(final String signature) {

        // Newlines are removed before sending, so "hi\nthere" is saved as "hithere".
        String s1 = signature.replace("\n", "");

        Map<String, String> map = new TreeMap<String, String>();
        map.put("resume",s1);
        // Any earlier save still pending is cancelled, so only the latest request's response can
        // finish the screen.
        cancelCall();
        mRequestCall = ApiRequest.getInstance().editUserData(map,new GenericsCallback<UserResponse>(new JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                handleException(e, getResources().getString(R.string.edit_failed));
            }

            @Override
            public void onResponse(UserResponse response, int id) {
                    // Only status 1 updates the user and closes the screen; any other status
                    // leaves the screen open.
                    if (response.getHead().getStatus()==1){
                        String mSignature = response.getBody().getResume();

                        // Stores the value returned by the server rather than the local text, so
                        // the app's cached user matches the server.
                        ElrevexApplication.get().getUser_2().setResume(mSignature);
                        //获取数据后存入本地
                        ElrevexApplication.get().updateUserInfo();

                        Intent mIntent = new Intent();
                        mIntent.putExtra("setSignature",mSignature);

                        // Result code 4 with the "setSignature" extra lets the caller read the new
                        // text in onActivityResult.
                        SettingSignature.this.setResult(4,mIntent);

                        finish();
                    }
            }
        });

    }

}
