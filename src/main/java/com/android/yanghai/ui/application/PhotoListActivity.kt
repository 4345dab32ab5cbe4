/*
 * Shows a full-screen, swipeable pager of PhotoBean items from the intent, opening at a given
 * index with an "n/total" counter. initData copies the list and index out of the intent and wires
 * the back button. initView then builds a zoomable PhotoViewPagerAdapter, and each page selection
 * updates the counter and calls setPlayVideo for that page. Two show overloads start it, the
 * second wrapping plain path strings in PhotoBean objects.
 */
package com.android.yanghai.ui.application

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.viewpager.widget.ViewPager
import com.android.yanghai.R
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.databinding.ActivityPhotoListBinding
import com.android.yanghai.model.PhotoBean
import com.android.yanghai.ui.adapter.PhotoViewPagerAdapter

class PhotoListActivity : BaseActivity() {
    private val binding: ActivityPhotoListBinding by lazy {
        ActivityPhotoListBinding.inflate(layoutInflater)
    }
    private var mPhotoList: ArrayList<PhotoBean>? = null
    private var mPhotoPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The full-screen flag is set before setContentView, so the layout is placed with no
        // status bar.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(binding.root)
        initData()
        initView()
    }

    private fun initData() {
        mPhotoList = ArrayList()
        mPhotoPosition = intent.getIntExtra(KEY_PHOTO_POSITION, 0)
        // A missing list extra leaves mPhotoList empty instead of null, so the adapter and the
        // counter still get a list.
        val tmpList = intent.getParcelableArrayListExtra<PhotoBean>(KEY_PHOTO_LIST)
        if (tmpList != null) {
            mPhotoList?.addAll(tmpList)
        }
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
    }

    private fun initView() {

        val adapter = PhotoViewPagerAdapter()
        adapter.setZoomable(true)
        adapter.setList(mPhotoList)

        binding.viewpager.adapter = adapter
        binding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // The counter is one-based, e.g. page index 2 of 5 items shows "3/5".
                binding.tvIndicate.text = "${position + 1}/${mPhotoList?.size}"
                adapter.setPlayVideo(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        // smoothScroll is false so the pager jumps to the start page without an animation.
        // onPageSelected may not fire for the starting page, for example index 0, which is already
        // current. For that reason the delayed setPlayVideo and the counter below are applied
        // directly.
        binding.viewpager.setCurrentItem(mPhotoPosition, false)
        //延迟50毫秒后播放当前位置
        binding.viewpager.postDelayed({ adapter.setPlayVideo(mPhotoPosition) }, 50)
        // Sets the counter by hand, for the same reason, so it is right before any swipe happens.
        binding.tvIndicate.text = "${mPhotoPosition + 1}/${mPhotoList?.size}"
    }

    companion object {
        private const val KEY_PHOTO_LIST = "key_photo_list"
        private const val KEY_PHOTO_POSITION = "key_photo_position"
        fun show(activity: Context, photoList: ArrayList<PhotoBean>?, position: Int) {
            val intent = Intent()
            intent.setClass(activity, PhotoListActivity::class.java)
            intent.putExtra(KEY_PHOTO_LIST, photoList)
            intent.putExtra(KEY_PHOTO_POSITION, position)
            activity.startActivity(intent)
        }

        /**
         * 跳转到图片展示界面
         *
         * @param position 默认显示的位置
         */
        @JvmStatic
        fun show(activity: Context, position: Int, photoList: List<String>) {
            // Each path becomes a PhotoBean with only path set, keeping the order, so position
            // indexes the same item in both lists.
            val list = ArrayList<PhotoBean>()
            for (path in photoList) {
                val bean = PhotoBean()
                bean.path = path
                list.add(bean)
            }
            show(activity, list, position)
        }
    }
}
