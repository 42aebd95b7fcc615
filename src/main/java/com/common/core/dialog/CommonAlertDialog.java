/*
 * Builds the whole dialog in code: builder creates the views and the Dialog, the setters reveal
 * and fill the parts they touch, and show displays it. Each part starts hidden, so only the title,
 * message and buttons that were set appear, and the divider between the buttons appears once both
 * are shown. builder must run before any setter or show, because they all use the views and the
 * Dialog it creates.
 */
package com.common.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Centred alert: a title, an optional message and one or two buttons (positive on the left,
 * negative on the right). A button closes the dialog, then runs its listener.
 * Use: new CommonAlertDialog(context).builder(), the setters, then show().
 */
public class CommonAlertDialog {
    private Context mContext;
    private Dialog mDialog;
    private TextView mTxtTitle;
    private TextView mTxtMsg;
    private TextView mBtnPos;
    private TextView mBtnNeg;
    /**
     * Vertical divider between the two buttons, made visible by setButton only when both are
     * visible.
     */
    private View mBtnLine;

    public CommonAlertDialog(Context context) {
        mContext = context;
    }

    public CommonAlertDialog builder() {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        // Rounded white panel; the window background is made transparent below so the rounded
        // corners show.
        bg.setCornerRadius(dp(8));
        layout.setBackgroundDrawable(bg);

        mTxtTitle = new TextView(mContext);
        mTxtTitle.setGravity(Gravity.CENTER);
        mTxtTitle.setTextColor(Color.BLACK);
        mTxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTxtTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mTxtTitle.setPadding(dp(15), dp(20), dp(15), dp(10));
        // Hidden until setTitle is called; the message and both buttons start hidden in the same
        // way.
        mTxtTitle.setVisibility(View.GONE);
        layout.addView(mTxtTitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        mTxtMsg = new TextView(mContext);
        mTxtMsg.setGravity(Gravity.CENTER);
        mTxtMsg.setTextColor(Color.DKGRAY);
        mTxtMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTxtMsg.setPadding(dp(15), 0, dp(15), dp(15));
        mTxtMsg.setVisibility(View.GONE);
        layout.addView(mTxtMsg, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        View line = new View(mContext);
        line.setBackgroundColor(Color.LTGRAY);
        // One-pixel rule above the button row; it stays visible even when no button is set.
        layout.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        mBtnPos = createButton();
        mBtnNeg = createButton();
        mBtnLine = new View(mContext);
        mBtnLine.setBackgroundColor(Color.LTGRAY);
        mBtnLine.setVisibility(View.GONE);
        // Both buttons have zero width and weight 1, so one visible button fills the row and two
        // share it equally; a GONE button takes no space.
        buttons.addView(mBtnPos, new LinearLayout.LayoutParams(0, dp(45), 1));
        buttons.addView(mBtnLine, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        buttons.addView(mBtnNeg, new LinearLayout.LayoutParams(0, dp(45), 1));
        layout.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Eighty percent of the screen width in pixels, e.g. 1080 px wide gives 864 px.
        int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
        mDialog.setContentView(layout);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Applied after setContentView: fixed width, height following the content.
        mDialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        return this;
    }

    private TextView createButton() {
        TextView button = new TextView(mContext);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.rgb(0x00, 0x7a, 0xff));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setVisibility(View.GONE);
        return button;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 45 dp at density 2.75 is 123.75, plus 0.5, truncated to
        // 124.
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public CommonAlertDialog setTitle(String title) {
        mTxtTitle.setVisibility(View.VISIBLE);
        // A null or empty title still shows an empty but visible title row with its padding.
        mTxtTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        return this;
    }

    public CommonAlertDialog setMsg(String msg) {
        mTxtMsg.setVisibility(View.VISIBLE);
        mTxtMsg.setText(TextUtils.isEmpty(msg) ? "" : msg);
        return this;
    }

    public CommonAlertDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public CommonAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        return setButton(mBtnPos, text, listener);
    }

    public CommonAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        return setButton(mBtnNeg, text, listener);
    }

    /**
     * Calling it again for the same button replaces both its text and its click handler.
     */
    private CommonAlertDialog setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs; a null listener just closes it.
                mDialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        // Checked after each button is set, so the divider appears whichever button is set second;
        // nothing here hides it again.
        if (mBtnPos.getVisibility() == View.VISIBLE && mBtnNeg.getVisibility() == View.VISIBLE) {
            mBtnLine.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public void show() {
        mDialog.show();
    }

    /**
     * Shows the dialog; the flag says whether a touch outside it closes it.
     */
    public void show(boolean canceledOnTouchOutside) {
        // The flag stays on the Dialog, so later calls to show() keep it.
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        mDialog.show();
    }
}
