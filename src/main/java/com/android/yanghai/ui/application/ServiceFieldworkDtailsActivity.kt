/*
 * Shows one stored service fieldwork sign-in record (time, address, customer, remark, photos and
 * audio clips) and lets the user upload its pending media or re-save it with a chosen address. The
 * record arrives as a parcelable extra and is copied into adapter lists in initData before
 * initView binds the views. Uploading walks a queue: uploadData picks the first pending photo,
 * then audio, and doUpload sends it in a coroutine. On success doUpload marks the item, persists
 * the record through saveServiceAtten and calls uploadData again until nothing remains. mTipDialog
 * is shared by progress, errors, success and the re-save prompt, and mIsUploading keeps a single
 * request in flight.
 */
package com.android.yanghai.ui.application

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.yanghai.R
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.databinding.ActivityServiceFieldworkDtailsBinding
import com.android.yanghai.db.LiteOrmHelper
import com.android.yanghai.download.FileUtils
import com.android.yanghai.exception.getHttpErrorMsg
import com.android.yanghai.model.AudioBean
import com.android.yanghai.model.PhotoBean
import com.android.yanghai.model.ServiceAttenBean
import com.android.yanghai.model.ServicePhotoTypeBean
import com.android.yanghai.net.HttpUtils
import com.android.yanghai.service.ServiceFieldworkAttendanceService
import com.android.yanghai.ui.adapter.AudioListAdapter
import com.android.yanghai.ui.adapter.OnListClickListener
import com.android.yanghai.ui.adapter.PhotoListAdapter
import com.android.yanghai.ui.adapter.ServiceTypePhotoAdapter
import com.android.yanghai.ui.dialog.IOSDialog
import com.android.yanghai.ui.dialog.TipsAlertDialog
import com.android.yanghai.ui.main.LoginActivity
import com.android.yanghai.utils.FastClick
import com.android.yanghai.utils.LogUtils
import com.android.yanghai.utils.ServiceUtils
import com.android.yanghai.utils.ToastMaster
import com.android.yanghai.utils.gone
import com.android.yanghai.utils.toast
import com.android.yanghai.utils.visible
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.launch
import okhttp3.RequestBody

/**
 * 服务外勤明细页
 */
class ServiceFieldworkDtailsActivity : BaseActivity() {

    companion object {

        private const val TAG = "ServiceFieldworkDtailsAct"
        private const val DETAILS = "details"
        private const val KEY_ISSUPPLEMENT = "key_issupplement"

        /**
         * Opens the details and expects a result under request code 10033; RESULT_OK is set only
         * when the upload queue has no pending items left.
         */
        fun show(activity: Activity, bean: ServiceAttenBean) {
            val intent = Intent()
            intent.setClass(activity, ServiceFieldworkDtailsActivity::class.java)
            intent.putExtra(DETAILS, bean)
            activity.startActivityForResult(intent, 10033)
        }

        /**
         * Passes the supplement flag, which reveals the not-uploaded section in initView; it uses
         * startActivity, so the caller gets no result back.
         */
        fun show(activity: Activity, bean: ServiceAttenBean, isSupplement: Boolean) {
            val intent = Intent()
            intent.setClass(activity, ServiceFieldworkDtailsActivity::class.java)
            intent.putExtra(DETAILS, bean)
            intent.putExtra(KEY_ISSUPPLEMENT, isSupplement)
            activity.startActivity(intent)
        }
    }

    private val binding by lazy { ActivityServiceFieldworkDtailsBinding.inflate(layoutInflater) }

    /**
     * Intent for the background attendance service, started after the user re-saves the record
     * from the re-upload button.
     */
    private var mServiceIntent: Intent? = null
    private var mDbHelper: LiteOrmHelper? = null
    private var mServiceAttendBean: ServiceAttenBean? = null

    /**
     * New lists filled from the record back the two adapters; they are filled once in initData and
     * not refreshed while uploading.
     */
    private var mPhotoList: ArrayList<PhotoBean>? = null
    private var mPhotoAdapter: PhotoListAdapter? = null
    private var mAudioList: MutableList<AudioBean>? = null
    private var mAudioAdapter: AudioListAdapter? = null

    /**
     * Coordinates from the address picker stay null until onActivityResult receives resultCode 1,
     * and doSave then falls back to the record's stored values.
     */
    private var mLatitude: Double? = null
    private var mLongitude: Double? = null
    /**
     * One dialog is reused for progress, errors, success and the re-save prompt, so its text and
     * confirm action are whatever the last caller set.
     */
    private var mTipDialog: TipsAlertDialog? = null
    private var misSupplement = false

    /**
     * True when the first photo carries a photo type, which switches the photo section to the
     * grouped-by-type display.
     */
    private var isNewPhoto = false

    /**
     * At most one player exists; doStopAudio releases it and clears the field.
     */
    private var mPlayer: MediaPlayer? = null

    /**
     * initData must run before initView, since the views read the record and the adapters it
     * fills.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initData()
        initView()
    }

    /**
     * Releasing the player here stops playback once the page is hidden.
     */
    override fun onStop() {
        super.onStop()
        doStopAudio()
    }

    private fun initData() {
        mServiceIntent = Intent(this, ServiceFieldworkAttendanceService::class.java)
        // May be null when the extra is absent; then both lists below start empty.
        mServiceAttendBean = intent.getParcelableExtra(DETAILS)
        mPhotoList = ArrayList()
        mPhotoList?.addAll(mServiceAttendBean?.photoList ?: ArrayList())
        mPhotoAdapter = PhotoListAdapter(this, mPhotoList).apply {
            setListClick(mPhotoListClick)
        }
        mAudioList = ArrayList()
        mAudioList?.addAll(mServiceAttendBean?.audioList ?: ArrayList())
        mAudioAdapter = AudioListAdapter(this, mAudioList).apply {
            setListClick(mAudioListClick)
        }
        misSupplement = intent.getBooleanExtra(KEY_ISSUPPLEMENT, false)
    }

    private fun initView() {
        initToolbar()
        binding.tvLocationTime.text = mServiceAttendBean?.showDatetime ?: ""
        binding.tvLocationAddress.text = mServiceAttendBean?.showAddress ?: ""
        binding.tvSignInType.text = mServiceAttendBean?.fieldworkDetail ?: ""
        //客户信息
        binding.tvCustomerName.text = mServiceAttendBean?.KHMC ?: ""
        binding.tvCustomerCode.text = mServiceAttendBean?.SERVERNO ?: ""
        binding.tvCustomerAddress.text = mServiceAttendBean?.FWDZ ?: ""
        //备注
        if (TextUtils.isEmpty(mServiceAttendBean?.remark)) {
            binding.tvRemark.gone()
        } else {
            binding.tvRemark.visible()
            binding.tvRemark.text = mServiceAttendBean?.remark
        }
        //首张照片带类型字段时，按类型分组显示照片
        if (mServiceAttendBean?.photoList != null
            && !mServiceAttendBean?.photoList!!.isEmpty()
        ) {
            // Only the first photo is checked: if its photoType is non-empty, all photos are shown
            // grouped, otherwise all go into the flat three-column grid.
            val photoBean = mServiceAttendBean?.photoList!![0]
            if (!TextUtils.isEmpty(photoBean?.photoType)) {
                isNewPhoto = true
            }
        }
        // The grid is configured in both modes but only gets an adapter in flat mode; grouped mode
        // fills rvContent instead.
        binding.rvPhototList.layoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        binding.rvPhototList.isFocusable = false
        binding.rvPhototList.setHasFixedSize(true)
        binding.rvPhototList.isNestedScrollingEnabled = false
        if (!isNewPhoto) {
            binding.rvPhototList.adapter = mPhotoAdapter
        } else {
            initNewPhoto()
        }
        binding.rvAudioList.layoutManager = LinearLayoutManager(this)
        binding.rvAudioList.isFocusable = false
        binding.rvAudioList.setHasFixedSize(true)
        binding.rvAudioList.isNestedScrollingEnabled = false
        binding.rvAudioList.adapter = mAudioAdapter

        // Only supplement mode shows the not-uploaded section; otherwise it keeps its layout
        // visibility.
        if (misSupplement) {
            binding.llNotUpload.visible()
        }

        binding.btnChooseAddress.setOnClickListener(mClick)
        binding.btnReupload.setOnClickListener(mClick)
    }

    /**
     * Groups photos by photoType into one ServicePhotoTypeBean per type: paths are appended in
     * list order, and the remark comes from the first photo of each type only. For example, types
     * A, B, A give two groups, with A holding two paths. Groups are emitted in HashMap key order,
     * which need not match the order in which types first appear.
     */
    private fun initNewPhoto() {
        binding.llNewPhoto.visible()
        binding.rvContent.layoutManager = LinearLayoutManager(context)
        val adapter = ServiceTypePhotoAdapter()
        binding.rvContent.adapter = adapter
        val map = hashMapOf<String, ServicePhotoTypeBean>()
        val list: ArrayList<PhotoBean> = mServiceAttendBean?.photoList ?: ArrayList()
        list.forEach {
            if (map.containsKey(it.photoType)) {
                map[it.photoType]?.addPath(it.path)
            } else {
                val photoTypeBean = ServicePhotoTypeBean(it.photoType)
                photoTypeBean.addPath(it.path)
                photoTypeBean.setRemarks(it.remark)
                map[it.photoType] = photoTypeBean
            }
        }
        val photolist = arrayListOf<ServicePhotoTypeBean>()
        map.keys.forEach {
            map[it]?.let { it1 -> photolist.add(it1) }
        }
        adapter.update(photolist)
    }

    private fun initToolbar() {
        val ivBack: ImageView = findViewById(R.id.iv_toolbar_back)
        val tvTitle: TextView = findViewById(R.id.tv_toolbar_title)
        val tvAction: TextView = findViewById(R.id.tv_toolbar_action)

        //仅当定位成功且未完成上传时 才显示上传
        if (mServiceAttendBean != null) {
            val isFinishUpload = mServiceAttendBean?.isFinishUpload ?: false
            if (mServiceAttendBean?.showAddress == "获取定位信息失败"
                || isFinishUpload
            ) {
                tvAction.visibility = View.GONE
            } else {
                tvAction.visibility = View.VISIBLE
                tvAction.text = "上传"
            }
        }
        tvTitle.text = getString(R.string.text_title_service_fieldwork)

        // Back, upload and the two buttons all share mClick, which dispatches on the view id.
        tvAction.setOnClickListener(mClick)
        ivBack.setOnClickListener(mClick)
    }

    /**
     * Opens the photo viewer at the tapped index of the flat list; tag clicks do nothing.
     */
    private val mPhotoListClick = object : OnListClickListener {
        override fun onItemClick(position: Int) {
            PhotoListActivity.show(this@ServiceFieldworkDtailsActivity, mPhotoList, position)
        }

        override fun onTagClick(tag: Int, position: Int) {
        }
    }

    /**
     * Tapping an audio row plays that clip; tag clicks are ignored.
     */
    private val mAudioListClick = object : OnListClickListener {
        override fun onItemClick(position: Int) {
            doPlayAudio(position)
        }

        override fun onTagClick(tag: Int, position: Int) {
        }
    }

    /**
     * Prepares synchronously. If setDataSource or prepare throws, the error is only printed and
     * the unprepared player is still stored, so the start in doPlayAudio runs on it.
     */
    private fun initPlayer(path: String) {
        val player = MediaPlayer()
        player.reset()
        player.isLooping = false
        try {
            player.setDataSource(path)
            player.prepare()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        mPlayer = player
    }

    private fun doPlayAudio(position: Int) {
        // While any clip is playing, taps are ignored rather than switching clips; a clip that has
        // finished no longer counts as playing, so the next tap proceeds.
        if (mPlayer != null && mPlayer!!.isPlaying) return
        // An empty path is used when the item or its path is null.
        val bean: AudioBean? = mAudioList?.get(position)
        val path: String = bean?.path ?: ""
        // The previous player is released before a new one is made, so only one exists at a time.
        doStopAudio()
        initPlayer(path)
        mPlayer?.start()
    }

    private fun doStopAudio() {
        if (mPlayer != null) {
            mPlayer!!.stop()
            mPlayer!!.release()
            mPlayer = null
        }
    }

    /**
     * Set while a request is in flight; doUpload drops new requests until it is cleared on success
     * or in the generic error branch. The re-login and no-network branches leave it set.
     */
    private var mIsUploading = false

    /**
     * Handles one pending item per call. The queue is drained because doUpload's success path and
     * the missing-file branches call this again. Photos go before audio. A record already marked
     * finished only gets the success dialog.
     */
    internal fun uploadData() {
        mServiceAttendBean?.let {
            if (it.isFinishUpload) {
                if (mTipDialog == null) {
                    mTipDialog = TipsAlertDialog(context)
                }
                mTipDialog?.setContentText("上传成功", Gravity.CENTER)
                mTipDialog?.setConfirmButton("知道了") {
                    mTipDialog?.dismiss()
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                if (!mTipDialog!!.isShowing) {
                    mTipDialog!!.show()
                }
                return
            }
        }

        val photoList: List<PhotoBean>? = mServiceAttendBean?.notUploadPhotoList
        val audioList: List<AudioBean>? = mServiceAttendBean?.notUploadAudioList

        if (!photoList.isNullOrEmpty()) {
            // Sent count is total minus pending: with 5 photos and 3 pending, the text reads
            // 上传中(2/5). The text is set only if the dialog already exists.
            mTipDialog?.setContentText(
                "上传中(${(mServiceAttendBean?.photoList?.size ?: 0) - photoList.size}/${mServiceAttendBean?.photoList?.size})",
                Gravity.CENTER, ContextCompat.getColor(context, R.color.black)
            )
            val photo = photoList[0]
            val pathFile = File(photo.path)
            if (pathFile.exists()) {
                mServiceAttendBean?.let {
                    doUpload(it, photo, pathFile)
                }
            } else {
                // A missing local file is marked as uploaded so it no longer blocks the queue;
                // nothing is sent for it and the queue continues with the next item.
                photo.setHadUpload(true)
                mServiceAttendBean?.let {
                    saveServiceAtten(it)
                }
                uploadData()
            }

        } else if (!audioList.isNullOrEmpty()) {
            mTipDialog?.setContentText(
                "上传中(${(mServiceAttendBean?.audioList?.size ?: 0) - audioList.size}/${mServiceAttendBean?.audioList?.size})",
                Gravity.CENTER, ContextCompat.getColor(context, R.color.black)
            )
            val audioBean = audioList[0]
            // If the first pending audio is already flagged as uploaded, this call does nothing
            // further and the queue stops here.
            if (!audioBean.isHadUpload) {
                val audioFile = File(audioBean.path)
                if (audioFile.exists()) {
                    mServiceAttendBean?.let {
                        doUpload(it, audioBean, audioFile)
                    }
                } else {
                    audioBean.setHadUpload(true)
                    mServiceAttendBean?.let {
                        saveServiceAtten(it)
                    }
                    uploadData()
                }
            }
        } else {
            // With nothing pending, saving recomputes the finished flag and the dialog switches to
            // the success text, whose confirm returns RESULT_OK. Without a dialog, nothing is
            // saved or shown.
            if (mTipDialog != null) {
                mServiceAttendBean?.let {
                    saveServiceAtten(it)
                }
                mTipDialog?.setContentText("上传成功", Gravity.CENTER)
                mTipDialog?.setConfirmButton("知道了") {
                    mTipDialog?.dismiss()
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    /**
     * Sends one photo or audio file with its form parts and fields, including the file's MD5,
     * through HttpUtils.doSign in a coroutine launched on the activity. Any media that is not an
     * AudioBean is cast to PhotoBean. A call made while mIsUploading is set is dropped silently.
     */
    private fun doUpload(bean: ServiceAttenBean, media: Any, file: File) {
        if (!mIsUploading) {
            LogUtils.i(TAG, "上传签到记录" + bean.showDatetime)

            // The flag is set before launching, so a second trigger cannot start a parallel
            // request.
            mIsUploading = true
            val partparams: Map<String, RequestBody>
            val params: Map<String, String>
            if (media is AudioBean) {
                partparams = bean.getPartParams(media, file)
                params = bean.getParams(media, FileUtils.getFileMD5(file))
            } else {
                partparams = bean.getPartParams(media as PhotoBean, file)
                params = bean.getParams(media as PhotoBean, FileUtils.getFileMD5(file))
            }
            LogUtils.i(TAG, "上传文件" + file.name + "大小:" + file.length())
            this.launch {
                try {
                    HttpUtils.doSign(partparams, params)

                    // The item is flagged and the record saved before the next uploadData call,
                    // the same steps the missing-file branch takes.
                    if (media is AudioBean) {
                        media.setHadUpload(true)
                    } else {
                        (media as PhotoBean).setHadUpload(true)
                    }
                    saveServiceAtten(bean)
                    mIsUploading = false
                    uploadData()
                } catch (e: Exception) {
                    val errorMessage = e.getHttpErrorMsg()
                    val errorMsg = errorMessage.msg
                    // Server messages naming a changed department, permission or password end the
                    // session: the error is stored on the record, a toast explains why, and the
                    // app restarts at login after a delay.
                    if (errorMsg.contains("与修改后的部门")) {
                        infoErrExitApp(bean, errorMsg)
                        toast("当前部门不存在与员工基本档案，请重新登录")
                    } else if (errorMsg.contains("与修改后的权限")) {
                        infoErrExitApp(bean, errorMsg)
                        toast("当前权限类别有改动，请重新登录")
                    } else if (errorMsg.contains("与修改后的密码")) {
                        infoErrExitApp(bean, errorMsg)
                        toast("当前密码有更新，请重新登录")
                    } else {
                        // Code 10005 gets a non-cancelable "no network" dialog that closes the
                        // page; the record is left unchanged.
                        if (errorMessage.code == 10005) {
                            var mIosDialog: IOSDialog? =
                                IOSDialog(context).builder().setTitle("提示")
                                    .setMsg("当前无网络")
                                    .setCancelable(false)
                            mIosDialog!!.setPositiveButton("确认") {
                                finish()
                            }.show()
                        } else {
                            // Any other failure is stored on the record with its timeout flag and
                            // shown in the shared dialog, and the queue stops. Confirming closes
                            // the page without a result.
                            bean.setErrorTips(errorMsg)
                            bean.setTimeout(true)
                            saveServiceAtten(bean)
                            if (mTipDialog == null) {
                                mTipDialog = TipsAlertDialog(context)
                            }
                            mTipDialog?.setContentText(errorMsg, Gravity.CENTER)
                            mTipDialog?.setConfirmButton("知道了") {
                                mTipDialog?.dismiss()
                                finish()
                            }
                            if (!mTipDialog!!.isShowing) {
                                mTipDialog!!.show()
                            }
                            mIsUploading = false
                        }
                    }
                }
            }
        }
    }

    /**
     * Persists the error text (empty when null or empty) and the timeout flag. After 2000 ms it
     * opens the login screen and kills this process, so the caller's toast is shown before the
     * restart.
     */
    internal fun infoErrExitApp(bean: ServiceAttenBean, errorTips: String?) {
        bean.setErrorTips(if (TextUtils.isEmpty(errorTips)) "" else errorTips)
        bean.setTimeout(true)
        saveServiceAtten(bean)

        Thread {
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    LoginActivity.show(application)
                    Process.killProcess(Process.myPid())
                }
            }, 2000)
        }.start()
    }

    /**
     * Sets the record's finished flag to true only when both pending lists are null or empty, then
     * writes the record through a new helper that is closed right after. Every upload step calls
     * this, so the stored state follows each sent item.
     */
    internal fun saveServiceAtten(bean: ServiceAttenBean) {
        var isFinishPhoto = true
        var isFinishAudio = true
        val photoList: List<PhotoBean>? = bean.notUploadPhotoList
        if (!photoList.isNullOrEmpty()) {
            isFinishPhoto = false
        }
        val audioList: List<AudioBean>? = bean.notUploadAudioList
        if (!audioList.isNullOrEmpty()) {
            isFinishAudio = false
        }
        bean.setFinishUpload(isFinishPhoto && isFinishAudio)

        val liteOrmHelper = LiteOrmHelper(context, false)
        liteOrmHelper.save(bean)
        liteOrmHelper.closeDB()
    }

    /**
     * Taps that FastClick reports as too quick are ignored for all four buttons.
     */
    private val mClick = View.OnClickListener { v ->
        if (FastClick.isFastClick()) {
            return@OnClickListener
        }
        if (v.id == R.id.iv_toolbar_back) {
            hideKeyboard()
            onBackPressed()
        } else if (v.id == R.id.btn_chooseAddress) {
            ChooseAddressActivity.show(this@ServiceFieldworkDtailsActivity)
        } else if (v.id == R.id.btn_reupload) {
            // Re-upload needs a real address; the location-failure text means the user must pick
            // one first.
            if (binding.tvLocationAddress.text.toString() == "获取定位信息失败") {
                ToastMaster.toast("请选择地址后再重新上传！")
                return@OnClickListener
            }
            // The dialog is shown and the record saved with the current address before the
            // background service starts. On Android O and later, that must be a foreground-service
            // start.
            showSignInDialog()
            doSave()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(mServiceIntent)
            } else {
                startService(mServiceIntent)
            }
        } else if (v.id == R.id.tv_toolbar_action) {
            // A newly made dialog is shown at once, and an existing one is shown below only if
            // hidden. The confirm button gets empty text and a no-op action while uploading.
            if (mTipDialog == null) {
                mTipDialog = TipsAlertDialog(context)
                mTipDialog!!.show()
            }
            mTipDialog?.setContentText("上传中", Gravity.CENTER)
            mTipDialog?.setConfirmButton("") {}
            if (!mTipDialog!!.isShowing) {
                mTipDialog!!.show()
            }
            //先停止外勤签到服务，再上传
            ServiceUtils.stopServiceFieldworkSignService(context)
            uploadData()
        }
    }

    /**
     * 保存数据
     */
    private fun doSave() {
        // A new helper is made on each save and kept in mDbHelper.
        mDbHelper = LiteOrmHelper(this@ServiceFieldworkDtailsActivity, false)
        // Without a chosen address the stored coordinates are kept.
        mServiceAttendBean?.setLatitude(mLatitude ?: mServiceAttendBean?.latitude ?: 0.0)
        // Longitude follows the same fallback; with neither a picked nor a stored value, it
        // becomes 0.0.
        mServiceAttendBean?.setLongitude(mLongitude ?: mServiceAttendBean?.longitude ?: 0.0)
        mServiceAttendBean?.setFsfsdtxdz(1)
        // The saved address is whatever the text view holds, either the original or the one set in
        // onActivityResult.
        mServiceAttendBean?.setShowAddress(binding.tvLocationAddress.text.toString())
        mDbHelper?.save(mServiceAttendBean)
    }

    /**
     * The saved-message text and the finish-and-clear action are set only when this dialog is
     * first created. If an upload already made it, the dialog is just re-shown with its current
     * text and action.
     */
    private fun showSignInDialog() {
        if (mTipDialog == null) {
            mTipDialog = TipsAlertDialog(this@ServiceFieldworkDtailsActivity)
            mTipDialog!!.show()
            mTipDialog!!.setContentText(getString(R.string.sign_information_is_save), Gravity.CENTER)
            mTipDialog!!.setConfirmButton(getString(R.string.text_title_know)) {
                finish()
                clearActivity()
            }
        } else {
            if (!mTipDialog!!.isShowing) {
                mTipDialog!!.show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //地址选择页返回的结果
        if (resultCode == 1) {
            binding.tvLocationAddress!!.text = data?.getStringExtra("choose_address")
            mLatitude = data?.getDoubleExtra("choose_latlon", 0.0)
            mLongitude = data?.getDoubleExtra("choose_longitude", 0.0)
        }
    }
}
