package com.elrevex.live.adapter.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager over a list of fragments, one page each, in list order. A state adapter, so that a new
 * FragAdapter set on the same pager (HomeFragment.getNewData) shows its own new fragments: the
 * old adapter removes its pages instead of keeping them under their pager tags.
 */
public class FragAdapter extends FragmentStatePagerAdapter {

    /**
     * Kept by reference: getCount and getItem follow the caller's list.
     */
    private List<Fragment> mFragments;

    public FragAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the list's instance, not a new fragment, so a page made again gets the same
        // fragment back.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
