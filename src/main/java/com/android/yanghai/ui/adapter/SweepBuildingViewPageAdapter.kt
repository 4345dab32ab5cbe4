/*
 * Serves a ViewPager from a caller-built list of SweepBuildingFragment: getItem returns the stored
 * instance at each position, and with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page
 * is resumed.
 */
package com.android.yanghai.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.android.yanghai.ui.fragment.SweepBuildingFragment

/**
 * One page per SweepBuildingFragment, in list order.
 */
class SweepBuildingViewPageAdapter(
    fm: FragmentManager,
    private val fragments: ArrayList<SweepBuildingFragment>
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
