/*
 * Shows the locally stored ServiceAttenBean records for one server number and lets the user act on
 * them. The server number arrives as an intent extra and filters a LiteOrm query whose rows refill
 * one shared list backing the RecyclerView adapter. The list reloads on create, on each resume,
 * and whenever an "action_refresh" broadcast arrives while the activity is started. Adapter
 * callbacks index that same list by position to open details, re-sign with the attendance service,
 * open a web page, or delete a row after confirmation.
 */
package com.android.yanghai.ui.application

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.yanghai.R
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.databinding.ActivityServiceFieldworkListBinding
import com.android.yanghai.db.LiteOrmHelper
import com.android.yanghai.model.ServiceAttenBean
import com.android.yanghai.service.ServiceFieldworkAttendanceService
import com.android.yanghai.ui.adapter.OnListClickListener
import com.android.yanghai.ui.adapter.ServiceFieldworkListAdapter
import com.android.yanghai.ui.dialog.IOSDialog
import com.android.yanghai.ui.dialog.TipsAlertDialog
import com.android.yanghai.utils.ToastMaster

import kotlin.jvm.JvmStatic

class ServiceFieldworkListActivity : BaseActivity() {

    private val binding by lazy {
        ActivityServiceFieldworkListBinding.inflate(layoutInflater)
    }

    /**
     * Created on the first re-sign and reused afterwards, so repeated taps show the same dialog
     * rather than stacking new ones.
     */
    private var mTipDialog: TipsAlertDialog? = null
    private var mServiceAdapter: ServiceFieldworkListAdapter? = null
    /**
     * One instance for the activity's lifetime: reloads clear and refill it in place, so adapter
     * positions and click handlers always index the current rows.
     */
    private var mServiceList: MutableList<ServiceAttenBean>? = null
    private lateinit var mServiceIntent: Intent

    /**
     * Assigned in initData during onCreate, which runs before onStart registers it.
     */
    private lateinit var mReceiver: ServiceFieldworkReceiver

    /**
     * 服务外勤推送
     */
    private inner class ServiceFieldworkReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only "action_refresh" triggers a reload; any other action is ignored.
            when (intent.action) {
                "action_refresh" -> {
                    serviceFieldworkList()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val filter = IntentFilter()
        filter.addAction("action_refresh")
        // From API 33 a runtime receiver must declare its export state; RECEIVER_NOT_EXPORTED
        // keeps other apps from delivering to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(mReceiver, filter)
        }
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the onStart registration, so refresh broadcasts are handled only while the
        // activity is started.
        unregisterReceiver(mReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The adapter and list are created before initView attaches the adapter, and the first
        // load runs only after both exist.
        initData()
        initView()
        serviceFieldworkList()
    }

    private fun initData() {
        mReceiver = ServiceFieldworkReceiver()
        //服务外勤
        mServiceList = arrayListOf()
        mServiceAdapter = ServiceFieldworkListAdapter(this@ServiceFieldworkListActivity)
        mServiceAdapter!!.setOnListClick(onListClickListener)
    }

    private fun initView() {
        initToolbar()
        binding.rvServiceList.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvServiceList.adapter = mServiceAdapter
    }

    private fun initToolbar() {
        val toolbarBack: ImageView = findViewById(R.id.iv_toolbar_back)
        val toolbarTitle: TextView = findViewById(R.id.tv_toolbar_title)
        // The first show overload never sets this extra, so it defaults to false and the service
        // title is used.
        if (intent.getBooleanExtra(IS_DELIVERY, false)) {
            toolbarTitle.text = "送货完成记录"
        } else {
            toolbarTitle.text = "服务外勤记录"
        }
        toolbarBack.setOnClickListener(mClickListener)
    }

    override fun onResume() {
        // Reloads each time the activity returns to the foreground, picking up changes made by
        // screens opened from the list.
        serviceFieldworkList()
        super.onResume()
    }

    /**
     * 服务外勤记录
     */
    private fun serviceFieldworkList() {
        val database = LiteOrmHelper(this@ServiceFieldworkListActivity, false)
        // Selects rows with a timeStamp above 0 for this server number, newest uploadDatetime
        // first; a helper is opened per query and closed straight after.
        val queryList =
            database.queryAllWhereDescBy(
                ServiceAttenBean::class.java,
                "timeStamp > ? AND SERVERNO = ?",
                "uploadDatetime",
                arrayOf("0", intent.getStringExtra(EXTRA_SERVERNO))
            )
        database.closeDB()
        mServiceList?.clear()
        // A null result leaves the list empty, so the adapter shows no rows.
        if (queryList != null) {
            mServiceList?.addAll(queryList)
        }
        mServiceAdapter?.upData(mServiceList)
    }

    /**
     * 服务记录的监听
     */
    private val onListClickListener: OnListClickListener = object : OnListClickListener {
        override fun onItemClick(position: Int) {
            ServiceFieldworkDtailsActivity.show(this@ServiceFieldworkListActivity, mServiceList!![position])
        }

        override fun onTagClick(tag: Int, position: Int) {
            // Tag 0 re-signs, 1 opens the attendance web page, 3 deletes; any other tag does
            // nothing.
            when (tag) {
                0 -> {
                    val serviceAttendance = mServiceList!![position]
                    // The cleared timeout flag is saved before the attendance service starts.
                    serviceAttendance.isTimeout = false
                    val database = LiteOrmHelper(this@ServiceFieldworkListActivity, false)
                    database.save(serviceAttendance)
                    database.closeDB()
                    showSignInDialog()
                    mServiceIntent = Intent(this@ServiceFieldworkListActivity, ServiceFieldworkAttendanceService::class.java)
                    // From Android O, starting a service from the background needs
                    // startForegroundService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(mServiceIntent)
                    } else {
                        startService(mServiceIntent)
                    }
                }
                1 -> {
                    val attenBean = mServiceList!![position]
                    WebActivity.show(this@ServiceFieldworkListActivity, attenBean.url,"考勤记录")
                }
                3 -> {
                    val serviceAttendance: ServiceAttenBean = mServiceList!![position]
                    // Nothing is deleted unless the user confirms; the list then reloads so
                    // positions match the database again.
                    IOSDialog(context)
                        .builder()
                        .setTitle("提示")
                        .setMsg("确定要删除这条记录吗？")
                        .setNegativeButton("取消")
                        .setPositiveButton("确定") {
                            val database = LiteOrmHelper(this@ServiceFieldworkListActivity, false)
                            database.delete(serviceAttendance)
                            ToastMaster.toast("删除成功")
                            database.closeDB()
                            serviceFieldworkList()
                        }.show()
                }
            }
        }
    }

    /**
     * 签到信息重新上传提示
     */
    private fun showSignInDialog() {
        if (mTipDialog == null) {
            mTipDialog = TipsAlertDialog(this@ServiceFieldworkListActivity)
            // The dialog is shown before its text and button are set; later calls only show it
            // again if it is hidden.
            mTipDialog!!.show()
            mTipDialog!!.setContentText(
                getString(R.string.sign_information_is_reupload),
                Gravity.CENTER
            )
            mTipDialog!!.setConfirmButton(getString(R.string.text_title_know)) {
                // Confirming closes the whole list screen.
                finish()
            }
        } else {
            if (!mTipDialog!!.isShowing) {
                mTipDialog!!.show()
            }
        }
    }

    private val mClickListener = View.OnClickListener {
        // Only the toolbar back icon is handled; it hides the keyboard before going back.
        when(it.id) {
            R.id.iv_toolbar_back -> {
                hideKeyboard()
                onBackPressed()
            }
        }
    }

    companion object {

        private const val EXTRA_SERVERNO = "ServerNo"
        private const val IS_DELIVERY = "isDelivery"

        @JvmStatic
        fun show(activity: Activity, serverNo: String?) {
            val intent = Intent()
            intent.setClass(activity, ServiceFieldworkListActivity::class.java)
            intent.putExtra(EXTRA_SERVERNO, serverNo)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun show(activity: Activity, serverNo: String?, isDelivery: Boolean) {
            val intent = Intent()
            intent.setClass(activity, ServiceFieldworkListActivity::class.java)
            intent.putExtra(EXTRA_SERVERNO, serverNo)
            intent.putExtra(IS_DELIVERY, isDelivery)
            activity.startActivity(intent)
        }
    }

}
