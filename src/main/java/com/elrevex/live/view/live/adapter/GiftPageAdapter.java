/*
 * Splits a gift list into pages of eight, each page a fragment built from the whole list, its page
 * index and the selected gift id. Returning POSITION_NONE makes notifyDataSetChanged rebuild every
 * page. This way, new data from setDataSource or a new id from setGiftId reach the fragments.
 */
package com.elrevex.live.view.live.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.elrevex.live.bean.GiftBean;
import com.elrevex.live.view.live.fragment.GiftPageFragment;

import java.util.List;

public class GiftPageAdapter extends FragmentStatePagerAdapter {
    public static final int PAGE_COUNT = 8;
    private List<GiftBean> dataSource;
    private int selectGiftId;

    public GiftPageAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Takes a raw List and stores the reference unchecked, as List<GiftBean>; the adapter reads it
     * later without copying.
     */
    public void setDataSource(List dataSource) {
        this.dataSource = dataSource;
    }

    public void setGiftId(int selectGiftId) {
        this.selectGiftId = selectGiftId;
    }

    @Override
    public Fragment getItem(int position) {
        return GiftPageFragment.getInstance(dataSource, position, selectGiftId);
    }

    @Override
    public int getCount() {
        if (dataSource == null || dataSource.isEmpty()) {
            return 0;
        }
        int size = dataSource.size();
        // Ceiling division: 17 gifts give 2 full pages, and the remainder of 1 adds a third; 16
        // gifts give exactly 2.
        int count = size / PAGE_COUNT;
        if(size % PAGE_COUNT != 0){
            count += 1;
        }
        return count;
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
