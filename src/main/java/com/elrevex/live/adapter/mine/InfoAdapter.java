package com.elrevex.live.adapter.mine;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager of the information screen's two tabs, one fragment each, in list order.
 */
public class InfoAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public InfoAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the page is already in the
        // manager, so each fragment is used once and then kept.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
