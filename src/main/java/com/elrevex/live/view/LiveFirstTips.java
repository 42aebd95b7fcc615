package com.elrevex.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elrevex.live.player.R;

/**
 * Tips shown over the live screen the first time it opens (view_live_first_tips); a tap
 * anywhere removes them.
 */
public class LiveFirstTips extends FrameLayout {

    public LiveFirstTips(Context context) {
        this(context, null);
    }

    public LiveFirstTips(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_live_first_tips, this);
        // Clicks on this view cover the whole tips layer, so a tap anywhere removes it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup parent = (ViewGroup) getParent();
                // After removal the parent is null. A late second tap then does nothing.
                if (parent != null) {
                    parent.removeView(LiveFirstTips.this);
                }
            }
        });
    }

    /**
     * Covers the whole parent; call after adding this view to it.
     */
    public void setLayoutMatchParent() {
        // Null until the view is added, which is why this must be called after adding it. The
        // parent's own params object is reused.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(params);
    }
}
