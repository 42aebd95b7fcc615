/*
 * Hosts a two-page fans contribution ranking whose tab row and swipeable pager stay in sync.
 * onCreate works out which uid to rank from the launching intent, and the page fragments read it
 * back through getFid before each request. initView builds both fragments into the pager. Tab taps
 * (onClick) and swipes (onPageSelected) both go through the same two show methods. Those methods
 * restyle the tabs and move the pager only when it is not already on the target page.
 */
package com.elrevex.live.ui.mine.fans;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.core.utils.DensityUtils;
import com.common.core.utils.StringUtils;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.R;
import com.elrevex.live.adapter.home.FragAdapter;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.widget.CustomViewPager;

import java.util.ArrayList;

public class FansContributionAcitivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = FansContributionAcitivity.class.getSimpleName();

    /**
     * Intent extra key naming the uid whose contribution ranking is shown.
     */
    public static final String STARUID_KEY = "starUid";

    protected LayoutInflater mLayoutInflater;

    private RelativeLayout followingLayout;
    private RelativeLayout giftsLayout;

    private CustomViewPager mCustomViewPager;
    private FragAdapter mFragAdapter;
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();

    private TextView followingTv;
    private TextView giftsTv;
    private View followingIv;
    private View giftsIv;

    /**
     * Uid handed to the page fragments through getFid; it stays null only when getIntent returns
     * null.
     */
    private String fid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = getIntent();
        if (data != null) {
            fid = data.getStringExtra(STARUID_KEY);
            // An absent or empty extra falls back to the signed-in user's own uid, so the screen
            // then ranks that user's fans.
            if (StringUtils.isEmpty(fid)) {
                fid = ElrevexApplication.get().getUser_2().getUid();
            }
        }
    }

    @Override
    protected void initView() {
        mLayoutInflater = LayoutInflater.from(this);
        setContentView(R.layout.fans_contribution_layout);

        followingLayout = (RelativeLayout) findViewById(R.id.following_layout);
        giftsLayout = (RelativeLayout) findViewById(R.id.gifts_top_layout);

        followingTv = (TextView) findViewById(R.id.following_text);
        giftsTv = (TextView) findViewById(R.id.gifts_top_text);
        followingIv = findViewById(R.id.following_iv);
        giftsIv = findViewById(R.id.gifts_top_iv);
        followingLayout.setOnClickListener(this);
        giftsLayout.setOnClickListener(this);

        mCustomViewPager = (CustomViewPager) findViewById(R.id.fans_contribution_vierpager);
        // Insertion order fixes the page indexes used everywhere else: 0 is the following page, 1
        // is the gifts page.
        FollowingTopFragment tablayoutFragment;
        tablayoutFragment = new FollowingTopFragment();
        fragmentList.add(tablayoutFragment);

        GiftsTopFragment giftsTopFragment;
        giftsTopFragment = new GiftsTopFragment();
        fragmentList.add(giftsTopFragment);

        mFragAdapter = new FragAdapter(getSupportFragmentManager(), fragmentList);
        mCustomViewPager.setAdapter(mFragAdapter);
        // A limit of 2 covers the only other page, so both fragments stay alive and switching tabs
        // does not rebuild them.
        mCustomViewPager.setOffscreenPageLimit(2);
        mCustomViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int page) {
                // Swipes arrive here already on the new page, so the show methods only restyle the
                // tabs and skip setCurrentItem.
                if (page == 0) {
                    showFollowingFragment();
                } else if (page == 1) {
                    showGiftsTopFragment();
                }
            }
        });
    }

    @Override
    public void initTitle(){
        super.initTitle();
        rl_common_title.setVisibility(View.VISIBLE);
        setTitleText(getResources().getString(R.string.fans_contribution_title));
        // Resolves the 36dip dimension to pixels, then converts it back to a dip number with
        // px2dip before passing it as the title size.
        setTitleSize(DensityUtils.px2dip(this, getResources().getDimensionPixelSize(R.dimen.dimen_36_dip)));
        setTitleTextColor(getResources().getColor(R.color.color_2e2e2e));
        setTitleBarBackground(getResources().getColor(R.color.white));
    }

    @Override
    protected void initData() {

    }
    /**
     * Marks the following tab active (darker text, underline visible) and the gifts tab inactive.
     */
    private void showFollowingFragment(){
        followingTv.setTextColor(getResources().getColor(R.color.color_5b5b5b));
        giftsTv.setTextColor(getResources().getColor(R.color.color_979797));
        followingIv.setVisibility(View.VISIBLE);
        giftsIv.setVisibility(View.GONE);
        // A tab tap moves the pager here, and that fires onPageSelected, which calls this method
        // again. This check stops that second call from setting the page once more.
        if (mCustomViewPager.getCurrentItem() != 0){
            mCustomViewPager.setCurrentItem(0);
        }
    }
    /**
     * Mirror of showFollowingFragment for page 1, with the same guard against re-selecting the
     * current page.
     */
    private void showGiftsTopFragment(){
        giftsTv.setTextColor(getResources().getColor(R.color.color_5b5b5b));
        followingTv.setTextColor(getResources().getColor(R.color.color_979797));
        giftsIv.setVisibility(View.VISIBLE);
        followingIv.setVisibility(View.GONE);
        if (mCustomViewPager.getCurrentItem() != 1){
            mCustomViewPager.setCurrentItem(1);
        }
    }

    /**
     * Read by FansContributionFragment.requestData on every load, so both pages always query the
     * same uid.
     */
    public String getFid(){
        return fid;
    }

    @Override
    public void onClick(View v) {
        // Base click handling runs first; only the two tab layouts are handled here, and other ids
        // fall through unchanged.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.following_layout:
                showFollowingFragment();
                break;
            case R.id.gifts_top_layout:
                showGiftsTopFragment();
                break;
        }
    }
}
