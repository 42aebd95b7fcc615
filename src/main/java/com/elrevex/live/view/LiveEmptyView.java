package com.elrevex.live.view;

import android.content.Context;
import android.util.AttributeSet;

import com.common.core.base.CommonEmptyView;
import com.elrevex.live.player.R;

/**
 * Empty-state view of the live topic picker: CommonEmptyView's loading, error and offline
 * states, with a no-topics text when the list is empty.
 */
public class LiveEmptyView extends CommonEmptyView {

    public LiveEmptyView(Context context) {
        this(context, null);
    }

    public LiveEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setEmpty(String tag) {
        // tag is not used here. Every empty state shows the same no-data text.
        tvTitle.setText(R.string.str_no_data);
    }
}
