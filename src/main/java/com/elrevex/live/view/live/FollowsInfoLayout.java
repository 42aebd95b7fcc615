package com.elrevex.live.view.live;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.player.R;

/**
 * Row under the star's header (view_follows_info): the star's experience and diamonds received
 * with a grey hint (tapping it opens the fans' contribution page), and the live ad icon.
 */
public class FollowsInfoLayout extends LinearLayout {

    private View mInfoView;
    private TextView mStarExp;
    private TextView mXnbTotal;
    private TextView mInfoTips;
    private SimpleDraweeView mLiveAds;

    public FollowsInfoLayout(Context context) {
        super(context);
        initView(context);
    }

    public FollowsInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FollowsInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * inflate attaches the layout's root inside this LinearLayout.
     */
    private void initView(Context context) {
        inflate(context, R.layout.view_follows_info, this);
        mInfoView = findViewById(R.id.ll_follows_info);
        mStarExp = (TextView) findViewById(R.id.tv_star_exp);
        mXnbTotal = (TextView) findViewById(R.id.tv_xnb_total);
        mInfoTips = (TextView) findViewById(R.id.tv_follows_info_tips);
        mLiveAds = (SimpleDraweeView) findViewById(R.id.iv_live_ads);
        // The ad icon stays hidden until setLiveAdsVisible(true).
        mLiveAds.setVisibility(GONE);
    }

    public void setStarExp(String starExp) {
        mStarExp.setText(starExp);
    }

    public void setXnbTotal(String xnbTotal) {
        mXnbTotal.setText(xnbTotal);
    }

    /**
     * The grey hint differs for a fan and for the star.
     */
    public void setInfoTipsType(LivePeopleType livePeopleType) {
        // Any type other than FAN gets the star's hint.
        mInfoTips.setText(livePeopleType == LivePeopleType.FAN
                ? R.string.str_live_info_tips_fan : R.string.str_live_info_tips_star);
    }

    /**
     * @param infoListener tap on the experience / diamonds row
     * @param adsListener  tap on the ad icon
     */
    public void setFollowsInfoOnClickListener(OnClickListener infoListener, OnClickListener adsListener) {
        mInfoView.setOnClickListener(infoListener);
        mLiveAds.setOnClickListener(adsListener);
    }

    public void setLiveAdsVisible(boolean isShow) {
        mLiveAds.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setLiveAdsIcon(String iconUrl) {
        // An empty url keeps the icon already shown, instead of clearing it.
        if (!TextUtils.isEmpty(iconUrl)) {
            mLiveAds.setImageURI(Uri.parse(iconUrl));
        }
    }
}
