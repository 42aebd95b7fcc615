/*
 * Pages through a list of picture paths with PhotoPagerAdapter and keeps a page count in the
 * title. The list read from the intent is the one the adapter shows, so a delete changes both at
 * once, and onBackPressed returns whatever remains with RESULT_OK on each exit through back.
 */
package com.elrevex.live.ui.photo;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.elrevex.live.R;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.widget.TitleBar;

import java.util.ArrayList;

/**
 * Shows the chosen pictures ("extra_photos") from "extra_current_item". With "isEditCoverBg"
 * the shown one can be deleted. Leaving returns the pictures kept as "preview_result".
 */
public class PhotoPreviewActivity extends BaseActivity {

    private TitleBar mTitleBar;
    private ViewPager mViewPager;
    private PhotoPagerAdapter mAdapter;
    private ArrayList<String> mPaths;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_photo_preview);
        mTitleBar = (TitleBar) findViewById(R.id.titlebar_photo_preview);
        mTitleBar.setOnClickListener(this);
        mViewPager = (ViewPager) findViewById(R.id.vp_photo_preview);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mPaths = intent.getStringArrayListExtra("extra_photos");
        // The delete button stays only when the caller passes "isEditCoverBg" as true.
        if (!intent.getBooleanExtra("isEditCoverBg", false)) {
            findViewById(R.id.view_titlebar_photo_preview_delete).setVisibility(View.GONE);
        }
        // No page click listener, so tapping a picture does nothing here.
        mAdapter = new PhotoPagerAdapter(mPaths, null);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        mViewPager.setCurrentItem(intent.getIntExtra("extra_current_item", 0));
        // Needed for the first title: starting on page 0 reports no page change, so onPageSelected
        // would not set it.
        updateTitle();
    }

    private void updateTitle() {
        // One-based; current item 1 of 3 pictures shows "2/3".
        mTitleBar.setTitle((mViewPager.getCurrentItem() + 1) + "/" + mPaths.size());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.view_titlebar_photo_preview_back:
                onBackPressed();
                break;
            case R.id.view_titlebar_photo_preview_delete:
                // Removes the shown picture; the adapter answers POSITION_NONE, so every page is
                // rebuilt from the shortened list. Example: on 2/3, a delete shows the former
                // third picture as 2/2.
                mPaths.remove(mViewPager.getCurrentItem());
                // Deleting the only picture left leaves at once, returning an empty list.
                if (mPaths.size() == 0) {
                    onBackPressed();
                } else {
                    mAdapter.notifyDataSetChanged();
                    updateTitle();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putStringArrayListExtra("preview_result", mPaths);
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }
}
