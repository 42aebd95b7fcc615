/*
 * Hosts a two-page "my intelligence" screen: two tab labels sit above a CustomViewPager whose
 * pages are an about-me fragment at index 0 and a my-published fragment at index 1. Tab styling
 * and page position are kept in step from both directions. Tapping a label moves the pager and
 * restyles the tabs, and swiping fires onPageSelected, which restyles them too. setAttention and
 * setSelection each rewrite all four colour and background properties, so whichever ran last fully
 * defines the look.
 */
package com.elrevex.live.ui.mine.star;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.common.core.utils.StopFastDoubleClick;
import com.elrevex.live.R;
import com.elrevex.live.adapter.mine.InfoAdapter;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的情报
 */
public class InformationActivity extends BaseActivity{
    public static final String TAG = InformationActivity.class.getSimpleName();
    TextView info_about_me, info_me_pub;
    CustomViewPager vp;
    List<Fragment> fragments;
    InfoAdapter adapter;
    InformationAboutMeFragment fragment1;
    InformationMePubFragment fragment2;

    /**
     * Gives callers the published-posts page instance created in initData; it is null until
     * initData has run.
     */
    public InformationMePubFragment getFragment2() {
        return fragment2;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.mine_information);
        info_about_me = (TextView) findViewById(R.id.info_about_me);
        info_me_pub = (TextView) findViewById(R.id.info_me_pub);
        vp = (CustomViewPager) findViewById(R.id.viewpager);

        info_about_me.setOnClickListener(this);
        info_me_pub.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        activity_titlebar_title.setText("我的情报");
        fragments = new ArrayList<>();
        fragment1 = new InformationAboutMeFragment();
        fragment2 = new InformationMePubFragment();
        fragments.add(fragment1);
        fragments.add(fragment2);
        adapter = new InfoAdapter(getSupportFragmentManager(),fragments);
        vp.setAdapter(adapter);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }


            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    setAttention();
                } else {
                    setSelection();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The pager shows page 0 first without firing onPageSelected, so the first tab has to be
        // styled by hand here.
        setAttention();
    }

    @Override
    public void onClick(View v) {
        // Taps that StopFastDoubleClick reports as too fast are dropped entirely, including the
        // base-class handling in super.onClick.
        if (!StopFastDoubleClick.isFastDoubleClick()) {
            super.onClick(v);
            switch (v.getId()) {
                case R.id.info_about_me:
                    vp.setCurrentItem(0);
                    // Styling directly covers a tap on the page already shown, where
                    // setCurrentItem fires no onPageSelected.
                    setAttention();
                    break;
                case R.id.info_me_pub:
                    vp.setCurrentItem(1);
                    setSelection();
                    break;
            }
        }
    }

    //选中我发布的情报
    private void setSelection() {
        // Marks the published tab as active with dark text and the info_icon background, while the
        // other tab gets grey text and a transparent background.
        info_me_pub.setTextColor(getResources().getColor(R.color.black_title));
        info_about_me.setTextColor(getResources().getColor(R.color.home_gray_line));
        info_me_pub.setBackgroundResource(R.mipmap.info_icon);
        info_about_me.setBackgroundColor(context.getResources().getColor(R.color.transparent));
    }


    //选中与我相关的情报
    private void setAttention() {
        // Mirror of setSelection: the about-me tab becomes active and the published tab goes grey
        // with a transparent background.
        info_me_pub.setTextColor(getResources().getColor(R.color.home_gray_line));
        info_about_me.setTextColor(getResources().getColor(R.color.black_title));
        info_about_me.setBackgroundResource(R.mipmap.info_icon);
        info_me_pub.setBackgroundColor(context.getResources().getColor(R.color.transparent));
    }
}
