/*
 * Adapts a caller-owned fragment list to a ViewPager. The list is kept by reference, so its order
 * sets the page order. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the fragment of the page
 * on screen is resumed.
 */
package com.android.yanghai.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages a fixed list of fragments, one page per fragment in list order.
 */
public class MyViewPager extends FragmentPagerAdapter {
    private final List<Fragment> mFragmentList;

    public MyViewPager(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem is never asked for one.
        return mFragmentList == null ? 0 : mFragmentList.size();
    }
}
