/*
 * Runs a field-service sign-in screen that locates the device, collects photos and audio clips,
 * saves a ServiceReceiptBean and a ServiceAttenBean to the local database, and then uploads that
 * record's files one at a time. Control goes from doCheck, which sets isSave and restarts
 * location, to the mLocation callback, which calls doSave once a location result or an error
 * arrives. Three LocationHelper instances chain on error: the default one restarts
 * mLocationHelper1, whose error restarts mLocationHelper2, which reports to mLocation itself.
 * doSave either leaves the record to the background sign service when offline or calls uploadDate,
 * which re-reads the database and calls itself until no photo or audio remains. isNewPhoto, set in
 * initPhotoData, decides which photo list, adapter and layout every later step uses.
 */
package com.android.yanghai.ui.application

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.MediaPlayer
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.location.AMapLocationClientOption
import com.android.yanghai.R
import com.android.yanghai.album.Album
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.config.Constants
import com.android.yanghai.databinding.ActivityServiceFieldworkSignBinding
import com.android.yanghai.db.DBUtils
import com.android.yanghai.db.LiteOrmHelper
import com.android.yanghai.db.SPEntityDB
import com.android.yanghai.model.ApplicationListEntity
import com.android.yanghai.model.AudioBean
import com.android.yanghai.model.ERPDataBean
import com.android.yanghai.model.PhotoBean
import com.android.yanghai.model.ServiceAttenBean
import com.android.yanghai.model.ServicePhotoTypeBean
import com.android.yanghai.model.ServiceReceiptBean
import com.android.yanghai.model.SignTypeBean
import com.android.yanghai.model.SignTypeListBean
import com.android.yanghai.ui.adapter.AudioListAdapter
import com.android.yanghai.ui.adapter.OnListClickListener
import com.android.yanghai.ui.adapter.PhotoListAdapter
import com.android.yanghai.ui.adapter.ServiceTypePhotoAdapter
import com.android.yanghai.ui.dialog.ChooseTypeDialog
import com.android.yanghai.ui.dialog.IOSDialog
import com.android.yanghai.ui.dialog.PhotoTypeDialog
import com.android.yanghai.ui.dialog.TipsAlertDialog
import com.android.yanghai.utils.DataCleanManager
import com.android.yanghai.utils.DateTimeUtils
import com.android.yanghai.utils.FastClick
import com.android.yanghai.utils.FileUtils
import com.android.yanghai.utils.GlideEngine
import com.android.yanghai.utils.JsonUtil
import com.android.yanghai.utils.LocationHelper
import com.android.yanghai.utils.LogUtils
import com.android.yanghai.utils.NetWorkHelper
import com.android.yanghai.utils.PrefUtils
import com.android.yanghai.utils.SDCardUtils
import com.android.yanghai.utils.ServiceUtils
import com.android.yanghai.utils.ToastMaster
import com.android.yanghai.utils.WifiHelper
import com.android.yanghai.utils.gone
import com.android.yanghai.utils.getTextString
import com.android.yanghai.utils.visible
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

import java.io.File
import java.io.IOException
import java.util.Timer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import me.leefeng.promptlibrary.PromptButton
import me.leefeng.promptlibrary.PromptDialog

import okhttp3.RequestBody

/**
 * Expects a non-null receipt extra, because initView, doSave and several click handlers
 * dereference mServiceReceipt with !!.
 */
class ServiceFieldworkSignActivity : BaseActivity() {
    /**
     * Inflated on first access; setContentView in onCreate is that first access, so every later
     * callback sees the same binding instance.
     */
    internal val binding: ActivityServiceFieldworkSignBinding by lazy {
        ActivityServiceFieldworkSignBinding.inflate(layoutInflater)
    }

    companion object {
        private const val TAG = "ServiceFieldworkSignActivity"
        private const val EXTRA_SERVICE_FIELDWORK_MODEL = "service_fieldwork_model"
        private const val EXTRA_SIGN_TYPE = "sign_type"
        private const val EXTRA_IS_TMS = "EXTRA_IS_TMS"
        /**
         * Request codes that onActivityResult routes; REQUEST_CODE_CHOOSE_PHOTO results are parsed
         * with Album.parseResult, the other two read string extras from the returned Intent.
         */
        private const val REQUEST_CODE_TAKE_PHOTO = 1000
        private const val REQUEST_CODE_DO_RECORD = 1001
        private const val REQUEST_CODE_CHOOSE_PHOTO = 1002

        /**
         * Starts the screen for a result without the TMS extra, so initData reads isTms with its
         * default of false.
         */
        @JvmStatic
        fun show(
            activity: Activity,
            requestCode: Int,
            model: ServiceReceiptBean?,
            signType: String?
        ) {
            val intent = Intent()
            intent.setClass(activity, ServiceFieldworkSignActivity::class.java)
            intent.putExtra(EXTRA_SERVICE_FIELDWORK_MODEL, model)
            intent.putExtra(EXTRA_SIGN_TYPE, signType)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Same launch as the four-argument form, but also stores isTms, which initData reads back
         * with a default of false.
         */
        @JvmStatic
        fun show(
            activity: Activity,
            requestCode: Int,
            model: ServiceReceiptBean?,
            signType: String?,
            isTms: Boolean?
        ) {
            val intent = Intent()
            intent.setClass(activity, ServiceFieldworkSignActivity::class.java)
            intent.putExtra(EXTRA_SERVICE_FIELDWORK_MODEL, model)
            intent.putExtra(EXTRA_SIGN_TYPE, signType)
            intent.putExtra(EXTRA_IS_TMS, isTms)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Passes -1 as the request code; startActivityForResult with a negative code delivers no
         * result, so this acts as a plain start.
         */
        fun show(activity: Activity, model: ServiceReceiptBean?, signType: String?) {
            show(activity, -1, model, signType)
        }
    }

    /**
     * Set by doCheck and tipsWarningDialog; the next location success or error in mLocation
     * consumes it through doSave, which clears it before doing anything else.
     */
    internal var isSave: Boolean = false
    /**
     * When true, each camera result relaunches TakePhotoActivity with mAddress; startSelectImage
     * and the single-shot button clear it, the serial button sets it.
     */
    private var isSerialShooting: Boolean = false
    internal var mServiceReceipt: ServiceReceiptBean? = null
    private var mTipDialog: TipsAlertDialog? = null
    internal var isTms: Boolean = false
    private var mChooseTypeDialog: ChooseTypeDialog? = null
    private var mTypeList: List<SignTypeBean>? = null
    private var mPhotoList: ArrayList<PhotoBean?>? = null
    private var mAudioList: ArrayList<AudioBean?>? = null
    private var mAdapter: PhotoListAdapter? = null
    private var mAudioAdapter: AudioListAdapter? = null
    /**
     * Written only by mLocation.onSuccess; until a location result arrives they stay 0, and that
     * is what doSave stores if the error path triggers the save.
     */
    internal var mLongitude: Double = 0.0
    internal var mLatitude: Double = 0.0
    internal var mTimeStamp: Long = 0
    internal var mSignType: String? = null
    /**
     * Address captured when serial shooting starts and reused for every relaunch of the camera
     * screen.
     */
    private var mAddress: String? = null

    /**
     * Primary helper with the default option; its error handler restarts mLocationHelper1 on the
     * main thread.
     */
    internal var mLocationHelper: LocationHelper? = null
    /**
     * Battery-saving fallback; its successes go to mLocation and its errors restart
     * mLocationHelper2.
     */
    internal var mLocationHelper1: LocationHelper? = null
    /**
     * High-accuracy last fallback; its listener is mLocation directly, so its errors reach
     * mLocation.onError.
     */
    internal var mLocationHelper2: LocationHelper? = null

    /**
     * Non-null once doSave has built a record; doSave returns early afterwards, so one activity
     * instance saves at most one ServiceAttenBean.
     */
    private var mServiceAtten: ServiceAttenBean? = null

    /**
     * Directories under the external files dir, created in initData; doSave copies photos and
     * audio clips into these two save paths.
     */
    private var mPhotoSavePath: String? = null
    private var mAudioSavePath: String? = null

    /**
     * One player serves both duration probing after a recording and playback of list items;
     * doStopAudio stops, releases and nulls it.
     */
    private var mPlayer: MediaPlayer? = null
    /**
     * Set true on the first successful location result; this class never sets it back to false.
     */
    internal var isLocationSuccess: Boolean = false
    internal var wifiHelper: WifiHelper? = null
    /**
     * Assigned in initData and deleted recursively in onDestroy.
     */
    private lateinit var mTempPath: String
    /**
     * Adapter of the per-type photo list, used instead of mPhotoList whenever isNewPhoto is true.
     */
    private var photoAdapter: ServiceTypePhotoAdapter? = null
    private var photoTypeDialog: PhotoTypeDialog? = null
    /**
     * Decided once in initPhotoData; it switches the layout, camera and gallery result handling,
     * the photo check in doCheck and the photo list that doSave persists.
     */
    private var isNewPhoto = false

    /**
     * initData must run first: it reads the receipt that initView displays and creates the
     * adapters and location helpers that initView binds and getLocation restarts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initData()
        initView()
        getLocation()
        // The sign service is started here and again on an offline save; doSave stops it before
        // uploading from this screen.
        ServiceUtils.startServiceFieldworkSignService(context)
    }

    /**
     * Releases any clip that is playing so audio stops once the screen is no longer visible.
     */
    override fun onStop() {
        super.onStop()
        doStopAudio()
    }

    /**
     * The temporary directory is wiped on every destroy. All three location helpers are stopped here.
     */
    override fun onDestroy() {
        super.onDestroy()
        mLocationHelper1?.stopLocation()
        mLocationHelper1?.destroyLocation()
        mLocationHelper2?.stopLocation()
        mLocationHelper2?.destroyLocation()
        if (mLocationHelper != null) {
            mLocationHelper!!.stopLocation()
        }
        if (mLocationHelper != null) {
            mLocationHelper!!.destroyLocation()
        }
        mLocationHelper = null
        DataCleanManager.deleteAllFiles(File(mTempPath))
        // The choose-type dialog is cached across clicks, so it is dismissed here before the
        // reference is dropped.
        if (mChooseTypeDialog != null) {
            mChooseTypeDialog!!.dismiss()
        }
        mChooseTypeDialog = null
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored for every request code.
        if (Activity.RESULT_OK != resultCode || data == null) {
            return
        }
        when (requestCode) {
            REQUEST_CODE_TAKE_PHOTO -> {
                // The path comes from the return_file_path extra, falling back to url, and doubled
                // slashes are collapsed, e.g. /a//b.mp4 becomes /a/b.mp4.
                var filePath = data.getStringExtra("return_file_path")
                if (TextUtils.isEmpty(filePath)) {
                    filePath = data.getStringExtra("url")
                }
                if (filePath == null) {
                    return
                }
                filePath = filePath.replace("//", "/")
                // Videos are capped at three in mPhotoList: with three mp4 entries already
                // present, a fourth is rejected with a dialog and serial shooting is not resumed,
                // since the method returns first.
                if (filePath.endsWith("mp4")) {
                    if (!mPhotoList!!.isEmpty()) {
                        var videoCount = 0
                        for (bean in mPhotoList!!) {
                            if (bean!!.path.endsWith("mp4")) {
                                videoCount++
                            }
                        }
                        if (videoCount >= 3) {
                            IOSDialog(context).builder().setTitle("提示")
                                .setMsg("当前最大支持拍摄三个视频")
                                .setNegativeButton("确定")
                                .show()
                            return
                        }
                    }
                }
                // The re-photograph flag is consulted only when the path is empty, and then
                // reopens the capture sheet.
                val isReplacePhoto = data.getBooleanExtra("return_rephotograph", false)
                if (!TextUtils.isEmpty(filePath)) {
                    val photoBean = PhotoBean()
                    photoBean.path = filePath
                    // In per-type mode the path goes to the adapter's current item instead of
                    // mPhotoList.
                    if (isNewPhoto) {
                        photoAdapter!!.updatePhoto(filePath)
                    } else {
                        mPhotoList!!.add(photoBean)
                        // One-shot layout listener: it removes itself and scrolls to the bottom
                        // after the grid has laid out the new cell, which the immediate fullScroll
                        // further down may run before.
                        binding.rvPhototList.viewTreeObserver
                            .addOnGlobalLayoutListener(object :
                                ViewTreeObserver.OnGlobalLayoutListener {
                                override fun onGlobalLayout() {
                                    binding.rvPhototList.viewTreeObserver
                                        .removeOnGlobalLayoutListener(this)
                                    binding.svServiceFieldWork.fullScroll(ScrollView.FOCUS_DOWN)
                                }
                            })
                        mAdapter!!.notifyDataSetChanged()
                    }
                } else if (isReplacePhoto) {
                    toTakePhoto()
                }
                binding.svServiceFieldWork.fullScroll(ScrollView.FOCUS_DOWN)
                // Serial shooting relaunches TakePhotoActivity with the remembered address,
                // whichever camera screen produced this result.
                if (isSerialShooting) {
                    TakePhotoActivity.show(this, REQUEST_CODE_TAKE_PHOTO, mAddress, 0)
                }
            }

            REQUEST_CODE_DO_RECORD -> {
                val audioPath = data.getStringExtra("key_return_data")
                if (audioPath != null) {
                    // The player is created only to read the duration and is released right after.
                    // Seconds round half up: 2600 ms gives 2.6 + 0.5 = 3.1, shown as 3; 2400 ms
                    // gives 2.9, shown as 2.
                    initPlayer(audioPath)
                    val time = ((mPlayer!!.duration / 1000f) + 0.5f).toInt().toString()
                    doStopAudio()
                    val audioBean = AudioBean()
                    audioBean.path = audioPath
                    audioBean.audioTime = time
                    mAudioList!!.add(audioBean)
                    mAudioAdapter!!.notifyDataSetChanged()
                }
            }
            REQUEST_CODE_CHOOSE_PHOTO -> {
                // Album.parseResult turns the returned Intent into a path list that follows the
                // same route as gallery picks.
                val paths = Album.parseResult(data!!)
                setRequestImage(paths)
            }
        }
    }

    /**
     * In new mode the picked paths replace the per-type adapter's photos in one call; otherwise
     * each non-empty path is appended to mPhotoList with the same deferred scroll as camera
     * results. paths must be non-null in old mode.
     */
    private fun setRequestImage(paths: MutableList<String>?) {
        if (isNewPhoto) {
            photoAdapter!!.updatePhotos(paths)
            return
        }
        for (path in paths!!) {
            if (!TextUtils.isEmpty(path)) {
                val photoBean = PhotoBean()
                photoBean.path = path
                mPhotoList!!.add(photoBean)
                binding.rvPhototList.viewTreeObserver
                    .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            binding.rvPhototList.viewTreeObserver
                                .removeOnGlobalLayoutListener(this)
                            binding.svServiceFieldWork.fullScroll(ScrollView.FOCUS_DOWN)
                        }
                    })
                mAdapter!!.notifyDataSetChanged()
            }
            binding.svServiceFieldWork.fullScroll(ScrollView.FOCUS_DOWN)
        }
    }

    /**
     * On a press, hides the keyboard when the finger lands outside the focused EditText and still
     * dispatches normally; other events go to the window first and fall back to onTouchEvent when
     * it does not consume them.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isShouldHideInput(v, ev)) {
                hideKeyboard()
            }
            return super.dispatchTouchEvent(ev)
        }
        return if (window.superDispatchTouchEvent(ev)) {
            true
        } else onTouchEvent(ev)
    }

    /**
     * Bounds come from the view's window location and comparisons are strict, so a touch exactly
     * on an edge counts as outside. Example: left 100, top 500, size 300 by 80 keeps the keyboard
     * for x in (100, 400) and y in (500, 580). A focused view that is not an EditText never hides
     * it.
     */
    private fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        if (v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.width
            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        }
        return false
    }

    /**
     * Reads the extras, builds the location chain and both list adapters, warns on low storage and
     * creates the working directories.
     */
    private fun initData() {
        mServiceReceipt = intent.getParcelableExtra(EXTRA_SERVICE_FIELDWORK_MODEL)
        isTms = intent.getBooleanExtra(EXTRA_IS_TMS, false)
        mSignType = intent.getStringExtra(EXTRA_SIGN_TYPE)
        // mLocation is a property initializer, so it already exists when this runs during
        // onCreate; the error handlers look up the next helper at run time and null-check it.
        mLocationHelper2 = LocationHelper(this).apply {
            setOption(true, AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
            setOnLocationListener(mLocation)
        }
        mLocationHelper1 = LocationHelper(this).apply {
            setOption(true, AMapLocationClientOption.AMapLocationMode.Battery_Saving)
            setOnLocationListener(object : LocationHelper.OnLocationListener {
                override fun onSuccess(
                    lat: Double, lon: Double, address: String, timeStamp: Long, city: String
                ) {
                    mLocation.onSuccess(lat, lon, address, timeStamp, city)
                }

                override fun onError(errMsg: String) {
                    // Errors are handled on the main thread by stopping and then starting the next
                    // fallback, so it begins a fresh request.
                    runOnUiThread {
                        if (mLocationHelper2 != null) {
                            mLocationHelper2!!.stopLocation()
                        }
                        if (mLocationHelper2 != null) {
                            mLocationHelper2!!.startLocation()
                        }
                    }
                }
            })
        }
        mLocationHelper = LocationHelper(this).apply {
            setOption(true)
            setOnLocationListener(object : LocationHelper.OnLocationListener {
                override fun onSuccess(
                    lat: Double, lon: Double, address: String, timeStamp: Long, city: String
                ) {
                    mLocation.onSuccess(lat, lon, address, timeStamp, city)
                }

                override fun onError(errMsg: String) {
                    runOnUiThread {
                        if (mLocationHelper1 != null) {
                            mLocationHelper1!!.stopLocation()
                        }
                        if (mLocationHelper1 != null) {
                            mLocationHelper1!!.startLocation()
                        }
                    }
                }
            })
        }
        mTypeList = ChooseTypeDialog.getFourTypeList(this)
        mPhotoList = ArrayList<PhotoBean?>()
        val photoListAdapter = PhotoListAdapter(this, mPhotoList)
        photoListAdapter.setListClick(mPhotoListClick)
        photoListAdapter.setHaveDeleteButton(true)
        mAdapter = photoListAdapter
        mAudioList = ArrayList<AudioBean?>()
        val audioListAdapter = AudioListAdapter(this, mAudioList)
        audioListAdapter.setHaveDeleteButton(true)
        audioListAdapter.setListClick(mAudioListClick)
        mAudioAdapter = audioListAdapter
        // size is in whole gibibytes, truncated; anything under 2 GiB shows a non-cancelable
        // dialog whose confirm button finishes the activity.
        val size = availableInternalMemorySize
        LogUtils.i(TAG, "剩余存储大小$size")
        if (size < 2) {
            IOSDialog(context).builder().setTitle("提示")
                .setMsg("当前手机存储空间不足，请清理一些不必要的文件后在来签到")
                .setCancelable(false).setPositiveButton("确认") { finish() }.show()
        }
        // All three paths are concatenated onto the external files dir; createdirectory is called
        // for each so later copies have a target.
        mTempPath = SDCardUtils.getExternalFilesDir(context) + Constants.PATH_TEMP
        mPhotoSavePath = SDCardUtils.getExternalFilesDir(context) + Constants.PATH_SERVICE
        mAudioSavePath = SDCardUtils.getExternalFilesDir(context) + Constants.PATH_RECORD
        FileUtils.createdirectory(mTempPath)
        FileUtils.createdirectory(mPhotoSavePath)
        FileUtils.createdirectory(mAudioSavePath)
    }

    /**
     * Free bytes on the data partition divided by 1024 three times and truncated. Example:
     * 1,500,000 free blocks of 4096 bytes is 6,144,000,000 bytes, about 5.72 GiB, returned as 5.
     */
    private val availableInternalMemorySize: Long
        get() {
            val path = Environment.getDataDirectory()
            val stat = StatFs(path.path)
            val blockSize = stat.blockSizeLong
            val availableBlocks = stat.availableBlocksLong
            return (availableBlocks * blockSize.toFloat() /1024.0f /1024.0f /1024.0f).toInt().toLong()
        }

    /**
     * tvSignInType must be set before initPhotoData runs, because that method matches cached photo
     * types against this text.
     */
    private fun initView() {
        initToolbar()
        binding.tvSignInType.text = mSignType

        binding.tvCustomerName.text = mServiceReceipt!!.khmc
        binding.tvCustomerCode.text = mServiceReceipt!!.serverno
        binding.tvCustomerAddress.text = mServiceReceipt!!.fwdz

        try {
            // photoTis is decoded twice: the inner fromHtml turns escaped entities into markup
            // text and the outer one renders it. Any exception leaves the tip text unchanged.
            if (!TextUtils.isEmpty(mServiceReceipt!!.photoTis)) {
                binding.tvTis.text = Html.fromHtml(Html.fromHtml(mServiceReceipt!!.photoTis).toString())
            }
        } catch (e: Exception) {
        }
        photoTypeDialog = PhotoTypeDialog(context)
        // Auto-measure lets the per-type list size itself to its content inside the scroll view.
        val manager = object : LinearLayoutManager(context) {
            init {
                isAutoMeasureEnabled = true
                orientation = VERTICAL
            }
        }
        binding.rvContent.layoutManager = manager
        photoAdapter = ServiceTypePhotoAdapter()
        binding.rvContent.adapter = photoAdapter
        // Three-column grid; nested scrolling is off so the outer ScrollView drives scrolling and
        // fullScroll can reach the newest cell.
        binding.rvPhototList.layoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        binding.rvPhototList.adapter = mAdapter
        binding.rvPhototList.isFocusable = false
        binding.rvPhototList.setHasFixedSize(true)
        binding.rvPhototList.isNestedScrollingEnabled = false

        binding.rvAudioList.layoutManager = LinearLayoutManager(this)
        binding.rvAudioList.isFocusable = false
        binding.rvAudioList.setHasFixedSize(true)
        binding.rvAudioList.isNestedScrollingEnabled = false
        binding.rvAudioList.adapter = mAudioAdapter

        binding.tvRefreshAddress.setOnClickListener(mClick)
        binding.ivTakePhoto.setOnClickListener(mClick)
        binding.ivRecord.setOnClickListener(mClick)
        binding.tvSignIn.setOnClickListener(mClick)
        binding.ivSelectPhotoCamera.setOnClickListener(mClick)
        // Tapping a type row goes straight to the capture sheet; picking from photoTypeDialog
        // first updates the adapter's item for that type.
        photoAdapter?.setOnItemClickListener { _, _ -> toTakePhoto() }
        photoTypeDialog?.setOnListClickListener(object : OnListClickListener {
            override fun onItemClick(`object`: Any) {
                photoAdapter?.updateItemData(`object` as ServicePhotoTypeBean)
                toTakePhoto()
                photoTypeDialog?.dismiss()
                super.onItemClick(`object`)
            }
        })

        // The sign-type selector is clickable only in old mode; in new mode the type stays the one
        // that matched the cached photo-type entry.
        initPhotoData()
        if (isNewPhoto) {
            binding.llOldPhoto.gone()
            binding.llNewPhoto.visible()
            binding.rlRemarks.visible()
        } else {
            binding.llSignInType.setOnClickListener(mClick)
            binding.llOldPhoto.visible()
            binding.llNewPhoto.gone()
            binding.rlRemarks.gone()
        }
    }

    /**
     * Looks for the first cached photo-type entry whose signType equals the displayed type and
     * whose serviceType equals the receipt's fwlb or the literal 通用. The loop stops at that first
     * match even when its regionalDetail is empty, and then isNewPhoto stays false. Malformed JSON
     * is caught and printed.
     */
    private fun initPhotoData() {
        val typeJson =
            SPEntityDB.getInstance().getString("KEY_SERVICE_PHOTO_TYPE_LIST_JSON")
        if (!TextUtils.isEmpty(typeJson)) {
            try {
                val typeList =
                    JsonUtil.toList(typeJson, SignTypeListBean.SignPhotoTypeBean::class.java)
                for (bean in typeList) {
                    if (TextUtils.equals(bean.signType, binding.tvSignInType.getTextString())
                        && (TextUtils.equals(bean.serviceType, mServiceReceipt!!.fwlb)
                                || TextUtils.equals(bean.serviceType, "通用"))
                    ) {
                        if (bean.regionalDetail != null && bean.regionalDetail.isNotEmpty()) {
                            val list = ArrayList<ServicePhotoTypeBean>()
                            for (path in bean.regionalDetail) {
                                list.add(ServicePhotoTypeBean(path))
                            }
                            photoTypeDialog?.setList(list)
                            isNewPhoto = true
                            binding.ivTypeArrow.visibility = View.GONE
                        }
                        break
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Back and action buttons share mClick, which routes by view id.
     */
    private fun initToolbar() {
        val backBtn = findViewById<ImageView>(R.id.iv_toolbar_back)
        val tvTitle = findViewById<TextView>(R.id.tv_toolbar_title)
        val tvAction = findViewById<TextView>(R.id.tv_toolbar_action)
        tvTitle.text = getString(R.string.text_title_service_fieldwork)
        backBtn.setOnClickListener(mClick)
        tvAction.setOnClickListener(mClick)
    }

    /**
     * Shows progress and restarts the primary helper, whose result arrives in mLocation. A
     * background thread pings and, only when the ping fails, schedules LocationTimeoutTask to run
     * 8000 ms later.
     */
    internal fun getLocation() {
        showProgress(getString(R.string.text_progress_refreshing_address))
        mLocationHelper!!.stopLocation()
        mLocationHelper!!.startLocation()
        Thread {
            if (!NetWorkHelper.isAvailableByPing()) {
                Timer().schedule(LocationTimeoutTask(this), 8000)
            }
        }.start()
    }
    /**
     * 本地图库选择
     */
    private fun startSelectImage() {
        // Clears serial mode, opens the gallery for up to 99 images and, on a result, resolves
        // content URIs to file paths and copies each file into cacheDir/server before handing the
        // copies to setRequestImage.
        isSerialShooting = false
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(99) // 最多几张
            .isDisplayCamera(false)
            .setImageEngine(GlideEngine.createGlideEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: ArrayList<LocalMedia?>) {
                    val paths = ArrayList<String>()
                    for (media in result) {
                        var path = media!!.path
                        if (path.startsWith("content")) {
                            path = UpPhotoActivity.getPathFromContentUri(context, Uri.parse(path))
                        }
                        paths.add(path)
                    }
                    var msg: String?
                    msg = "选择图片" + paths.size + "张"
                    LogUtils.i(TAG, msg)

                    val copyPaths = java.util.ArrayList<String>()
                    for (assetPath in paths) {
                        val file = File(assetPath)
                        val fileName = file.name
                        val copyFilePath: String = cacheDir.toString() + "/server/"
                        val copyZipFile = File(copyFilePath)
                        if (!copyZipFile.exists()) {
                            copyZipFile.mkdirs()
                        }
                        // The copy name inserts the current millis before the extension, e.g.
                        // IMG_1.jpg becomes IMG_1 followed by the millis and .jpg, so repeated
                        // picks of one file get distinct copies.
                        val newFileName = fileName.substring(0, fileName.lastIndexOf(".")) +
                                System.currentTimeMillis() + fileName.substring(fileName.lastIndexOf("."))
                        val filePath = "$copyFilePath$newFileName"
                        FileUtils.copyFile(assetPath, filePath)
                        copyPaths.add(filePath)

                        // 复制后的文件为空则提示重新选择
                        if (File(filePath).length() == 0L) {
                            msg = "选择的图片大小为0"
                            LogUtils.i(TAG, msg)
                            IOSDialog(context).builder().setTitle("提示")
                                .setMsg("图片选择失败，请重新选择")
                                .setNegativeButton("确认")
                                .show()
                            // Returning here drops the whole selection, including copies already
                            // made for earlier images.
                            return
                        }
                    }
                    setRequestImage(copyPaths)
                }

                override fun onCancel() {}
            })
    }

    /**
     * Needs a non-empty location address, which is passed to the camera screens; the sheet offers
     * cancel, gallery, single shot and serial shot.
     */
    private fun toTakePhoto() {
        val address = binding.tvLocationAddress.text.toString()
        if (TextUtils.isEmpty(address)) {
            ToastMaster.toast(getString(R.string.text_tips_refresh_address))
            return
        }
        val dialog = PromptDialog(this)
        dialog.showAlertSheet(
            "",
            true,
            PromptButton(
                "取消",
                null
            ),
            PromptButton(
                "选择图片"
            ) {
                LogUtils.i(TAG, "选择图片")
                // Gallery access proceeds under either the media-images or the storage permission;
                // otherwise the explanation dialog's confirm button calls startSelectImage
                // directly.
                if (ActivityCompat.checkSelfPermission(
                        context,
                        android.Manifest.permission.READ_MEDIA_IMAGES
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    startSelectImage()
                } else if (ActivityCompat.checkSelfPermission(
                        context,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    startSelectImage()
                } else {
                    IOSDialog(context).builder().setTitle("提示")
                        .setMsg("云签助手将获取您的相册权限，用来选择服务图片")
                        .setNegativeButton("取消")
                        .setPositiveButton("确认") { startSelectImage() }
                        .show()

                }
            },
            PromptButton(
                "拍摄"
            ) {
                LogUtils.i(TAG, "拍摄")
                isSerialShooting = false
                // The camera screen depends on the current ERP user's sfqyspsc value: 是 opens
                // CameraActivity, anything else TakePhotoActivity. list[0] requires a stored row
                // for that user. The helper is closed after the launch call.
                val liteOrmHelper = LiteOrmHelper(this, false)
                val erpUserId = PrefUtils.getERPUserId()
                val list = liteOrmHelper.queryAll(
                    ERPDataBean::class.java,
                    "GH COLLATE NOCASE=?",
                    arrayOf(erpUserId)
                )
                val bean = list[0] as ERPDataBean
                val isSFQYSPSC = bean.sfqyspsc
                if (TextUtils.equals(isSFQYSPSC, "是")) {
                    val intent: Intent =
                        Intent(context, CameraActivity::class.java)
                            .putExtra("address", address)
                    startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO)
                } else {
                    TakePhotoActivity.show(
                        this,
                        REQUEST_CODE_TAKE_PHOTO,
                        address,
                        0
                    )
                }
                liteOrmHelper.closeDB()
            },
            PromptButton(
                "连拍"
            ) {
                LogUtils.i(TAG, "连拍")
                // Same launch as a single shot, but it also sets isSerialShooting and stores the
                // address for the relaunch in onActivityResult.
                isSerialShooting = true
                mAddress = address
                val liteOrmHelper = LiteOrmHelper(this, false)
                val erpUserId = PrefUtils.getERPUserId()
                val list = liteOrmHelper.queryAll(
                    ERPDataBean::class.java,
                    "GH COLLATE NOCASE=?",
                    arrayOf(erpUserId)
                )
                val bean = list[0] as ERPDataBean
                val isSFQYSPSC = bean.sfqyspsc
                if (TextUtils.equals(isSFQYSPSC, "是")) {
                    val intent: Intent =
                        Intent(context, CameraActivity::class.java)
                            .putExtra("address", address)
                    startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO)
                } else {
                    TakePhotoActivity.show(
                        this,
                        REQUEST_CODE_TAKE_PHOTO,
                        address,
                        0
                    )
                }
                liteOrmHelper.closeDB()
            })
    }

    /**
     * Built once and cached. Types with a nonzero resourceId are always kept; those with
     * resourceId 0 are kept when sffwjd is empty, equals the receipt's fwlb or equals 通用. An empty
     * result falls back to getFourTypeList(), and an empty fwlb keeps all of mTypeList.
     * mTypeListClick repeats this filter to map a tapped position, so both must stay identical.
     */
    private fun showChooseTypeDialog() {
        if (mChooseTypeDialog == null) {
            val signTypes = ArrayList<SignTypeBean>(
                mTypeList!!
            )
            val targetTypes = ArrayList<SignTypeBean>()
            if (!TextUtils.isEmpty(mServiceReceipt!!.fwlb)) {
                for (bean in signTypes) {
                    if (bean.resourceId == 0) {
                        if (!TextUtils.isEmpty(bean.sffwjd)) {
                            if (TextUtils.equals(bean.sffwjd, mServiceReceipt!!.fwlb) ||
                                TextUtils.equals(bean.sffwjd, "通用")
                            ) {
                                targetTypes.add(bean)
                            }
                        } else {
                            targetTypes.add(bean)
                        }
                    } else {
                        targetTypes.add(bean)
                    }
                }
                if (targetTypes.isEmpty()) {
                    targetTypes.addAll(ChooseTypeDialog.getFourTypeList())
                }
            } else {
                targetTypes.addAll(mTypeList!!)
            }
            mChooseTypeDialog = ChooseTypeDialog(this)
            mChooseTypeDialog!!.show()
            mChooseTypeDialog!!.setList(targetTypes)
            mChooseTypeDialog!!.setOnListClickListener(mTypeListClick)
        } else {
            if (!mChooseTypeDialog!!.isShowing) {
                mChooseTypeDialog!!.show()
            }
        }
    }

    /**
     * Created once and only reshown afterwards; a null or empty msg shows the saved-information
     * string. Confirming restarts the sign service and finishes the screen.
     */
    internal fun showSignInDialog(msg: String?) {
        if (mTipDialog == null) {
            mTipDialog = TipsAlertDialog(this).also { it.show() }
            mTipDialog?.setContentText(
                if (TextUtils.isEmpty(msg)) getString(R.string.sign_information_is_save) else msg,
                Gravity.CENTER
            )
            mTipDialog?.setConfirmButton(getString(R.string.text_title_know)) { view ->
                ServiceUtils.startServiceFieldworkSignService(context)
                finish()
            }
        } else {
            if (!mTipDialog!!.isShowing) {
                mTipDialog!!.show()
            }
        }
    }

    /**
     * Creates a fresh player on each call and prepares it synchronously; on IOException the player
     * stays unprepared and the exception is only printed.
     */
    private fun initPlayer(url: String?) {
        mPlayer = MediaPlayer()
        mPlayer!!.reset()
        mPlayer!!.isLooping = false
        try {
            mPlayer!!.setDataSource(url)
            mPlayer!!.prepare()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Ignores taps while any clip is playing. Otherwise it marks the row playing, replaces the
     * player and clears the flag when playback completes.
     */
    private fun doPlayAudio(position: Int) {
        if (mPlayer != null) {
            if (mPlayer!!.isPlaying) {
                return
            }
        }
        val audioBean = mAudioList!![position]
        audioBean!!.isPlaying = true
        mAudioAdapter!!.notifyItemChanged(position)
        val path = audioBean.path
        doStopAudio()
        initPlayer(path)
        mPlayer!!.setOnCompletionListener { audioBean.isPlaying = false
            mAudioAdapter!!.notifyItemChanged(position) }
        mPlayer!!.start()
    }

    /**
     * Stop comes before release; after this, mPlayer is null, so doPlayAudio's playing check
     * passes.
     */
    private fun doStopAudio() {
        if (mPlayer != null) {
            mPlayer!!.stop()
            mPlayer!!.release()
            mPlayer = null
        }
    }

    /**
     * Passes when either the old list or the per-type adapter holds a photo; e.g. an empty
     * mPhotoList with two adapter items still proceeds. The literal failure address diverts to
     * tipsWarningDialog. With time and address present it restarts location and sets isSave, so
     * the save waits for the next location result or error.
     */
    private fun doCheck() {
        val time = binding.tvLocationTime.text.toString()
        val address = binding.tvLocationAddress.text.toString()
        if (mPhotoList!!.size <= 0) {
            if (photoAdapter!!.getListData().size <= 0) {
                ToastMaster.toast(getString(R.string.text_tips_update_photo))
                return
            }
        }

        if(address=="获取定位信息失败"){
            tipsWarningDialog()
            return
        }

        if (!TextUtils.isEmpty(time) && !TextUtils.isEmpty(address)) {
            showProgress(getString(R.string.text_progress_refreshing_address))
            mLocationHelper!!.stopLocation()
            mLocationHelper!!.startLocation()
            isSave = true
        } else {
            ToastMaster.toast(getString(R.string.text_tips_refresh_address))
        }
    }

    /**
     * Runs at most once per activity: isSave is consumed first, then an existing mServiceAtten
     * stops a repeat.
     */
    internal fun doSave() {
        if (!isSave) {
            return
        }
        isSave = false
        if (mServiceAtten != null) {
            return
        }
        val helper = LiteOrmHelper(context, false)
        val bean = DBUtils.getUserInfo()
        val time = binding.tvLocationTime.text.toString()
        val address = binding.tvLocationAddress.text.toString()
        val userId: String = PrefUtils.getERPUserId()
        val deviceId: String = PrefUtils.getDeviceId()
        val signType = binding.tvSignInType.getTextString()
        val remark = binding.etRemark.getTextString()
        val timeStr = DateTimeUtils.getEnLongDateTime(mTimeStamp)
        val photoPaths: MutableList<PhotoBean?>?
        if (isNewPhoto) {
            photoPaths = photoAdapter!!.getListData()
        } else {
            photoPaths = mPhotoList!!
        }
        val photoListSize = photoPaths.size
        // Each photo is copied to mPhotoSavePath as sign_ plus millis plus the file name, and the
        // bean's path is rewritten. A missing or empty copy stops the save with a dialog naming
        // the one-based index; beans before it keep their new paths and mServiceAtten stays null,
        // so a later save can run.
        for (j in 0 until photoListSize) {
            val pathBean = photoPaths[j]
            val path: String = pathBean!!.path
            val photoFile = File(path)
            val photoNewPath = mPhotoSavePath + "sign_" +
                    System.currentTimeMillis() + "_" + photoFile.name
            if (photoFile.exists()) {
                FileUtils.copyFile(photoFile.absolutePath, photoNewPath)
            }
            val file1 = File(photoNewPath)
            if (!file1.exists() || file1.length() == 0L) {
                LogUtils.i(TAG, "图片处理异常,处理后大小为0")
                hideProgress()
                IOSDialog(context).builder().setTitle("提示")
                    .setMsg("第" + (j + 1) + "张图片处理异常，请重新上传或稍候在试")
                    .setNegativeButton("确认")
                    .show()
                return
            }
            pathBean.path = photoNewPath

            //添加‘是否是第一张图片的标识’
            pathBean.isFirst = if (j == 0) "0" else "1"
        }

        val audioPaths = mAudioList!!
        val count1 = audioPaths.size
        // Audio files are copied under their own names without a size check, and every clip is
        // flagged 1.
        for (j in 0 until count1) {
            val pathBean = audioPaths[j]
            val path = pathBean!!.path
            val audioFile = File(path)
            if (audioFile.exists()) {
                FileUtils.copyFile(audioFile.absolutePath, mAudioSavePath + audioFile.name)
            }
            pathBean.path = mAudioSavePath + audioFile.name
            pathBean.isFirst = "1"
        }

        // The receipt and the new attendance record get the same location, user, time and media
        // lists; timeStr is built from the location result's mTimeStamp, while showDatetime keeps
        // the displayed text.
        mServiceReceipt!!.longitude = mLongitude
        mServiceReceipt!!.latitude = mLatitude
        mServiceReceipt!!.userid = userId
        mServiceReceipt!!.deviceId = deviceId
        mServiceReceipt!!.remark = remark
        mServiceReceipt!!.fieldworkType = "服务外勤"
        mServiceReceipt!!.fieldworkDetail = signType
        mServiceReceipt!!.signDatetime = timeStr
        mServiceReceipt!!.uploadDatetime = timeStr
        mServiceReceipt!!.locationDatetime = timeStr
        mServiceReceipt!!.customerCode = "kh1708090001"
        mServiceReceipt!!.photoList = photoPaths
        mServiceReceipt!!.audioList = mAudioList
        mServiceReceipt!!.showDatetime = time
        mServiceReceipt!!.showAddress = address
        mServiceReceipt!!.timeStamp = mTimeStamp
        mServiceReceipt!!.isFinishUpload = false
        mServiceReceipt!!.isTimeout = false
        mServiceReceipt!!.bm = bean.department
        mServiceReceipt?.djlb = mServiceReceipt!!.djlb
        mServiceReceipt?.fqxlb = bean.power
        mServiceReceipt?.fpassword = bean.passWord

        mServiceAtten = ServiceAttenBean()
        mServiceAtten?.longitude = mLongitude
        mServiceAtten?.latitude = mLatitude
        mServiceAtten?.userid = userId
        mServiceAtten?.deviceId = deviceId
        mServiceAtten?.remark = remark
        mServiceAtten?.serviceId = mServiceReceipt!!.id
        mServiceAtten?.fieldworkType = "服务外勤"
        mServiceAtten?.fieldworkDetail = signType
        mServiceAtten?.signDatetime = timeStr
        mServiceAtten?.uploadDatetime = timeStr
        mServiceAtten?.locationDatetime = timeStr
        mServiceAtten?.customerCode = "kh1708090001"
        mServiceAtten?.photoList = photoPaths
        mServiceAtten?.audioList = mAudioList
        mServiceAtten?.showDatetime = time
        mServiceAtten?.showAddress = address
        mServiceAtten?.timeStamp = mTimeStamp
        mServiceAtten?.isFinishUpload = mServiceReceipt!!.isFinishUpload
        mServiceAtten?.isTimeout = mServiceReceipt!!.isTimeout
        mServiceAtten?.fwdz = mServiceReceipt!!.fwdz
        mServiceAtten?.fwjd = mServiceReceipt!!.fwjd
        mServiceAtten?.fwlb = mServiceReceipt!!.fwlb
        mServiceAtten?.fwwd = mServiceReceipt!!.fwwd
        mServiceAtten?.khmc = mServiceReceipt!!.khmc
        mServiceAtten?.lxdh = mServiceReceipt!!.lxdh
        mServiceAtten?.rq = mServiceReceipt!!.rq
        mServiceAtten?.serverno = mServiceReceipt!!.serverno
        mServiceAtten?.username = mServiceReceipt!!.username
        mServiceAtten?.xzbs = mServiceReceipt!!.xzbs
        mServiceAtten?.bm = mServiceReceipt!!.bm
        mServiceAtten?.fqxlb = mServiceReceipt!!.fqxlb
        mServiceAtten?.fpassword = mServiceReceipt!!.fpassword
        mServiceAtten?.mxListStr = mServiceReceipt!!.mxListStr

        // The Wi-Fi BSSID is attached only when Wi-Fi is enabled; any exception is printed and the
        // save continues.
        try {
            val wifiManager = applicationContext
                .getSystemService(WIFI_SERVICE) as WifiManager
            if (wifiManager.isWifiEnabled) {
                val wifiInfo = wifiManager.connectionInfo
                if (wifiInfo != null) {
                    mServiceAtten?.bssid = wifiInfo.bssid
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // mxList is cleared on the receipt before saving; the attendance record carries mxListStr
        // instead.
        mServiceReceipt!!.mxList = null
        helper.save(mServiceReceipt)
        helper.insert(mServiceAtten)
        LogUtils.i(TAG, "保存成功:" + mServiceAtten?.serviceId + " " + mServiceAtten?.timeStamp)
        helper.closeDB()
        hideProgress()
        // After a save with the failure address the method stops here, so tipsWarningDialog
        // finishes the screen without uploading.
        if (binding.tvLocationAddress.text.toString() == "获取定位信息失败") {
            return
        }
        // Offline: decrement the cached counter, keep the background sign service running and show
        // the saved dialog. Online: stop that service and upload from this activity.
        if (!NetWorkHelper.isNetWorkAvailable(context)) {
            setApplicationSize()
            ServiceUtils.startServiceFieldworkSignService(context)
            showSignInDialog(null)
            return
        }
        ServiceUtils.stopServiceFieldworkSignService(context)
        uploadDate() //直接上传
    }

    /**
     * Reads the cached application list, treating the literal string null as absent, and
     * decrements JBSJLY of the first entry when it is above zero, e.g. 5 becomes 4 and is written
     * back; at 0 nothing is written.
     */
    private fun setApplicationSize() {
        val value: String? = SPEntityDB.getInstance().getString(
            "APPLICATION_LIST_JSON"
        )
        var json: String? = null
        if (TextUtils.equals("null", value)) {
            json = null
        } else {
            json = value
        }
        if (!TextUtils.isEmpty(json)) {
            val list = JsonUtil.toList<ApplicationListEntity?>(
                json, ApplicationListEntity::class.java
            )
            if (list != null && list.size > 0) {
                var size = list.get(0)!!.JBSJLY
                if (size > 0) {
                    size--
                    list.get(0)!!.JBSJLY = size
                    SPEntityDB.getInstance().put(
                        "APPLICATION_LIST_JSON",
                        JsonUtil.toJson(list)
                    )
                }
            }
        }
    }

    /**
     * Only has entries in new mode, where initPhotoData filled the dialog's list.
     */
    private fun showSelectPhotoType() {
        photoTypeDialog?.show()
    }

    /**
     * isFinishUpload becomes true only when both not-uploaded lists are null or empty; once saved
     * that way, uploadDate's query no longer returns the record.
     */
    internal fun saveServiceAtten(bean: ServiceAttenBean) {
        val photoBeans = bean.notUploadPhotoList
        val audioBeans = bean.notUploadAudioList
        val isPhotoUpload = photoBeans == null || photoBeans.isEmpty()
        val isAudioUpload = audioBeans == null || audioBeans.isEmpty()
        bean.isFinishUpload = isPhotoUpload && isAudioUpload
        val liteOrmHelper = LiteOrmHelper(this, false)
        liteOrmHelper.save(bean)
        liteOrmHelper.closeDB()
    }

    /**
     * Takes the first record with timeStamp above 0 that is neither finished nor timed out and
     * sends one file from it per call; missing files are skipped by saving and calling uploadDate
     * again.
     */
    internal fun uploadDate() {
        showProgress(getString(R.string.text_progress_upload_loading))
        val liteOrmHelper = LiteOrmHelper(this, false)
        val list = liteOrmHelper.queryAll(
            ServiceAttenBean::class.java,
            "timeStamp > ? AND isFinishUpload = ? AND isTimeout = ?",
            arrayOf("0", false.toString(), false.toString())
        )
        liteOrmHelper.closeDB()
        if (!list.isEmpty()) {
            val serviceAttenBean = list[0] as ServiceAttenBean
            val photoList = serviceAttenBean.notUploadPhotoList
            val audioList = serviceAttenBean.notUploadAudioList
            // Progress counts finished items plus one. Example: 1 audio and 3 photos with 2 photos
            // and 1 audio still pending gives 4 - 2 - 1 + 1 = 2, shown as (2/4).
            var allPicSize = if (serviceAttenBean.audioList == null)
                0 else serviceAttenBean.audioList.size
            allPicSize += if (serviceAttenBean.photoList == null)
                0 else serviceAttenBean.photoList.size
            showProgress(
                "(" + (allPicSize - photoList.size - audioList.size + 1) + "/" +
                        allPicSize + ")" + getString(R.string.text_progress_upload_loading)
            )
            // Photos go before audio, and only the first pending photo is sent per call.
            if (photoList.isNotEmpty()) {
                val photoBean = photoList[0]
                val file = File(photoBean!!.path)
                // A file that no longer exists is marked uploaded so the loop moves on to the next
                // item.
                if (file.exists()) {
                    val partParams = serviceAttenBean.getPartParams(photoBean, file)
                    val params = serviceAttenBean.getParams(
                        photoBean,
                        com.android.yanghai.download.FileUtils.getFileMD5(file)
                    )
                    LogUtils.i(
                        TAG, "上传图片 name:" + file.name + " 大小:" +
                                file.length()
                    )
                    startHttpUpLoad(serviceAttenBean, photoBean, partParams, params)
                } else {
                    photoBean.isHadUpload = true
                    saveServiceAtten(serviceAttenBean)
                    uploadDate()
                }
                return
            }
            if (audioList.isNotEmpty()) {
                val audioBean = audioList[0]
                // An audio already flagged uploaded is saved again and the method returns without
                // calling itself.
                if (audioBean!!.isHadUpload) {
                    audioBean.isHadUpload = true
                    saveServiceAtten(serviceAttenBean)
                    return
                }
                val file = File(audioBean.path)
                if (file.exists()) {
                    LogUtils.i(
                        TAG, "上传语音 name:" + file.name + " 大小:" +
                                file.length()
                    )
                    startHttpUpLoad(
                        serviceAttenBean, audioBean,
                        serviceAttenBean.getPartParams(audioBean, file),
                        serviceAttenBean.getParams(
                            audioBean,
                            com.android.yanghai.download.FileUtils.getFileMD5(file)
                        )
                    )
                } else {
                    audioBean.isHadUpload = true
                    saveServiceAtten(serviceAttenBean)
                    uploadDate()
                }
            } else {
                // With nothing pending, the final save marks the record finished and the screen
                // closes.
                ToastMaster.toast(getString(R.string.text_sign_in_success))
                saveServiceAtten(serviceAttenBean)
                hideProgress()
                finish()
            }
        }
    }

    /**
     * The upload runs in a coroutine launched from this activity. httpUpLoad receives the
     * record.
     */
    private fun startHttpUpLoad(
        bean: ServiceAttenBean, `object`: Any,
        partParams: Map<String?, RequestBody>?, params: MutableMap<String?, String?>
    ) {
        // The maps' key and value types are cast to non-null forms before the call.
        launch {
            httpUpLoad(
                partParams as MutableMap<String, RequestBody>,
                params as MutableMap<String, String>,
                `object`,
                bean
            )
        }
    }

    /**
     * retryDelay runs on the IO dispatcher. uploadDate resumes afterwards on the launching
     * context.
     */
    internal fun retryUpload() {
        launch {
            withContext(Dispatchers.IO) {
                retryDelay()
            }
            // uploadDate re-reads the database, so the retry continues with whichever item is
            // still pending.
            uploadDate()
        }
    }

    /**
     * Stores the tip, empty when tips is null or empty, and marks the record timed out, which
     * removes it from uploadDate's query. ExitAppTask is scheduled 2000 ms later from a separate
     * thread.
     */
    internal fun infoErrExitApp(bean: ServiceAttenBean, tips: String?) {
        bean.errorTips = (if (TextUtils.isEmpty(tips)) "" else tips)!!
        bean.isTimeout = true
        saveServiceAtten(bean)
        Thread { Timer().schedule(ExitAppTask(this), 2000L) }.start()
    }

    private val mPhotoListClick: OnListClickListener = object : OnListClickListener {
        // Item taps open PhotoListActivity at that position; tag taps remove the photo and refresh
        // the grid.
        override fun onItemClick(position: Int) {
            PhotoListActivity.show(this@ServiceFieldworkSignActivity, mPhotoList as ArrayList<PhotoBean>?, position)
        }

        override fun onTagClick(tag: Int, position: Int) {
            mPhotoList!!.removeAt(position)
            mAdapter!!.notifyDataSetChanged()
        }
    }
    // 音频操作
    private val mAudioListClick: OnListClickListener = object : OnListClickListener {
        // Item taps play the clip through doPlayAudio; tag taps remove it from mAudioList.
        override fun onItemClick(position: Int) {
            doPlayAudio(position)
        }

        override fun onTagClick(tag: Int, position: Int) {
            mAudioList!!.removeAt(position)
            mAudioAdapter!!.notifyDataSetChanged()
        }
    }
    // 类型操作
    private val mTypeListClick: OnListClickListener = object : OnListClickListener {
        // position refers to the filtered list shown by showChooseTypeDialog, so that list is
        // rebuilt with the same rule before indexing. After the choice, a connection that is not
        // Wi-Fi triggers WifiHelper.OpenWifi with WifiDialogClickListener as its click listener.
        override fun onItemClick(position: Int) {
            val allTypeList = ArrayList<SignTypeBean>()
            val curTypeList = ArrayList<SignTypeBean>()
            allTypeList.addAll(mTypeList!!) //只是复制了一份，对象还是原来的对象
            if (!TextUtils.isEmpty(mServiceReceipt!!.fwlb)) {
                for (bean in allTypeList) {
                    if (bean.resourceId == 0) {
                        if (!TextUtils.isEmpty(bean.sffwjd)) {
                            if (TextUtils.equals(bean.sffwjd, mServiceReceipt!!.fwlb) ||
                                TextUtils.equals(bean.sffwjd, "通用")
                            ) {
                                curTypeList.add(bean)
                            }
                        } else {
                            curTypeList.add(bean)
                        }
                    } else {
                        curTypeList.add(bean)
                    }
                }
                if (curTypeList.isEmpty()) {
                    curTypeList.addAll(ChooseTypeDialog.getFourTypeList())
                }
            } else {
                curTypeList.addAll(mTypeList!!)
            }

            val bean = curTypeList[position]
            binding.tvSignInType.text = bean.mc
            mChooseTypeDialog!!.dismiss()
            if (!NetWorkHelper.isWiFi(this@ServiceFieldworkSignActivity)) {
                wifiHelper = WifiHelper(applicationContext)
                wifiHelper!!.OpenWifi(this@ServiceFieldworkSignActivity)
                wifiHelper!!.setOnClickListener(WifiDialogClickListener(this@ServiceFieldworkSignActivity))
            }
        }

        override fun onTagClick(tag: Int, position: Int) {
        }
    }

    /**
     * Every tap is dropped while FastClick reports a fast click.
     */
    private val mClick: View.OnClickListener = View.OnClickListener { v ->
        if (!FastClick.isFastClick()) {
            when (v.id) {
                R.id.iv_toolbar_back -> {
                    hideKeyboard()
                    onBackPressed()
                }

                R.id.tv_toolbar_action -> ServiceFieldworkListActivity.show(
                    this@ServiceFieldworkSignActivity,
                    mServiceReceipt!!.serverno
                )

                R.id.tv_refresh_address -> getLocation()
                R.id.ll_sign_in_type -> showChooseTypeDialog()
                R.id.iv_take_photo -> toTakePhoto()
                R.id.iv_record -> RecordActivity.show(
                    this@ServiceFieldworkSignActivity,
                    REQUEST_CODE_DO_RECORD
                )

                R.id.tv_sign_in -> doCheck()
                R.id.iv_select_photo_camera -> showSelectPhotoType()
                else -> {}
            }
        }
    }

    /**
     * Confirm sets isSave and calls doSave at once, without waiting for location; doSave saves and
     * then stops at the failure-address check, and the dialog finishes the screen.
     */
    private fun tipsWarningDialog() {
        val dialog = TipsAlertDialog(this)
        dialog.show()
        dialog.setTitleText("警告", 20f, Color.RED)
        dialog.setContentText("定位信息获取失败！本次签到记录已保存！请寻找正常的网络环境补充地址", Gravity.CENTER)
        dialog.setCancelable(true)
        dialog.setConfirmButton("确认") {
            isSave = true
            doSave()
            dialog.dismiss()
            finish()
        }
    }

    /**
     * Shared result sink: mLocationHelper and mLocationHelper1 forward their successes here and
     * mLocationHelper2 reports directly.
     */
    private val mLocation = object : LocationHelper.OnLocationListener {
        override fun onSuccess(
            lat: Double, lon: Double, address: String, timeStamp: Long, city: String
        ) {
            mLatitude = lat
            mLongitude = lon
            mTimeStamp = timeStamp
            // The displayed time joins the Chinese-format date and the short English-format time
            // of the same timestamp with two tabs.
            val time = DateTimeUtils.getCnDate(mTimeStamp) + "\t\t" +
                    DateTimeUtils.getEnShortTime(mTimeStamp)
            binding.tvLocationTime.text = time
            binding.tvLocationAddress.text = address
            // Coordinates are shown unless the address starts with the 无网络 prefix. lat is cut to
            // 10 characters when longer than 9, lon to 9 when longer than 10: 31.2304161234 shows
            // as 31.2304161 and 121.4737011234 as 121.47370.
            if (!address.startsWith("无网络")) {
                var lat = mLatitude.toString() + ""
                var lon = mLongitude.toString() + ""
                if (lat.length > 9) {
                    lat = lat.substring(0, 10)
                }
                if (lon.length > 10) {
                    lon = lon.substring(0, 9)
                }
                binding.tvLatlon.text = "($lat,$lon)"
                binding.tvLatlon.visible()
            } else {
                binding.tvLatlon.gone()
            }
            isLocationSuccess = true
            // A pending save stops all three helpers so no later result repeats it, then runs
            // doSave.
            if (isSave) { //停止定位
                mLocationHelper!!.stopLocation()
                mLocationHelper1!!.stopLocation()
                mLocationHelper2!!.stopLocation()
                doSave()
            } else {
                hideProgress()
            }
        }

        // With a pending save, an error still saves using whatever coordinates were last set;
        // otherwise the message is shown as a toast and progress hidden.
        override fun onError(errMsg: String) {
            if (isSave) {
                doSave()
            } else {
                ToastMaster.toast(errMsg)
                hideProgress()
            }
        }
    }
}
