/*
 * Full-screen text entry screen that hands the typed text back to its caller in a "data" extra.
 * The caller's "data" extra fills either the field's text or, when "data1" is non-empty, its hint.
 * Only the send button goes through the overridden finish(), which reports RESULT_OK. Tapping the
 * mask, pressing back, or the layout growing back after the soft keyboard closes all call
 * super.finish() directly with RESULT_CANCELED, and they still carry the current text.
 */
package com.elrevex.live.ui.common;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.elrevex.live.R;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.widget.BlockKeyEditText;

public class InputActivity extends BaseActivity implements View.OnLayoutChangeListener {
    private BlockKeyEditText etInput;
    private View activityRootView;//试图根布局
    private int screenHeight = 0;//屏幕高度
    /**
     * Smallest change in the root view's bottom edge, in pixels, that counts as the keyboard
     * opening or closing; initView sets it to a third of the display height.
     */
    private int keyHeight = 0;//软件盘弹起后所占高度


    @Override
    protected void initView() {
        setContentView(R.layout.activity_input);

        etInput = (BlockKeyEditText) findViewById(R.id.activity_input_edittext);
        findViewById(R.id.activity_input_edittext_send).setOnClickListener(this);
        findViewById(R.id.activity_input_mask).setOnClickListener(this);
        // Catches back before the input method uses it, so one back press on the field closes the
        // screen as a cancel instead of only hiding the keyboard; returning false lets the key
        // event go on as usual.
        etInput.setOnKeyPreImeListener(new BlockKeyEditText.OnKeyPreImeListener() {
            @Override
            public boolean onKeyPreIme(int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    Intent i = new Intent();
                    i.putExtra("data", etInput.getText().toString());
                    setResult(RESULT_CANCELED, i);
                    InputActivity.super.finish();
                }
                return false;
            }
        });
        activityRootView = findViewById(R.id.ll_root);
        //获取屏幕的高度
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        //阀值设置为屏幕高度的1/3
        keyHeight = screenHeight / 3;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing 0 for both animations removes the transition when this screen leaves or is
        // covered.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void initData() {
        String arg = getIntent().getStringExtra("data");
        String isreply = getIntent().getStringExtra("data1");

        // A non-empty "data1" means reply mode: the passed string becomes the hint and the field
        // starts empty; otherwise it becomes the editable text with the cursor at its end.
        if (TextUtils.isEmpty(isreply)) {
            etInput.setText(arg);
            if (arg != null) {
                etInput.setSelection(arg.length());
            }

        } else {
            etInput.setHint(arg);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // This calls super.finish() so a back press that reaches here keeps RESULT_CANCELED
            // instead of the override's RESULT_OK.
            Intent i = new Intent();
            i.putExtra("data", etInput.getText().toString());
            setResult(RESULT_CANCELED, i);
            super.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_input_mask:
                Intent i = new Intent();
                i.putExtra("data", etInput.getText().toString());
                setResult(RESULT_CANCELED, i);
                super.finish();
                break;
            case R.id.activity_input_edittext_send:
                // Goes through the overridden finish(), so the send button is the one path on this
                // screen that yields RESULT_OK.
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        // Any call to finish() reports RESULT_OK with the current text; the cancel paths avoid
        // this by calling super.finish().
        Intent i = new Intent();
        i.putExtra("data", etInput.getText().toString());
        setResult(RESULT_OK, i);
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //添加layout大小发生改变监听器
        activityRootView.addOnLayoutChangeListener(this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Compares the old and new bottom edge of the root view with keyHeight, ignoring zero
        // values from a view not yet laid out. Example: on a 1920 px display keyHeight is 640, so
        // a bottom moving from 1000 to 1920 (grew by 920) counts as the keyboard closing and
        // cancels the screen, while the opening branch does nothing.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
            //软键盘弹起
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            //软键盘收起
            Intent i = new Intent();
            i.putExtra("data", etInput.getText().toString());
            setResult(RESULT_CANCELED, i);
            super.finish();
        }

    }
}
