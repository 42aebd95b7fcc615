/*
 * Builds the whole dialog view in code: a vertical, centred LinearLayout on a rounded black box at
 * 0xcc alpha (about 80% opaque), holding an indeterminate ProgressBar and a white message
 * TextView. Each call to show builds, configures and shows a new dialog; the int overload resolves
 * the string resource first. The window background is made transparent, so only the rounded box is
 * visible.
 */
package com.common.core.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Waiting dialog: a spinner with an optional message on a dark rounded box.
 */
public class ProgressHUD extends Dialog {

    public ProgressHUD(Context context) {
        super(context);
    }

    public static ProgressHUD show(Context context, int messageId, boolean cancelable) {
        return show(context, context.getString(messageId), cancelable);
    }

    /**
     * Shows the dialog at once; cancelable says whether the back key closes it.
     */
    public static ProgressHUD show(Context context, CharSequence message, boolean cancelable) {
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are given in dp and converted to pixels: 16dp at density 2 gives 32px of padding.
        int padding = (int) (16 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        // The minimum width keeps a box with a short message, or none, from shrinking to the
        // spinner's width.
        layout.setMinimumWidth((int) (100 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.argb(0xcc, 0, 0, 0));
        bg.setCornerRadius(8 * density);
        layout.setBackgroundDrawable(bg);

        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        layout.addView(spinner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, (int) (8 * density), 0, 0);
        if (TextUtils.isEmpty(message)) {
            // GONE rather than INVISIBLE, so a null or empty message leaves no gap and only the
            // spinner shows.
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
        }
        layout.addView(messageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        ProgressHUD dialog = new ProgressHUD(context);
        // Window features must be requested before content is set; Android throws if
        // requestWindowFeature comes after setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // Without a transparent window background, the dialog's default frame would show around
        // the rounded box.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(cancelable);
        // Touches outside never close the dialog, even when cancelable lets the back key do so.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }
}
