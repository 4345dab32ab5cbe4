/*
 * Shows two tabs, attendance and field check-in, each backed by one fragment, with the tab bar and
 * the view pager kept in step. onCreate first builds the tab entities and the fragment list, then
 * wires the tab bar, badges and pager, and finally selects tab 0. Selecting a tab moves the pager,
 * and swiping the pager moves the tab, so the two listeners together keep both on the same index.
 * The static show launcher passes per-tab error counts as extras, and these become the tab badges.
 */
package com.android.yanghai.ui.application

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.android.yanghai.R
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.databinding.ActivityAbnormalBinding
import com.android.yanghai.model.TabEntity
import com.android.yanghai.ui.adapter.MyViewPager
import com.android.yanghai.widget.tablayout.CustomTabEntity
import com.android.yanghai.widget.tablayout.OnTabSelectListener

class AbnormalActivity : BaseActivity() {

    /**
     * The binding is inflated on first access, which happens in onCreate through setContentView.
     */
    private val binding by lazy { ActivityAbnormalBinding.inflate(layoutInflater) }

    private var mTabEntities: ArrayList<CustomTabEntity>? = null

    private var mCurrentPosition = 0
    private var mFragmentList: MutableList<Fragment>? = null
    private var mFragment: Fragment? = null
    private var fm: FragmentManager? = null

    private val mIconSelect = intArrayOf(
        R.drawable.icon_attendanceselect,
        R.drawable.icon_serviceattendanceselect
    )
    private val mIconUnselect = intArrayOf(
        R.drawable.icon_attendance,
        R.drawable.icon_serviceattendance
    )
    private val mTabName = arrayOf("考勤", "外勤打卡")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setStatusBarColor(Color.WHITE)
        initData()
        initView()
        binding.tablayout.currentTab = 0
    }

    private fun initData() {
        mTabEntities = ArrayList()
        // The name and icon arrays are read with the same index, so they must keep the same length
        // and order as each other and as the fragment list.
        for (i in mTabName.indices) {
            mTabEntities?.add(TabEntity(mTabName[i], mIconSelect[i], mIconUnselect[i]))
        }
        mFragmentList = ArrayList<Fragment>().apply {
            add(AbnormalAttendanceFragment.newInstance())
        }
        // The order of the fragments sets the page order: page 0 is the attendance list and page 1
        // the field-work page, matching tab indices 0 and 1 used for the badges.
        mFragmentList?.add(ServiceFieldworkFragment.newInstance())
        fm = supportFragmentManager
    }

    private fun initView() {
        binding.tablayout.setTabData(mTabEntities)
        // A badge is drawn when there are no extras at all (with count 0) or when the count is
        // non-zero. With extras present and a count of 0, no badge is drawn. For example,
        // show(activity, 3) stores at_error 3 and no sa_error key, which getInt reads as 0, so
        // only tab 0 gets a badge.
        if (intent.extras == null || intent.extras!!
                .getInt("at_error") != 0
        ) {
            val at_error = intent.extras?.getInt("at_error") ?: 0
            binding.tablayout.showMsg(0, at_error)
        }
        if (intent.extras == null || intent.extras!!
                .getInt("sa_error") != 0
        ) {
            val sa_error = intent.extras?.getInt("sa_error") ?: 0
            binding.tablayout.showMsg(1, sa_error)
        }
        binding.tablayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                binding.vpFragmentVP.currentItem = position
            }

            override fun onTabReselect(position: Int) {}
        })
        // The adapter is set before currentItem so that index 0 resolves to a real page.
        binding.vpFragmentVP.adapter = MyViewPager(fm, mFragmentList)
        binding.vpFragmentVP.currentItem = 0
        binding.vpFragmentVP.addOnPageChangeListener(mPCListener)
    }

    private fun showFragment(position: Int) {
        mCurrentPosition = position
        val ft = supportFragmentManager.beginTransaction()
        mFragment?.let { ft.hide(it) }
        if (position < (mFragmentList?.size ?: 0)) {
            mFragment = mFragmentList?.get(position)
            if (mFragment != null && !mFragment!!.isAdded) {
                mFragment?.let { ft.add(R.id.fl_fragment, it) }
            }
            mFragment?.let { ft.show(it) }
        }
        ft.commit()
    }

    private val mPCListener: ViewPager.OnPageChangeListener =
        object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                binding.tablayout.currentTab = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        }

    companion object {
        @JvmStatic
        fun show(activity: Activity, vararg error: Int) {
            val intent = Intent()
            val ss: Array<String> = arrayOf("at_error", "sa_error")
            for (i in error.indices) {
                val x = error[i]
                intent.putExtra(ss[i], x)
            }
            intent.setClass(activity, AbnormalActivity::class.java)
            activity.startActivity(intent)
        }
    }

}
