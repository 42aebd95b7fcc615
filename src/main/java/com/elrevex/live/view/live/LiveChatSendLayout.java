package com.elrevex.live.view.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.elrevex.live.player.R;

/**
 * The chat input bar shown with the keyboard (view_live_chat_send): a text box and a send
 * button. getSendMessage hands out the text and clears the box.
 */
public class LiveChatSendLayout extends RelativeLayout {

    private EditText mEtMessage;
    private View mBtnSend;

    public LiveChatSendLayout(Context context) {
        super(context);
        initView(context);
    }

    public LiveChatSendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveChatSendLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_live_chat_send, this);
        mEtMessage = (EditText) findViewById(R.id.et_live_chat_message);
        mBtnSend = findViewById(R.id.btn_live_chat_send);
    }

    /**
     * The listener only learns of the tap; it reads the text through getSendMessage.
     */
    public void setSendMessageListener(OnClickListener listener) {
        mBtnSend.setOnClickListener(listener);
    }

    /**
     * The typed text, trimmed; the box is emptied.
     */
    public String getSendMessage() {
        // Input of only spaces comes back as an empty string.
        String message = mEtMessage.getText().toString().trim();
        // The box is emptied on every call, even when the result is empty, so call this once per
        // send.
        mEtMessage.setText("");
        return message;
    }

    public void editTextRequestFocus() {
        mEtMessage.requestFocus();
    }
}
