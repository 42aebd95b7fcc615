/*
 * Builds a dialog fragment whose title, body view, button labels and click listener are gathered
 * through chained setters and applied to one inflated container layout. The setters only store
 * values: onCreate inflates the layout and initViews copies the stored values onto its views, so
 * every setter must be called before the fragment is created. onCreateDialog then wraps that
 * already-inflated view in a Dialog with the AlertDialogStyle theme, and clicks on either button
 * go to the single stored listener.
 */
package com.elrevex.live.widget;

import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.live.R;

public class ElrevexDialog extends DialogFragment implements View.OnClickListener{

    private View v;
    private String title;
    private TextView tvPositive;
    private TextView tvNegative;
    private int positive;
    private int negative;
    private View content;
    private RelativeLayout container;
    private View.OnClickListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_elrevex_container, null, false);
        initViews(v);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), R.style.AlertDialogStyle);
        dialog.setContentView(v);
        return dialog;
    }

    private void initViews(View view) {
        tvNegative = (TextView) view.findViewById(R.id.dialog_elrevex_container_negative);
        tvPositive = (TextView) view.findViewById(R.id.dialog_elrevex_container_positive);
        // A label of zero means no string resource was set, so that button keeps its layout text
        // and gets no click handler.
        if(positive != 0){
            tvPositive.setText(positive);
            tvPositive.setOnClickListener(this);
        }
        if(negative != 0){
            tvNegative.setText(negative);
            tvNegative.setOnClickListener(this);
        }
        // A null or empty title leaves the layout's own title text in place.
        if(!TextUtils.isEmpty(title)){
            TextView tvTitle = (TextView) view.findViewById(R.id.dialog_elrevex_container_title);
            tvTitle.setText(title);
        }

        container = (RelativeLayout) view.findViewById(R.id.dialog_elrevex_container_container);
        // The supplied view is added as given, and addView throws if that view already has a
        // parent.
        if(content != null){
            container.addView(content);
        }
    }

    public ElrevexDialog setTitle(String title){
        this.title = title;
        return this;
    }

    public ElrevexDialog setContentView(View view){
        this.content = view;
        return this;
    }

    public ElrevexDialog setPositive(int resource){
        this.positive = resource;
        return this;
    }

    public ElrevexDialog setNegative(int resource){
        this.negative = resource;
        return this;
    }

    public ElrevexDialog setOnClickListener(View.OnClickListener listener){
        this.listener = listener;
        return this;
    }
    /**
     * Both buttons land here, so a shared listener has to tell them apart by view id; with no
     * listener, clicks do nothing.
     */
    @Override
    public void onClick(View v) {
        if(listener != null){
            listener.onClick(v);
        }
    }
}
