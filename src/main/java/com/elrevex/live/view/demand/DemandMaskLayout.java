/*
 * Inflates the replay overlay and fills the star header and info row from feed data and text
 * values. Each setter formats through a string resource, and empty values show as "0".
 * Follow-button calls pass straight to the header layout.
 */
package com.elrevex.live.view.demand;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.elrevex.live.bean.FeedShowBean;
import com.elrevex.live.player.R;
import com.elrevex.live.view.live.FollowsInfoLayout;
import com.elrevex.live.view.live.LivePeopleType;
import com.elrevex.live.view.live.StarHeaderInfoLayout;

/**
 * Overlay of a replay (view_demand_mask): the star's header with the follow button and the row
 * with the star's experience and diamonds received, as on the live screen.
 */
public class DemandMaskLayout extends RelativeLayout {

    /**
     * Both are found in the inflated layout and set once in initView.
     */
    private StarHeaderInfoLayout mStarHeaderInfoLayout;
    private FollowsInfoLayout mFollowsInfoLayout;

    public DemandMaskLayout(Context context) {
        super(context);
        // Every constructor inflates the same way, so the child views exist however this layout is
        // created.
        initView(context);
    }

    public DemandMaskLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DemandMaskLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing true attaches the inflated views to this layout.
        LayoutInflater.from(context).inflate(R.layout.view_demand_mask, this, true);
        mStarHeaderInfoLayout = (StarHeaderInfoLayout) findViewById(R.id.rl_star_header_info);
        mFollowsInfoLayout = (FollowsInfoLayout) findViewById(R.id.view_folllows_info);
        // A replay is watched by a fan, so the info row always shows the fan hint.
        mFollowsInfoLayout.setInfoTipsType(LivePeopleType.FAN);
    }

    /**
     * Callers get the header directly for anything the setters below do not cover.
     */
    public StarHeaderInfoLayout getStarHeaderInfoLayout() {
        return mStarHeaderInfoLayout;
    }

    /**
     * 设置主播信息 from the feed's star.
     */
    public void setStarHeaderInfo(FeedShowBean feedShowBean) {
        // A null feed or a missing star leaves the header showing what it had.
        if (feedShowBean != null && feedShowBean.getStaruserinfo() != null) {
            FeedShowBean.StarUserInfo star = feedShowBean.getStaruserinfo();
            mStarHeaderInfoLayout.setHeaderUrl(star.getHead_img());
            mStarHeaderInfoLayout.setStarName(star.getNickname());
            mStarHeaderInfoLayout.setStarIcon(star.getStarMarker());
        }
    }

    /**
     * Viewer count, "0" when empty.
     */
    public void setCurrentCount(String currentCount) {
        String currentCountTxt = getResources().getString(R.string.str_live_current_count);
        // The string resource holds one placeholder, which gets the count or "0".
        mStarHeaderInfoLayout.setWatchNumber(String.format(currentCountTxt,
                TextUtils.isEmpty(currentCount) ? "0" : currentCount));
    }

    /**
     * Experience (whole part only) and diamonds received, each "0" when empty.
     */
    public void setFollowHotrate(String hotrate, String xnbTotal) {
        // Only the whole part is kept, so "1234.56" gives "1234".
        String exp = TextUtils.isEmpty(hotrate) ? "0" : hotrate.split("\\.")[0];
        // Text such as ".5" splits to an empty first part, so it also shows "0".
        if (TextUtils.isEmpty(exp)) {
            exp = "0";
        }
        // Both values fill one-placeholder string resources.
        mFollowsInfoLayout.setStarExp(String.format(getResources().getString(R.string.str_live_star_exp), exp));
        mFollowsInfoLayout.setXnbTotal(String.format(getResources().getString(R.string.str_live_xnbTotal),
                TextUtils.isEmpty(xnbTotal) ? "0" : xnbTotal));
    }

    /**
     * This delegates to the header, which owns the follow button.
     */
    public void isFollowShow(boolean isFollow) {
        mStarHeaderInfoLayout.isFollowShow(isFollow);
    }

    /**
     * This delegates to the header, which controls how the follow button is hidden after a delay.
     */
    public void hideFollowViewDelay() {
        mStarHeaderInfoLayout.hideFollowViewDelay();
    }
}
