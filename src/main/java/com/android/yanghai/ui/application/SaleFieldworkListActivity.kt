/*
 * Lists the current ERP user's locally stored sale fieldwork records, newest id first and
 * optionally narrowed to one customer, and uploads each record's pending photos and audio.
 * getSaleFieldworkList fills one shared mutable list in place, and the adapter shows that list; an
 * "action_refresh" broadcast reloads it while the activity is started. An upload runs as a loop:
 * uploadDate reloads the record, picks one pending file and hands it to startHttp. On success
 * startHttp saves the record and calls uploadDate again until nothing is left, then finishes the
 * activity. Errors either force a return to login via infoErrExitApp or mark the record as timed
 * out and show a dialog.
 */
package com.android.yanghai.ui.application

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.android.yanghai.R
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.databinding.ActivitySaleFieldworkListBinding
import com.android.yanghai.db.LiteOrmHelper
import com.android.yanghai.download.FileUtils
import com.android.yanghai.exception.getHttpErrorMsg
import com.android.yanghai.model.AudioBean
import com.android.yanghai.model.PhotoBean
import com.android.yanghai.model.SaleFieldworkBean
import com.android.yanghai.model.ServiceResult
import com.android.yanghai.net.HttpUtils
import com.android.yanghai.ui.adapter.OnListClickListener
import com.android.yanghai.ui.adapter.SaleFieldworkListAdapter
import com.android.yanghai.ui.dialog.IOSDialog
import com.android.yanghai.ui.dialog.TipsAlertDialog
import com.android.yanghai.ui.main.LoginActivity
import com.android.yanghai.utils.PrefUtils
import com.android.yanghai.utils.ServiceUtils
import com.android.yanghai.utils.ToastMaster

import java.io.File
import java.util.Objects
import java.util.Timer
import java.util.TimerTask
import java.util.stream.Collectors

import kotlinx.coroutines.launch

import okhttp3.RequestBody

class SaleFieldworkListActivity : BaseActivity() {

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding: ActivitySaleFieldworkListBinding by lazy {
        ActivitySaleFieldworkListBinding.inflate(layoutInflater)
    }
    /**
     * Created in initData, so it exists before onStart registers it; registered in onStart and
     * unregistered in onStop, so list refreshes arrive only while the activity is visible.
     */
    private var mReceiver: SaleFieldworkReceiver? = null

    /**
     * The same instance is given to the adapter, so it is only cleared and refilled, never
     * reassigned; a new list would not be seen by the adapter.
     */
    private var mSaleFieldworkList: MutableList<SaleFieldworkBean>? = null
    private var mSaleFieldworkAdapter: SaleFieldworkListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // initData must run before initView, because initView attaches the adapter that initData
        // builds.
        initData()
        initView()
        getSaleFieldworkList()
    }

    override fun onStart() {
        super.onStart()
        val filter = IntentFilter()
        filter.addAction("action_refresh")
        // On API 33 and above the receiver is registered as not exported, so it only gets
        // broadcasts sent from inside the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)  registerReceiver(
            mReceiver,
            filter,
            RECEIVER_NOT_EXPORTED
        ) else registerReceiver(mReceiver, filter)
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(mReceiver)
    }

    private fun initData() {
        mReceiver = SaleFieldworkReceiver()
        mSaleFieldworkList = ArrayList()

        mSaleFieldworkAdapter = SaleFieldworkListAdapter(this, mSaleFieldworkList)
        mSaleFieldworkAdapter?.setListClick(mListClick)
    }

    private fun initView() {
        initToolbar()

        binding.rvSaleFieldworkList.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.rvSaleFieldworkList.adapter = mSaleFieldworkAdapter
    }

    private fun initToolbar() {
        val mToolbarBack = findViewById<ImageView>(R.id.iv_toolbar_back)
        val mToolbarTitle = findViewById<TextView>(R.id.tv_toolbar_title)
        mToolbarTitle.text = getString(R.string.text_title_sale_fieldwork_recommend)

        mToolbarBack.setOnClickListener {
            hideKeyboard()
            onBackPressed()
        }
    }

    /**
     * Loads rows with timeStamp above 0 and USERID equal to the stored ERP user id, ordered by id
     * descending. If any of the three customer extras is present, a row must match all three
     * exactly. Objects.equals treats an absent extra as matching only a null field. For example,
     * with only customerName "A" given, a row needs khmc "A" and a null lxdh and a null shdd.
     */
    private fun getSaleFieldworkList() {
        var mList: List<SaleFieldworkBean>?
        val mHelper = LiteOrmHelper(this, false)
        mList = mHelper
            .queryAllWhereDescBy(SaleFieldworkBean::class.java,
                "timeStamp > ? AND USERID == ?",
                "id",
                arrayOf("0", PrefUtils.getERPUserId()))
        // The helper is closed before the in-memory list is touched; every database use in this
        // class opens and closes its own helper.
        mHelper.closeDB()
        mSaleFieldworkList?.clear()
        if (mList != null) {
            val customerNameQuery = intent.getStringExtra("customerName")
            val customerPhoneQuery = intent.getStringExtra("customerPhone")
            val customerAddressQuery = intent.getStringExtra("customerAddress")
            if (customerNameQuery != null || customerPhoneQuery != null || customerAddressQuery != null) {
                mList = mList.stream()
                    .filter { c ->
                        Objects.equals(c.khmc, customerNameQuery)
                                && Objects.equals(c.lxdh, customerPhoneQuery)
                                && Objects.equals(c.shdd, customerAddressQuery)
                    }.collect(Collectors.toList())
            }
            mSaleFieldworkList?.addAll(mList)
        }
        // Runs even when the query returned null, so the cleared list is redrawn as empty.
        mSaleFieldworkAdapter?.notifyDataSetChanged()
    }

    ////////////////////////////Http//////////////////

    private var mTipDialog: TipsAlertDialog? = null

    /**
     * The dialog is built only once. Later calls just show it again, so the text from the first
     * call stays. Its confirm button finishes the activity.
     */
    fun showSignInDialog(msg: String) {
        if (mTipDialog == null) {
            mTipDialog = TipsAlertDialog(this)
            mTipDialog!!.show()
            mTipDialog?.setContentText("" + (if (TextUtils.isEmpty(msg)) "" else msg),
                Gravity.CENTER)

            mTipDialog?.setConfirmButton(getString(R.string.text_title_know)) { finish() }
        } else if (mTipDialog != null && !mTipDialog!!.isShowing) {
            mTipDialog?.show()
        }
    }

    /**
     * upload is the PhotoBean or AudioBean just sent, and only those two types get their
     * isHadUpload flag set. The record is then saved, which recomputes isFinishUpload. The
     * nullable maps are cast to non-null map types for HttpUtils.doSign.
     */
    private fun startHttp(
        mSaleFieldwork: SaleFieldworkBean,
        upload: Any?,
        bodyMap: Map<String, RequestBody?>,
        paramsMap: Map<String, String?>,
    ) {

        launch {
            try {
                val mResult =
                    HttpUtils.doSign(bodyMap as Map<String, RequestBody>, paramsMap as Map<String, String>) as ServiceResult<Any>

                if (upload is PhotoBean) {
                    upload.isHadUpload = true
                } else if (upload is AudioBean) {
                    upload.isHadUpload = true
                }

                saveSaleFieldwork(mSaleFieldwork)
                // For result code "99" the server message is moved into the activity's msg field
                // and cleared on the result.
                if ("99" == mResult.code) {
                    msg = mResult.msg
                    mResult.msg = ""
                }
                // isFinishUpload was just recomputed by saveSaleFieldwork. If it is still false,
                // the next pending file is sent through another uploadDate pass.
                if (mSaleFieldwork.isFinishUpload) {
                    ToastMaster.toast("成功")
                    finish()
                    hideProgress()
                } else {
                    //继续上传
                    uploadDate(mSaleFieldwork)
                }

            } catch (e: Exception) {
                hideProgress()
                val mHttpCodeMsg = e.getHttpErrorMsg()
                val errmsg = mHttpCodeMsg.msg
                // These three message fragments are treated as changes to the account. The record
                // keeps the error and is marked timed out, then the app restarts into login.
                if (errmsg.contains("与修改后的部门")) {
                    infoErrExitApp(mSaleFieldwork, errmsg)
                    ToastMaster.toast("当前部门不存在与员工基本档案，请重新登录")
                } else if (errmsg.contains("与修改后的密码")) {
                    infoErrExitApp(mSaleFieldwork, errmsg)
                    ToastMaster.toast("当前密码有更新，请重新登录")
                } else if (errmsg.contains("与修改后的权限")) {
                    infoErrExitApp(mSaleFieldwork, errmsg)
                    ToastMaster.toast("当前权限类别有改动，请重新登录")
                } else {
                    // Every other failure restarts the background sign service. Code 10005 only
                    // shows a no-network dialog and leaves the record unchanged; any other code
                    // stores the message on the record and marks it timed out.
                    ServiceUtils.startSaleFieldworkSignService(getContext())
                    if (mHttpCodeMsg.code == 10005) {
                        showSignInDialog("当前无网络")
                    } else {
                        mSaleFieldwork.errorTips = errmsg
                        mSaleFieldwork.timeout = true
                        saveSaleFieldwork(mSaleFieldwork)
                        showSignInDialog(errmsg)
                    }

                }
            }
        }

    }

    //http 上传相关=============================

    fun uploadDate(mSaleFieldwork: SaleFieldworkBean) {
        // Shows progress on each pass, then reads the record again by id, case-insensitively. This
        // makes each step work on the stored state rather than the list item that was passed in.
        showProgress(getString(R.string.text_progress_upload_loading))

        val mHelper = LiteOrmHelper(getContext(), false)
        val mList =
            mHelper.queryAll(SaleFieldworkBean::class.java, " ID COLLATE NOCASE= ?",
                arrayOf(mSaleFieldwork.id))
        mHelper.closeDB()
        if (mList != null && mList.size > 0) {
            val mSaleFieldwork = mList[0] as SaleFieldworkBean
            val mNoUploadPhotoList = mSaleFieldwork.notUploadPhotoList
            val mNoUploadAudioList = mSaleFieldwork.notUploadAudioList

            // Photos go before audio, and exactly one file, the first pending one, is sent per
            // pass.
            if (mNoUploadPhotoList != null && mNoUploadPhotoList.isNotEmpty()) {
                val mPhoto = mNoUploadPhotoList[0]
                val file = File(mPhoto.path)
                if (file.exists()) {
                    val partMap: Map<String, RequestBody?> =
                        mSaleFieldwork.getPartParams(mPhoto, file)
                    val params: Map<String, String> =
                        mSaleFieldwork.getParams(mPhoto, FileUtils.getFileMD5(file))
                    startHttp(mSaleFieldwork, mPhoto, partMap, params)
                } else {
                    // A photo whose file is gone is flagged as uploaded and saved, and the loop
                    // moves on by calling itself directly.
                    mPhoto.isHadUpload = true
                    saveSaleFieldwork(mSaleFieldwork)
                    uploadDate(mSaleFieldwork)
                }

            } else if (mNoUploadAudioList != null && mNoUploadAudioList.isNotEmpty()) {
                val mAudio = mNoUploadAudioList[0]
                // Audio already flagged as uploaded is only saved again; this pass makes no
                // further call.
                if (mAudio.isHadUpload) {
                    mAudio.isHadUpload = true
                    saveSaleFieldwork(mSaleFieldwork)
                } else {
                    val file = File(mAudio.path)
                    if (file.exists()) {
                        val partMap: Map<String, RequestBody?> =
                            mSaleFieldwork.getPartParams(mAudio, file)
                        val params: Map<String, String> =
                            mSaleFieldwork.getParams(mAudio, FileUtils.getFileMD5(file))
                        startHttp(mSaleFieldwork, mAudio, partMap, params)
                    } else {
                        mAudio.isHadUpload = true
                        saveSaleFieldwork(mSaleFieldwork)
                        uploadDate(mSaleFieldwork)
                    }
                }
            } else {
                // No pending files remain, so the record is saved as finished, success is shown
                // and the activity closes.
                saveSaleFieldwork(mSaleFieldwork)
                ToastMaster.toast("签到成功")
                finish()
                hideProgress()
            }

        }

    }


    /**
     * isFinishUpload is true only when both pending lists are null or empty. A finished record
     * also has its timeout flag and error text cleared before the save.
     */
    fun saveSaleFieldwork(saleFieldwork: SaleFieldworkBean) {
        val photoList = saleFieldwork.notUploadPhotoList
        val audioList = saleFieldwork.notUploadAudioList
        val mPhotoFinish = photoList == null || photoList.isEmpty()
        val mAudioFinish = audioList == null || audioList.isEmpty()
        saleFieldwork.isFinishUpload = mPhotoFinish && mAudioFinish
        if (saleFieldwork.isFinishUpload) {
            saleFieldwork.timeout = false
            saleFieldwork.errorTips = ""
        }
        val helper = LiteOrmHelper(getContext(), false)
        helper.save(saleFieldwork)
        helper.closeDB()
    }

    /**
     * Null or empty tips are stored as "". The Timer waits 2000 ms on its own thread, which gives
     * the caller's toast time to show, then opens login and kills the process.
     */
    fun infoErrExitApp(signBean:SaleFieldworkBean,errorTips: String?) {
        signBean.errorTips = if (TextUtils.isEmpty(errorTips)) "" else errorTips
        signBean.timeout = true
        saveSaleFieldwork(signBean)
        Thread {
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    LoginActivity.show(getContext())
                    Process.killProcess(Process.myPid())
                }
            }, 2000)
        }.start()
    }
////////////////////////状态//////////////////

    var msg = ""

    /**
     * An inner class, so onReceive can reload the activity's list directly.
     */
    private inner class SaleFieldworkReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            if ("action_refresh" == intent.action) {
                //更新列表
                getSaleFieldworkList()
            }
        }
    }

    //Listener----------------------------------------
    private val mListClick: OnListClickListener = object : OnListClickListener {

        // mPos indexes mSaleFieldworkList, the same list the adapter shows.
        override fun onItemClick(mPos: Int) {
            SaleFieldworkDetailActivity.show(this@SaleFieldworkListActivity,
                mSaleFieldworkList!!.get(mPos))
        }

        // Tag 0 starts an upload, 1 opens the record's url in WebActivity, and 3 asks before
        // deleting; any other tag does nothing.
        override fun onTagClick(mTag: Int, mPos: Int) {
            when (mTag) {
                0 -> {
                    val mSaleFieldwork: SaleFieldworkBean? = mSaleFieldworkList?.get(mPos)
                    mSaleFieldwork?.let { uploadDate(it) }
                }
                1 -> {
                    val mSaleFieldwork: SaleFieldworkBean? = mSaleFieldworkList?.get(mPos)
                    mSaleFieldwork?.let { WebActivity.show(this@SaleFieldworkListActivity, mSaleFieldwork.url, "考勤记录" ) }
                }

                3 -> {
                    val mSaleFieldwork: SaleFieldworkBean? = mSaleFieldworkList?.get(mPos)
                    IOSDialog(getContext()).builder().setTitle("提示")
                    .setMsg("确定要删除这条记录吗？")
                    .setNegativeButton("取消")
                    .setPositiveButton("确定") {
                        // After the row is deleted, the list is reloaded from the database so the
                        // view matches the stored rows.
                        val mHelper = LiteOrmHelper(this@SaleFieldworkListActivity, false)
                        mSaleFieldwork?.let { mHelper.delete(it) }
                        ToastMaster.toast("删除成功")
                        mHelper.closeDB()
                        getSaleFieldworkList()
                    }.show()
                }
            }
        }
    }
}
