/*
 * Lets the user change their nickname, with a live "n/12" counter under the field. The starting
 * value comes from a different Intent extra depending on the current user's role, and saving is
 * skipped when the text is unchanged. Input is checked (not empty, no space or apostrophe, at
 * least 2 characters) before the edit request is sent. On success the new name is stored on the
 * application's user, which is then updated, and returned to the caller with result code 3.
 */
package com.elrevex.live.ui.mine.common;

import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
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

public class EditNickName extends BaseActivity {

    private EditText mEtNewNickName;

    private final int maxLength = 12;
    private CharSequence temp;//监听前的文本

    /**
     * Starting nickname from the Intent; used both as the initial text and hint and to detect that
     * nothing was changed.
     */
    private String initNickName;

    private TextView mTvMaxTextNumber;


    @Override
    protected void initView() {
        setContentView(R.layout.mine_common_edit_nick_name);

        mEtNewNickName = (EditText) findViewById(R.id.star_edit_new_nick_name);
        mTvMaxTextNumber = (TextView) findViewById(R.id.star_edit_text_number);
    }

    @Override
    protected void initData() {
        setTitleText("更改昵称");
        setRightText("保存");
        // The title bar's right "save" text routes taps into this activity's onClick.
        activity_titlebar_right_text.setOnClickListener(this);

        mEtNewNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over a fixed 12, for example "5/12" after typing five
                // characters.
                mTvMaxTextNumber.setText(s.length() + "/12");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        /** 根据角色取初始昵称 */
        if (ElrevexApplication.get().getUser_2() != null && ElrevexApplication.get().getUser_2().getRole().equals("1")) {
            // Reads "nickName" when the user's role is "1", otherwise "fansNiackName"; these keys
            // must match what the starting activity puts in.
            initNickName = getIntent().getStringExtra("nickName");
        } else {
            initNickName = getIntent().getStringExtra("fansNiackName");
        }
        // Setting the text here also fires the watcher, so the counter already shows the initial
        // length.
        mEtNewNickName.setText(initNickName);
        mEtNewNickName.setHint(initNickName);

        Editable mEditable = mEtNewNickName.getText();
        // Moves the cursor after the last character so typing continues the existing name.
        Selection.setSelection(mEditable, mEditable.length()); //设置光标在文本的最后位置

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_titlebar_right_text: //保存修改
                String nickName = mEtNewNickName.getText().toString();
                if (!TextUtils.isEmpty(nickName)) {  //输入不能为空
                    // An unchanged name falls through without a toast or request, so saving does
                    // nothing.
                    if (!nickName.equals(initNickName)) {  //不相等
                        // Rejects any name containing a space or an apostrophe; the length check
                        // only runs after this passes.
                        if ((nickName.toLowerCase().contains(" ") | nickName.toLowerCase().contains("'"))) {  //输入非法字符
                            showToast("您输入了非法字符，请重试");
                        } else {
                            if (nickName.length() >= 2) {   //修改昵称
                                sendEidtNickName(nickName);
                            } else {
                                showToast("最小输入2位以上昵称");
                            }
                        }

                    }
                } else {
                    showToast("输入不能为空");
                }
                break;
        }
    }


    /**
     * Holds the in-flight edit request so it can be cancelled on destroy or when a new save
     * begins.
     */
    private RequestCall editUserNickCall;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the pending request on destroy means its callbacks no longer act on this
        // closed activity.
        cancelEditUserNickCall();
    }

    private void cancelEditUserNickCall() {
        if (editUserNickCall != null) {
            editUserNickCall.cancel();
        }
        // Cleared in all cases, so the field is null whenever no request is pending.
        editUserNickCall = null;
    }

    private void sendEidtNickName(String nickName) {
        // A TreeMap keeps the keys sorted; only the "nickname" key is sent.
        Map<String, String> map = new TreeMap<>();
        map.put("nickname", nickName);
        // Cancels any earlier save still pending, so only the latest one reaches its callbacks.
        cancelEditUserNickCall();
        editUserNickCall = ApiRequest.getInstance().editUserData(map, new GenericsCallback<UserResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                handleException(e, getResources().getString(R.string.edit_failed));
            }

            @Override
            public void onResponse(UserResponse result, int id) {
                // Uses the nickname the server returns, not the typed text, for both the stored
                // user and the result.
                String nickname = result.getBody().getNickname();
                ElrevexApplication.get().getUser_2().setNickname(nickname);
                ElrevexApplication.get().updateUserInfo();
                Intent mIntent = new Intent();
                mIntent.putExtra("nickName", nickname);
                // Result code 3 with the "nickName" extra is what the caller receives before this
                // screen closes.
                setResult(3, mIntent);
                finish();
            }
        });
    }

}
