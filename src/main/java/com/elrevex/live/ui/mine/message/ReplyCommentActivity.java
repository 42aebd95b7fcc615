/*
 * Lets the user write a reply to one comment on a post and send it. initData reads the post id,
 * the id of the comment being answered and a nickname from the intent, and shows the nickname. It
 * turns the title bar's left and right slots into cancel and send text buttons, then brings up the
 * keyboard after a short delay. Sending checks the text, hides the keyboard, shows a progress
 * dialog and calls ApiRequest.sendComment. The screen closes only after a successful reply or a
 * cancel. initData uses the views that initView finds.
 */
package com.elrevex.live.ui.mine.message;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.elrevex.live.R;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.bean.common.CommonResponse;
import com.elrevex.live.net.ApiRequest;
import com.elrevex.live.utils.HttpResponseUtils;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 回复评论
 */
 
public class ReplyCommentActivity extends BaseActivity {
    public static final String TAG = ReplyCommentActivity.class.getSimpleName();

    @Override
    protected void initView() {
        setContentView(R.layout.message_reply_comment);
        reply_comment = (EditText) findViewById(R.id.reply_comment);
        reply_name = (TextView) findViewById(R.id.reply_name);
    }

    private EditText reply_comment;
    private TextView reply_name;

    String nickname;
    String reply_cid; // 接口所需的回复评论的id(当前用户所回复的评论)

    String fid; // 接口所需的动态的id


    @Override
    protected void initData() {
        // getStringExtra returns null when an extra is absent, and these values are passed to the
        // request as they are.
        fid = getIntent().getStringExtra("fid");
        reply_cid = getIntent().getStringExtra("reply_cid");
        nickname = getIntent().getStringExtra("nickname");
        // Hides the back icon so the left slot shows only the cancel text.
        iv_back.setVisibility(View.GONE);
        reply_name.setText(nickname);
        setLeftText("取消");
        activity_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //强制隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Closes the keyboard tied to the input's window before the screen finishes.
                imm.hideSoftInputFromWindow(reply_comment.getWindowToken(), 0);
                finish();
            }
        });
        setRightText("发送");
        activity_titlebar_right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCommetnData();
            }
        });
        // Asks for the keyboard 200 ms later rather than during initData. SHOW_FORCED requests it
        // even though the user has not tapped the field.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(reply_comment, InputMethodManager.SHOW_FORCED);
            }
        }, 200);

    }

    /**
     * 回复评论
     */
    private void sendCommetnData() {
        // Only an empty string is rejected; text of spaces only, such as "  ", passes
        // TextUtils.isEmpty and is sent.
        String content = reply_comment.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入评论再提交");
        } else {
            //强制隐藏键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(reply_comment.getWindowToken(), 0);
            showDialog("发布评论");
            // Sends the post id, the fixed value "1", the id of the comment being answered and the
            // typed text.
            ApiRequest.sendComment(fid, "1", reply_cid, content, new GenericsCallback<CommonResponse>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network or parse failure is reported through handleException with the
                    // comment_exception message, and the screen stays open.
                    handleException(e, getResources().getString(R.string.comment_exception));
                }

                @Override
                public void onResponse(CommonResponse response, int id) {
                    // The dialog is hidden either way; the screen closes only when responseHandle
                    // returns false, otherwise it stays open for another try.
                    hideDialog();
                    if (!HttpResponseUtils.responseHandle(response)) {
                        showToast("回复评论成功");
                        ReplyCommentActivity.this.finish();
                    }
                }

                // onBefore and onAfter only defer to the base callback.
                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);

                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                }
            });
        }
    }
}
