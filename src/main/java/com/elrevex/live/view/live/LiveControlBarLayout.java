/*
 * Builds the live screen's bottom bar from view_live_control_bar and keeps one reference to each
 * of its six buttons. setControlBarType decides which role's buttons are shown, and the listener
 * setters route each button's click to the caller. Chat and share are never touched by
 * setControlBarType, so they keep whatever visibility the layout gives them.
 */
package com.elrevex.live.view.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.elrevex.live.player.R;

/**
 * The button bar at the bottom of the live screen (view_live_control_bar). Both sides have chat
 * and share; a fan also has gift and praise, the star has switch camera and beauty instead.
 */
public class LiveControlBarLayout extends LinearLayout {

    /**
     * Set once in initView, which every constructor calls, so the setters below can use these
     * fields without null checks as long as the layout has each id.
     */
    private View mChatButton;
    private View mShareButton;
    private View mGiftButton;
    private View mPraiseButton;
    private View mSwitchCameraButton;
    private View mBeautyButton;

    public LiveControlBarLayout(Context context) {
        super(context);
        initView(context);
    }

    public LiveControlBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveControlBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_live_control_bar, this);
        mChatButton = findViewById(R.id.iv_live_chat);
        mShareButton = findViewById(R.id.iv_live_share);
        mGiftButton = findViewById(R.id.iv_live_gift);
        mPraiseButton = findViewById(R.id.iv_live_praise);
        mSwitchCameraButton = findViewById(R.id.iv_live_switch_camera);
        mBeautyButton = findViewById(R.id.iv_live_beauty);
    }

    /**
     * Only FAN counts as a fan; any other value, including null, hides gift and praise and shows
     * switch camera and beauty.
     */
    public void setControlBarType(LivePeopleType livePeopleType) {
        boolean isFan = livePeopleType == LivePeopleType.FAN;
        mGiftButton.setVisibility(isFan ? VISIBLE : GONE);
        mPraiseButton.setVisibility(isFan ? VISIBLE : GONE);
        mSwitchCameraButton.setVisibility(isFan ? GONE : VISIBLE);
        mBeautyButton.setVisibility(isFan ? GONE : VISIBLE);
    }

    public void setShowKeyBoardEventListener(OnClickListener listener) {
        mChatButton.setOnClickListener(listener);
    }

    public void setShareEventListener(OnClickListener listener) {
        mShareButton.setOnClickListener(listener);
    }

    public void setGiftEventListener(OnClickListener listener) {
        mGiftButton.setOnClickListener(listener);
    }

    public void setSendPraiseEventListener(OnClickListener listener) {
        mPraiseButton.setOnClickListener(listener);
    }

    /**
     * The star's buttons: switch camera and beauty.
     */
    public void setLiveMoreListener(OnClickListener switchCameraListener, OnClickListener beautyListener) {
        // Both listeners are set whatever the role, but they can only fire while setControlBarType
        // leaves these buttons visible.
        mSwitchCameraButton.setOnClickListener(switchCameraListener);
        mBeautyButton.setOnClickListener(beautyListener);
    }
}
