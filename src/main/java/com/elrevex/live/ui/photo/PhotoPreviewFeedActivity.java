/*
 * Full-screen pager over a post's picture addresses with a page counter; a tap on any page calls
 * finish, and no result is set.
 */
package com.elrevex.live.ui.photo;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elrevex.live.R;
import com.elrevex.live.base.BaseActivity;

import java.util.ArrayList;

/**
 * Shows a post's pictures ("extra_photos", web addresses) from "extra_current_item", with the
 * page number. A tap on a picture closes it.
 */
public class PhotoPreviewFeedActivity extends BaseActivity {

    private ViewPager mViewPager;
    private TextView mTvIndex;
    private ArrayList<String> mPaths;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_photo_preview_feed);
        mViewPager = (ViewPager) findViewById(R.id.vp_photo_preview_feed);
        mTvIndex = (TextView) findViewById(R.id.tv_photo_preview_feed_index);
    }

    @Override
    protected void initData() {
        mPaths = getIntent().getStringArrayListExtra("extra_photos");
        // The same listener goes on every page, so a tap on any picture closes the screen.
        mViewPager.setAdapter(new PhotoPagerAdapter(mPaths, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndex();
            }
        });
        mViewPager.setCurrentItem(getIntent().getIntExtra("extra_current_item", 0));
        // Set here because starting on page 0 fires no page change, so onPageSelected would leave
        // the counter blank.
        updateIndex();
    }

    private void updateIndex() {
        // One-based; the third of five pictures shows "3/5".
        mTvIndex.setText((mViewPager.getCurrentItem() + 1) + "/" + mPaths.size());
    }
}
