/*
 * Builds a centred confirm dialog on a Dialog. builder inflates the layout and hides every part,
 * the setters fill in the title and buttons and remember which buttons were set, and show reveals
 * just those before opening. builder must run first, because it creates the views and dialog the
 * other methods use.
 */
package com.elrevex.live.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.live.R;

/**
 * Centred confirm dialog: a title and one or two buttons. Each button runs its listener and then
 * closes the dialog. Use: new AlertDialog(context).builder().setTitle(..).setPositiveButton(..)
 * .setNegativeButton(..).show().
 */
public class AlertDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_title;
    private Button btn_neg;
    private Button btn_pos;
    private View img_line;
    /**
     * Set by the button setters; show reads these flags to decide which buttons and the divider
     * appear.
     */
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_title.setVisibility(View.GONE);
        // The message view is hidden here, and nothing in this class shows it again.
        view.findViewById(R.id.txt_msg).setVisibility(View.GONE);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_neg.setVisibility(View.GONE);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        btn_pos.setVisibility(View.GONE);
        img_line = view.findViewById(R.id.img_line);
        img_line.setVisibility(View.GONE);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // 80% of the screen width
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        // The panel's width is set on its layout params after setContentView; on a screen 1080
        // pixels wide it becomes 864.
        ViewGroup.LayoutParams lp = lLayout_bg.getLayoutParams();
        lp.width = width;
        lLayout_bg.setLayoutParams(lp);
        return this;
    }

    public AlertDialog setTitle(String title) {
        txt_title.setVisibility(View.VISIBLE);
        txt_title.setText(title);
        return this;
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        showPosBtn = true;
        btn_pos.setText(text);
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener still closes the dialog; otherwise the listener runs first,
                // while the dialog is still showing.
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        showNegBtn = true;
        btn_neg.setText(text);
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the positive button: listener first, then dismiss.
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        if (showPosBtn) {
            btn_pos.setVisibility(View.VISIBLE);
        }
        if (showNegBtn) {
            btn_neg.setVisibility(View.VISIBLE);
        }
        // The line between the buttons only fits between two of them, so it appears only when both
        // were set.
        if (showPosBtn && showNegBtn) {
            img_line.setVisibility(View.VISIBLE);
        }
        dialog.show();
    }
}
