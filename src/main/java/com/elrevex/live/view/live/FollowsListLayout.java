/*
 * Shows a horizontally scrolling RecyclerView of fans' avatars, whose adapter the live screen
 * supplies.
 */
package com.elrevex.live.view.live;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrevex.live.player.R;

/**
 * The row of fans' avatars beside the star's header (view_follows_list), scrolling sideways.
 */
public class FollowsListLayout extends RelativeLayout {

    private RecyclerView mFollowsList;

    public FollowsListLayout(Context context) {
        super(context);
        // Every constructor runs initView, so the list has its layout manager before any adapter
        // is set.
        initView(context);
    }

    public FollowsListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FollowsListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // inflate() attaches the layout to this view.
        inflate(context, R.layout.view_follows_list, this);
        mFollowsList = (RecyclerView) findViewById(R.id.rv_live_follows);
        // The list is horizontal and not reversed, so the first item sits at the left.
        mFollowsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * The list stays empty until the caller sets an adapter here.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        mFollowsList.setAdapter(adapter);
    }
}
