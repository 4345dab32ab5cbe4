package com.android.yanghai.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.android.yanghai.ui.fragment.TodoListFragment

/**
 * One page per TodoListFragment, in list order.
 */
class TodoListViewPageAdapter(
    fm: FragmentManager,
    private val fragments: ArrayList<TodoListFragment>
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Returns the fragment the caller supplied. Only the current page is resumed; the others stay
     * at most STARTED.
     */
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
