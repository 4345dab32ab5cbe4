/*
 * Lists the current ERP user's service fieldwork records that are not yet fully uploaded, read
 * from the local LiteOrm database into a RecyclerView, and starts
 * ServiceFieldworkAttendanceService to upload them. onCreate builds the adapter, receiver and
 * service intent and loads the list before onCreateView attaches the adapter. The list is reloaded
 * when an "action_refresh" broadcast arrives while the fragment is started, and when the details
 * screen returns RESULT_OK for request 10033. The toolbar upload action and item tag 0 both start
 * the service and show a single reusable tips dialog whose confirm button finishes the host
 * activity.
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
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.yanghai.R
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.app.BaseFragment
import com.android.yanghai.databinding.FragmentServiceFieldworkBinding
import com.android.yanghai.db.DBUtils
import com.android.yanghai.db.LiteOrmHelper
import com.android.yanghai.model.ServiceAttenBean
import com.android.yanghai.service.ServiceFieldworkAttendanceService
import com.android.yanghai.ui.adapter.OnListClickListener
import com.android.yanghai.ui.adapter.ServiceFieldworkListAdapter
import com.android.yanghai.ui.dialog.TipsAlertDialog
import com.android.yanghai.utils.PrefUtils
import com.android.yanghai.utils.ToastMaster
import java.util.ArrayList

/**
 * 服务外勤
 */
class ServiceFieldworkFragment : BaseFragment() {

    companion object {
        private const val EXTRA_SERVERNO = "ServerNo"

        fun newInstance(): ServiceFieldworkFragment {
            return ServiceFieldworkFragment()
        }
    }

    private lateinit var mServiceAdapter: ServiceFieldworkListAdapter
    /**
     * Backing list whose indexes match adapter positions; it is created once in initData, then
     * cleared and refilled in place by getServiceFieldworkList.
     */
    private var mServiceList: MutableList<ServiceAttenBean>? = null
    private lateinit var mReceiver: ServiceFieldworkReceiver
    private lateinit var mServiceIntent: Intent
    private var mTipDialog: TipsAlertDialog? = null
    private val binding by lazy { FragmentServiceFieldworkBinding.inflate(layoutInflater) }

    /**
     * 广播接收服务外勤数据刷新
     */
    private inner class ServiceFieldworkReceiver : BroadcastReceiver() {
        /**
         * Reloads only for "action_refresh"; the receiver is registered in onStart and removed in
         * onStop, so broadcasts sent while the fragment is stopped are missed.
         */
        override fun onReceive(context: Context, intent: Intent) {
            if ("action_refresh" == intent.action) {
                getServiceFieldworkList()
            }
        }
    }

    private val mClickListener = View.OnClickListener { v ->
        if (v?.id == R.id.iv_toolbar_back) {
            hideKeyboard()
            activity?.onBackPressed()
        } else if (v?.id == R.id.tv_toolbar_action) {
            // isUpLoad comes from the adapter's current data; when it is false only a toast is
            // shown and no service starts.
            if (mServiceAdapter.isUpLoad) {
                // On API 26 and above, startForegroundService is used, and Android then expects
                // the started service to call startForeground soon after.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity?.startForegroundService(mServiceIntent)
                } else {
                    activity?.startService(mServiceIntent)
                }
                showSignInDialog()
            } else {
                ToastMaster.toast("没有可上传的记录")
            }
        }
    }

    /**
     * 列表项点击回调
     */
    private val mListClickListener = object : OnListClickListener {
        override fun onItemClick(position: Int) {
            val intent = Intent(context, ServiceFieldworkDtailsActivity::class.java)
            intent.putExtra("details", mServiceList!![position])
            // Request code 10033 is the only one onActivityResult reacts to, so this launch is
            // what triggers a reload on RESULT_OK.
            startActivityForResult(intent, 10033)
        }

        override fun onTagClick(tag: Int, position: Int) {
            when (tag) {
                0 -> {
                    // Tag 0 clears isTimeout and stamps the user's department on the record, then
                    // saves it and closes the helper before the upload service is started.
                    val helper = LiteOrmHelper(activity, false)
                    val info = mServiceList!![position]
                    info.isTimeout = false
                    info.bm = DBUtils.getUserInfo().department
                    helper.save(info)
                    helper.closeDB()
                    showSignInDialog()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        activity?.startForegroundService(mServiceIntent)
                    } else {
                        activity?.startService(mServiceIntent)
                    }
                }
                2 -> {
                    val info = mServiceList!![position]
                    BaseActivity.addActivity(activity!!)
                    ServiceFieldworkDtailsActivity.show(activity!!, info, true)
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initData must run first, because getServiceFieldworkList, initView and onStart use
        // lateinit fields that would otherwise throw UninitializedPropertyAccessException.
        initData()
        getServiceFieldworkList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is lazy, so the layout is inflated on first access here, and any later
        // onCreateView returns that same root view.
        initView()
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onStart() {
        super.onStart()
        val filter = IntentFilter()
        filter.addAction("action_refresh")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and above, RECEIVER_NOT_EXPORTED limits delivery to broadcasts from
            // this app.
            activity?.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        }else{
            activity?.registerReceiver(mReceiver, filter)
        }
    }

    override fun onStop() {
        super.onStop()
        // Matches the registration in onStart; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        activity?.unregisterReceiver(mReceiver)
    }

    private fun initData() {
        mReceiver = ServiceFieldworkReceiver()
        mServiceList = ArrayList()
        mServiceAdapter = ServiceFieldworkListAdapter(activity)
        mServiceAdapter.setOnListClick(mListClickListener)

        mServiceIntent = Intent(activity, ServiceFieldworkAttendanceService::class.java)
    }

    private fun initView() {
        initToolbar()
        binding.rvServiceList.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding.rvServiceList.adapter = mServiceAdapter
        addStatusBar(binding.root)
    }

    /**
     * 初始操作栏
     */
    private fun initToolbar() {
        val ivBack = binding.root.findViewById<ImageView>(R.id.iv_toolbar_back)
        val tvTitle = binding.root.findViewById<TextView>(R.id.tv_toolbar_title)
        val tvAction = binding.root.findViewById<TextView>(R.id.tv_toolbar_action)
        tvAction.visibility = View.VISIBLE
        tvAction.text = "上传"
        tvTitle.text = getString(R.string.text_title_service_fieldwork_recommend)

        ivBack.setOnClickListener(mClickListener)
        tvAction.setOnClickListener(mClickListener)
    }

    /**
     * 获取数据库中服务外勤数据
     */
    private fun getServiceFieldworkList() {
        val helper = LiteOrmHelper(activity, false)
        // Binds in order to the three placeholders: timeStamp > "0", isFinishUpload == "false",
        // and USERID equal to the stored ERP user id, with results ordered newest uploadDatetime
        // first.
        val values = arrayOf<Any?>("0", "false", PrefUtils.getERPUserId())
        val list = helper.queryAllWhereDescBy(ServiceAttenBean::class.java,
            "timeStamp > ? AND isFinishUpload == ? AND USERID == ?",
            "uploadDatetime",
            values
        )
        helper.closeDB()
        mServiceList!!.clear()
        // A null result leaves the list empty, and the adapter is still updated so that stale rows
        // disappear.
        if (list != null){
            mServiceList!!.addAll(list)
        }
        mServiceAdapter.upData(mServiceList)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code or result is ignored, and the call is always passed on to super.
        if (requestCode == 10033 && resultCode == Activity.RESULT_OK){
            getServiceFieldworkList()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 显示签到信息重新上传提示
     */
    private fun showSignInDialog() {
        // The dialog is built once and then only re-shown if hidden, so a second upload while it
        // is visible adds no new dialog.
        if (mTipDialog == null) {
            mTipDialog = TipsAlertDialog(activity)
            mTipDialog?.show()
            mTipDialog?.setContentText(getString(R.string.sign_information_is_reupload), Gravity.CENTER)
            // Confirming finishes the whole host activity, not just this fragment.
            mTipDialog?.setConfirmButton(getString(R.string.text_title_know)) {
                activity?.finish()
            }
        } else if (!mTipDialog!!.isShowing) {
            mTipDialog?.show()
        }
    }
}
