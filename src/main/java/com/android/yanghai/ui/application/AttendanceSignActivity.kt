/*
 * Drives the attendance sign-in screen: the user picks a sign type, gets a location fix, takes up
 * to nine photos and submits a record that is stored through LiteOrmHelper and then uploaded or
 * left for the background attendance service. Control runs from the type list (WifiAndTypeList,
 * getSignTypeList, setSignTypeList, the choose-type dialog) to mTypeListClick, which sets
 * mSignType and starts locating. doCheck validates the clock, type, photos and remark, sets isSave
 * and restarts a location helper; the shared mLocation listener then checks the fence, runs the
 * face check and calls doSave. doSave has addWatermark process every photo first, which calls
 * doSave back when done, then builds an AttendanceBean and routes it by isNotOffline and network
 * state. Position, photos, sign type and display texts live in fields shared by these callbacks
 * and survive recreation through the instance-state Bundle.
 */
package com.android.yanghai.ui.application

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.AudioManager
import android.media.SoundPool
import android.net.wifi.WifiManager
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.model.BitmapDescriptorFactory
import com.amap.api.maps2d.model.CircleOptions
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.Marker
import com.amap.api.maps2d.model.MarkerOptions
import com.android.yanghai.R
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.baiduface.BaiduFaceService
import com.android.yanghai.config.Constants
import com.android.yanghai.databinding.ActivityAttendanceSignBinding
import com.android.yanghai.db.DBUtils
import com.android.yanghai.db.LiteOrmHelper
import com.android.yanghai.db.SPEntityDB
import com.android.yanghai.model.AttendanceBean
import com.android.yanghai.model.PhotoBean
import com.android.yanghai.model.SignFenceBean
import com.android.yanghai.model.SignTypeBean
import com.android.yanghai.model.SignTypeListBean
import com.android.yanghai.ui.IMyProgress
import com.android.yanghai.ui.adapter.OnListClickListener
import com.android.yanghai.ui.adapter.PhotoListAdapter
import com.android.yanghai.ui.application.checkSignAvailable as checkSignAvailableTask
import com.android.yanghai.ui.dialog.ChooseTypeDialog
import com.android.yanghai.ui.dialog.IOSDialog
import com.android.yanghai.ui.dialog.TipsAlertDialog
import com.android.yanghai.utils.DataCleanManager
import com.android.yanghai.utils.DateTimeUtils
import com.android.yanghai.utils.FastClick
import com.android.yanghai.utils.FileUtils
import com.android.yanghai.utils.ImageUtils
import com.android.yanghai.utils.JsonUtil
import com.android.yanghai.utils.LocationHelper
import com.android.yanghai.utils.LogUtils
import com.android.yanghai.utils.NetWorkHelper
import com.android.yanghai.utils.PrefUtils
import com.android.yanghai.utils.SDCardUtils
import com.android.yanghai.utils.ServiceUtils
import com.android.yanghai.utils.ToastMaster
import com.android.yanghai.utils.WifiHelper
import com.android.yanghai.utils.getTextString
import com.android.yanghai.utils.gone
import com.android.yanghai.utils.putExtra
import com.android.yanghai.utils.visible
import com.nanchen.compresshelper.CompressHelper

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.ArrayList
import java.util.Date
import java.util.Timer
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Sign-in screen; position, photo and flag fields below are mutated from location, dialog and Rx
 * callbacks and read again by doCheck, doSave and uploadDatas.
 */
class AttendanceSignActivity : BaseActivity() {

    /**
     * Sign types shown in the choose-type dialog; an empty list makes getSignTypeList load it, a
     * non-empty one is reused as a cache.
     */
    private var mTypeList: ArrayList<SignTypeBean>? = null
    /**
     * Photos attached to the current record, shared by reference with mPhotoAdapter except where
     * mTypeListClick replaces the list and calls update on the adapter.
     */
    private var mPhotoList: ArrayList<PhotoBean>? = null
    private var mPhotoAdapter: PhotoListAdapter? = null

    private var mChooseTypeDialog: ChooseTypeDialog? = null
    private var mTipDialog: TipsAlertDialog? = null

    /**
     * Chosen sign type; null blocks photos and signing, and it drives the fence checks, the circle
     * drawn on the map and the fields written into AttendanceBean.
     */
    private var mSignType: SignTypeBean? = null
    /**
     * Set from getAPPKQBZSFBS when a type is chosen; when it equals "是", doCheck refuses to sign
     * until the remark field is filled.
     */
    private var is_bzbt: String? = null

    private var aMap: AMap? = null
    private var mMarker: Marker? = null
    /**
     * 0.0 in either coordinate is treated as no fix yet: drawAMap returns early and mTypeListClick
     * skips its fence check.
     */
    private var mLatitude: Double = 0.toDouble()
    private var mLongitude: Double = 0.toDouble()
    /**
     * Time of the latest fix in milliseconds; doCheck and the face-check callbacks reject a sign
     * when it is more than 120000 ms (2 minutes) old.
     */
    var mTimeStamp: Long = 0
    /**
     * Primary high-accuracy helper; on error it restarts mLocationHelper1, whose error in turn
     * restarts mLocationHelper2, and all three report success to mLocation.
     */
    var mLocationHelper: LocationHelper? = null
    private var mLocationHelper1: LocationHelper? = null
    private var mLocationHelper2: LocationHelper? = null
    /**
     * Continuous helper started by initBehindLocation; it only refreshes the map and texts and
     * never triggers a save, and doSave sets it to null.
     */
    private var mLocationHelperBehind: LocationHelper? = null
    var isLocationSuccess: Boolean = false
    /**
     * True between a passed doCheck and doSave; while set, mLocation treats each fix as a sign
     * attempt instead of a plain refresh.
     */
    private var isSave: Boolean = false
    /**
     * Set once every photo has been watermarked, so the second pass through doSave skips
     * addWatermark; cleared whenever the photo list is emptied.
     */
    private var isAddWatermark: Boolean = false
    /**
     * Read from the camera result extras and copied into the record with setRlycbs; when true, the
     * sign button is clicked automatically.
     */
    var isFaceException: Boolean = false
    private var isFaceTimeOut: Boolean = false
    /**
     * Set when the user chooses exception reporting after three out-of-fence fixes; written into
     * the record with setYcbs.
     */
    private var isExceptionReporting: Boolean = false
    /**
     * True when the chosen type's getRLSBKQ returns "是"; doSave then sends the record to
     * LiveDetectionActivity instead of saving it, and tipsWarningDialog saves without asking.
     */
    private var isNotOffline: Boolean = false
    private var mFaceDetected: Boolean = false
    /**
     * Counts sign-attempt fixes that fell outside the fence; doCheck resets it to 0 and the third
     * miss opens the exception dialog.
     */
    private var upLoadLocationSize = 0
    /**
     * Scratch directory under the app's external files dir; onDestroy deletes its files.
     */
    private var mTempPath: String? = null
    /**
     * Directory photos are copied into by doSave; a photo path already starting with it counts as
     * already copied.
     */
    private var mSavePath: String? = null
    /**
     * Icons given to sign types in turn by setSignTypeList, cycling with index modulo the array
     * size.
     */
    private val mTypeIds = intArrayOf(R.drawable.ic_circle_go_off_work_attendance, R.drawable.ic_circle_go_to_work_attendance, R.drawable.ic_circle_meeting_attendance, R.drawable.ic_circle_meeting_confirmation)

    private var mwifiHelper: WifiHelper? = null

    /**
     * Pool allows three simultaneous streams; it is released one second after onDestroy.
     */
    var soundPool: SoundPool? = SoundPool(3, AudioManager.STREAM_MUSIC, 0)
    /**
     * Once-a-second network poll that shows or hides the offline banner; created in onResume and
     * disposed in onPause.
     */
    private var netStateDisposable: Disposable? = null

    /**
     * Lazy so the binding is inflated on first use in onCreate, after the activity has a window
     * and layout inflater.
     */
    val binding by lazy { ActivityAttendanceSignBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be the content view before the restore block below writes restored
        // texts into its views.
        setContentView(binding.root)

        // 从Bundle里面取出之前的一些临时数据
        if (savedInstanceState != null) {
            // Keys read here must match those written in onSaveInstanceState; a missing key yields
            // null or the type's default, so initData can still create empty lists.
            mTypeList = savedInstanceState.getParcelableArrayList("mTypeList")
            mPhotoList = savedInstanceState.getParcelableArrayList("mPhotoList")
            mLatitude = savedInstanceState.getDouble("mLatitude")
            mLongitude = savedInstanceState.getDouble("mLongitude")
            mTimeStamp = savedInstanceState.getLong("mTimeStamp")
            isLocationSuccess = savedInstanceState.getBoolean("isLocationSuccess")
            mTempPath = savedInstanceState.getString("mTempPath")
            mSavePath = savedInstanceState.getString("mSavePath")
            mFaceDetected = savedInstanceState.getBoolean("mFaceDetected")
            is_bzbt = savedInstanceState.getString("is_bzbt")
            // The restored type also restores its name in the type field so the screen looks as it
            // did before recreation.
            var signType = savedInstanceState.getParcelable<SignTypeBean>("mSignType")
            if (signType != null) {
                binding.tvType.text = signType.mc
            }

            mSignType = signType
            var tvAddress = savedInstanceState.getString("tvAddress")
            if (tvAddress != null) {
                binding.tvAddress.text = tvAddress
            }

            var tvDatetime = savedInstanceState.getString("tvDatetime")
            if (tvDatetime != null) {
                binding.tvDatetime.text = tvDatetime
            }

            var etRemark = savedInstanceState.getString("etRemark")
            if (etRemark != null) {
                binding.etRemark.setText(etRemark)
            }
        }

        // play calls elsewhere pass the fixed IDs 1 and 2 rather than storing what load returns,
        // so they depend on the IDs this load order yields.
        soundPool?.load(this, R.raw.kq_success, 1)
        soundPool?.load(this, R.raw.kq_fail, 1)
        soundPool?.load(this, R.raw.in_examine, 1)

        // initData must run before initView, because it creates mPhotoAdapter and the photo list
        // that initView attaches to the RecyclerView.
        initData()
        initView(savedInstanceState)

        // Only a fresh start prompts for Wi-Fi and loads sign types; on recreation the restored
        // type and list are kept and only the error layout is swapped back for the form.
        if (savedInstanceState == null) {
            isAllowAttendance()
        } else {
            if (binding.errorLayout.visibility == View.VISIBLE) {
                binding.errorLayout.gone()
                binding.scrollview.visible()
                binding.tvDoSign.visible()
            }
            ServiceUtils.startAttendanceService(getContext())
        }
    }

    /**
     * Saves the map state and every key onCreate reads back; the three TextView texts are stored
     * as strings so the display survives without a new location fix.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.mapView.onSaveInstanceState(outState)

        /** 在屏幕旋转或切换后台等情况下被系统回收之前，将当前对象的实例状态保存到Bundle对象中  */
        outState.putParcelableArrayList("mTypeList", mTypeList)
        outState.putParcelableArrayList("mPhotoList", mPhotoList)
        outState.putDouble("mLatitude", mLatitude)
        outState.putDouble("mLongitude", mLongitude)
        outState.putLong("mTimeStamp", mTimeStamp)
        outState.putBoolean("isLocationSuccess", isLocationSuccess)
        outState.putString("mTempPath", mTempPath)
        outState.putString("mSavePath", mSavePath)
        outState.putBoolean("mFaceDetected", mFaceDetected)
        outState.putString("is_bzbt", is_bzbt)

        outState.putParcelable("mSignType", mSignType)
        outState.putString("tvAddress", binding.tvAddress.text.toString())
        outState.putString("tvDatetime", binding.tvDatetime.text.toString())
        outState.putString("etRemark", binding.etRemark.getTextString())
    }

    /**
     * Restarts the continuous location helper (if a type was chosen) and replaces any old network
     * poll so only one interval runs at a time.
     */
    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
        mLocationHelperBehind?.startLocation()

        netStateDisposable?.let { if (it.isDisposed.not()) { it.dispose() } }
        // The check runs on the io scheduler and the banner toggles on the main thread; the banner
        // is hidden when Wi-Fi or mobile data is reported.
        netStateDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .map { NetWorkHelper.isWiFi(this@AttendanceSignActivity) || NetWorkHelper.isMobile(this@AttendanceSignActivity) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { b -> binding.bbuNetError.visibility = if (b) View.GONE else View.VISIBLE }
    }

    /**
     * Pauses continuous location and stops the network poll so neither runs while the screen is
     * hidden.
     */
    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
        mLocationHelperBehind?.stopLocation()
        netStateDisposable?.let { if (it.isDisposed.not()) { it.dispose() } }
    }

    /**
     * Stops then destroys a helper; a null helper is ignored through the safe calls.
     */
    private fun stopLocation(helper: LocationHelper?) {
        helper?.stopLocation()
        helper?.destroyLocation()
    }

    /**
     * Tears down the map, all four location helpers, the temp files and any open dialogs.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Release is delayed by one second, and any exception from it is swallowed, so a sound
        // started just before finish can keep playing briefly.
        Observable.timer(1, TimeUnit.SECONDS).subscribe {
            try {
                soundPool?.release()
                soundPool = null
            } catch (e: Exception) {

            }
        }
        binding.mapView.onDestroy()
        stopLocation(mLocationHelper)
        stopLocation(mLocationHelper1)
        stopLocation(mLocationHelper2)
        stopLocation(mLocationHelperBehind)
        // A null temp path passes null to deleteAllFiles instead of building a File.
        DataCleanManager.deleteAllFiles(if (mTempPath != null) File(mTempPath!!) else null)
        if (mChooseTypeDialog != null) {
            mChooseTypeDialog!!.dismiss()
            mChooseTypeDialog = null
        }
        if (mTipDialog != null) {
            mTipDialog!!.dismiss()
            mTipDialog = null
        }
    }

    /**
     * Handles the live-detection result (request 10066) and the camera result
     * (REQUEST_CODE_TAKE_PHOTO, 1000).
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode==10066)
        {
            // RESULT_OK from live detection ends this screen; any other result code falls through
            // and is ignored because neither request code below matches.
            if (Activity.RESULT_OK == resultCode) {
                finish()
                return
            }
        }

        if (Activity.RESULT_OK == resultCode && data != null) {
            if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
                val path = data.getStringExtra("return_file_path")
                this.isFaceException = data.getBooleanExtra("IS_RLYCBS", false)
                this.isFaceTimeOut = data.getBooleanExtra("IS_TIMEOUT", false)
                // The 100 ms post lets the activity finish resuming before the sign button is
                // clicked programmatically.
                if (isFaceException) {
                    binding.tvDoSign.postDelayed({  binding.tvDoSign.performClick() }, 100)
                }
                val rephotograph = data.getBooleanExtra("return_rephotograph", false)
                // An empty path with return_rephotograph set relaunches the camera; an empty path
                // without it adds nothing.
                if (!TextUtils.isEmpty(path)) {
                    val photoBean = PhotoBean()
                    photoBean.path = path
                    mPhotoList?.add(photoBean)

                    // The one-shot layout listener removes itself and scrolls to the bottom only
                    // after the grid has laid out the new photo, so the newest thumbnail is in
                    // view.
                    binding.rvPhotoList.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            binding.rvPhotoList.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            binding.scrollview.fullScroll(ScrollView.FOCUS_DOWN)
                        }
                    })

                    mPhotoAdapter?.notifyDataSetChanged()
                } else if (rephotograph) {
                    toTakePhoto()
                }
            }
        }
    }

    /**
     * Builds the three-stage fallback chain of location helpers, the lists, the photo adapter and
     * the working directories.
     */
    private fun initData() {
        mLocationHelper2 = LocationHelper(this)
        mLocationHelper2?.setOption(true, AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        // mLocationHelper2 is the last stage: its errors go straight to mLocation.onError with no
        // further fallback.
        mLocationHelper2?.setOnLocationListener(mLocation)

        mLocationHelper1 = LocationHelper(this)
        mLocationHelper1?.setOption(true, AMapLocationClientOption.AMapLocationMode.Battery_Saving)
        mLocationHelper1?.setOnLocationListener(object : LocationHelper.OnLocationListener {
            override fun onSuccess(latitude: Double, longitude: Double, address: String, timeStamp: Long, city: String) {
                mLocation.onSuccess(latitude, longitude, address, timeStamp, city)
            }

            // An error from the battery-saving helper restarts the high-accuracy mLocationHelper2;
            // the stop before start resets any running request.
            override fun onError(error: String) {
                runOnUiThread {
                    mLocationHelper2?.stopLocation()
                    mLocationHelper2?.startLocation()
                }
            }
        })

        mLocationHelper = LocationHelper(this)
        mLocationHelper?.setOption(true, AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        mLocationHelper?.setOnLocationListener(object : LocationHelper.OnLocationListener {
            override fun onSuccess(latitude: Double, longitude: Double, address: String, timeStamp: Long, city: String) {
                mLocation.onSuccess(latitude, longitude, address, timeStamp, city)
            }

            // An error from the primary helper falls back to the battery-saving mLocationHelper1.
            override fun onError(error: String) {
                runOnUiThread {
                    mLocationHelper1?.stopLocation()
                    mLocationHelper1?.startLocation()
                }
            }
        })

        // Lists may already exist from the restored Bundle; only null ones are replaced with empty
        // lists.
        if (mTypeList == null) {
            mTypeList = ArrayList()
        }

        if (mPhotoList == null) {
            mPhotoList = ArrayList()
        }

        // Photos are removable through the delete button and no add tile is shown; taking photos
        // goes through ivTakePhoto instead.
        mPhotoAdapter = PhotoListAdapter(this, mPhotoList)
        mPhotoAdapter!!.setHaveAddItem(false)
        mPhotoAdapter!!.setHaveDeleteButton(true)
        mPhotoAdapter!!.setListClick(mPhotoListClick)

        // Paths are built only when not restored, so a recreated screen keeps using the same
        // directories.
        if (TextUtils.isEmpty(mTempPath)) {
            mTempPath = SDCardUtils.getExternalFilesDir(this) + Constants.PATH_TEMP
            FileUtils.createdirectory(mTempPath)
        }
        if (TextUtils.isEmpty(mSavePath)) {
            mSavePath = SDCardUtils.getExternalFilesDir(this) + Constants.PATH_ATTENDANCE
            FileUtils.createdirectory(mSavePath)
        }
    }

    /**
     * Initializes the map view with the saved state, configures the map once, then wires the photo
     * grid and click handlers.
     */
    private fun initView(savedInstanceState: Bundle?) {
        initToolbar()
        binding.mapView.onCreate(savedInstanceState)
        // The null check keeps the camera zoom and listeners from being applied twice; zoom 16
        // sets the default view before the first marker.
        if (aMap == null) {
            aMap = binding.mapView.map
            aMap?.moveCamera(CameraUpdateFactory.zoomTo(16f))
            aMap?.setOnMapTouchListener(mMapTouch)
            aMap?.setInfoWindowAdapter(infoWindowAdapter)

            val uiSettings = aMap?.uiSettings
            uiSettings?.isMyLocationButtonEnabled = false
            uiSettings?.isZoomControlsEnabled = false
            uiSettings?.isScaleControlsEnabled = false
            uiSettings?.setAllGesturesEnabled(true)
            uiSettings?.isCompassEnabled = true
        }
        // Three-column vertical grid for the photo thumbnails.
        binding.rvPhotoList.layoutManager = GridLayoutManager(this, 3, LinearLayout.VERTICAL, false)
        binding.rvPhotoList.adapter = mPhotoAdapter
        binding.rvPhotoList.isFocusable = true
        binding.rvPhotoList.setHasFixedSize(true)
        binding.rvPhotoList.isNestedScrollingEnabled = true
        binding.tvRefreshAddress.setOnClickListener { getLocation() }
        binding.llType.setOnClickListener { getSignTypeList() }

        binding.ivTakePhoto.setOnClickListener { toTakePhoto() }
        binding.tvDoSign.setOnClickListener { (doCheck()) }
        binding.errorLayout.setOnClickListener(mClick)
    }

    /**
     * Toolbar title and action text come from resources; both back and action clicks go through
     * mClick for debouncing.
     */
    private fun initToolbar() {
        val ivBack = findViewById<View>(R.id.iv_toolbar_back) as ImageView
        val toolTitle = findViewById<View>(R.id.tv_toolbar_title) as TextView
        val toolAction = findViewById<View>(R.id.tv_toolbar_action) as TextView
        toolTitle.text = getString(R.string.text_attence)
        toolAction.visibility = View.VISIBLE
        toolAction.text = getString(R.string.text_attence_recommend)

        ivBack.setOnClickListener(mClick)
        toolAction.setOnClickListener(mClick)
    }

    /**
     * Creates and starts the continuous background helper only once; later calls do nothing while
     * the field is non-null.
     */
    private fun initBehindLocation() {
        if (mLocationHelperBehind == null) {
            mLocationHelperBehind = LocationHelper(this)
            mLocationHelperBehind!!.setOption(false, AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
            mLocationHelperBehind!!.setOnLocationListener(object : LocationHelper.OnLocationListener {
                override fun onSuccess(latitude: Double, longitude: Double, address: String, timeStamp: Long, city: String) {
                    mLatitude = latitude
                    mLongitude = longitude
                    mTimeStamp = timeStamp
                    val date = DateTimeUtils.getCnDate(mTimeStamp) + "\t\t" + DateTimeUtils.getEnShortTime(mTimeStamp)
                    binding.tvDatetime.text = date
                    binding.tvAddress.text = address

                    // Coordinates are shown only when the address does not start with "无网络".
                    // Example: latitude 39.9087234567 has length 13 > 9 and is cut to the first 10
                    // chars "39.9087234"; longitude 116.3974123456 has length 14 > 10 and is cut
                    // to the first 9 chars "116.39741".
                    if (!address.startsWith("无网络")) {
                        var strLat = "" + mLatitude
                        var strLon = "" + mLongitude

                        if (strLat.length > 9) {
                            strLat = strLat.substring(0, 10)
                        }
                        if (strLon.length > 10) {
                            strLon = strLon.substring(0, 9)
                        }
                        binding.tvLatlon.text = "(" + strLat + "," + strLon + ")"
                        binding.tvLatlon.visible()
                    } else {
                        binding.tvLatlon.gone()
                    }

                    // Passing false redraws the marker without moving the camera, so the map
                    // doesn't jump while the user pans it.
                    isLocationSuccess = true
                    drawAMap(false)

                    // Shows the out-of-range label whenever the fix lies outside the chosen type's
                    // fence.
                    if (mSignType != null) {
                        binding.tvErrorLocation.visibility = if (mSignType!!.isAtTheFence(latitude, longitude)) View.GONE else View.VISIBLE
                    }
                }

                override fun onError(error: String) {
                }
            })
            mLocationHelperBehind!!.startLocation()
        }
    }

    /**
     * Manual refresh: shows progress, clears isLocationSuccess and restarts the primary helper;
     * retryLocation is then run on the IO dispatcher in a coroutine.
     */
    fun getLocation() {
        showProgress(getString(R.string.text_progress_refreshing_address))
        isLocationSuccess = false
        mLocationHelper?.stopLocation()
        mLocationHelper?.startLocation()

        launch {
            withContext(Dispatchers.IO){
                retryLocation()
            }
        }
    }

    /**
     * 这里是开启返回wifi 如果有或者确定获取类型列表（网络没有打开wifi）
     */
    private fun WifiAndTypeList() {
        // When not on Wi-Fi, WifiHelper asks to turn it on; both confirm and cancel continue to
        // loading the sign types, so the choice never blocks signing.
        if (!NetWorkHelper.isWiFi(this)) {
            mwifiHelper = WifiHelper(applicationContext)
            mwifiHelper!!.OpenWifi(this)
            mwifiHelper?.setOnClickListener(object : WifiHelper.OnClickListener {
                override fun confirm() {
                    getSignTypeList()
                }

                override fun cancel() {
                    getSignTypeList()
                }
            })
        } else {
            getSignTypeList()
        }
    }

    /**
     * Opens the camera only with a chosen type, a non-empty address and fewer than nine photos;
     * the type name is passed through to TakePhotoActivity.
     */
    private fun toTakePhoto() {
        if (mSignType == null) {
            IOSDialog(getContext())
                    .builder()
                    .setTitle("提示")
                    .setMsg("请先选择考勤类型")
                    .setNegativeButton("确认")
                    .show()
            return
        }

        if (!TextUtils.isEmpty(binding.tvAddress.text.toString())) {
            // The elvis binds before the comparison, so a null list counts as 0 photos.
            if (mPhotoList?.size ?: 0 < 9) {
                val sign_type_title = mSignType?.mc ?: ""
                TakePhotoActivity.show(this@AttendanceSignActivity, REQUEST_CODE_TAKE_PHOTO, sign_type_title)
            } else {
                ToastMaster.toast("最多上传9张图片")
            }
        } else {
            ToastMaster.toast(getString(R.string.text_tips_refresh_address))
        }
    }

    /**
     * Runs on the UI thread because it can be reached from background work such as
     * setSignTypeList.
     */
    private fun showChooseTypeDialog() {
        runOnUiThread {
            when {
                // The first call also starts a location refresh and creates the dialog with the
                // current list; later calls only re-show it if hidden.
                mChooseTypeDialog == null -> {
                    getLocation()
                    mChooseTypeDialog = ChooseTypeDialog(this@AttendanceSignActivity)
                    mChooseTypeDialog?.show()
                    mChooseTypeDialog?.setList(mTypeList)
                    mChooseTypeDialog?.isShowTis()
                    mChooseTypeDialog?.setOnListClickListener(mTypeListClick)
                }
                mChooseTypeDialog?.isShowing?.not() == true -> {
                    // Without network the progress shown by getSignTypeList is hidden before
                    // re-showing the dialog.
                    if (!NetWorkHelper.isNetWorkAvailable(this)) {
                        hideProgress()
                    }
                    mChooseTypeDialog?.show()
                }
            }
        }
    }

    /**
     * Shown after an offline save; the dialog is created once and confirming it finishes the
     * screen.
     */
    fun showSignInDialog() {
        if (mTipDialog == null) {
            mTipDialog = TipsAlertDialog(this)
            mTipDialog?.show()
            mTipDialog?.setContentText(getString(R.string.sign_information_is_save), Gravity.CENTER)
            mTipDialog?.setConfirmButton(getString(R.string.text_title_know)) {
                finish()
            }
        } else if (!mTipDialog!!.isShowing) {
            mTipDialog?.show()
        }
    }

    /**
     * Parses the cached sign-type JSON, appends its list and opens the chooser; parse failures are
     * printed and leave the list unchanged.
     */
    fun setSignTypeList() {
        val json = PrefUtils.getSignTypeListJson()
        try {
            val bean = JsonUtil.toBean(json, SignTypeListBean::class.java)
            val list = bean.getSBWZLB()
            if (list.isNotEmpty()) {
                mTypeList?.addAll(list)
                val size = mTypeList?.size ?: 0
                // Icons are assigned by index modulo 4; for example the sixth type (index 5) gets
                // mTypeIds[1].
                for (i in 0 until size) {
                    val item = mTypeList?.get(i)
                    item?.resourceId = mTypeIds[i % mTypeIds.size]
                }

                showChooseTypeDialog()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A non-empty cached list opens the chooser directly; an empty one shows progress and runs
     * signTypeList with the stored user info in a coroutine.
     */
    private fun getSignTypeList() {
        if (mTypeList?.size ?: 0 > 0) {
            hideProgress()

            showChooseTypeDialog()
        } else {
            showProgress(getString(R.string.typelist_progress_loading))

            val info = DBUtils.getUserInfo()
            launch {
                signTypeList(info)
            }
        }
    }

    /**
     * Validates the current state before a sign; if all checks pass it sets isSave and restarts
     * mLocationHelper2 so that the next fix reaches mLocation as a sign attempt.
     */
    private fun doCheck() {
        // 2 * 60 * 1000 = 120000 ms; a fix taken at 10:00:00 is rejected from 10:02:00.001 on.
        if (Date().time - mTimeStamp > 2 * 60 * 1000) {
            val tipDialog = TipsAlertDialog(this)
            tipDialog.show()
            tipDialog.setTitleText("提示")
            tipDialog.setContentText("定位时间过长，请刷新地址重新定位后在考勤", Gravity.CENTER)
            tipDialog.setConfirmButton("确定") {
                tipDialog.dismiss()
            }
            return
        }
        //点击后给定个初始值，如果定位定异常，则在3次检测后再次定位，异常后使用
        upLoadLocationSize = 0
        val datetime = binding.tvDatetime.text.toString()
        val address = binding.tvAddress.text.toString()
        val nowTime = Date().time
        val netWorkTime = SPEntityDB.getInstance().getLong("NETWORK_TIME", 0)

        // startTime is taken when the activity object is created, so a current time before it
        // means the device clock moved backward since then.
        if (startTime > nowTime) {
            ToastMaster.toast("系统时间异常，请校正系统时间并重启亿建通")
            return
        }

        // The stored NETWORK_TIME acts as a lower bound; a device clock earlier than it blocks
        // signing. A missing value reads as 0 and never blocks.
        if (nowTime < netWorkTime) {
            ToastMaster.toast("时间异常，请校正系统时间并重启亿建通")
            return
        }

        if (mSignType == null) {
            // 验证考勤类别
            ToastMaster.toast(getString(R.string.toast_pleace_select_sign_type))
            return
        }

        // Photos are required only when the type's isSFPZ returns true.
        if ((mPhotoList?.size ?: 0 <= 0) && mSignType?.isSFPZ() == true) {
            // 验证考勤照片
            ToastMaster.toast(getString(R.string.text_tips_update_photo))
            return
        }

        when {
            // When is_bzbt was set from a chosen type, this inner branch decides; the outer
            // address and datetime checks apply only while is_bzbt is null.
            is_bzbt != null -> when {
                is_bzbt == "是" -> {
                    val remark: String = binding.etRemark.getTextString().toString()
                    if (remark.isEmpty()) {
                        ToastMaster.toast(getString(R.string.text_tips_write_note))
                    } else {
                        mLocationHelperBehind?.stopLocation()
                        showProgress(getString(R.string.text_progress_refreshing_address))
                        mLocationHelper2?.stopLocation()
                        mLocationHelper2?.startLocation()
                        //保存的标记，上传用
                        isSave = true
                    }
                }
                // A fixed failure text in the address field plays sound ID 2 and opens the warning
                // dialog, which saves the record anyway.
                address == "获取定位信息失败" -> {
                    soundPool?.play(2, 1f, 1f, 1, 0, 1f)
                    tipsWarningDialog()
                }
                else -> {
                    showProgress(getString(R.string.text_progress_refreshing_address))
                    mLocationHelperBehind?.stopLocation()
                    mLocationHelper2?.stopLocation()
                    mLocationHelper2?.startLocation()
                    //保存的标记，上传用
                    isSave = true
                }
            }
            address == "获取定位信息失败" -> {
                soundPool?.play(2, 1f, 1f, 1, 0, 1f)
                tipsWarningDialog()
            }
            else -> {
                // Datetime and address must both be non-empty, which holds only after a fix has
                // filled them.
                if (!TextUtils.isEmpty(datetime) && !TextUtils.isEmpty(address)) {
                    mLocationHelperBehind?.stopLocation()
                    showProgress(getString(R.string.text_progress_refreshing_address))
                    mLocationHelper2?.stopLocation()
                    mLocationHelper2?.startLocation()
                    //保存的标记，上传用
                    isSave = true
                } else {
                    ToastMaster.toast(getString(R.string.text_tips_refresh_address))
                }
            }
        }
    }

    //添加水印，逐张依次进行
    private fun addWatermark(position: Int, date: Date) {
        Observable
                .create { observableEmitter: ObservableEmitter<File> ->
                    val photo = mPhotoList?.get(position)
                    // Already watermarked photos emit nothing and only complete, so a second pass
                    // moves on without redrawing.
                    if (photo != null && !photo.isWatermark) {
                        val path = photo.path
                        val address = binding.tvAddress.text.toString()

                        // Draws the watermark with the user name, the given date, the address text
                        // and the value 100, then compresses the result; the uncompressed
                        // intermediate file is deleted after emitting.
                        val file = ImageUtils.drawWaterMark(path, SDCardUtils.getExternalFilesDir(getContext()) + Constants.PATH_ATTENDANCE,
                                DBUtils.getUserInfo().userName,
                                date.time, address, 100,
                                getContext(), false)
                        val mSaveFile = CompressHelper.getDefault(getContext()).compressToFile(file)
                        observableEmitter.onNext(mSaveFile)
                        if (file != null && file.exists()) {
                            file.delete()
                        }
                    }
                    observableEmitter.onComplete()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<File> {
                    override fun onSubscribe(disposable: Disposable) {

                    }

                    // Replaces the list entry at the same index with the watermarked path and
                    // marks it done, so the photo keeps its position.
                    override fun onNext(mSaveFile: File) {
                        if (mSaveFile.exists()) {
                            mPhotoAdapter?.notifyDataSetChanged()
                            val photo = mPhotoList?.get(position)
                            photo?.isWatermark = true
                            photo?.path = mSaveFile.path
                            mPhotoList?.removeAt(position)
                            if (photo != null) {
                                mPhotoList?.add(position, photo)
                            }
                        }
                    }

                    // On error the chain stops: progress is hidden, isAddWatermark stays false,
                    // and doSave is not called.
                    override fun onError(throwable: Throwable) {
                        hideProgress()
                        throwable.printStackTrace()
                        ToastMaster.toast("异常退出")
                    }

                    override fun onComplete() {
                        mPhotoAdapter?.notifyDataSetChanged()
                        // Example with 3 photos: size is 2, so positions 0 and 1 recurse to 1 and
                        // 2, and at position 2 (2 > 2 false) isAddWatermark is set and doSave
                        // resumes.
                        val size = (mPhotoList?.size
                                ?: 0) - 1
                        if (size > position) {
                            addWatermark(position + 1, date)
                        } else {
                            isAddWatermark = true
                            doSave()
                        }
                    }
                })
    }

    /**
     * Builds and stores the sign record; it is entered twice when photos exist, first to start
     * watermarking and again from addWatermark once all photos are done.
     */
    private fun doSave() {
        // Stopping and dropping the background helper keeps later fixes from overwriting the
        // position and texts that are being saved.
        mLocationHelperBehind?.stopLocation()
        mLocationHelperBehind = null

        if ((mPhotoList?.size ?: 0 > 0) && !isAddWatermark) {
            showProgress("正在处理图片")
            addWatermark(0, Date())
            return
        }

        // Clearing isSave ends sign-attempt handling in mLocation for any fix that still arrives.
        hideProgress()
        isSave = false
        val liteOrmHelper = LiteOrmHelper(this, false)
        val info = DBUtils.getUserInfo()

        val datetime = binding.tvDatetime.text.toString()
        val address = binding.tvAddress.text.toString()
        val deviceId = PrefUtils.getDeviceId()
        val bm = mSignType?.bm ?: ""
        val mc = mSignType?.mc ?: ""
        val remark = binding.etRemark.getTextString().toString()
        val time = DateTimeUtils.getEnLongDateTime(mTimeStamp)
        var length = mPhotoList?.size ?: 0
        // Copies each photo into mSavePath and rewrites its path; the first photo is marked "0"
        // and the rest "1". The loop stops at the first path already inside mSavePath, leaving
        // later photos as they are.
        for (i in 0 until length) {
            val photo = mPhotoList?.get(i)
            val path = photo?.path
            val isHaveUpload = path != null && path.startsWith(mSavePath?:"")

            if (isHaveUpload) {
                break
            }
            val file = File(photo?.path)
            if (file.exists()) {
                FileUtils.copyFile(file.absolutePath, mSavePath + file.name)
            }
            photo?.path = mSavePath + file.name
            photo?.setIsFirst(if (i == 0) "0" else "1")
        }

        val mAttendance = AttendanceBean()
        mAttendance.longitude = mLongitude
        mAttendance.latitude = mLatitude
        mAttendance.deviceId = deviceId
        mAttendance.uploadType = bm
        mAttendance.uploadTypeName = mc
        mAttendance.orderNumber = ""
        mAttendance.fsfpz = mSignType?.getSFPZ()
        mAttendance.remark = remark
        mAttendance.fieldworkType = "考勤"
        mAttendance.fieldworkDetail = "考勤"
        mAttendance.serviceType = ""
        mAttendance.userId = info.userId
        mAttendance.signDatetime = time
        mAttendance.uploadDatetime = time
        mAttendance.customerCode = "kh1708090001"
        mAttendance.locationDatetime = time
        // A copy of the list is stored so later edits to mPhotoList do not change the saved
        // record's list object.
        mAttendance.photoList = if (mPhotoList != null) ArrayList(mPhotoList!!) else null
        mAttendance.showAddress = address
        mAttendance.showDatetime = datetime
        mAttendance.timeStamp = mTimeStamp

        mAttendance.setIsFaceDetected(mFaceDetected)
        mAttendance.setYcbs(isExceptionReporting)
        mAttendance.setRlycbs(isFaceException)
        mAttendance.setRljccs(isFaceTimeOut)
        mAttendance.setBM(info.department)
        mAttendance.fsfsdtxdz = 0
        mAttendance.fqxlb = info.power
        mAttendance.fpassword = info.passWord

        // The connected Wi-Fi BSSID is added only when Wi-Fi is enabled; any failure reading it is
        // printed and the record is saved without it.
        try {
            val manager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            if (manager.isWifiEnabled) {
                val info_wifi = manager.connectionInfo
                if (info_wifi != null) {
                    mAttendance.setBSSID(info_wifi.bssid)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        hideProgress()
        //判断如果在验证当中，则不保存数据，但给他下一步来上传图片
        if (isNotOffline) {
            val intent = Intent(getContext(), LiveDetectionActivity::class.java)
            intent.putExtra("data", JsonUtil.toJson(mAttendance))
            startActivityForResult(intent, 10066)

        } else {
            // A failed-location record is saved and the screen closes without upload; otherwise
            // network availability chooses between immediate upload and an offline save.
            if (binding.tvAddress.text.toString() != "获取定位信息失败") {
                if (NetWorkHelper.isNetWorkAvailable(this)) {
                    // The background service is stopped before saving so it does not process the
                    // same record while uploadDatas runs here.
                    ServiceUtils.stopAttendanceService(getContext())
                    liteOrmHelper.save(mAttendance)
                    liteOrmHelper.closeDB()
                    uploadDatas()
                } else {
                    // Offline records get the current time in milliseconds via setLxbs, and the
                    // service is restarted to pick them up later.
                    val lxbs = System.currentTimeMillis().toString() + ""
                    mAttendance.setLxbs(lxbs)
                    liteOrmHelper.save(mAttendance)
                    liteOrmHelper.closeDB()
                    soundPool?.play(2, 1f, 1f, 1, 0, 1f)
                    ServiceUtils.startAttendanceService(getContext())
                    showSignInDialog()

                }
            } else {
                liteOrmHelper.save(mAttendance)
                liteOrmHelper.closeDB()
                finish()
            }
        }
    }

    /**
     * Redraws the marker and, when a sign type is set, the nearest fence circle; aMap.clear first
     * removes the previous marker and circle.
     */
    private fun drawAMap(isMove: Boolean) {
        aMap?.clear()

        if (mLatitude == 0.0) return
        if (mLongitude == 0.0) return

        val latLng = LatLng(mLatitude, mLongitude)

        val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.select_address_poi)
        // The snippet carries the address text that infoWindowAdapter shows in the info window.
        mMarker = aMap?.addMarker(MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(bitmap)).position(latLng).draggable(false).visible(true).snippet(binding.tvAddress.text.toString()))
        if (isMove) {
            aMap?.moveCamera(CameraUpdateFactory.changeLatLng(latLng))
        }

        var signFenceBean: SignFenceBean? = null
        if (mSignType != null) {
            // getWD is used as latitude and getJD as longitude by their order in LatLng, and getJL
            // as the radius in meters; the circle is drawn in translucent blue.
            signFenceBean = mSignType?.getNearestFence(mLatitude, mLongitude)
            if (signFenceBean != null) {
                if (aMap != null) {
                    aMap!!.addCircle(CircleOptions()
                            .center(LatLng(signFenceBean.getWD().toDouble(), signFenceBean.getJD().toDouble()))
                            .radius(signFenceBean.getJL().toDouble())
                            .fillColor(Color.argb(60, 65, 105, 225))
                            .strokeColor(Color.argb(100, 65, 105, 225))
                            .strokeWidth(1f))
                }
            }
        }
    }

    /**
     * Clicks are ignored while FastClick reports a fast repeat; the keyboard is hidden before
     * acting.
     */
    private val mClick = View.OnClickListener { view ->
        if (!FastClick.isFastClick()) {
            hideKeyboard()

            val id = view.id
            if (id == R.id.iv_toolbar_back) {
                onBackPressed()
            } else if (id == R.id.tv_toolbar_action) {
                // The isRapid flag this screen was started with is passed on to the attendance
                // list.
                startActivity(Intent(this@AttendanceSignActivity, AttendanceListActivity::class.java)
                        .putExtra(mapOf("isRapid" to intent.getBooleanExtra("isRapid", false))))
            } else if (id == R.id.error_layout) {
                // Clicking the error layout retries the Wi-Fi prompt, the type list and the
                // service start.
                isAllowAttendance()
            }
        }
    }

    /**
     * 地图手势监听
     */
    private val mMapTouch = AMap.OnMapTouchListener { motionEvent ->
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                binding.scrollview.requestDisallowInterceptTouchEvent(true)
                if (mMarker != null && mMarker!!.isInfoWindowShown) {
                    mMarker!!.hideInfoWindow()
                }
            }
            MotionEvent.ACTION_UP -> binding.scrollview.requestDisallowInterceptTouchEvent(false)
        }
    }

    /**
     * Returning null from getInfoWindow lets the map keep its default frame and fill it with the
     * view from getInfoContents, here the marker's address snippet.
     */
    private val infoWindowAdapter = object : AMap.InfoWindowAdapter {
        override fun getInfoWindow(marker: Marker): View? {
            return null
        }

        override fun getInfoContents(marker: Marker): View? {
            val txtInfo = LayoutInflater.from(this@AttendanceSignActivity).inflate(R.layout.customer_info_window, null) as TextView
            txtInfo.text = marker.snippet
            return txtInfo
        }
    }

    /**
     * Shared result handler for the three fallback helpers; outside a sign attempt it refreshes
     * the display, during one it checks the fence and drives saving.
     */
    private val mLocation = object : LocationHelper.OnLocationListener {
        override fun onSuccess(latitude: Double, longitude: Double, address: String, timeStamp: Long, city: String) {
            mLatitude = latitude
            mLongitude = longitude
            mTimeStamp = timeStamp
            val date = DateTimeUtils.getCnDate(mTimeStamp) + "\t\t" + DateTimeUtils.getEnShortTime(mTimeStamp)
            binding.tvDatetime.text = date
            binding.tvAddress.text = address

            isLocationSuccess = true
            // Moves the camera to the new fix, unlike the background helper's redraw.
            drawAMap(true)

            // Inside the fence the three helpers are stopped and the face check runs; its callback
            // checks again that the fix is under two minutes old before saving.
            if (isSave && mSignType != null && mSignType!!.isAtTheFence(latitude, longitude)) {
                isExceptionReporting = false
                binding.tvErrorLocation.gone()
                mLocationHelper?.stopLocation()
                mLocationHelper1?.stopLocation()
                mLocationHelper2?.stopLocation()

                val serviceFace = BaiduFaceService(this@AttendanceSignActivity, this@AttendanceSignActivity as IMyProgress)
                serviceFace.CheckIfNeedFaceDetectAndDetectIfNeed("考勤", binding.tvType.getTextString()) {
                    if (System.currentTimeMillis() - mTimeStamp > 2 * 60 * 1000) {
                        ToastMaster.toast("定位信息过期，请重新操作")
                        return@CheckIfNeedFaceDetectAndDetectIfNeed
                    }

                    mFaceDetected = false
                    doSave()
                }

            } else if (isSave) {
                // Outside the fence: first and second misses restart mLocationHelper2 after 2
                // seconds; the third miss hides progress and offers a refresh or an exception
                // report.
                upLoadLocationSize++
                if (upLoadLocationSize >= 3) {
                    hideProgress()

                    binding.tvErrorLocation.visible()
                    IOSDialog(getContext())
                            .builder()
                            .setTitle("提示")
                            .setMsg("您不在考勤范围内，是否需要异常考勤")
                            .setCancelable(false)
                            .setNegativeButton("刷新地址") { mLocationHelperBehind?.startLocation() }
                            .setPositiveButton("异常上报") {
                                isExceptionReporting = true
                                mLocationHelper?.stopLocation()
                                mLocationHelper1?.stopLocation()
                                mLocationHelper2?.stopLocation()

                                val serviceFace = BaiduFaceService(this@AttendanceSignActivity, this@AttendanceSignActivity as IMyProgress)
                                serviceFace.CheckIfNeedFaceDetectAndDetectIfNeed("考勤", binding.tvType.getTextString()) {
                                    if (System.currentTimeMillis() - mTimeStamp > 2 * 60 * 1000) {
                                        ToastMaster.toast("定位信息过期，请重新操作")
                                        return@CheckIfNeedFaceDetectAndDetectIfNeed
                                    }

                                    mFaceDetected = false
                                    doSave()
                                }
                            }
                            .show()

                } else {
                    // The 2-second wait between stop and start gives the provider time before the
                    // next attempt; the timer fires on a new thread and restarts on the main
                    // thread.
                    mLocationHelper2?.stopLocation()
                    val timer = Observable.timer(2, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                    timer.subscribe { mLocationHelper2?.startLocation() }
                }
            } else {
                // Plain refresh: only updates the out-of-range label and hides progress.
                if (mSignType != null) {
                    binding.tvErrorLocation.visibility = if (mSignType!!.isAtTheFence(latitude, longitude)) View.GONE else View.VISIBLE
                }
                hideProgress()
            }
        }

        // During a sign attempt a failed final fallback still saves, after the face check and
        // without the age check; outside one the error text is shown in a toast.
        override fun onError(error: String) {
            if (isSave) {
                mLocationHelper?.stopLocation()
                mLocationHelper1?.stopLocation()
                mLocationHelper2?.stopLocation()

                val serviceFace = BaiduFaceService(this@AttendanceSignActivity, this@AttendanceSignActivity as IMyProgress)
                serviceFace.CheckIfNeedFaceDetectAndDetectIfNeed("考勤", binding.tvType.getTextString()) {
                    mFaceDetected = false
                    doSave()
                }
            } else {
                hideProgress()
                ToastMaster.toast("定位失败($error)")
            }
        }
    }

    /**
     * 定位失败时的警告弹窗
     */
    private fun tipsWarningDialog() {
        if (isNotOffline) {
            ToastMaster.toast("定位失败")
            doSave()
            return
        }

        val tipsAlertDialog = TipsAlertDialog(this)
        tipsAlertDialog.show()
        tipsAlertDialog.setTitleText("警告", 20f, Color.RED)
        tipsAlertDialog.setContentText("定位信息获取失败！本次考勤记录已保存！请寻找正常的网络环境补充地址", Gravity.CENTER)
        tipsAlertDialog.setCancelable(true)
        tipsAlertDialog.setConfirmButton("确认") {
            doSave()
            tipsAlertDialog.dismiss()
        }
    }

    /**
     * 类型选择回调
     */
    private val mTypeListClick = object : OnListClickListener {
        // Applies a chosen sign type: clears photos, checks face-registration state, sets the
        // offline and remark flags, redraws, and starts background location.
        override fun onItemClick(position: Int) {
            clearPhoto()

            mSignType = mTypeList?.get(position)
            // For types whose getRLSBKQ returns "是", the "未注册" and "注册中" states from getZCBS end
            // the flow with a dialog whose buttons all finish this screen.
            if (TextUtils.equals("是", mSignType?.getRLSBKQ())) {
                if (TextUtils.equals("未注册", mSignType?.getZCBS())) {
                    mChooseTypeDialog?.dismiss()
                    IOSDialog(getContext())
                            .builder()
                            .setTitle("提示")
                            .setMsg("您还未注册人脸\n请先注册才能进行考勤哦")
                            .setNegativeButton("取消") {
                                this@AttendanceSignActivity.finish()
                            }
                            .setPositiveButton("注册") {
                                startActivity(Intent(getContext(), RegFaceActivity::class.java))
                                this@AttendanceSignActivity.finish()
                            }
                            .show()
                    return
                } else if (TextUtils.equals("注册中", mSignType?.getZCBS())) {
                    mChooseTypeDialog?.dismiss()
                    IOSDialog(getContext())
                            .builder()
                            .setTitle("审核中")
                            .setMsg("人脸注册申请还在审核中\n请等待审核通过后再来考勤吧")
                            .setNegativeButton("返回") {
                                this@AttendanceSignActivity.finish()
                            }
                            .show()
                    return
                }
                isNotOffline = true
            } else {
                isNotOffline = false
            }

            is_bzbt = mSignType?.getAPPKQBZSFBS() ?: ""

            drawAMap(true)
            mChooseTypeDialog?.dismiss()
            initBehindLocation()

            // With a known fix outside the new type's fence, existing photos are discarded with a
            // new empty list handed to the adapter.
            if (mLatitude != 0.0 && mSignType != null) {
                if (mSignType!!.isAtTheFence(mLatitude, mLongitude)) {
                    binding.tvErrorLocation.gone()

                } else {
                    binding.tvErrorLocation.visible()
                    if ((mPhotoList?.size ?: 0) > 0) {
                        mPhotoList = ArrayList()
                        mPhotoAdapter?.update(mPhotoList)
                        IOSDialog(getContext())
                                .builder()
                                .setTitle("提示")
                                .setMsg("考勤图片不在考勤范围内，已自动删除")
                                .setNegativeButton("确定")
                                .show()
                    }
                }
            }

            val mc = mSignType?.mc ?: ""
            val offLine = mSignType?.getSFYXLXKQ() ?: ""

            //这里判断不是离线网络连接不上的弹出
            if ("否" == offLine && !NetWorkHelper.isNetWorkAvailable(this@AttendanceSignActivity)) {
                mSignType = null
                val tipsAlertDialog = TipsAlertDialog(this@AttendanceSignActivity)
                tipsAlertDialog.show()
                tipsAlertDialog.setTitleText("离线考勤提醒")
                tipsAlertDialog.setContentText("当前考勤类别不允许离线考勤，请连接网络或者重新选择考勤类别", Gravity.CENTER)
                tipsAlertDialog.setConfirmButton("确定") { tipsAlertDialog.dismiss() }
            } else {
                binding.tvType.text = mc
                // Availability check and a fresh location start only for an accepted type.
                checkSignAvailable(mc)
                getLocation()
            }
        }

        override fun onTagClick(tag: Int, position: Int) {

        }
    }

    /**
     * 图片选择回调
     */
    private val mPhotoListClick = object : OnListClickListener {
        // Opens a viewer for the whole list at the tapped position.
        override fun onItemClick(position: Int) {
            PhotoListActivity.show(this@AttendanceSignActivity, mPhotoList, position)
        }

        // Removing the last photo resets isAddWatermark so photos added later are watermarked on
        // the next save.
        override fun onTagClick(tag: Int, position: Int) {
            mPhotoList?.removeAt(position)
            if (mPhotoList?.size?:0 == 0) {
                isAddWatermark = false
            }
            mPhotoAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Runs the checkSignAvailable extension, imported under the name checkSignAvailableTask, in a
     * coroutine.
     */
    private fun checkSignAvailable(name: String) {
        launch {
            this@AttendanceSignActivity.checkSignAvailableTask(name)
        }
    }

    /**
     * Marks the record finished when no photos remain to upload (a null list also counts as
     * finished), then saves it and closes the database.
     */
    fun saveAttendance(attendance: AttendanceBean) {
        attendance.setFinishUpload(attendance.notUploadPhotoList?.isNullOrEmpty()?:true)

        val helper = LiteOrmHelper(this, false)
        helper.save(attendance)
        helper.closeDB()
    }

    //上传数据，只进行上传，不进行操作
    fun uploadDatas() {
        showProgress(getString(R.string.text_progress_upload_loading))
        ServiceUtils.stopAttendanceService(getContext())

        val helper = LiteOrmHelper(this, false)
        val attendances = helper.queryAllWhereDescBy(AttendanceBean::class.java,
                "isFinishUpload == ? and isTimeout == ? ", "locationDatetime", arrayOf("false", "false"))
        helper.closeDB()

        if (attendances != null && attendances.isNotEmpty()) {
            val attendance = attendances[0]
            val photoList: List<PhotoBean> = attendance.notUploadPhotoList
            // A pending record with no photos left while this screen had photos counts as success:
            // sound ID 1, a toast, finish, and the record is saved as finished.
            if (photoList.isEmpty() && mPhotoList!!.isNotEmpty()) {
                soundPool?.play(1, 1f, 1f, 1, 0, 1f)

                ToastMaster.toast("考勤成功")
                finish()

                hideProgress()
                saveAttendance(attendance)
                return
            }

            val photo: PhotoBean? = if (photoList.isEmpty()) null else photoList[0]
            var file: File? = null
            if (photo != null)
                file = File(photo.path)
            // A missing file is marked uploaded and saved, then the method recurses; for example
            // two missing photos cause two recursions before the success branch.
            if (file != null && !file.exists()) {
                photo?.setHadUpload(true)

                saveAttendance(attendance)
                uploadDatas()
                return
            }

            val partParams = attendance.getPartParams(photo, file)
            LogUtils.i("11111111111")
            val params = attendance.getParams(photo, com.android.yanghai.download.FileUtils.getFileMD5(file))
            LogUtils.i("22222222")

            // The actual upload of the record and photo is handed to UploadDatasAction in a
            // coroutine.
            launch {
                UploadDatasAction(partParams, params, photo, this@AttendanceSignActivity, attendance, attendances).execute()
            }
        }
    }

    /**
     * Deletes a record and closes the database.
     */
    private fun deleteArrendance(attendance: AttendanceBean?) {
        val helper = LiteOrmHelper(this, false)
        helper.delete(attendance)
        helper.closeDB()
    }

    /**
     * Captured when the activity object is constructed; doCheck compares the current clock against
     * it.
     */
    private val startTime: Long = Date().time

    /**
     * Empties the photo list in place, so the adapter still holds the same list, and resets
     * watermark state.
     */
    private fun clearPhoto() {
        isAddWatermark = false

        mPhotoList?.clear()
        binding.rvPhotoList.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.rvPhotoList.viewTreeObserver.removeOnGlobalLayoutListener(this)
                binding.scrollview.fullScroll(ScrollView.FOCUS_DOWN)
            }
        })
        mPhotoAdapter?.notifyDataSetChanged()
    }

    /**
     * Entry flow for a fresh screen or a retry: Wi-Fi prompt then type list, and the background
     * attendance service is started.
     */
    private fun isAllowAttendance() {
        WifiAndTypeList()
        ServiceUtils.startAttendanceService(getContext())
    }

    /**
     * Stores the error tip and marks the record timed out, which excludes it from the uploadDatas
     * query, then exits the app through ExitAppTask.
     */
    fun InfoErrExitApp(attendance: AttendanceBean, errorTips: String?) {
        // An empty or null tip is stored as an empty string.
        attendance.errorTips = if (TextUtils.isEmpty(errorTips)) "" else errorTips
        attendance.setTimeout(true)
        saveAttendance(attendance)

        // 设置延迟,确定可以结束
        Thread {
            val timer = Timer()
            // The 2 s Timer delay lets saveAttendance and the user-facing tip complete before
            // ExitAppTask runs.
            timer.schedule(ExitAppTask(this@AttendanceSignActivity), 2000)
        }.start()
    }

    companion object {
        /**
         * Request code for TakePhotoActivity; it must differ from 10066, which onActivityResult
         * uses for live detection.
         */
        private const val REQUEST_CODE_TAKE_PHOTO = 1000

        @JvmStatic
        fun show(activity: Activity) {
            val intent = Intent()
            intent.setClass(activity, AttendanceSignActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
