/*
 * Builds a centred white column of icon, spinner, title and content text in code and switches
 * which of them show through setLoadingState, starting in the loading state. Callers move it
 * between states as their data loads, and NORMAL hides the whole view. In the offline and error
 * states the view becomes its own click listener, and onClick forwards a tap to the
 * OnReloadListener given to setOnReloadListener, so the caller decides what reloading does.
 */
package com.common.core.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.core.R;
import com.common.core.utils.NetworkUtils;
import com.common.core.view.CircularProgress;

/**
 * Placeholder shown over an empty, loading, offline or failed list: an icon or a spinner, a
 * title and a line of content. Subclasses pick their own icons and texts by overriding
 * setLoadingState and setEmpty. After an error a tap asks the OnReloadListener to load again.
 */
public class CommonEmptyView extends LinearLayout implements View.OnClickListener {

    /**
     * NORMAL is the only state that hides the view; each of the others picks which children show.
     */
    public enum LoadingState {
        EMPTY, NET_NOT_AVAILABLE, LOADING, LOADING_ERROR, NORMAL
    }

    public interface OnReloadListener {
        void onReloadClick();
    }

    protected TextView tvTitle, tvContent;
    protected ImageView ivIcon;
    protected CircularProgress progress;
    /**
     * Null until setOnReloadListener is called; until then a tap in a tappable state does nothing.
     */
    protected OnReloadListener listener;

    public CommonEmptyView(Context context) {
        this(context, null);
    }

    public CommonEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        // Pixels per dip, used for the spinner size and the text padding; at density 2 the spinner
        // is 72 px square.
        float density = context.getResources().getDisplayMetrics().density;

        ivIcon = new ImageView(context);
        addView(ivIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        progress = new CircularProgress(context);
        int size = (int) (36 * density);
        addView(progress, new LayoutParams(size, size));

        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(Color.parseColor("#6d6d6d"));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvTitle.setPadding(0, (int) (12 * density), 0, 0);
        addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        tvContent = new TextView(context);
        tvContent.setGravity(Gravity.CENTER);
        tvContent.setTextColor(Color.parseColor("#bababa"));
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvContent.setPadding(0, (int) (6 * density), 0, 0);
        addView(tvContent, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // This runs before any subclass constructor body, so an override of setLoadingState or
        // setEmpty sees the subclass's own fields still unset.
        setLoadingState("", LoadingState.LOADING);
    }

    public void setOnReloadListener(OnReloadListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the state; every state but NORMAL makes the view visible. Only the offline and error
     * states are tappable.
     */
    public void setLoadingState(String tag, LoadingState state) {
        // Cleared first so a state that is not tappable drops the click handler left by an earlier
        // error or offline state.
        setOnClickListener(null);
        // Made visible before the switch so that leaving NORMAL shows the view again; NORMAL then
        // hides it.
        setVisibility(View.VISIBLE);
        switch (state) {
            case EMPTY:
                progress.setVisibility(View.GONE);
                ivIcon.setVisibility(View.VISIBLE);
                tvContent.setText("");
                // The hook runs after the content line is cleared, so a subclass can still set
                // both title and content.
                setEmpty(tag);
                break;
            case NET_NOT_AVAILABLE:
                progress.setVisibility(View.GONE);
                ivIcon.setVisibility(View.VISIBLE);
                tvTitle.setText("");
                tvContent.setText(R.string.common_net_not_availabe);
                setOnClickListener(this);
                break;
            case LOADING:
                progress.setVisibility(View.VISIBLE);
                ivIcon.setVisibility(View.GONE);
                tvTitle.setText(R.string.loading);
                tvContent.setText("");
                break;
            case LOADING_ERROR:
                // An error while offline is shown as the offline state through a nested call,
                // which already leaves the view tappable.
                if (!NetworkUtils.isNetworkAvailable()) {
                    setLoadingState(tag, LoadingState.NET_NOT_AVAILABLE);
                } else {
                    progress.setVisibility(View.GONE);
                    ivIcon.setVisibility(View.VISIBLE);
                    tvTitle.setText(R.string.none_tip_exception_message);
                    tvContent.setText("");
                }
                // Reached in both branches; after the offline branch it repeats what the nested
                // call set.
                setOnClickListener(this);
                break;
            case NORMAL:
                setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Title of the empty state; subclasses choose it (and the icon) by tag.
     */
    protected void setEmpty(String tag) {
        tvTitle.setText(R.string.list_nodata);
    }

    @Override
    public void onClick(View v) {
        // Only a click on this view itself is forwarded, and only when a listener has been set.
        if (v == this && listener != null) {
            listener.onReloadClick();
        }
    }
}
