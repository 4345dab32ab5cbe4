/*
 * Lists the current user's attendance records that are not yet uploaded, read from the local
 * database, and lets the user upload, open or delete them. onCreate creates the receiver, the list
 * and the adapter and loads the rows before any view exists; onCreateView then attaches the
 * adapter to the RecyclerView. Between onStart and onStop, an "action_refresh" broadcast reloads
 * the list from the database. Row tags route to the re-sign, detail and delete handlers.
 * Re-signing or uploading starts the attendance service and shows a dialog whose confirm button
 * closes the host activity.
 */
package com.android.yanghai.ui.application

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.yanghai.R
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.app.BaseFragment
import com.android.yanghai.databinding.FragmentAbnormalAttendanceBinding
import com.android.yanghai.db.DBUtils
import com.android.yanghai.db.LiteOrmHelper
import com.android.yanghai.model.AttendanceBean
import com.android.yanghai.ui.adapter.AttendanceListAdapter
import com.android.yanghai.ui.adapter.OnListClickListener
import com.android.yanghai.ui.dialog.IOSDialog
import com.android.yanghai.ui.dialog.TipsAlertDialog
import com.android.yanghai.utils.PrefUtils
import com.android.yanghai.utils.ServiceUtils
import com.android.yanghai.utils.ToastMaster

class AbnormalAttendanceFragment : BaseFragment() {

    private val binding by lazy { FragmentAbnormalAttendanceBinding.inflate(layoutInflater) }

    private var mReceiver: AttendanceReceiver? = null
    private var mAttendanceList: MutableList<AttendanceBean>? = null
    private var mAttendanceAdapter: AttendanceListAdapter? = null
    private var mTipDialog: TipsAlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        getAttendanceList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        initView()
        return binding.root
    }

    override fun onResume() {
        // The status bar color is set before super.onResume runs.
        setStatusBarColor(Color.WHITE)
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        val intentFilter = IntentFilter()
        intentFilter.addAction("action_refresh")
        // On Android 13 and later, a receiver registered at runtime needs an export flag, and
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering broadcasts to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity?.registerReceiver(
                mReceiver, intentFilter,
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            activity?.registerReceiver(mReceiver, intentFilter)
        }
    }

    override fun onStop() {
        super.onStop()
        // This mirrors the registration in onStart, so each start/stop pair registers and
        // unregisters the receiver once.
        activity?.unregisterReceiver(mReceiver)
    }

    private fun initData() {
        mReceiver = AttendanceReceiver()
        mAttendanceList = ArrayList<AttendanceBean>()
        // The adapter is built around this list instance, which getAttendanceList later refills in
        // place.
        mAttendanceAdapter = AttendanceListAdapter(activity, mAttendanceList).apply {
            setOnListClick(mListClick)
        }
    }

    private fun initView() {
        initToolbar()
        binding.rvAttendanceList.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.rvAttendanceList.adapter = mAttendanceAdapter
        addStatusBar(binding.root)
    }

    private fun initToolbar() {
        val ivToolbarBack = binding.root.findViewById<ImageView>(R.id.iv_toolbar_back)
        val tvTitle = binding.root.findViewById<TextView>(R.id.tv_toolbar_title)
        val tvAction = binding.root.findViewById<TextView>(R.id.tv_toolbar_action)
        tvAction.visibility = View.VISIBLE
        tvAction.text = "上传"
        tvTitle.text = getString(R.string.text_attence_recommend)
        ivToolbarBack.setOnClickListener {
            hideKeyboard()
            activity?.onBackPressed()
        }
        tvAction.setOnClickListener {
            // The upload only proceeds when the adapter's isUpLoad flag is set; otherwise a toast
            // says there is no record to upload.
            if (mAttendanceAdapter != null && mAttendanceAdapter!!.isUpLoad) {
                ServiceUtils.startAttendanceService(context)
                showSignInDialog()
            } else {
                ToastMaster.toast("没有可上传的记录")
            }
        }
    }

    /**
     * 获取异常列表
     */
    private fun getAttendanceList() {
        // Selects rows whose isFinishUpload is stored as "false" and whose USERID equals the
        // stored ERP user id ignoring case, newest uploadDatetime first. The database is closed
        // before the list is touched.
        val db = LiteOrmHelper(activity, false)
        val dataList = db.queryAllWhereDescBy(
            AttendanceBean::class.java,
            "isFinishUpload == ? AND USERID COLLATE NOCASE== ?",
            "uploadDatetime", arrayOf("false", PrefUtils.getERPUserId())
        )
        db.closeDB()
        // The list is cleared and refilled rather than reassigned, because the adapter was built
        // with this same instance. A null query result leaves the list empty.
        mAttendanceList?.clear()
        dataList?.let { mAttendanceList?.addAll(it) }
        mAttendanceAdapter?.notifyDataSetChanged()
    }

    private inner class AttendanceReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Any action other than "action_refresh" is ignored.
            if ("action_refresh" == intent.action) {
                getAttendanceList()
            }
        }
    }

    private val mListClick: OnListClickListener = object : OnListClickListener {
        override fun onItemClick(position: Int) {
            val bean = mAttendanceList?.get(position)
            bean?.let {
                activity?.let { it1 -> AttendanceDetailActivity.show(it1, it) }
            }
        }

        /**
         * tag 标识
         *  0 签到
         *  2 详情
         *  4 删除
         */
        override fun onTagClick(tag: Int, position: Int) {
            // Tag 0 clears timeout, stamps the department from the stored user info, saves the row
            // and then starts the upload service. The list is not reloaded here; the row stays
            // visible until a refresh broadcast or a delete reloads it.
            when (tag) {
                0 -> {
                    val db = LiteOrmHelper(activity, false)
                    val bean = mAttendanceList?.get(position)
                    bean?.timeout = false
                    bean?.BM = DBUtils.getUserInfo().department
                    db.save(bean)
                    db.closeDB()
                    // 开启上传服务
                    ServiceUtils.startAttendanceService(context)
                    showSignInDialog()
                }
                2 -> {
                    val bean = mAttendanceList?.get(position)
                    activity?.let {
                        // The host activity is passed to BaseActivity.addActivity before the
                        // detail page opens with the extra true argument.
                        BaseActivity.addActivity(it)
                        AttendanceDetailActivity.show(it, bean, true)
                    }
                }
                4 -> {
                    val bean = mAttendanceList?.get(position)
                    // The row is deleted only when the user confirms, after which the list is
                    // reloaded from the database.
                    IOSDialog(activity).builder()
                    .setTitle("提示")
                    .setMsg("确定删除这条数据？")
                    .setNegativeButton("取消")
                    .setPositiveButton("确定") {
                        val db = LiteOrmHelper(activity, false)
                        db.delete(bean)
                        getAttendanceList()
                    }.show()
                }
            }
        }
    }

    /**
     * 提示补签提交
     */
    private fun showSignInDialog() {
        // The dialog is created once and reused. Later calls only show it again if it is hidden,
        // so its text and confirm action are set only at creation. Confirm finishes the host
        // activity, which closes the whole tab screen.
        if (mTipDialog == null) {
            mTipDialog = TipsAlertDialog(activity)
            mTipDialog!!.show()
            mTipDialog!!.setContentText(
                getString(R.string.sign_information_is_reupload),
                Gravity.CENTER
            )
            mTipDialog!!.setConfirmButton(
                getString(R.string.text_title_know)
            ) {
                activity?.finish()
            }
        } else {
            if (!mTipDialog!!.isShowing) {
                mTipDialog!!.show()
            }
        }
    }

    companion object {
        /**
         * Creates the fragment with no arguments; AbnormalActivity builds its page 0 through this
         * factory.
         */
        fun newInstance(): AbnormalAttendanceFragment = AbnormalAttendanceFragment()
    }
}
