/*
 * Runs a field sign-in or sign-out: the user picks a customer and a sign type, is located against
 * the customer's fence on a map, attaches photos and audio, and the record is saved locally and
 * then uploaded file by file. doCheck validates the input and restarts location with isSave set.
 * doSave then needs a non-zero state from checkNoSignOff, watermarks the photos one by one through
 * addWatermark, copies the files, saves the SaleFieldworkBean, and either calls uploadDate or
 * starts a background service. Four LocationHelper instances feed mLatitude, mLongitude and
 * mTimeStamp, which the map and the fence checks share.
 */
package com.android.yanghai.ui.application

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.SoundPool
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.UiSettings
import com.amap.api.maps2d.model.BitmapDescriptorFactory
import com.amap.api.maps2d.model.CircleOptions
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.LatLngBounds
import com.amap.api.maps2d.model.Marker
import com.amap.api.maps2d.model.MarkerOptions
import com.android.yanghai.R
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.config.Constants
import com.android.yanghai.databinding.ActivitySaleFieldworkSignBinding
import com.android.yanghai.db.DBUtils
import com.android.yanghai.db.LiteOrmHelper
import com.android.yanghai.db.SPEntityDB
import com.android.yanghai.model.AudioBean
import com.android.yanghai.model.CustomerBean
import com.android.yanghai.model.PhotoBean
import com.android.yanghai.model.SaleFieldworkBean
import com.android.yanghai.model.SignTypeBean
import com.android.yanghai.ui.adapter.AudioListAdapter
import com.android.yanghai.ui.adapter.OnListClickListener
import com.android.yanghai.ui.adapter.PhotoListAdapter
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
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException
import java.util.Date
import java.util.Timer
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import okhttp3.RequestBody

/**
 * Fields such as mSaleFieldwork, state, isSave and the coordinates are public. The activity passes
 * itself to SaleFieldworkSignLocationListener and to the timer tasks.
 */
class SaleFieldworkSignActivity : BaseActivity() {
    companion object {
        /**
         * Intent extra that holds a CustomerBean as JSON. Only onNewIntent reads it, so it takes
         * effect only when the activity is already running.
         */
        private const val KEY_CUSTOMER_INFO = "key_customer_info"
        /**
         * Intent extra that holds a SaleFieldworkBean as JSON. When initData finds a record here,
         * it takes the prefilled nearby-visit path.
         */
        private const val KEY_SALE_FIELDWORK = "key_sale_fieldwork"
        /**
         * Request codes that onActivityResult uses to tell a returned photo from a returned
         * recording, so the two values must differ.
         */
        private const val REQUEST_CODE_TAKE_PHOTO = 0x3E8
        private const val REQUEST_CODE_DO_RECORD = 0x3E9
        /**
         * SPEntityDB key for the last signed-in customer. doSave stores the current date followed
         * directly by the customer JSON, and mTypeListClick splits the value at the first '{' on
         * sign-out.
         */
        private const val KEY_SAVE_CUSTOMER = "KEY_SAVE_CUSTOMER_" + "SaleFieldworkSignActivity"

        /**
         * Starts the screen with a prefilled record. If the extra is missing or parses to null,
         * initData builds a fresh record instead.
         */
        @JvmStatic
        fun show(activity: Activity, saleFieldwork: SaleFieldworkBean?) {
            activity.run {
                val intent = Intent()
                intent.setClass(this, SaleFieldworkSignActivity::class.java)
                intent.putExtra(KEY_SALE_FIELDWORK, JsonUtil.toJson(saleFieldwork))
                this.startActivity(intent)
            }
        }

        /**
         * CLEAR_TOP together with SINGLE_TOP finishes any activities above a running instance and
         * hands this intent to its onNewIntent instead of creating a second screen.
         */
        @JvmStatic
        fun showOnNewIntent(activity: Activity, customer: CustomerBean?) {
            activity.run {
                val intent = Intent()
                intent.setClass(this, SaleFieldworkSignActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent.putExtra(KEY_CUSTOMER_INFO, JsonUtil.toJson(customer))
                this.startActivity(intent)
            }
        }
    }

    /**
     * Inflated on first access. setContentView in onCreate triggers it, so the views exist before
     * initData and initView run.
     */
    internal val binding: ActivitySaleFieldworkSignBinding by lazy { ActivitySaleFieldworkSignBinding.inflate(layoutInflater) }


    /**
     * Scratch directory that initData sets. onDestroy deletes everything under it.
     */
    private lateinit var mTempPath: String
    private var mPhotoSavePath: String? = null
    private var mAudioSavePath: String? = null

    /**
     * Marker for the user's own position, replaced on each drawAMap. mMapTouch hides its info
     * window when the map is touched.
     */
    private var mMarker: Marker? = null
    private var aMap: AMap? = null

    /**
     * Sign types offered in the choose-type dialog. mTypeListClick indexes into this list by the
     * tapped position.
     */
    private lateinit var mTypeList: List<SignTypeBean>
    /**
     * These list objects are shared with the adapters built in initData, so each change here must
     * be followed by a notify call on the adapter.
     */
    private var mPhotoList: ArrayList<PhotoBean>? = null
    private var mAudioList: ArrayList<AudioBean>? = null

    private var mPhotoAdapter: PhotoListAdapter? = null
    private var mAudioAdapter: AudioListAdapter? = null

    private var mChooseTypeDialog: ChooseTypeDialog? = null
    private var mTipDialog: TipsAlertDialog? = null

    /**
     * The record being built. It is non-null after initData, which creates a fresh one when no
     * bean was passed in.
     */
    var mSaleFieldwork: SaleFieldworkBean? = null
    /**
     * Last customer picked or restored. doSave copies its location and address fields into the
     * saved customer snapshot.
     */
    var mCustomer: CustomerBean? = null
    private var mCustomerName: String? = null  // 客户名称
    var mSignTypeName: String? = null  // 签到类型
    /**
     * When true, neither the customer picker nor the type dialog opens on its own.
     */
    private var isFromNearby = false // 是否由近距离拜访跳转而来

    private var wifiHelper: WifiHelper? = null

    /**
     * These form a fallback chain. An error from mLocationHelper restarts mLocationHelper1 in
     * battery-saving mode, and an error from that restarts mLocationHelper2 in high-accuracy mode.
     * All three report success to mLocation. mLocationHelperBehind is separate and updates the
     * on-screen position.
     */
    var mLocationHelper1: LocationHelper? = null
    var mLocationHelper2: LocationHelper? = null
    var mLocationHelper: LocationHelper? = null  // 定位
    var mLocationHelperBehind: LocationHelper? = null  // 备用定位
    /**
     * A value of 0.0 means there is no fix yet. drawAMap draws nothing and onNewIntent skips the
     * fence check while either coordinate is 0.0.
     */
    var mLatitude = 0.0 // 纬度
    var mLongitude = 0.0  // 经度
    /**
     * Time of the last fix from the backup helper. doSave and checkNoSignOff format it as the sign
     * time.
     */
    var mTimeStamp: Long = 0  // 时间戳
    var isLocationSuccess = false
    private var mFaceDetected = false // 人脸识别
    private var isAddWatermark = false

    var isExceptionReporting = false  // 是否异常上报
    /**
     * 0 means the open-sign-off check has not run for the current customer. In that case doSave
     * calls checkNoSignOff instead of saving. Choosing or restoring a customer sets it back to 0.
     */
    var state = 0  // 异常状态

    private var mPlayer: MediaPlayer? = null  // 播放器
    /**
     * initData loads five clips into this pool, and playSound plays them by fixed ids.
     */
    var soundPool: SoundPool? = SoundPool(5, AudioManager.STREAM_MUSIC, 0)

    /**
     * doCheck sets this once the input passes validation and a fresh fix has been requested.
     * doSave clears it.
     */
    var isSave = false  // 是否保存
    var upLoadLocationSize = 0
    var msg = ""

    /**
     * initData must run before initView, because initView attaches the adapters and reads the
     * isFromNearby flag that initData sets. isAllowAttendance then decides whether the form is
     * shown at all.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initData()
        initView(savedInstanceState)
        isAllowAttendance()
    }

    /**
     * Stops and releases any clip that is playing, so audio does not continue once the screen is
     * hidden.
     */
    override fun onStop() {
        super.onStop()
        doStopAudio()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The sound pool is released one second later on a timer, so a result sound started just
        // before finish, as uploadDate does, can still play.
        Observable.timer(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                try {
                    soundPool?.release()
                } catch (e: Exception) {

                }
            }
        binding.mapView.onDestroy()
        // Each location helper is stopped, destroyed and then set to null, so any later ?. call on
        // it in this class does nothing.
        mLocationHelper?.stopLocation()
        mLocationHelper?.destroyLocation()
        mLocationHelper = null
        mLocationHelper1?.stopLocation()
        mLocationHelper1?.destroyLocation()
        mLocationHelper1 = null
        mLocationHelper2?.stopLocation()
        mLocationHelper2?.destroyLocation()
        mLocationHelper2 = null
        mLocationHelperBehind?.stopLocation()
        mLocationHelperBehind?.destroyLocation()
        mLocationHelperBehind = null
        // Removes the temporary files under mTempPath when the screen is destroyed.
        DataCleanManager.deleteAllFiles(File(mTempPath))
        mChooseTypeDialog?.dismiss()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Applies a customer delivered by showOnNewIntent. Its fields are copied onto
        // mSaleFieldwork and state returns to 0, so the open-sign-off check runs again for this
        // customer. The customer info card is then shown.
        val customerStr = intent.getStringExtra(KEY_CUSTOMER_INFO)
        val customer = JsonUtil.toBean(customerStr, CustomerBean::class.java)
        customer?.let { mCustomer = it }
        mCustomerName = customer?.getKHMC() ?: ""
        mSaleFieldwork?.setXZBS(customer.getXZBS())
        mSaleFieldwork?.setDDJD(customer.getDDJD())
        mSaleFieldwork?.setKHBM(customer.getKHBM())
        mSaleFieldwork?.setSHDD(customer.getSHDD())
        mSaleFieldwork?.setLXDH(customer.getLXDH())
        mSaleFieldwork?.setWL(customer.getWL())
        mSaleFieldwork?.setQDZT(customer.getQDZT())
        mSaleFieldwork?.setQTZT(customer.getQTZT())
        mSaleFieldwork?.setKHMC(mCustomerName)
        mSaleFieldwork?.customerId = customer.getID()
        mSaleFieldwork?.setGH(customer.getGH())
        mSaleFieldwork?.setDDWD(customer.getDDWD())
        mSaleFieldwork?.setDJLB(customer.getDJLB())
        state = 0
        binding.tvCustomer.text = mCustomerName
        binding.tvCustomer1.gone()
        binding.llCustomerInfo.visible()
        binding.tvCustomerPhone.gone()
        // The phone and address rows are hidden first and shown only when the value is non-empty,
        // so a previous customer's values never stay on screen.
        if (!TextUtils.isEmpty(mSaleFieldwork?.getLXDH())) {
            binding.tvCustomerPhone.visible()
            binding.tvCustomerPhone.text = mSaleFieldwork?.getLXDH()
        }
        binding.tvCustomerAddress.gone()
        if (!TextUtils.isEmpty(mSaleFieldwork?.getSHDD())) {
            binding.tvCustomerAddress.visible()
            binding.tvCustomerAddress.text = mSaleFieldwork?.getSHDD()
        }
        // Starts the backup location only the first time. Later calls return at once.
        initBehindLocation()
        // With a known fix, the warning row is hidden inside the customer's fence and shown
        // outside it. drawAMap(false) then redraws the markers and fence without recentering.
        if (mSaleFieldwork != null && mLatitude != 0.0 && mLongitude != 0.0) {
            binding.tvErrorLocation.visibility = if(mSaleFieldwork?.isAtTheFence(mLatitude, mLongitude)==true) View.GONE else View.VISIBLE
        }
        drawAMap(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that were cancelled or came back with no data intent are ignored.
        if (RESULT_OK == resultCode && null != data) {
            when (requestCode) {
                REQUEST_CODE_TAKE_PHOTO -> {
                    // An empty path with return_rephotograph set to true means the user asked to
                    // retake the photo, so the camera opens again. In every case the scroll view
                    // then jumps to the bottom.
                    val filePath = data.getStringExtra("return_file_path").orEmpty()
                    val isRephotograph =
                        data.getBooleanExtra("return_rephotograph", false)
                    if (filePath.isNotEmpty()) {
                        val photo = PhotoBean()
                        photo.path = filePath
                        mPhotoList?.add(photo)
                        mPhotoAdapter?.notifyDataSetChanged()
                    } else if (isRephotograph) {
                        toTakePhoto()
                    }
                    binding.svSalefieldwork.fullScroll(View.FOCUS_DOWN)
                }

                REQUEST_CODE_DO_RECORD -> {
                    val filePath = data.getStringExtra("key_return_data")
                    if (filePath != null) {
                        // The recording is loaded into mPlayer only to read its length.
                        // doStopAudio releases that player straight after.
                        initPlayer(filePath)
                        val mp = mPlayer
                        // The duration in milliseconds is rounded to the nearest second. For
                        // example, 2600 ms gives 2.6 + 0.5 = 3.1, stored as "3", while 2400 ms
                        // gives 2.9, stored as "2".
                        val seconds = ((mp?.duration ?: 0) / 1000f + 0.5f).toInt().toString()
                        doStopAudio()
                        val audio = AudioBean()
                        audio.path = filePath
                        audio.audioTime = seconds
                        mAudioList?.add(audio)
                        mAudioAdapter?.notifyDataSetChanged()
                    }

                }
            }
        }
    }

    /**
     * Hides the soft keyboard when a touch starts outside the focused EditText. Checking for
     * ACTION_DOWN means this happens once per gesture. Other actions go to the window first and
     * then to onTouchEvent.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            //获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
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
     * Returns true only when v is an EditText and the touch falls outside its rectangle in the
     * window. Edges count as outside because the comparisons are strict. Example: a field at left
     * 40 and top 300, 200 wide and 50 tall, has right 240 and bottom 350. A tap at (100, 320)
     * returns false, and a tap at (100, 400) returns true.
     */
    private fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        if (v is EditText) {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.height
            val right = v.width + left
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        return false
    }

    /**
     * Shared click handler for the toolbar and the form. Any tap that FastClick reports as too
     * quick is dropped.
     */
    private val mClick = View.OnClickListener {
        if (!FastClick.isFastClick()) {
            when (it.id) {
                R.id.iv_toolbar_back -> {
                    onBackPressed()
                }
                R.id.tv_toolbar_action -> {
                    startActivity(
                        Intent(this, SaleFieldworkListActivity::class.java).putExtra(mapOf())
                    )
                }
                R.id.tv_refresh_address -> {
                    getLocation()
                }
                R.id.ll_customer -> {
                    // The customer picker opens only when the record did not come prefilled. It
                    // receives the current customerId, or 0 when there is none.
                    if (!isFromNearby) {
                        startActivity(
                            Intent(this, CustomerListActivity::class.java).putExtra(
                                mapOf("key_customer_id" to (mSaleFieldwork?.customerId ?: 0L))
                            )
                        )
                    }
                }
                R.id.ll_type -> {
                    showChooseTypeDialog()
                }
                R.id.iv_take_photo -> {
                    toTakePhoto()
                }
                R.id.iv_record -> {
                    RecordActivity.show(this, REQUEST_CODE_DO_RECORD)
                }
                R.id.tv_do_sign -> {
                    doCheck()
                }
                // Retries from the no-network screen.
                R.id.error_layout -> isAllowAttendance()
                R.id.ll_customer_phone -> {
                    // Asks before opening the dialer with the record's phone number. ACTION_DIAL
                    // only fills in the dialer and does not place the call.
                    IOSDialog(context).builder()
                        .setTitle("提示")
                        .setMsg("是否需要拨打电话“${mSaleFieldwork?.getLXDH()}”")
                        .setNegativeButton("取消")
                        .setPositiveButton("确定") {
                            val intent = Intent(Intent.ACTION_DIAL)
                            val data = Uri.parse("tel:${mSaleFieldwork?.getLXDH()}")
                            startActivity(intent.setData(data))
                        }.show()
                }
            }
        }
    }

    /**
     * Receives the successes of mLocationHelper, mLocationHelper1 and mLocationHelper2. It is
     * built with the activity itself.
     */
    private val mLocation = SaleFieldworkSignLocationListener(this)

    private fun initData() {
        // A missing or unparsable extra leads to a fresh record with an empty customer code and an
        // empty type.
        val saleFieldworkJson = intent?.getStringExtra(KEY_SALE_FIELDWORK)
        saleFieldworkJson?.let {
            mSaleFieldwork = JsonUtil.toBean(it, SaleFieldworkBean::class.java)
        }

        mTypeList = ChooseTypeDialog.getFieldClockInList(this)
        if (mSaleFieldwork == null) {
            mSaleFieldwork = SaleFieldworkBean()
            // ID is set to the current time in milliseconds in both branches, so each opening of
            // the screen makes a new record even when a bean was passed in. uploadDate later finds
            // the record by this ID.
            mSaleFieldwork!!.setID(System.currentTimeMillis())
            mSaleFieldwork!!.setKHBM("")
            mSaleFieldwork!!.setDJLB("")
            isFromNearby = false
        } else {
            mSaleFieldwork!!.setID(System.currentTimeMillis())
            mCustomerName = mSaleFieldwork?.getKHMC() ?: ""
            mSignTypeName = mSaleFieldwork?.fieldworkDetail.orEmpty()
            // The type is preselected after 200 ms, so the call runs after initView. Position 0 is
            // chosen when the record's SBLB is "签到", otherwise position 1.
            launch {
                delay(200)
                mTypeListClick.onItemClick(if (mSaleFieldwork?.getSBLB() == "签到") 0 else 1)
            }
            isFromNearby = true
        }

        //把资源播放音放入播放池
        soundPool?.load(this, R.raw.gold_coin, 1)
        // The order of these load calls matters. playSound plays ids 2 to 5 and expects them to be
        // in_success, out_success, in_fail and out_fail. That matches this order only if the pool
        // numbers sounds from 1 in the order they are loaded.
        soundPool?.load(this, R.raw.in_success, 1)
        soundPool?.load(this, R.raw.out_success, 1)
        soundPool?.load(this, R.raw.in_fail, 1)
        soundPool?.load(this, R.raw.out_fail, 1)

        //初始化定位
        mLocationHelper2 = LocationHelper(this)
        // Last resort in the chain, in high-accuracy mode, reporting straight to mLocation. Its
        // errors are not handled any further here.
        mLocationHelper2?.setOption(true, AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        mLocationHelper2?.setOnLocationListener(mLocation)
        mLocationHelper1 = LocationHelper(this)
        mLocationHelper1?.setOption(
            true,
            AMapLocationClientOption.AMapLocationMode.Battery_Saving
        )
        mLocationHelper1?.setOnLocationListener(object : LocationHelper.OnLocationListener {
            override fun onSuccess(
                latitude: Double,
                longitude: Double,
                address: String,
                timeStamp: Long,
                city: String
            ) {
                mLocation.onSuccess(latitude, longitude, address, timeStamp, city)
            }

            // When the battery-saving helper fails, the high-accuracy helper is restarted on the
            // UI thread. Calling stop before start resets any run already in progress.
            override fun onError(error: String) {
                runOnUiThread {
                    mLocationHelper2?.stopLocation()
                    mLocationHelper2?.startLocation()
                }
            }
        })
        // Primary helper, started by getLocation and by doCheck. On error it hands over to
        // mLocationHelper1.
        mLocationHelper = LocationHelper(this)
        mLocationHelper?.setOption(true)
        mLocationHelper?.setOnLocationListener(object : LocationHelper.OnLocationListener {
            override fun onSuccess(
                latitude: Double,
                longitude: Double,
                address: String,
                timeStamp: Long,
                city: String
            ) {
                mLocation.onSuccess(latitude, longitude, address, timeStamp, city)

            }

            override fun onError(error: String) {
                runOnUiThread {
                    mLocationHelper1?.stopLocation()
                    mLocationHelper1?.startLocation()

                }
            }
        })

        // The adapters wrap these same list instances. Both show a delete button, and a tap on it
        // arrives as onTagClick.
        mPhotoList = arrayListOf()
        mPhotoAdapter = PhotoListAdapter(this, mPhotoList!!).apply {
            setHaveDeleteButton(true)
        }
        mPhotoAdapter?.setListClick(mPhotoListClick)
        mAudioList = arrayListOf()
        mAudioAdapter = AudioListAdapter(this, mAudioList!!).apply {
            setHaveDeleteButton(true)
        }
        mAudioAdapter?.setListClick(mAudioListClick)

        // All three directories sit under the app's external files directory. They are created up
        // front, so later copies and temporary files have a place to go.
        mTempPath = SDCardUtils.getExternalFilesDir(this) + Constants.PATH_TEMP
        mPhotoSavePath = SDCardUtils.getExternalFilesDir(this) + Constants.PATH_SALES
        mAudioSavePath = SDCardUtils.getExternalFilesDir(this) + Constants.PATH_RECORD
        FileUtils.createdirectory(mTempPath)
        FileUtils.createdirectory(mPhotoSavePath)
        FileUtils.createdirectory(mAudioSavePath)
    }

    private fun initView(savedInstanceState: Bundle?) {
        initToolbar()
        // The MapView must get onCreate with the saved state before its map is used. The other
        // lifecycle calls are forwarded in onResume, onPause, onSaveInstanceState and onDestroy.
        binding.mapView.onCreate(savedInstanceState)
        if (aMap == null) {
            aMap = binding.mapView.map?.also {
                it.moveCamera(CameraUpdateFactory.zoomTo(16f))
                it.setOnMapTouchListener(mMapTouch)
                it.setInfoWindowAdapter(infoWindowAdapter)
                val settings: UiSettings? = it.uiSettings
                settings?.setMyLocationButtonEnabled(false)
                settings?.setZoomControlsEnabled(false)
                settings?.setScaleControlsEnabled(false)
                // setAllGesturesEnabled(true) runs first and the later calls override it, so zoom
                // and scroll gestures end up off and the zoom stays fixed at 16.
                settings?.setAllGesturesEnabled(true)
                settings?.setCompassEnabled(true)
                settings?.setZoomGesturesEnabled(false)
                settings?.setScrollGesturesEnabled(false)
            }
        }
        // A prefilled record shows its customer card and type at once and hides the picker arrow.
        // Otherwise a prompt asks for a customer and the type stays blank.
        if (isFromNearby) {
            binding.tvCustomer1.gone()
            binding.llCustomerInfo.visible()
            binding.tvCustomerPhone.gone()
            if (!TextUtils.isEmpty(mSaleFieldwork?.getLXDH())) {
                binding.tvCustomerPhone.visible()
                binding.tvCustomerPhone.text = mSaleFieldwork?.getLXDH()
            }
            binding.tvCustomerAddress.gone()
            if (!TextUtils.isEmpty(mSaleFieldwork?.getSHDD())) {
                binding.tvCustomerAddress.visible()
                binding.tvCustomerAddress.text = mSaleFieldwork?.getSHDD()
            }
            binding.tvCustomer.text = mCustomerName
            binding.tvType.text = mSignTypeName
            binding.ivCustomer.visibility = View.GONE
        } else {
            binding.llCustomerInfo.gone()
            binding.tvCustomer.visibility = View.VISIBLE
            binding.tvCustomer.text = getString(R.string.text_choose_customer)
            binding.tvType.text = ""
            binding.ivCustomer.visibility = View.VISIBLE
        }
        // Photos show in a three-column grid. Nested scrolling is off, so the outer scroll view
        // handles all scrolling.
        binding.rvPhotoList.layoutManager = GridLayoutManager(this, 3)
        binding.rvPhotoList.isFocusable = false
        binding.rvPhotoList.setHasFixedSize(true)
        binding.rvPhotoList.isNestedScrollingEnabled = false
        binding.rvPhotoList.adapter = mPhotoAdapter
        binding.rvAudioList.layoutManager = LinearLayoutManager(this)
        binding.rvAudioList.isFocusable = false
        binding.rvAudioList.setHasFixedSize(true)
        binding.rvAudioList.isNestedScrollingEnabled = false
        binding.rvAudioList.adapter = mAudioAdapter
        binding.tvRefreshAddress.setOnClickListener(mClick)
        binding.llCustomer.setOnClickListener(mClick)
        binding.llType.setOnClickListener(mClick)
        binding.ivTakePhoto.setOnClickListener(mClick)
        binding.ivRecord.setOnClickListener(mClick)
        binding.tvDoSign.setOnClickListener(mClick)
        binding.errorLayout.setOnClickListener(mClick)
        binding.llCustomerPhone.setOnClickListener(mClick)
    }

    private fun initToolbar() {
        // The toolbar views are looked up by id rather than through binding. The action button
        // opens SaleFieldworkListActivity through mClick.
        val ivToolbarBack = findViewById<ImageView>(R.id.iv_toolbar_back)
        val tvToolbarTitle = findViewById<TextView>(R.id.tv_toolbar_title)
        val tvToolbarAction = findViewById<TextView>(R.id.tv_toolbar_action)
        tvToolbarTitle.text = getString(R.string.text_title_fieldwork)
        tvToolbarAction.visibility = View.VISIBLE
        tvToolbarAction.text = getString(R.string.text_title_fieldwork_recommend)

        ivToolbarBack.setOnClickListener(mClick)
        tvToolbarAction.setOnClickListener(mClick)
    }

    /**
     * Handles a sign-type choice, both from the dialog and from the preselection in initData.
     */
    private val mTypeListClick = object : OnListClickListener {
        override fun onItemClick(position: Int) {
            mSignTypeName = mTypeList[position].mc
            // Customer handling applies only while the record has no customer name yet.
            if (TextUtils.isEmpty(mSaleFieldwork?.getKHMC())) {
                if (TextUtils.equals("签退", mSignTypeName)) {  // 签退
                    try {
                        // For "签退", the customer saved by today's sign-in is restored. The text
                        // before the first '{' is compared with DateTimeUtils.getEnDate(), and the
                        // rest is parsed as a CustomerBean. A stored value with no '{' makes
                        // indexOf return -1, so substring throws and the catch leaves the form
                        // unchanged.
                        val saveCustomer = SPEntityDB.getInstance().getString(KEY_SAVE_CUSTOMER)
                        if (!TextUtils.isEmpty(saveCustomer)) {
                            val date = saveCustomer?.substring(0, saveCustomer.indexOf("{"))
                            if (TextUtils.equals(DateTimeUtils.getEnDate(), date)) {
                                val customerStr = saveCustomer?.substring(saveCustomer.indexOf("{"))
                                val customer = JsonUtil.toBean(customerStr, CustomerBean::class.java)
                                customer?.let { mCustomer = it }
                                // The restored customer is applied only when its KHBM is
                                // non-empty. state then returns to 0, so the open-sign-off check
                                // runs for this customer.
                                if (!TextUtils.isEmpty(customer?.getKHBM())) {
                                    mCustomerName = customer.getKHMC()
                                    mSaleFieldwork?.setXZBS(customer.getXZBS())
                                    mSaleFieldwork?.setDDJD(customer.getDDJD())
                                    mSaleFieldwork?.setKHBM(customer.getKHBM())
                                    mSaleFieldwork?.setSHDD(customer.getSHDD())
                                    mSaleFieldwork?.setLXDH(customer.getLXDH())
                                    mSaleFieldwork?.setWL(customer.getWL())
                                    mSaleFieldwork?.setQDZT(customer.getQDZT())
                                    mSaleFieldwork?.setQTZT(customer.getQTZT())
                                    mSaleFieldwork?.setKHMC(mCustomerName)
                                    mSaleFieldwork?.customerId = customer.getID()
                                    mSaleFieldwork?.setGH(customer.getGH())
                                    mSaleFieldwork?.setDDWD(customer.getDDWD())
                                    mSaleFieldwork?.setDJLB(customer.getDJLB())
                                    state = 0
                                    binding.tvCustomer.text = mCustomerName
                                    binding.tvCustomer1.gone()
                                    binding.llCustomerInfo.visible()
                                    binding.tvCustomerPhone.gone()
                                    if (!TextUtils.isEmpty(mSaleFieldwork?.getLXDH())) {
                                        binding.tvCustomerPhone.visible()
                                        binding.tvCustomerPhone.text = mSaleFieldwork?.getLXDH()
                                    }
                                    binding.tvCustomerAddress.gone()
                                    if (!TextUtils.isEmpty(mSaleFieldwork?.getSHDD())) {
                                        binding.tvCustomerAddress.visible()
                                        binding.tvCustomerAddress.text =
                                            mSaleFieldwork?.getSHDD()
                                    }

                                    initBehindLocation()
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // For any other type with no customer chosen, the customer picker opens after
                    // 500 ms, as if its row had been tapped.
                    binding.llCustomer.postDelayed({ binding.llCustomer.performClick() }, 500)
                }
            }
            // The sign button shows the chosen type name, with the first background for "签到" and
            // the second for any other type.
            binding.tvDoSign.visibility = View.VISIBLE
            binding.tvDoSign.text = mSignTypeName
            binding.tvDoSign.setBackgroundResource(
                if (TextUtils.equals(
                        "签到",
                        mSignTypeName
                    )
                ) R.drawable.shape_bg_green_with_corners else R.drawable.shape_bg_green_with_corners1
            )
            mSaleFieldwork?.fieldworkDetail = mSignTypeName
            mSaleFieldwork?.setSBLB(mSignTypeName)
            binding.tvType.text = mSignTypeName
            mChooseTypeDialog?.dismiss()

            // Each type choice requests a fresh position.
            getLocation()
        }

        override fun onTagClick(tag: Int, position: Int) {

        }
    }

    /**
     * When a ping finds no network, SaleFieldworkSignActivityLocationTask is scheduled 5 s later, so the progress
     * state does not wait forever.
     */
    fun getLocation() {
        val mTipText = getString(R.string.text_progress_refreshing_address)
        showProgress(mTipText)
        mLocationHelper?.stopLocation()
        mLocationHelper?.startLocation()
        // The ping runs on its own thread so that the UI thread does not wait for it. The progress
        // indicator stays up until something else hides it.
        Thread {
            if (!NetWorkHelper.isAvailableByPing())
                Timer().schedule(SaleFieldworkSignActivityLocationTask(this), 5000)
        }.start()
    }

    private val mPhotoListClick = object : OnListClickListener {
        // Tapping a photo opens the viewer at that position.
        override fun onItemClick(position: Int) {
            PhotoListActivity.show(this@SaleFieldworkSignActivity, mPhotoList, position)
        }

        // The delete tag removes the photo from the shared list and redraws the grid.
        override fun onTagClick(tag: Int, position: Int) {
            mPhotoList?.removeAt(position)
            mPhotoAdapter?.notifyDataSetChanged()
        }
    }

    private val mAudioListClick = object : OnListClickListener {
        // Tapping an audio row plays it, and its delete tag removes it from the shared list.
        override fun onItemClick(position: Int) {
            doPlayAudio(position)
        }

        override fun onTagClick(tag: Int, position: Int) {
            mAudioList?.removeAt(position)
            mAudioAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * While a finger is down or moving on the map, the outer scroll view is told not to take over
     * the gesture and any open info window closes. Lifting the finger gives scrolling back to the
     * scroll view.
     */
    private val mMapTouch = AMap.OnMapTouchListener {
        when (it.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                binding.svSalefieldwork.requestDisallowInterceptTouchEvent(true)
                if (mMarker != null) {
                    if (mMarker!!.isInfoWindowShown) {
                        mMarker?.hideInfoWindow()
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                binding.svSalefieldwork.requestDisallowInterceptTouchEvent(false)
            }
        }
    }

    /**
     * When the device is not on Wi-Fi, the user is offered to turn it on. Whatever the answer, the
     * type dialog follows unless the record came prefilled.
     */
    private fun wifiAndTypeList() {
        if (!NetWorkHelper.isWiFi(this)) {
            wifiHelper = WifiHelper(applicationContext)
            wifiHelper!!.OpenWifi(this)
            if (wifiHelper != null) {
                wifiHelper!!.setOnClickListener(object : WifiHelper.OnClickListener {
                    override fun confirm() {
                        if (!isFromNearby) showChooseTypeDialog()
                    }

                    override fun cancel() {
                        if (!isFromNearby) showChooseTypeDialog()
                    }
                })
            }
        } else {
            if (!isFromNearby) showChooseTypeDialog()
        }
    }

    private fun toTakePhoto() {
        // Photos need an address on screen first, and at most 9 are allowed. With 9 in the list, a
        // toast is shown instead of opening the camera.
        if (binding.tvAddress.text.toString().isNotEmpty()) {
            val count = mPhotoList?.size ?: 0
            if (count < 9) {
                TakePhotoActivity.show(this, REQUEST_CODE_TAKE_PHOTO, 1)
            } else {
                ToastMaster.toast(getString(R.string.text_title_most_update_nine_photo))
            }
        } else {
            ToastMaster.toast(getString(R.string.text_tips_refresh_address))
        }
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
        //备用定位
        mLocationHelperBehind?.startLocation()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
        mLocationHelperBehind?.stopLocation()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.mapView.onSaveInstanceState(outState)
    }

    /**
     * runOnUiThread lets callers on any thread use this method. The dialog is built once, and
     * later calls only show it again if it is hidden.
     */
    private fun showChooseTypeDialog() {
        runOnUiThread {
            if (mChooseTypeDialog == null) {
                mChooseTypeDialog = ChooseTypeDialog(this)
                mChooseTypeDialog?.show()
                mChooseTypeDialog?.setList(mTypeList)
                mChooseTypeDialog?.setOnListClickListener(mTypeListClick)
            } else if (mChooseTypeDialog?.isShowing == true) {
            } else mChooseTypeDialog?.show()
        }
    }

    /**
     * Joins msg and the standard sign text with a line break, leaving the break out when msg is
     * empty. Confirming finishes the activity. Only the first call builds the dialog and sets its
     * text, so later calls show that first text again.
     */
    fun showSignInDialog(msg: String) {
        val tipText =
            msg + (if (TextUtils.isEmpty(msg)) "" else "\n") + getString(R.string.sign_information)
        if (mTipDialog == null) {
            mTipDialog = TipsAlertDialog(this)
            mTipDialog?.show()
            mTipDialog?.setContentText(tipText, Gravity.CENTER)
            mTipDialog?.setConfirmButton(getString(R.string.text_title_know)) {
                this@SaleFieldworkSignActivity.finish()
            }
        } else {
            mTipDialog?.let {
                if (!it.isShowing) it.show()
            }
        }
    }

    /**
     * Returning null from getInfoWindow keeps the map's default frame. getInfoContents fills that
     * frame with a TextView showing the marker's snippet.
     */
    private val infoWindowAdapter = object : AMap.InfoWindowAdapter {
        override fun getInfoWindow(marker: Marker): View? {
            return null
        }

        override fun getInfoContents(marker: Marker): View {
            val customerInfoWindow = LayoutInflater.from(this@SaleFieldworkSignActivity)
                .inflate(R.layout.customer_info_window, null) as TextView
            customerInfoWindow.text = marker.snippet
            return customerInfoWindow
        }
    }

    /**
     * Prepares the player synchronously from a file path. If setDataSource or prepare throws
     * IOException, the stack trace is printed and the unprepared player is still stored in
     * mPlayer.
     */
    private fun initPlayer(path: String) {
        val mp = MediaPlayer()
        mp.reset()
        mp.isLooping = false
        try {
            mp.setDataSource(path)
            mp.prepare()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        mPlayer = mp
    }

    /**
     * A tap while a clip is playing is ignored. Otherwise the row is marked as playing and any old
     * player is released. The completion listener clears the mark and redraws that row.
     */
    private fun doPlayAudio(position: Int) {
        if (mPlayer?.isPlaying == true) return
        val audio = mAudioList?.get(position)?.apply {
            isPlaying = true
        }
        mAudioAdapter?.notifyItemChanged(position)
        val audioPath = audio?.path.orEmpty()
        doStopAudio()
        initPlayer(audioPath)
        mPlayer?.setOnCompletionListener {
            audio?.isPlaying = false
            mAudioAdapter?.notifyItemChanged(position)
        }
        mPlayer?.start()
    }

    /**
     * Does nothing when mPlayer is null. After this call mPlayer is null.
     */
    private fun doStopAudio() {
        mPlayer?.stop()
        mPlayer?.release()
        mPlayer = null
    }

    /**
     * Each fix from this helper updates the shown time, address and coordinates, redraws the map
     * and sets the fence warning.
     */
    private fun initBehindLocation() {
        if (mLocationHelperBehind != null) return
        mLocationHelperBehind = LocationHelper(this)
        mLocationHelperBehind?.setOption(false, AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        mLocationHelperBehind?.setOnLocationListener(object : LocationHelper.OnLocationListener {
            override fun onSuccess(
                latitude: Double,
                longitude: Double,
                address: String,
                timeStamp: Long,
                city: String
            ) {
                mLatitude = latitude
                mLongitude = longitude
                mTimeStamp = timeStamp
                // The shown date and time are built from the fix's timestamp, separated by two
                // tabs.
                val dateTime = DateTimeUtils.getCnDate(mTimeStamp) + "\t\t" +
                        DateTimeUtils.getEnShortTime(mTimeStamp)
                binding.tvDatetime.text = dateTime
                binding.tvAddress.text = address
                // Coordinates are shown only when the address does not start with "无网络". Otherwise
                // the coordinate row is hidden.
                if (!address.startsWith("无网络")) {
                    var latitude = "" + mLatitude
                    var longitude = "" + mLongitude
                    if (latitude.length > 9) latitude = latitude.substring(0, 10)
                    if (longitude.length > 10) longitude = longitude.substring(0, 9)
                    val latlon = "($latitude,$longitude)"
                    binding.tvLatlon.text = latlon
                    binding.tvLatlon.visibility = View.VISIBLE
                } else {
                    binding.tvLatlon.visibility = View.GONE
                }
                isLocationSuccess = true
                // drawAMap(false) redraws with the new coordinates without recentering. The fence
                // warning is hidden inside the fence and shown outside it.
                drawAMap(false)
                mSaleFieldwork?.apply {
                    binding.tvErrorLocation.visibility = if (isAtTheFence(latitude, longitude)) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
            }

            override fun onError(error: String) {

            }
        })
        mLocationHelperBehind?.startLocation()
    }

    /**
     * Checks run in this order: a customer or a remark, a sign type, at least one photo, a usable
     * location, and then a shown date and address. The first check that fails shows a toast or
     * dialog and returns.
     */
    private fun doCheck() {
        upLoadLocationSize = 0
        val dateTime = binding.tvDatetime.text.toString()
        val address = binding.tvAddress.text.toString()
        // A remark alone is accepted in place of a customer.
        if (TextUtils.isEmpty(mCustomerName) && TextUtils.isEmpty(binding.etRemark.getTextString())) {
            ToastMaster.toast(getString(R.string.text_tips_choose_customer))
            return
        }
        if (TextUtils.isEmpty(mSignTypeName)) {
            ToastMaster.toast(getString(R.string.toast_pleace_select_sign_type))
            return
        }
        if ((mPhotoList?.size ?: 0) <= 0) {
            ToastMaster.toast(getString(R.string.text_tips_update_photo))
            return
        }
        // This exact failure text opens the warning dialog, and confirming that dialog saves the
        // record anyway.
        if (address == "获取定位信息失败") {
            tipsWarningDialog()
            return
        }
        if (dateTime.isEmpty() || address.isEmpty()) {
            ToastMaster.toast(getString(R.string.text_tips_refresh_address))
            return
        }

        val mTipText = getString(R.string.text_progress_refreshing_address)
        showProgress(mTipText)
        // Once the input is valid, the backup helper is stopped and the primary helper restarted
        // for a fresh fix. isSave marks the sign attempt, and doSave clears it.
        mLocationHelperBehind?.stopLocation()
        mLocationHelper?.stopLocation()
        mLocationHelper?.startLocation()
        isSave = true
    }

    /**
     * Watermarks the photos one at a time. It starts at position, and onComplete moves on to the
     * next photo, so only one image is processed at once. With 3 photos, calls run for positions
     * 0, 1 and 2. At position 2, size − 1 = 2 ≤ 2, so isAddWatermark is set and doSave runs again.
     */
    private fun addWatermark(position: Int, dateTime: Date) {
        Observable.create(ObservableOnSubscribe<File> { emitter ->
            val photo = mPhotoList?.get(position)
            // A photo that already has a watermark emits nothing and simply completes, so a
            // repeated pass skips it.
            if (photo != null && !photo.isWatermark) {  // 添加水印
                val photoPath = photo.path
                val clockDrawable =
                    ContextCompat.getDrawable(context, R.drawable.ic_time_white)
                val locationDrawable =
                    ContextCompat.getDrawable(context, R.drawable.ic_address_white)
                val photoDate =
                    DateTimeUtils.getCnDate(dateTime) + "\t" + DateTimeUtils.getCnWeek(dateTime) + "\t" + DateTimeUtils.getEnShortTime(
                        dateTime
                    )
                val address = binding.tvAddress.text.toString()
                // The watermark shows the given date, weekday and time plus the address on screen.
                // The result is compressed, the compressed file is emitted, and the uncompressed
                // watermark file is deleted.
                val saveFile = ImageUtils.drawWaterMark(
                    photoPath,
                    SDCardUtils.getExternalFilesDir(context) + Constants.PATH_ATTENDANCE,
                    clockDrawable,
                    locationDrawable,
                    photoDate,
                    address,
                    100,
                    context,
                    false
                ) // 添加水印
                val newFile = CompressHelper.getDefault(context).compressToFile(saveFile)
                emitter.onNext(newFile)
                if (saveFile != null && saveFile.exists()) {
                    saveFile.delete()
                }
            }
            emitter.onComplete()
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<File> {
                override fun onSubscribe(d: Disposable) {}

                // The photo is marked as watermarked and pointed at the new file. Removing it and
                // inserting it again at the same position keeps its place in the list.
                override fun onNext(mSaveFile: File) {
                    if (mSaveFile.exists()) {
                        mPhotoAdapter?.notifyDataSetChanged()
                        val photo = mPhotoList?.get(position)
                        photo?.let {
                            it.isWatermark = true
                            it.path = mSaveFile.path
                            mPhotoList?.let { list ->
                                list.remove(it)
                                list.add(position, it)
                            }
                        }
                    }
                }

                // An error stops the chain: the progress indicator is hidden and doSave is never
                // reached.
                override fun onError(e: Throwable) {
                    hideProgress()
                    e.printStackTrace()
                    ToastMaster.toast("异常退出")
                }

                override fun onComplete() {
                    mPhotoAdapter?.notifyDataSetChanged()
                    if ((mPhotoList?.size ?: 0) - 1 <= position) {
                        isAddWatermark = true
                        doSave()
                    } else {
                        addWatermark(position + 1, dateTime)
                    }
                }
            })
    }

    /**
     * Prepares the open-sign-off check. Two fields are cleared, and then the user id, the customer
     * code (empty when missing), the sign type and the formatted fix time go to
     * checkNoSignOffCoroutine inside launch.
     */
    private fun checkNoSignOff() {
        mSaleFieldwork?.setFqkhbm("")
        mSaleFieldwork?.setLASTID("")
        val tipText = getString(R.string.text_progress_loading)
        showProgress(tipText)
        val userId = PrefUtils.getERPUserId()
        val params = HashMap<String, String?>()
        params["userid"] = userId
        val kHBM = if (mSaleFieldwork?.getKHBM().isNullOrEmpty()) {
            ""
        } else {
            mSaleFieldwork?.getKHBM() ?: ""
        }
        params["khbm"] = kHBM
        params["sblb"] = mSignTypeName
        params["SIGNTIME"] = DateTimeUtils.getEnLongDateTime(mTimeStamp)
        launch {
            checkNoSignOffCoroutine(params as MutableMap<String, String>)
        }
    }

    /**
     * Runs more than once for each sign. With state 0 it only starts checkNoSignOff and returns.
     * If the photos are not yet watermarked, it starts addWatermark, whose last step calls it
     * again. Only after that is the record written.
     */
    fun doSave() {
        isSave = false
        if (state == 0) {
            checkNoSignOff()
            return
        }
        mLocationHelperBehind?.stopLocation()
        mLocationHelperBehind = null
        if (mPhotoList?.size ?: 0 > 0 && !isAddWatermark) {
            showProgress("正在处理图片")
            addWatermark(0, Date())
            return
        }
        hideProgress()
        isSave = false
        // A sign-in with a customer code saves a customer snapshot. The record is turned into a
        // CustomerBean through JSON, and its location and address fields come from mCustomer when
        // set. The date prefix means only a sign-out on the same day reuses it.
        if (TextUtils.equals("签到", mSignTypeName) && !TextUtils.isEmpty(mSaleFieldwork?.getKHBM())) {
            val customer =
                JsonUtil.toBean(JsonUtil.toJson(mSaleFieldwork), CustomerBean::class.java)
            mCustomer?.let {
                customer.setDDJD(it.getDDJD())
                customer.setDDWD(it.getDDWD())
                customer.setCOMMUNITY(it.getCOMMUNITY())
                customer.setDISTRICT(it.getDISTRICT())
                customer.setSHDD(it.getSHDD())
                customer.setPROVINCE(it.getPROVINCE())
                customer.setCITY(it.getCITY())
                customer.setNUMBER(it.getNUMBER())
                customer.setWL(it.getWL())
            }
            SPEntityDB.getInstance().put(KEY_SAVE_CUSTOMER, DateTimeUtils.getEnDate() + JsonUtil.toJson(customer))
        }

        val liteOrmHelper = LiteOrmHelper(this, false)
        val userInfo = DBUtils.getUserInfo()
        val dateTime = binding.tvDatetime.text.toString()
        val address = binding.tvAddress.text.toString()
        val deviceId = PrefUtils.getDeviceId()
        val remark = binding.etRemark.getTextString()
        val timeNow = DateTimeUtils.getEnLongDateTime(mTimeStamp)

        // Photos and audio are copied into the permanent folders and their paths rewritten, even
        // when the source file is missing. The first photo gets isFirst "0"; the other photos and
        // all audio get "1".
        val size = mPhotoList.orEmpty().size
        for (i in 0 until size) {
            val photo = mPhotoList?.get(i)
            val file = File(photo?.path.orEmpty())
            if (file.exists()) {
                FileUtils.copyFile(file.absolutePath, mPhotoSavePath + file.name)
            }
            photo?.path = mPhotoSavePath + file.name
            photo?.setIsFirst(if (i == 0) "0" else "1")
        }
        val audioSize = mAudioList.orEmpty().size
        for (i in 0 until audioSize) {
            val audio = mAudioList?.get(i)
            val file = File(audio?.path.orEmpty())
            if (file.exists()) {
                FileUtils.copyFile(file.absolutePath, mAudioSavePath + file.name)
            }
            audio?.path = mAudioSavePath + file.name
            audio?.setIsFirst("1")
        }
        // All sign data is written onto the record. The upload flags start as false so that
        // uploadDate can select it. isNewCustomer is true when no customer name was chosen.
        mSaleFieldwork?.apply {
            longitude = mLongitude
            latitude = mLatitude
            this.deviceId = deviceId
            setUSERID(userInfo?.userId)
            this.remark = remark
            fieldworkType = "销售外勤"
            signDatetime = timeNow
            uploadDatetime = timeNow
            locationDatetime = timeNow
            isYcsb = isExceptionReporting
            setFWLB("")
            this.state = this@SaleFieldworkSignActivity.state
            setSERVERNO("")
            photoList = mPhotoList
            audioList = mAudioList
            showAddress = address
            showDatetime = dateTime
            timeStamp = mTimeStamp
            isFinishUpload = false
            isTimeout = false
            isNewCustomer = TextUtils.isEmpty(mCustomerName)
            setIsFaceDetected(mFaceDetected)
            setBM(userInfo?.department)
            fqxlb = userInfo?.power
            fpassword = userInfo?.passWord
        }
        // When Wi-Fi is on, the BSSID of the connected network is recorded. Any exception here is
        // printed and the save goes on.
        try {
            val mWifiMgr =
                (applicationContext.getSystemService(WIFI_SERVICE)) as WifiManager
            if (mWifiMgr.isWifiEnabled) {
                val info = mWifiMgr.connectionInfo
                if (info != null) {
                    mSaleFieldwork?.setBSSID(info.bssid)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The record is stored before any upload starts, so it stays in the database even if the
        // upload fails.
        liteOrmHelper.save(mSaleFieldwork)
        liteOrmHelper.closeDB()

        hideProgress()
        // With a usable address, the app uploads at once when online and stops the background
        // service. When offline, it starts the service instead and shows the network dialog. With
        // the failure address, the screen just closes and the record stays saved.
        if (binding.tvAddress.text.toString() != "获取定位信息失败") {
            if (NetWorkHelper.isNetWorkAvailable(this)) {
                ServiceUtils.stopSaleFieldworkSignService(context)
                uploadDate()
            } else {
                ServiceUtils.startSaleFieldworkSignService(context)
                showSignInDialog("网络异常")
            }
        } else {
            finish()
        }

    }

    /**
     * Clears the map and draws nothing more while either coordinate is 0.0. Otherwise it marks the
     * user's position, adds the nearest fence as a circle and a house marker, and fits the camera
     * around both points with 200 px of padding.
     */
    fun drawAMap(isMove: Boolean) {
        aMap?.clear()
        if (mLatitude == 0.0 || mLongitude == 0.0) return
        val builder = LatLngBounds.Builder()
        val latLon = LatLng(mLatitude, mLongitude)
        mMarker = aMap?.addMarker(
            MarkerOptions().icon(
                BitmapDescriptorFactory.fromBitmap(
                    BitmapFactory.decodeResource(
                        resources,
                        R.mipmap.icon_my_location
                    )
                )
            )
                .position(latLon)
                .draggable(false)
                .visible(true)
                .snippet(binding.tvAddress.text.toString())
        )
        builder.include(latLon)
        if (isMove) {
            // When isMove is true, the camera centers on the user first. The bounds animation
            // below still follows.
            aMap?.moveCamera(CameraUpdateFactory.changeLatLng(latLon))
        }

        mSaleFieldwork?.apply {
            val fence = getNearestFence(mLatitude, mLongitude)
            if (fence != null) {
                // The fence position is built as LatLng(WD, JD), that is, latitude then longitude.
                // The circle radius is getJL, read in metres, because CircleOptions measures
                // radius in metres.
                val end = LatLng(fence.getWD().toDouble(), fence.getJD().toDouble())
                builder.run {
                    include(end)
                }
                aMap?.run {
                    addCircle(
                        CircleOptions()
                            .center(end)
                            .radius(fence.getJL().toDouble())
                            .fillColor(Color.argb(60, 65, 105, 225))
                            .strokeColor(Color.argb(100, 65, 105, 225))
                            .strokeWidth(1f)
                    )
                }
                aMap?.run {
                    addMarker(
                        MarkerOptions().icon(
                            BitmapDescriptorFactory.fromBitmap(
                                BitmapFactory.decodeResource(
                                    resources,
                                    R.mipmap.icon_house
                                )
                            )
                        )
                            .position(end)
                            .draggable(false)
                            .visible(true)
                            .snippet(if (TextUtils.isEmpty(mSaleFieldwork?.getSHDD())) "客户地址" else mSaleFieldwork?.getSHDD())
                    )
                }
            }
        }

        aMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200))
    }

    /**
     * Saves the record again, with isFinishUpload true only when both the unsent photo list and
     * the unsent audio list are null or empty.
     */
    fun saveSaleFieldwork(saleFieldwork: SaleFieldworkBean) {
        val photos = saleFieldwork.notUploadPhotoList
        val audios = saleFieldwork.notUploadAudioList
        val isPhotoSuccess = photos.isNullOrEmpty()
        val isAudioSuccess = audios.isNullOrEmpty()
        saleFieldwork.isFinishUpload = isPhotoSuccess and isAudioSuccess

        val mLiteOrmHelper = LiteOrmHelper(this, false)
        mLiteOrmHelper.save(saleFieldwork)
        mLiteOrmHelper.closeDB()
    }

    fun uploadDate() {
        val tipText = getString(R.string.text_progress_upload_loading)
        showProgress(tipText)
        val mLiteOrmHelper = LiteOrmHelper(this, false)
        // Uploads one file per call. The query selects this screen's record by ID, only when its
        // timeStamp is above 0 and it is neither finished nor timed out. The boolean columns are
        // matched against the strings "false".
        val queryWhereArgs =
            arrayOf<Any?>("0", "false", "false", mSaleFieldwork?.getID())
        val saleFieldworks =
            mLiteOrmHelper.queryAll(
                SaleFieldworkBean::class.java,
                "timeStamp > ? AND isFinishUpload = ? AND isTimeout = ? AND ID = ?",
                queryWhereArgs
            )
        mLiteOrmHelper.closeDB()
        if (saleFieldworks.isNullOrEmpty()) {
            return
        }
        val saleFieldwork = saleFieldworks[0]
        // 优先上传图片
        val photos = saleFieldwork.notUploadPhotoList
        val audios = saleFieldwork.notUploadAudioList
        // Photos go before audio. A missing file is marked as uploaded and saved, and the method
        // calls itself for the next item. A file that exists is sent through startHttp.
        if (photos != null && photos.isNotEmpty()) {
            val photo = photos[0]
            val file = File(photo.path)
            if (file.exists()) {
                val uploadFormRequest = saleFieldwork.getPartParams(photo, file)
                val parameters = saleFieldwork.getParams(photo, com.android.yanghai.download.FileUtils.getFileMD5(file))
                startHttp(saleFieldwork, photo, uploadFormRequest, parameters)

            } else {
                photo.isHadUpload = true
                saveSaleFieldwork(saleFieldwork)
                uploadDate()
            }
        } else if (audios != null && audios.isNotEmpty()) {
            val audio = audios[0]
            if (audio.isHadUpload) {
                audio.isHadUpload = true
                saveSaleFieldwork(saleFieldwork)
            } else {
                val file = File(audio.path)
                if (file.exists()) {
                    val uploadFormRequest = saleFieldwork.getPartParams(audio, file)
                    val parameters = saleFieldwork.getParams(audio, com.android.yanghai.download.FileUtils.getFileMD5(file))
                    startHttp(saleFieldwork, audio, uploadFormRequest, parameters)
                } else {
                    audio.isHadUpload = true
                    saveSaleFieldwork(saleFieldwork)
                    uploadDate()
                }
            }
        } else {
            // Nothing is left to send, so the success sound plays, the record is saved as finished
            // and the screen closes.
            playSound(true)
            saveSaleFieldwork(saleFieldwork)
            ToastMaster.toast("签到成功")
            this@SaleFieldworkSignActivity.finish()
            hideProgress()
        }
    }

    /**
     * Runs the multipart upload inside launch, so the calling thread is not blocked.
     */
    private fun startHttp(
        saleFieldwork: SaleFieldworkBean,
        item: Any?,
        partParams: Map<String, RequestBody>,
        params: Map<String, String>
    ) {
        launch {
            startSaleFieldworkSignHttp(partParams, params, item, this@SaleFieldworkSignActivity, saleFieldwork)
        }
    }

    fun playSound(success: Boolean) {
        if (TextUtils.equals("签到", mSignTypeName)) {
            soundPool?.let {
                // Ids 2 and 4 are the success and failure sounds for "签到", and 3 and 5 are used
                // for any other type. Both channels play at full volume, with priority 1, no loop
                // and normal rate.
                it.play(if (success) 2 else 4, 1f, 1f, 1, 0, 1f)
            }
        } else {
            soundPool?.let {
                it.play(if (success) 3 else 5, 1f, 1f, 1, 0, 1f)
            }
        }
    }

    /**
     * Only with Wi-Fi or mobile data is the form shown, the Wi-Fi prompt or type dialog started,
     * and the background service started. Otherwise the error layout replaces the form, and
     * tapping it calls this method again.
     */
    private fun isAllowAttendance() {
        if (NetWorkHelper.isWiFi(this) || NetWorkHelper.isMobile(this)) {
            if (binding.errorLayout.visibility == View.VISIBLE) {
                binding.errorLayout.gone()
                binding.svSalefieldwork.visible()
                binding.tvDoSign.visible()
            }
            wifiAndTypeList()
            ServiceUtils.startSaleFieldworkSignService(context)
        } else {
            binding.errorLayout.visible()
            binding.svSalefieldwork.gone()
            binding.tvDoSign.gone()
        }
    }

    /**
     * Shown when location failed. Confirming still saves through doSave, so the record is kept and
     * the address can be added later.
     */
    private fun tipsWarningDialog() {
        TipsAlertDialog(this).run {
            show()
            setTitleText("警告", 20f, Color.RED)
            setContentText("定位信息获取失败！本次签到记录已保存！请寻找正常的网络环境补充地址", Gravity.CENTER)
            setCancelable(true)
            setConfirmButton("确认") {
                doSave()
                dismiss()
            }
        }
    }

    /**
     * Marks the record timed out and stores the error text, so uploadDate no longer selects it.
     * SaleFieldworkSignActivityInfoErrExitAppTask runs 2 s later.
     */
    fun infoErrExitApp(saleFieldwork: SaleFieldworkBean, errorTips: String?) {
        // Falling back to an empty string keeps errorTips from ever being set to null.
        saleFieldwork.errorTips = if (TextUtils.isEmpty(errorTips)) "" else errorTips
        saleFieldwork.isTimeout = true
        saveSaleFieldwork(saleFieldwork)
        // The 2-second timer is scheduled from a new thread, and the task receives the activity.
        Thread {
            Timer().schedule(SaleFieldworkSignActivityInfoErrExitAppTask(this), 2000)
        }.start()
    }
}
