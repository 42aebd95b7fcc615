/*
 * Shows a full-width dialog pinned to the bottom of the screen, with a title chosen by an integer
 * type and filled in with a level. onCreate reads type, level and a star uid from the arguments or
 * from saved state. onCreateDialog then inflates the layout and calls initViews, which needs type
 * and level to be set already. Tapping the title row opens the star relation screen for that uid;
 * tapping the commit row only dismisses.
 */
package com.elrevex.live.widget.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elrevex.live.R;
import com.elrevex.live.ui.mine.fans.RelationFansStar;

public class BottomDialog extends DialogFragment implements View.OnClickListener {

    public static final String TAG = BottomDialog.class.getSimpleName();

    private int type;
    private int level;
    private String starUid;

    private View v;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation all three values come from the arguments under the keys "data",
        // "data2" and "data1".
        if (savedInstanceState == null) {
            type = getArguments().getInt("data");
            level = getArguments().getInt("data2");
            starUid = getArguments().getString("data1");
        } else {
            type = savedInstanceState.getInt("data");
            // Level is not written in onSaveInstanceState, so both branches read it back from the
            // original arguments.
            level = getArguments().getInt("data2");
            starUid = savedInstanceState.getString("data1");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("data", type);
        outState.putString("data1", starUid);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bottom, null, false);
        initViews(v);

        Dialog dialog = new Dialog(getContext(), R.style.AlertDialogStyle);
        dialog.setContentView(v);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width equals the screen width in pixels, and with bottom gravity the dialog sits
        // flush against the bottom edge.
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);

        return dialog;
    }

    private void initViews(View v) {
        TextView tv = (TextView) v.findViewById(R.id.dialog_bottom_des);
        String des = tv.getText().toString();
        SpannableString ss = new SpannableString(des);
        // The layout text must contain a space: the colour span runs from the first space to the
        // end, so "Tip: read" colours " read".
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.des_text_color)), des.indexOf(" "), des.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ss);

        TextView tvTitle = (TextView) v.findViewById(R.id.dialog_bottom_title);
        // Only types 1 and 2 set a title, each formatted with level; any other type keeps the
        // title from the layout.
        switch (type) {
            case 1:
                tvTitle.setText(getString(R.string.str_initiative_sending_message_about_star, level));
                break;
            case 2:
                tvTitle.setText(getString(R.string.str_initiative_chatting_with_star_in_level, level));
                break;
        }
        v.findViewById(R.id.dialog_bottom_title_layout).setOnClickListener(this);
        v.findViewById(R.id.dialog_bottom_commit_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_bottom_title_layout:
                // The star uid is passed under the extra "starUid", and the dialog closes once the
                // activity has been started.
                Intent intent = new Intent(getContext(), RelationFansStar.class);
                intent.putExtra("starUid", starUid);
                startActivity(intent);
                dismiss();
                break;
            case R.id.dialog_bottom_commit_layout:
                dismiss();
                break;
            default:
                break;
        }
    }

}
