/*
 * Lists stored location records, newest first, and lets the user switch background location
 * reporting on or off. onCreate reads the saved time window and upload flag from PrefUtils, builds
 * the adapter over one list instance, and starts or stops LocationService to match the flag. The
 * list is reloaded from the LiteOrm database on a pooled worker thread and refilled on the UI
 * thread. This reload runs in onStart and whenever an "action_refresh" broadcast arrives. The
 * receiver is registered in onStart and unregistered in onStop, so refreshes are only heard while
 * the activity is started.
 */
package com.android.yanghai.ui.application

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.yanghai.R
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.databinding.ActivityLocationListBinding
import com.android.yanghai.db.LiteOrmHelper
import com.android.yanghai.model.LocationBean
import com.android.yanghai.service.LocationService
import com.android.yanghai.ui.adapter.LocationListAdapter
import com.android.yanghai.ui.adapter.OnListClickListener
import com.android.yanghai.utils.PrefUtils
import com.android.yanghai.utils.ThreadPoolUtil

/**
 * 功能描述:位置采集列表
 */
class LocationListActivity : BaseActivity() {

    companion object {
        /**
         * desc: 启动位置采集列表
         *
         * @param activity: activity
         */
        @JvmStatic
        fun show(activity: Activity) {
            // The intent names only this class and carries no extras, so the screen builds its
            // state from preferences and the database.
            val intent = Intent()
            intent.setClass(activity, LocationListActivity::class.java)
            activity.startActivity(intent)
        }
    }

    private val binding: ActivityLocationListBinding by lazy { ActivityLocationListBinding.inflate(layoutInflater) }
    private var mLocationAdapter: LocationListAdapter? = null
    private var mLocationList: MutableList<LocationBean>? = null
    private lateinit var mServiceIntent: Intent
    private lateinit var mLocationReceiver: LocationReceiver
    private var mIsUpload = false // 上报状态
    private var mStartTime: String? = null // 开始时间
    private var mEndTime: String? = null // 结束时间
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initData()
        initView()
        // onStart runs right after onCreate and calls getLocationList again, so a fresh launch
        // queries the database twice.
        getLocationList()
        // Brings the service in line with the stored flag each time the screen is created, not
        // only when the switch is toggled.
        startOrStopService()
    }

    override fun onStart() {
        super.onStart()
        val filter = IntentFilter()
        filter.addAction("action_refresh")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and above the receiver is registered as not exported, so only broadcasts
            // from within the app can trigger a refresh.
            registerReceiver(mLocationReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(mLocationReceiver, filter)
        }
        getLocationList()
    }

    override fun onStop() {
        super.onStop()
        // This must stay paired with the registration in onStart; unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        unregisterReceiver(mLocationReceiver)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * desc: 初始化数据
     */
    private fun initData() {
        mStartTime = PrefUtils.getLocationStartTime()
        mEndTime = PrefUtils.getLocationEndTime()
        mIsUpload = PrefUtils.getIsUploadLocation() // 上报状态
        mServiceIntent = Intent(this, LocationService::class.java)
        mLocationReceiver = LocationReceiver()
        mLocationList = ArrayList()
        // getLocationList clears and refills this same list instance rather than assigning a new
        // one, then notifies the adapter.
        mLocationAdapter = LocationListAdapter(this, mLocationList)
        mLocationAdapter?.setListClick(object : OnListClickListener {
            override fun onItemClick(position: Int) {
                // The position indexes mLocationList directly, the same list the adapter was
                // given.
                val locationBean = mLocationList?.get(position)
                LocationDetailActivity.show(this@LocationListActivity, locationBean)
            }

            override fun onTagClick(tag: Int, position: Int) {
            }
        })
    }

    /**
     * desc: 初始化界面
     */
    private fun initView() {
        initToolbar()
        // With a start of "08:00" and an end of "18:00", this shows "（08:00-18:00）".
        binding.tvTime.text = "（$mStartTime-$mEndTime）"
        binding.swUpload.isChecked = mIsUpload
        binding.swUpload.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            mIsUpload = isChecked
            // The new state is saved before the service is started or stopped, so each toggle
            // updates the preference and the service together.
            PrefUtils.setInUserInfo("key_is_upload_location", isChecked)
            startOrStopService()
        }
        binding.rvLocationList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvLocationList.adapter = mLocationAdapter
    }

    /**
     * desc: 初始化toolbar
     */
    private fun initToolbar() {
        val ivBack = findViewById<View>(R.id.iv_toolbar_back) as ImageView
        val tvToolbarTile = findViewById<View>(R.id.tv_toolbar_title) as TextView
        ivBack.setOnClickListener(mClick)
        tvToolbarTile.text = getString(R.string.text_location_list_title)
        tvToolbarTile.setOnLongClickListener {
            false
        }
    }

    /**
     * desc: 开启或停止后台服务
     */
    private fun startOrStopService() {
        if (mIsUpload) {
            // From API 26 (Android O) a background-capable service has to be started with
            // startForegroundService, which requires the service to call startForeground soon
            // after it starts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(mServiceIntent)
            } else {
                startService(mServiceIntent)
            }
        } else {
            // When the flag is already off at creation, this still runs; stopping a service that
            // is not running just returns false.
            stopService(mServiceIntent)
        }
    }

    /**
     * desc: 查询位置列表
     */
    private fun getLocationList() {
        // The query runs off the UI thread. A new LiteOrmHelper is created and closed within each
        // task, so concurrent refreshes do not share one helper.
        ThreadPoolUtil.getInstache().cachedExecute {
            val liteOrmHelper = LiteOrmHelper(this@LocationListActivity)
            val locationList = liteOrmHelper.queryAllOrderDescBy(LocationBean::class.java, "timeStamp")
            liteOrmHelper.closeDB()
            // The list and adapter are changed only on the UI thread, so clear, addAll and
            // notifyDataSetChanged happen together with no redraw in between.
            runOnUiThread {
                mLocationList?.clear()
                // If the query returns null, the list stays empty after the clear.
                locationList?.let { mLocationList?.addAll(it) }
                mLocationAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * This is a property initialised during construction, before onCreate, so it is already set
     * when initToolbar passes it to the back button.
     */
    private val mClick: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.iv_toolbar_back -> onBackPressed()
                else -> { }
            }
        }
    }

    private inner class LocationReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Being an inner class lets the receiver call the activity's getLocationList directly.
            if ("action_refresh" == intent.action) {
                getLocationList()
            }
        }
    }
}
