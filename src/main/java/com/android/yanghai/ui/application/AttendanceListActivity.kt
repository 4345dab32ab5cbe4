/*
 * Shows the current ERP user's attendance records from the local LiteOrm database in a
 * RecyclerView, sorted by upload time, and lets the user re-upload, open a record's URL, view its
 * details or delete it. onCreate starts the attendance service, builds the adapter around a list
 * the activity owns, then loads that list. Loading clears and refills the same list instance and
 * then notifies the adapter. While the activity is started, a receiver for "action_refresh"
 * reloads the list. Every database access opens its own helper and closes it right afterwards.
 */
package com.android.yanghai.ui.application

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.yanghai.R
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.databinding.ActivityAttendanceListBinding
import com.android.yanghai.db.LiteOrmHelper
import com.android.yanghai.model.AttendanceBean
import com.android.yanghai.ui.adapter.AttendanceListAdapter
import com.android.yanghai.ui.adapter.OnListClickListener
import com.android.yanghai.ui.dialog.IOSDialog
import com.android.yanghai.ui.dialog.TipsAlertDialog
import com.android.yanghai.utils.PrefUtils
import com.android.yanghai.utils.ServiceUtils
import com.android.yanghai.utils.ToastMaster

class AttendanceListActivity : BaseActivity() {

    /**
     * Inflated lazily, on its first use in setContentView during onCreate.
     */
    private val binding: ActivityAttendanceListBinding by lazy {
        ActivityAttendanceListBinding.inflate(layoutInflater)
    }

    /**
     * 监听刷新考勤列表的广播
     */

    private lateinit var mReceiver: AttendanceReceiver
    /**
     * The adapter is given this exact instance, so reloads must change it in place rather than
     * assign a new list.
     */
    private var mAttendanceList: MutableList<AttendanceBean>? = null
    private lateinit var mAttendanceAdapter: AttendanceListAdapter
    /**
     * Created on the first re-upload and reused after that, so only one dialog instance exists.
     */
    private var mTipDialog: TipsAlertDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initData()
        initView()
        getAttendanceList()
    }

    /**
     * Registration here is paired with unregistering in onStop, so refresh broadcasts sent while
     * the activity is stopped are never received.
     */
    override fun onStart() {
        super.onStart()
        val intentFilter = IntentFilter()
        intentFilter.addAction("action_refresh")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            //在Android 13 情况下，广播动态注册，需要设置 其他应用是否可以向我的组件发送广播
            //RECEIVER_NOT_EXPORTED 表示其他应用不能向该接收器发送广播
            registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(mReceiver, intentFilter)
        }
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(mReceiver)
    }

    /**
     * Must run before initView and onStart, because both use the adapter or the receiver that is
     * created here.
     */
    private fun initData() {
        ServiceUtils.startAttendanceService(context)
        mReceiver = AttendanceReceiver()
        mAttendanceList = ArrayList()
        mAttendanceAdapter = AttendanceListAdapter(this, mAttendanceList)
        // Without the extra this is false, so showUrl receives true; a rapid upload hides the URL.
        val isRapidUpload = intent.getBooleanExtra("isRapid", false)
        mAttendanceAdapter.showUrl(!isRapidUpload)
        mAttendanceAdapter.setOnListClick(mListClick)
    }

    private fun initView() {
        initToolbar()
        binding.rvAttendanceList.layoutManager = LinearLayoutManager(this)
        binding.rvAttendanceList.adapter = mAttendanceAdapter
    }

    private fun initToolbar() {
        val backView: ImageView = findViewById(R.id.iv_toolbar_back)
        val titleView: TextView = findViewById(R.id.tv_toolbar_title)
        titleView.text = getString(R.string.text_attence_recommend)
        backView.setOnClickListener {
            hideKeyboard()
            onBackPressed()
        }
    }

    /**
     * Matches USERID against the stored ERP user ID without regard to case and sorts by the
     * uploadDatetime column. A null result leaves the list empty, and the adapter is still
     * notified.
     */
    private fun getAttendanceList() {
        val liteOrmHelper = LiteOrmHelper(this, false)
        //按用户ID查询，不区分大小写
        val attendanceBeans = liteOrmHelper.queryAllWhereDescBy(
            AttendanceBean::class.java, "USERID COLLATE NOCASE== ?",
            "uploadDatetime", arrayOf(PrefUtils.getERPUserId())
        )
        liteOrmHelper.closeDB()
        mAttendanceList?.clear()
        attendanceBeans?.let {
            mAttendanceList?.addAll(it)
        }
        mAttendanceAdapter.notifyDataSetChanged()
    }


    /**
     * Tag 0 re-uploads, 1 opens the URL, 2 opens the details with the extra true flag, and 4 asks
     * before deleting; other tags do nothing.
     */
    private val mListClick: OnListClickListener = object : OnListClickListener {
        override fun onTagClick(tag: Int, parentPos: Int) {
            when (tag) {
                0 -> {
                    val bean = mAttendanceList?.get(parentPos)
                    // The record is saved with isTimeout cleared before the service is started
                    // below.
                    bean?.isTimeout = false
                    val liteOrmHelper = LiteOrmHelper(this@AttendanceListActivity, false)
                    liteOrmHelper.save(bean)
                    liteOrmHelper.closeDB()
                    ServiceUtils.startAttendanceService(context)
                    showSignInDialog()
                }
                1 -> {
                    val accurateBean: AttendanceBean? = mAttendanceList?.get(parentPos)
                    WebActivity.show(
                        this@AttendanceListActivity, accurateBean?.url,
                        "考勤记录"
                    )
                }
                2 -> {
                    val attendanceBean = mAttendanceList?.get(parentPos)
                    AttendanceDetailActivity.show(
                        this@AttendanceListActivity, attendanceBean, true
                    )
                }
                4 -> {
                    val attendBean = mAttendanceList?.get(parentPos)
                    IOSDialog(context).builder()
                        .setTitle("提示")
                        .setMsg("确定要删除这条记录吗？")
                        .setNegativeButton("取消")
                        .setPositiveButton("确定") {
                            // The deletion runs only after the user confirms, and the list is then
                            // reloaded from the database so the adapter drops the removed row.
                            val liteOrmHelper = LiteOrmHelper(this@AttendanceListActivity, false)
                            liteOrmHelper.delete(attendBean)
                            ToastMaster.toast("删除成功")
                            liteOrmHelper.closeDB()
                            getAttendanceList()
                        }.show()
                }
            }
        }

        override fun onItemClick(mPosition: Int) {
            val attendanceBean = mAttendanceList?.get(mPosition)
            AttendanceDetailActivity.show(this@AttendanceListActivity, attendanceBean)
        }
    }

    private fun showSignInDialog() {
        // On the first call the dialog is shown before its text and button are set; pressing the
        // button closes this activity.
        if (mTipDialog == null) {
            mTipDialog = TipsAlertDialog(this)
            mTipDialog?.show()
            mTipDialog?.setContentText(
                getString(R.string.sign_information_is_reupload),
                Gravity.CENTER
            )
            mTipDialog?.setConfirmButton(
                getString(R.string.text_title_know)
            ) { finish() }
            return
        }
        // Later calls only show the dialog again when it is hidden, so it is never shown twice at
        // once.
        if (mTipDialog?.isShowing == false) {
            mTipDialog?.show()
        }
    }

    /**
     * 接收刷新考勤列表的广播
     */
    private inner class AttendanceReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The intent filter already limits delivery to this action, and this check repeats
            // that rule.
            if ("action_refresh" == intent.action) {
                getAttendanceList()
            }
        }
    }
}
