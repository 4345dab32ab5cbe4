/*
 * Runs a field-service sign-in screen. It finds the device's location, lets the user attach up to
 * nine photos and some audio clips, saves a sign-in record to the local database, and then tries
 * to upload it. Location comes from three LocationHelper instances that hand over to each other on
 * error. They all report through the shared mLocation callback, which updates the time and address
 * views and, when doCheck has set isSave, runs doSave. doSave fills the ServiceReceiptBean passed
 * in through show() and the companion-held ServiceAttenBean from the same values and stores both.
 * It then either calls UploadDate or starts the background upload service and shows the
 * confirmation dialog. Results from the camera, the recorder and the album return through
 * onActivityResult and feed the two adapter-backed lists.
 */
package com.android.yanghai.ui.tms

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.location.AMapLocationClientOption.AMapLocationMode
import com.android.yanghai.R
import com.android.yanghai.album.Album
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.config.Constants
import com.android.yanghai.db.LiteOrmHelper
import com.android.yanghai.model.AudioBean
import com.android.yanghai.model.ERPDataBean
import com.android.yanghai.model.PhotoBean
import com.android.yanghai.model.ServiceAttenBean
import com.android.yanghai.model.ServiceReceiptBean
import com.android.yanghai.model.SignTypeBean
import com.android.yanghai.ui.adapter.AudioListAdapter
import com.android.yanghai.ui.adapter.OnListClickListener
import com.android.yanghai.ui.adapter.PhotoListAdapter
import com.android.yanghai.ui.application.PhotoListActivity
import com.android.yanghai.ui.application.RecordActivity
import com.android.yanghai.ui.application.ServiceFieldworkListActivity
import com.android.yanghai.ui.application.ServiceFieldworkSignActivity
import com.android.yanghai.ui.application.TakePhotoActivity
import com.android.yanghai.ui.dialog.ActionSheetDialog
import com.android.yanghai.ui.dialog.ActionSheetDialog.OnSheetItemClickListener
import com.android.yanghai.ui.dialog.ChooseTypeDialog
import com.android.yanghai.ui.dialog.IOSDialog
import com.android.yanghai.utils.AlbumUtils
import com.android.yanghai.utils.DataCleanManager
import com.android.yanghai.utils.DateTimeUtils
import com.android.yanghai.utils.FastClick
import com.android.yanghai.utils.FileUtils
import com.android.yanghai.utils.LocationHelper
import com.android.yanghai.utils.LocationHelper.OnLocationListener
import com.android.yanghai.utils.NetWorkHelper
import com.android.yanghai.utils.PrefUtils
import com.android.yanghai.utils.ServiceUtils
import com.android.yanghai.utils.ToastMaster
import com.android.yanghai.utils.WifiHelper

import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Date
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.launch

/**
 * 服务外勤-签到
 */
class TmsServiceFieldworkSignActivity : BaseActivity() {
    /**
     * Outer scroll container. It is scrolled to the bottom after new photos are added so the
     * newest thumbnail is visible.
     */
    private var svServiceField: NestedScrollView? = null

    /**
     * 签到地址刷新
     */
    var tvLocationTime: TextView? = null
    /**
     * Its text also acts as state. doCheck and doSave compare it with fixed failure strings to
     * pick a path, and toTakePhoto refuses to start while it is empty.
     */
    var tvLocationAddress: TextView? = null
    private var tvRefreshAddress: TextView? = null

    /**
     * 地址类型
     */
    private var llSignInType: LinearLayout? = null
    private var tvSignInType: TextView? = null
    private var tvTitle: TextView? = null

    private var etRemark: EditText? = null

    /**
     * 客户信息显示
     */
    private var tvCustomerName: TextView? = null
    private var tvCustomerCode: TextView? = null
    private var tvCustomerAddress: TextView? = null

    /**
     * 拍照，录音
     */
    private var ivTakePhoto: ImageView? = null
    private var ivRecord: ImageView? = null
    /**
     * 照片
     */
    private var rvPhototList: RecyclerView? = null
    /**
     * 语音
     */
    private var rvAudioList: RecyclerView? = null

    /**
     * 确认签到
     */
    private var tvSignIn: TextView? = null

    /**
     * 对话框
     */
    private var mChooseTypeDialog: ChooseTypeDialog? = null
    /**
     * 获取服务受理类
     */
    var mServiceReceipt: ServiceReceiptBean? = null

    /**
     * Created only when a sign type is picked while the device is not on Wi-Fi. Its click callback
     * re-runs getLocation.
     */
    var wifiHelper: WifiHelper? = null
    /**
     * Set to true by the first successful fix and read by the 8-second timeout in getLocation. No
     * code here resets it to false, so once any fix has arrived the timeout never replaces the
     * address text.
     */
    var isLocationSuccess = false

    /**
     * 位置管理对象
     */
    private var mLocationHelper2: LocationHelper? = null
    /**
     * High-accuracy helper. The primary helper's error callback restarts it.
     */
    private var mLocationHelper1: LocationHelper? = null
    /**
     * Primary helper, restarted by getLocation and doCheck. onDestroy stops and destroys only this
     * one of the three.
     */
    var mLocationHelper: LocationHelper? = null

    /**
     * 地理位置数据信息
     */
    var mTimeStamp: Long = 0
    /**
     * Address captured when serial shooting starts. onActivityResult reuses it for each repeated
     * camera launch.
     */
    private var mAddress: String? = null
    /**
     * Written by mLocation.onSuccess and copied into both beans by doSave. It stays 0.0 if no fix
     * ever arrived.
     */
    private var mLatitude = 0.0
    private var mLongitude = 0.0

    /**
     * Temporary directory under the app's external files directory. onDestroy deletes its
     * contents.
     */
    private var mTempPath: String? = null
    /**
     * Permanent directory that doSave copies photos into. File names are appended by plain string
     * concatenation, so Constants.PATH_SERVICE needs its own trailing separator for the copies to
     * land inside the directory.
     */
    private var mPhotoSavePath: String? = null
    /**
     * Destination for copied recordings, built the same way as the photo path.
     */
    private var mAudioSavePath: String? = null

    /**
     * 数据源
     */
    private var mPhotoList: ArrayList<PhotoBean>? = null
    /**
     * The same list instance is handed to AudioListAdapter, so every change here is followed by a
     * notify call on mAudioAdapter.
     */
    private var mAudioList: ArrayList<AudioBean>? = null

    /**
     * 适配器
     */
    private var mAdapter: PhotoListAdapter? = null
    private var mAudioAdapter: AudioListAdapter? = null
    /**
     * Full type list from ChooseTypeDialog.getFourTypeList. Both showChooseTypeDialog and
     * mTypeListClick filter it by the receipt's fwlb.
     */
    private var mTypeList: List<SignTypeBean>? = null

    /**
     * 播放
     */
    private var mPlayer: MediaPlayer? = null

    /**
     * 签到地点分类
     */
    var mSignType: String? = null
    /**
     * Confirmation dialog, built once and shown again on later calls.
     */
    private var iosDialog: IOSDialog? = null
    /**
     * Set to true by doCheck. The next location callback (a success from any helper, or an error
     * from the battery-saving helper) then runs doSave, which clears it.
     */
    private var isSave = false
    /**
     * True after the third action-sheet item is chosen. Each successful camera result then reopens
     * the camera until nine photos exist or the user cancels.
     */
    private var isSerialShooting = false

    companion object {
        /**
         * Distinct request codes let onActivityResult route each returning activity's result.
         */
        private const val REQUEST_CODE_TAKE_PHOTO = 1000
        private const val REQUEST_CODE_DO_RECORD = 1001
        private const val REQUEST_CODE_CHOOSE_PHOTO = 1002
        private const val EXTRA_SERVICE_FIELDWORK_MODEL = "service_fieldwork_model"
        private const val EXTRA_SIGN_TYPE = "sign_type"

        /**
         * Passes -1 as the request code. Android's startActivityForResult treats a negative code
         * as a plain start, so no result comes back to the caller.
         */
        fun show(activity: Activity, model: ServiceReceiptBean?, signBeizu: String?) {
            show(activity, -1, model, signBeizu)
        }

        /**
         * The caller receives this request code in its onActivityResult when this screen finishes
         * with a result.
         */
        fun show(activity: Activity, requestCode: Int, model: ServiceReceiptBean?, signBeizu: String?) {
            val intent = Intent()
            // The intent targets this class, which reads the extra keys set here.
            intent.setClass(activity, TmsServiceFieldworkSignActivity::class.java)
            intent.putExtra(EXTRA_SERVICE_FIELDWORK_MODEL, model)
            intent.putExtra(EXTRA_SIGN_TYPE, signBeizu)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Fragment variant. The result is delivered to the fragment's onActivityResult rather than
         * the host activity's.
         */
        fun show(fragment: Fragment, requestCode: Int, model: ServiceReceiptBean?, signBeizu: String?) {
            val intent = Intent()
            intent.setClass(fragment.requireContext(), TmsServiceFieldworkSignActivity::class.java)
            intent.putExtra(EXTRA_SERVICE_FIELDWORK_MODEL, model)
            intent.putExtra(EXTRA_SIGN_TYPE, signBeizu)
            fragment.startActivityForResult(intent, requestCode)
        }

        /**
         * Lives in the companion object, so a single instance is shared by every instance of this
         * activity in the process. initData replaces it with a fresh bean on each onCreate, and
         * doSave fills it.
         */
        private var mServiceAtten: ServiceAttenBean? = null
        /**
         * Lets other code read the shared attendance bean that doSave filled and stored.
         */
        fun getMServiceAtten(): ServiceAttenBean? {
            return mServiceAtten
        }

        /**
         * Lets other code replace the shared bean. Any later doSave or saveServiceAtten writes
         * into whatever was set here.
         */
        fun setMServiceAtten(atten: ServiceAttenBean?) {
            mServiceAtten = atten
        }
    }

    /**
     * Single listener for every clickable view, dispatched by view id. FastClick.isFastClick drops
     * rapid repeat taps, and any exception is caught and shown as a toast instead of crashing the
     * screen.
     */
    private val mClick = OnClickListener { v ->
        try {
            if (FastClick.isFastClick()) {
                return@OnClickListener
            }
            when {
                v.id == R.id.iv_toolbar_back -> {
                    hideKeyboard()
                    onBackPressed()
                }
                v.id == R.id.tv_toolbar_action -> {
                    // Needs a non-null mServiceReceipt and opens the record list filtered by its
                    // serverno.
                    ServiceFieldworkListActivity.show(this@TmsServiceFieldworkSignActivity, mServiceReceipt!!.serverno)
                }
                v.id == R.id.tv_refresh_address -> getLocation()
                v.id == R.id.ll_sign_in_type -> {
                    showChooseTypeDialog()
                }
                v.id == R.id.iv_take_photo -> toTakePhoto()
                v.id == R.id.iv_record -> RecordActivity.show(this@TmsServiceFieldworkSignActivity, REQUEST_CODE_DO_RECORD)
                v.id == R.id.tv_sign_in -> doCheck()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastMaster.toast("点击异常")
        }
    }

    /**
     * 定位回调
     */
    private val mLocation: OnLocationListener = object : OnLocationListener {
        // Shared success path for all three helpers. It stores the coordinates and timestamp and
        // shows the time as the Chinese date, two tabs and the short time.
        override fun onSuccess(latitude: Double, longitude: Double, address: String, timeStamp: Long, city: String) {
            try {
                mLatitude = latitude
                mLongitude = longitude
                mTimeStamp = timeStamp
                val showTime = (DateTimeUtils.getCnDate(Date(mTimeStamp)) + "\t\t"
                        + DateTimeUtils.getEnShortTime(Date(mTimeStamp)))
                tvLocationTime!!.text = showTime
                tvLocationAddress!!.text = address
                // Set before the save branch, so the getLocation timeout also sees the success.
                isLocationSuccess = true
                // A save is pending. All three helpers are stopped so no later callback runs
                // doSave a second time, and the save uses the coordinates just stored.
                if (isSave) {
                    mLocationHelper!!.stopLocation()
                    mLocationHelper1!!.stopLocation()
                    mLocationHelper2!!.stopLocation()
                    doSave()
                } else {
                    hideProgress()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ToastMaster.toast("异常")
            }
        }

        // Only mLocationHelper2 reports errors here, because the other two helpers forward only
        // successes. A pending save still goes ahead, using the last stored coordinates or 0.0 if
        // none.
        override fun onError(errorLog: String) {
            if (isSave) {
                doSave()
            } else {
                hideProgress()
            }
        }
    }
    /**
     * 签到类型弹窗回调
     */
    private val mTypeListClick: OnListClickListener = object : OnListClickListener {
        // The dialog reports only a position, so this rebuilds exactly the filtered list that
        // showChooseTypeDialog gave the dialog. The two filters must stay identical, or a position
        // maps to the wrong type.
        override fun onItemClick(position: Int) {
            try {
                val list1 = ArrayList(mTypeList!!) // 所有的
                val list = ArrayList<SignTypeBean>() // 过滤后需要的
                // 先过滤
                if (!TextUtils.isEmpty(mServiceReceipt!!.fwlb)) {
                    for (bean1 in list1) {
                        if (bean1.getResourceId() == 0) {
                            if (!TextUtils.isEmpty(bean1.getSFFWJD())) { // 多一个判空处理
                                if (TextUtils.equals(bean1.getSFFWJD(), mServiceReceipt!!.fwlb) || TextUtils.equals(bean1.getSFFWJD(), "通用")) {
                                    list.add(bean1)
                                }
                            } else {
                                list.add(bean1)
                            }
                        } else {
                            list.add(bean1)
                        }
                    }
                } else {
                    list.addAll(mTypeList!!)
                }
                // The position indexes the filtered list, not mTypeList.
                val bean = list[position]
                tvSignInType!!.text = bean.getMc()
                mSignType = bean.getMc()
                mChooseTypeDialog!!.dismiss()

                // When the device is not on Wi-Fi, WifiHelper is asked to turn Wi-Fi on, and
                // location is refreshed when its callback fires.
                if (!NetWorkHelper.isWiFi(this@TmsServiceFieldworkSignActivity)) {
                    wifiHelper = WifiHelper(applicationContext)
                    wifiHelper!!.OpenWifi(this@TmsServiceFieldworkSignActivity)
                    wifiHelper!!.setOnClickListener(WifiHelper.OnClickListener { getLocation() })
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ToastMaster.toast("处理异常")
            }
        }

        // The type list has no tag buttons, so tag clicks do nothing.
        override fun onTagClick(tag: Int, position: Int) {}
    }
    /**
     * 照片列表回调
     */
    private val mPhotoListClick: OnListClickListener = object : OnListClickListener {
        // Opens the full-screen viewer over the whole list, starting at the tapped photo.
        override fun onItemClick(position: Int) {
            PhotoListActivity.show(this@TmsServiceFieldworkSignActivity as Context, mPhotoList, position)
        }

        // Tag clicks come from the delete button (enabled by setHaveDeleteButton). They remove the
        // entry by position and refresh the whole grid.
        override fun onTagClick(tag: Int, position: Int) {
            mPhotoList!!.removeAt(position)
            mAdapter!!.notifyDataSetChanged()
        }
    }
    /**
     * 语音列表回调
     */
    private val mAudioListClick: OnListClickListener = object : OnListClickListener {
        // Tapping a row plays that recording.
        override fun onItemClick(position: Int) {
            doPlayAudio(position)
        }

        // The delete button removes the clip from the list only. The file on disk is left in
        // place.
        override fun onTagClick(tag: Int, position: Int) {
            mAudioList!!.removeAt(position)
            mAudioAdapter!!.notifyDataSetChanged()
        }
    }
    /**
     * Created with the no-argument constructor during construction, so it binds to the main
     * looper. UploadDate posts its work here.
     */
    private val mHandler = Handler()
    /**
     * The order matters. initData must run first because initView reads mServiceReceipt, mSignType
     * and the adapters, and getLocation needs the text views that initView finds.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tms_service_fieldwork_sign)
        try {
            initData()
            initView()
            // Starts the first location attempt as soon as the screen opens.
            getLocation()

            //开启上传签到数据的服务
            ServiceUtils.startServiceFieldworkSignService(getContext())
        } catch (e: Exception) {
            e.printStackTrace()
            ToastMaster.toast("异常退出")
            // Any failure during setup, such as a missing receipt extra or no external files
            // directory, closes the screen after the toast.
            finish()
        }
    }

    /**
     * Stops and releases any playing clip when the screen leaves the foreground.
     */
    override fun onStop() {
        super.onStop()
        doStopAudio()
    }

    /**
     * Only the primary helper is stopped and destroyed here. The temp directory is then cleared
     * and the type dialog dismissed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mLocationHelper!!.stopLocation()
        mLocationHelper!!.destroyLocation()
        mLocationHelper = null
        DataCleanManager.deleteAllFiles(File(mTempPath)) //清除缓存
        if (mChooseTypeDialog != null) {
            mChooseTypeDialog!!.dismiss()
            mChooseTypeDialog = null
        }
    }

    /**
     * Cancelled activities and results without data are ignored. A cancelled camera result is also
     * what ends a serial-shooting loop.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK != resultCode || data == null) {
            return
        }
        when (requestCode) {
            REQUEST_CODE_DO_RECORD -> try {
                // The recorder returns the recording's file path under this key.
                val key = data.getStringExtra("key_return_data")
                if (key != null) {
                    initPlayer(key)
                    // MediaPlayer reports milliseconds. Adding 0.5 before truncating rounds to the
                    // nearest second: 2600 ms gives 3.1 and then "3", while 2400 ms gives 2.9 and
                    // then "2".
                    val duration = (mPlayer!!.duration / 1000f + 0.5f).toInt().toString()
                    // The player was created only to read the duration, so it is released right
                    // away.
                    doStopAudio()
                    val bean = AudioBean()
                    bean.path = key
                    bean.audioTime = duration
                    mAudioList!!.add(bean)
                    mAudioAdapter!!.notifyDataSetChanged()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ToastMaster.toast("异常")
            }
            REQUEST_CODE_TAKE_PHOTO -> try {
                val photoPath = data.getStringExtra("return_file_path")
                // Set when the camera screen asks to retake instead of returning a file. The photo
                // action sheet is then shown again.
                val rephotograph = data.getBooleanExtra("return_rephotograph", false)
                if (!TextUtils.isEmpty(photoPath)) {
                    val bean1 = PhotoBean()
                    bean1.path = photoPath
                    mPhotoList!!.add(bean1)
                    // One-shot layout listener. It removes itself, then scrolls to the bottom once
                    // the grid has laid out the new thumbnail, which the immediate scroll below
                    // could miss.
                    rvPhototList!!.viewTreeObserver.addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            rvPhototList!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            svServiceField!!.fullScroll(ScrollView.FOCUS_DOWN)
                        }
                    })
                    mAdapter!!.notifyDataSetChanged()
                } else if (rephotograph) {
                    toTakePhoto()
                }
                svServiceField!!.fullScroll(ScrollView.FOCUS_DOWN)
                // Serial shooting: the camera is reopened with the address stored in mAddress
                // until the list reaches nine photos. At nine, for example, the loop stops without
                // opening the camera.
                if (isSerialShooting) {
                    if (mPhotoList!!.size < 9) {
                        TakePhotoActivity.show(this@TmsServiceFieldworkSignActivity as Activity, REQUEST_CODE_TAKE_PHOTO, mAddress, 0)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ToastMaster.toast("异常")
            }
            REQUEST_CODE_CHOOSE_PHOTO -> try {
                // Album.parseResult yields the chosen paths. Empty entries are skipped, and each
                // remaining path gets the same add-and-scroll treatment as a camera photo.
                val result = Album.parseResult(data)
                for (k in result.indices) {
                    val photoPath = result[k]
                    if (!TextUtils.isEmpty(photoPath)) {
                        val bean = PhotoBean()
                        bean.path = photoPath
                        mPhotoList!!.add(bean)
                        rvPhototList!!.viewTreeObserver.addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                rvPhototList!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                svServiceField!!.fullScroll(ScrollView.FOCUS_DOWN)
                            }
                        })
                        mAdapter!!.notifyDataSetChanged()
                    }
                    svServiceField!!.fullScroll(ScrollView.FOCUS_DOWN)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ToastMaster.toast("异常")
            }
            else -> {
            }
        }
    }

    /**
     * 点击空白区域隐藏键盘.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked, so the keyboard hides when a touch starts outside the
        // focused EditText. The event is still dispatched normally.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (isShouldHideInput(currentFocus, ev)) {
                hideKeyboard()
            }
            return super.dispatchTouchEvent(ev)
        }
        // Other actions follow the same path as Activity's default dispatch: the window gets the
        // event first, then onTouchEvent.
        return if (window.superDispatchTouchEvent(ev)) {
            true
        } else onTouchEvent(ev)
    }

    /**
     * 是否隐藏键盘
     */
    fun isShouldHideInput(view: View?, ev: MotionEvent): Boolean {
        // The focused view's window coordinates are compared with the event's x and y, which are
        // relative to this activity's window.
        if (view != null && view is EditText) {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            view.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + view.getHeight()
            val right = left + view.getWidth()
            // The bounds are exclusive. For an EditText at (40, 300) sized 600 by 120, a touch at
            // (100, 350) is inside and returns false, while a touch at (40, 350), exactly on the
            // left edge, counts as outside and hides the keyboard.
            return if (ev.x > left && ev.x < right && ev.y > top && ev.y < bottom) {
                false
            } else true
        }
        // A focused view that is not an EditText, or no focused view at all, never triggers
        // hiding.
        return false
    }

    private fun initData() {
        // The result is null if the extra is missing. The first dereference in initView then
        // throws, and onCreate closes the screen.
        mServiceReceipt = intent.getParcelableExtra<Parcelable>(EXTRA_SERVICE_FIELDWORK_MODEL) as ServiceReceiptBean?
        mServiceAtten = ServiceAttenBean()
        mSignType = intent.getStringExtra(EXTRA_SIGN_TYPE)
        // Battery-saving helper, the last step of the chain. It reports straight to mLocation, so
        // its errors reach mLocation.onError.
        mLocationHelper2 = LocationHelper(this).apply {
            setOption(true, AMapLocationMode.Battery_Saving)
            setOnLocationListener(mLocation)
        }
        // 高精度定位失败时改用省电模式定位
        mLocationHelper1 = LocationHelper(this).apply {
            setOption(true, AMapLocationMode.Hight_Accuracy)
            setOnLocationListener(object : OnLocationListener {
                override fun onError(errorLog: String) {
                    runOnUiThread{
                        mLocationHelper2!!.stopLocation()
                        mLocationHelper2!!.startLocation()
                    }
                }
                override fun onSuccess(latitude: Double, longitude: Double, address: String, timeStamp: Long, city: String) {
                    mLocation.onSuccess(latitude,longitude, address, timeStamp, city)
                }
            })
        }

        // Primary helper. On error it restarts the high-accuracy helper, which in turn restarts
        // the battery-saving one. The restarts run on the UI thread.
        mLocationHelper = LocationHelper(this).apply {
            setOption(true)
            setOnLocationListener(object : OnLocationListener {
                override fun onError(errorLog: String) {
                    runOnUiThread{
                        mLocationHelper1!!.stopLocation()
                        mLocationHelper1!!.startLocation()
                    }
                }
                override fun onSuccess(latitude: Double, longitude: Double, address: String, timeStamp: Long, city: String) {
                    mLocation.onSuccess(latitude, longitude, address, timeStamp, city)
                }
            })
        }

        // Loaded once per screen. showChooseTypeDialog and mTypeListClick both filter this same
        // list.
        mTypeList = ChooseTypeDialog.getFourTypeList(this)

        // Each adapter holds the same list instance the activity mutates, which is why every add
        // or remove below is followed by a notify call.
        mPhotoList = ArrayList()
        mAdapter = PhotoListAdapter(this, mPhotoList)
        mAdapter!!.setListClick(mPhotoListClick)
        mAdapter!!.setHaveDeleteButton(true)

        mAudioList = ArrayList()
        mAudioAdapter = AudioListAdapter(this, mAudioList)
        mAudioAdapter!!.setHaveDeleteButton(true)
        mAudioAdapter!!.setListClick(mAudioListClick)

        // If getExternalFilesDir returns null, the non-null assertion throws, and onCreate catches
        // the exception and finishes the activity.
        mTempPath = getExternalFilesDir(null)!!.path + Constants.PATH_TEMP
        mPhotoSavePath = getExternalFilesDir(null)!!.path + Constants.PATH_SERVICE
        mAudioSavePath = getExternalFilesDir(null)!!.path + Constants.PATH_RECORD
        // Ensures the temp, photo and audio directories exist before any copy or delete touches
        // them.
        FileUtils.createdirectory(mTempPath)
        FileUtils.createdirectory(mPhotoSavePath)
        FileUtils.createdirectory(mAudioSavePath)
    }

    /**
     * Finds the views, shows the customer fields from the receipt, wires both lists and attaches
     * mClick. It needs initData to have run first.
     */
    private fun initView() {
        initToolbar()
        tvLocationTime = findViewById(R.id.tv_location_time)
        tvLocationAddress = findViewById(R.id.tv_location_address)
        tvRefreshAddress = findViewById(R.id.tv_refresh_address)
        llSignInType = findViewById(R.id.ll_sign_in_type)
        tvSignInType = findViewById(R.id.tv_sign_in_type)
        tvCustomerName = findViewById(R.id.tv_customer_name)
        tvCustomerCode = findViewById(R.id.tv_customer_code)
        tvCustomerAddress = findViewById(R.id.tv_customer_address)
        ivTakePhoto = findViewById(R.id.iv_take_photo)
        ivRecord = findViewById(R.id.iv_record)
        etRemark = findViewById(R.id.et_remark)
        rvPhototList = findViewById(R.id.rv_photot_list)
        rvAudioList = findViewById(R.id.rv_audio_list)
        tvSignIn = findViewById(R.id.tv_sign_in)
        svServiceField = findViewById(R.id.sv_serviceFieldWork)

        // Shows the sign type passed in by the caller until one is picked in the dialog.
        tvSignInType!!.text = mSignType
        tvCustomerName!!.text = mServiceReceipt!!.khmc
        tvCustomerCode!!.text = mServiceReceipt!!.serverno
        tvCustomerAddress!!.text = mServiceReceipt!!.fwdz

        // Three-column grid with nested scrolling off, so the outer NestedScrollView does all the
        // scrolling.
        rvPhototList!!.layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        rvPhototList!!.adapter = mAdapter
        rvPhototList!!.isFocusable = false
        rvPhototList!!.setHasFixedSize(true)
        rvPhototList!!.isNestedScrollingEnabled = false
        // For "派车" and "送货" receipts the type picker is hidden, the button reads "提交" and the
        // title reads "送货完成". This relies on initToolbar having already assigned tvTitle.
        if (TextUtils.equals(mServiceReceipt!!.fwlb, "派车")||TextUtils.equals(mServiceReceipt!!.fwlb, "送货")) {
            llSignInType!!.visibility = View.GONE
            tvSignIn!!.text="提交"
            tvTitle!!.text="送货完成"
        }

        rvAudioList!!.layoutManager = LinearLayoutManager(this)
        rvAudioList!!.isFocusable = false
        rvAudioList!!.setHasFixedSize(true)
        rvAudioList!!.isNestedScrollingEnabled = false
        rvAudioList!!.adapter = mAudioAdapter

        tvRefreshAddress!!.setOnClickListener(mClick)
        llSignInType!!.setOnClickListener(mClick)
        ivTakePhoto!!.setOnClickListener(mClick)
        ivRecord!!.setOnClickListener(mClick)
        tvSignIn!!.setOnClickListener(mClick)
    }

    /**
     * 初始化Toolbar
     */
    private fun initToolbar() {
        // Also assigns tvTitle, which initView later changes for some receipt types, so this must
        // run first.
        val toolbarBack = findViewById<ImageView>(R.id.iv_toolbar_back)
        tvTitle = findViewById(R.id.tv_toolbar_title)
        val tbList = findViewById<TextView>(R.id.tv_toolbar_action)
        tvTitle!!.text = "服务外勤"
        toolbarBack.setOnClickListener(mClick)
        tbList.setOnClickListener(mClick)
    }

    /**
     * 获取当前地址
     */
    internal fun getLocation() {
        // Shows the progress dialog and restarts the primary helper. A location callback normally
        // hides the dialog again.
        val msg = getString(R.string.text_progress_refreshing_address)
        showProgress(msg)
        mLocationHelper!!.stopLocation()
        mLocationHelper!!.startLocation()
       val mActivity =  this
        // The ping runs off the main thread. Only when it fails is an 8-second timer started that
        // hides the progress dialog and, if no fix ever succeeded, sets the address to "未获取到定位信息",
        // which doCheck treats as "save without location".
        Thread {
            val ping = NetWorkHelper.isAvailableByPing()
            if (!ping) {
                // 无法访问外网时，8秒后结束等待定位
                Timer().schedule(object : TimerTask() {
                    override fun run() {
                        mActivity.runOnUiThread {
                            if (!mActivity.isLocationSuccess) {
                                mActivity.tvLocationAddress?.text = "未获取到定位信息"
                            }
                            hideProgress()
                        }
                    }
                }, 8000)
            }
        }.start()
    }

    /**
     * 拍照
     */
    private fun toTakePhoto() {
        // Uses the address currently shown and blocks photo-taking while that text is empty.
        val address = tvLocationAddress!!.text.toString()
        if (!TextUtils.isEmpty(address)) {
            var listener: OnSheetItemClickListener? = null
            // Nine photos is the cap for all three sources.
            if (mPhotoList!!.size < 9) {
                listener  = OnSheetItemClickListener { which, action ->
                    when (which) {
                        0 -> {
                            isSerialShooting = false
                            // The album is told how many more photos fit. With four already
                            // attached, the user may pick up to five.
                            AlbumUtils.selectImage(getContext(), REQUEST_CODE_CHOOSE_PHOTO, 9 - mPhotoList!!.size, ArrayList())
                        }
                        1 -> {
                            isSerialShooting = false
                            TakePhotoActivity.show(this@TmsServiceFieldworkSignActivity as Activity, REQUEST_CODE_TAKE_PHOTO,address, 0)
                        }
                        else -> {
                            // Any other index, here the third item, starts serial shooting and
                            // stores the address for the repeated camera launches.
                            isSerialShooting = true
                            mAddress = address
                            TakePhotoActivity.show(this@TmsServiceFieldworkSignActivity as Activity, REQUEST_CODE_TAKE_PHOTO, address, 0)
                        }
                    }
                }
                // Item order must match the indices handled above: 0 album, 1 single photo, 2
                // serial shooting.
                ActionSheetDialog(getContext())
                        .builder()
                        .setTitle("请选择")
                        .addSheetItem("选择图片", null, listener)
                        .addSheetItem("拍照", null, listener)
                        .addSheetItem("连拍", null, listener)
                        .show()
            } else {
                ToastMaster.toast("最多上传9张图片")
            }
        } else {
            ToastMaster.toast("获取当前地址失败，请刷新地址")
        }
    }

    /**
     * 显示更换签到类型dialog
     */
    private fun showChooseTypeDialog() {
        // The dialog and its filtered list are built only on the first call, so they reflect the
        // receipt as it was then. Later calls just show the dialog again if it is hidden.
        if (mChooseTypeDialog == null) {
            //定义需要的
            val list1 = ArrayList(mTypeList!!) // 所有的
            val list = ArrayList<SignTypeBean>() // 过滤后需要的
            //先过滤
            if (!TextUtils.isEmpty(mServiceReceipt!!.fwlb)) {
                for (bean in list1) {
                    if (bean.getResourceId() == 0) {
                        if (!TextUtils.isEmpty(bean.getSFFWJD())) { // 多一个判空处理
                            if (TextUtils.equals(bean.getSFFWJD(), mServiceReceipt!!.fwlb) || TextUtils.equals(bean.getSFFWJD(), "通用")) {
                                list.add(bean)
                            }
                        } else {
                            list.add(bean)
                        }
                    } else {
                        list.add(bean)
                    }
                }
            } else {
                list.addAll(mTypeList!!)
            }
            // show() runs before setList and the listener are attached, matching how
            // ChooseTypeDialog is used elsewhere in this class.
            mChooseTypeDialog = ChooseTypeDialog(this).apply {
                show()
                setList(list)
                setOnListClickListener(mTypeListClick)
            }
        } else {
            // The isShowing check avoids showing a dialog that is already on screen.
            if (!mChooseTypeDialog!!.isShowing) {
                mChooseTypeDialog!!.show()
            }
        }
    }

    /**
     * Built once. Its button restarts the upload service and closes this screen.
     */
    fun showSignInDialog() {
        if (iosDialog == null) {
            iosDialog = IOSDialog(getContext())
                    .builder()
                    .setTitle("提示")
                    .setMsg("签到信息已保存在本地，信息在后台会自动上传。")
                    .setPositiveButton("知道了") { view ->
                        ServiceUtils.startServiceFieldworkSignService(getContext())
                        finish()
                    }
            iosDialog?.show()
        } else {
            if (!iosDialog!!.isShow) {
                iosDialog?.show()
            }
        }
    }

    /**
     * Each call creates a new player and prepares it synchronously, so the duration is readable on
     * return. An IOException is only logged, and mPlayer still refers to the new player.
     */
    private fun initPlayer(path: String) {
        try {
            mPlayer = MediaPlayer()
            mPlayer!!.apply {
                reset()
                isLooping = false
                setDataSource(path)
                prepare()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Taps are ignored while any clip is playing. Otherwise the row is marked as playing, any
     * earlier player is released, and the chosen file is prepared and started.
     */
    private fun doPlayAudio(position: Int) {
        if (mPlayer != null && mPlayer!!.isPlaying) {
            return
        }
        val bean = mAudioList!![position]
        bean.isPlaying = true
        mAudioAdapter!!.notifyItemChanged(position)
        val mPlayPath = bean.path
        doStopAudio()
        initPlayer(mPlayPath!!)
        mPlayer!!.apply {
            // When playback ends, the row's playing flag is cleared and only that row is
            // refreshed.
            setOnCompletionListener {
                bean.isPlaying = false
                mAudioAdapter!!.notifyItemChanged(position)
            }
            start()
        }
    }

    /**
     * Safe to call repeatedly. It does nothing once mPlayer is null.
     */
    private fun doStopAudio() {
        if (mPlayer != null) {
            mPlayer!!.stop()
            mPlayer!!.release()
            mPlayer = null
        }
    }

    /**
     * 签到操作
     */
    private fun doCheck() {
        // Checks the inputs and decides how to save. At least one photo is required.
        val showDatetime = tvLocationTime!!.text.toString()
        val showAddress = tvLocationAddress!!.text.toString()
        val photoNumber = mPhotoList!!.size
        if (photoNumber <= 0) {
            ToastMaster.toast("请上传图片")
            return
        }
        // When the address shows "获取定位信息失败", a warning dialog is shown first. Its button saves and
        // then closes the screen.
        if (showAddress == "获取定位信息失败"){
            tipsWarningDialog()
            return
        } else if (showAddress == "未获取到定位信息") {
            doSave()
            return
        }
        // Normal path: location is restarted and isSave set, so the next location callback calls
        // doSave with a fresh fix.
        if (!TextUtils.isEmpty(showDatetime) && !TextUtils.isEmpty(showAddress)) {
            val msg = getString(R.string.text_progress_refreshing_address)
            showProgress(msg)
            mLocationHelper!!.stopLocation()
            mLocationHelper!!.startLocation()
            // This is set after startLocation is called. The helpers report through callbacks, so
            // the flag is in place before mLocation reads it.
            isSave = true
        } else {
            ToastMaster.toast("获取当前地址失败，请刷新地址")
        }
    }

    /**
     * 保存服务签到信息
     */
    private fun doSave() {
        // Copies the media into permanent folders, fills both beans, stores them, then uploads or
        // defers. Any exception, including an empty ERP query, shows a toast.
        try {
            isSave = false
            val helper = LiteOrmHelper(this, false)
            // Looks up the current user's ERP row by GH without regard to case. erpList[0] throws
            // if there is no match, so nothing is saved in that case.
            val erpList = helper.queryAll(ERPDataBean::class.java, "GH COLLATE NOCASE=?", arrayOf(PrefUtils.getERPUserId()))
            val showDatetime = tvLocationTime!!.text.toString()
            val showAddress = tvLocationAddress!!.text.toString()
            val userId = PrefUtils.getERPUserId()
            val deviceId = PrefUtils.getDeviceId()
            val furmType = tvSignInType!!.text.toString()
            val remark = etRemark!!.text.toString()
            val uploadDatetime = DateTimeUtils.getEnLongDateTime(mTimeStamp)
            val bm = erpList[0].bm
            val fqxlb = erpList[0].qxlb
            val fpassword = erpList[0].mm
            //保存到照片
            for (i in mPhotoList!!.indices) {
                val photo = mPhotoList!![i]
                val photoPath = photo.path
                val file = File(photoPath)
                if (file.exists()) {
                    FileUtils.copyFile(file.absolutePath, mPhotoSavePath + file.name)
                }
                // The path is rewritten even when the source file was missing, so the bean then
                // points at a copy that does not exist.
                photo.path = mPhotoSavePath + file.name
                photo.isFirst = if (i == 0) "0" else "1"
            }
            //保存语音
            for (i in mAudioList!!.indices) {
                val audio = mAudioList!![i]
                val audioPath = audio.path
                val file = File(audioPath)
                if (file.exists()) {
                    FileUtils.copyFile(file.absolutePath, mAudioSavePath + file.name)
                }
                audio.path = mAudioSavePath + file.name
                audio.isFirst = "1"
            }
            //服务受理类保存
            mServiceReceipt!!.longitude = mLongitude
            // The receipt and the attendance bean get the same coordinates, user, device, remark
            // and time. One uploadDatetime derived from mTimeStamp serves as the sign, upload and
            // location time.
            mServiceReceipt!!.latitude = mLatitude
            mServiceReceipt!!.userid = userId
            mServiceReceipt!!.deviceId = deviceId
            mServiceReceipt!!.remark = remark
            mServiceReceipt!!.fieldworkType = "服务外勤"
            mServiceReceipt!!.fieldworkDetail = furmType
            mServiceReceipt!!.setSignDatetime(uploadDatetime)
            mServiceReceipt!!.uploadDatetime = uploadDatetime
            mServiceReceipt!!.locationDatetime = uploadDatetime
            mServiceReceipt!!.customerCode = mServiceReceipt!!.serverno
            // These are the same list instances the adapters and mServiceAtten hold, with the
            // rewritten paths.
            mServiceReceipt!!.photoList = mPhotoList
            mServiceReceipt!!.audioList = mAudioList
            mServiceReceipt!!.showDatetime = showDatetime
            mServiceReceipt!!.showAddress = showAddress
            mServiceReceipt!!.timeStamp = mTimeStamp
            // Resetting both flags marks the record as pending. UploadDate's query selects only
            // rows where both are false.
            mServiceReceipt!!.isFinishUpload = false
            mServiceReceipt!!.isTimeout = false
            mServiceReceipt!!.bm = bm
            mServiceReceipt!!.fqxlb = fqxlb
            mServiceReceipt!!.fpassword = fpassword
            //出勤信息保存
            mServiceAtten!!.longitude = mLongitude
            mServiceAtten!!.latitude = mLatitude
            mServiceAtten!!.userid = userId
            mServiceAtten!!.deviceId = deviceId
            mServiceAtten!!.remark = remark
            mServiceAtten!!.fieldworkType = "服务外勤"
            mServiceAtten!!.fieldworkDetail = furmType
            mServiceAtten!!.setSignDatetime(uploadDatetime)
            mServiceAtten!!.uploadDatetime = uploadDatetime
            mServiceAtten!!.locationDatetime = uploadDatetime
            mServiceAtten!!.customerCode = mServiceReceipt!!.serverno
            mServiceAtten!!.photoList = mPhotoList
            mServiceAtten!!.audioList = mAudioList
            mServiceAtten!!.showDatetime = showDatetime
            mServiceAtten!!.showAddress = showAddress
            mServiceAtten!!.timeStamp = mTimeStamp
            // The attendance flags are copied from the receipt so both records start in the same
            // pending state.
            mServiceAtten!!.isFinishUpload = mServiceReceipt!!.isFinishUpload
            mServiceAtten!!.isTimeout = mServiceReceipt!!.isTimeout
            mServiceAtten!!.fwdz = mServiceReceipt!!.fwdz
            mServiceAtten!!.fwjd = mServiceReceipt!!.fwjd
            mServiceAtten!!.fwlb = mServiceReceipt!!.fwlb
            mServiceAtten!!.fwwd = mServiceReceipt!!.fwwd
            mServiceAtten!!.khmc = mServiceReceipt!!.khmc
            mServiceAtten!!.lxdh = mServiceReceipt!!.lxdh
            mServiceAtten!!.rq = mServiceReceipt!!.rq
            mServiceAtten!!.serverno = mServiceReceipt!!.serverno
            mServiceAtten!!.username = mServiceReceipt!!.username
            mServiceAtten!!.xzbs = mServiceReceipt!!.xzbs
            mServiceAtten!!.bm = mServiceReceipt!!.bm
            mServiceAtten!!.fqxlb = mServiceReceipt!!.fqxlb
            mServiceAtten!!.fpassword = mServiceReceipt!!.fpassword
            // The receipt's mxList is cleared before saving, while the attendance bean keeps only
            // its mxListStr.
            mServiceReceipt!!.mxList = null
            mServiceAtten!!.mxListStr = mServiceReceipt!!.mxListStr
            // The receipt goes through save and the attendance bean through insert, so each call
            // adds a new attendance row.
            helper.save(mServiceReceipt)
            helper.insert(mServiceAtten)
            helper.closeDB()
            // Progress is hidden here. UploadDate may show it again.
            hideProgress()

            // After a failed-location save nothing more happens here. tipsWarningDialog finishes
            // the screen itself.
            if (tvLocationAddress!!.text.toString() != "获取定位信息失败"){
                if (NetWorkHelper.isNetWorkAvailable(this)) {
                    UploadDate()
                } else {
                    //开启上传签到数据的服务
                    ServiceUtils.startServiceFieldworkSignService(getContext())
                    showSignInDialog()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastMaster.toast("保存异常")
        }
    }

    /**
     * Marks the bean as finished when both its not-uploaded photo and audio lists are null or
     * empty, then stores it.
     */
    fun saveServiceReceipt(serviceAtten: ServiceAttenBean) {
        val photoList = serviceAtten.notUploadPhotoList
        val audioList = serviceAtten.notUploadAudioList
        val finishPhotoUpload = photoList == null || photoList.isEmpty()
        val finishAudioUpload = audioList == null || audioList.isEmpty()
        serviceAtten.isFinishUpload = finishPhotoUpload && finishAudioUpload
        val helper = LiteOrmHelper(this, false)
        helper.save(serviceAtten)
        helper.closeDB()
    }

    /**
     * Copies distance, error tips, the timeout and finish flags, and the url from the given bean
     * into the shared mServiceAtten, and stores mServiceAtten rather than the argument.
     */
    fun saveServiceAtten(serviceAtten: ServiceAttenBean) {
        mServiceAtten!!.distance = serviceAtten.distance
        mServiceAtten!!.errorTips = serviceAtten.errorTips
        mServiceAtten!!.isTimeout = serviceAtten.isTimeout
        mServiceAtten!!.isFinishUpload = serviceAtten.isFinishUpload
        mServiceAtten!!.url = serviceAtten.url
        val helper = LiteOrmHelper(this, false)
        helper.save(mServiceAtten)
        helper.closeDB()
    }

    /**
     * 开始上传出勤数据
     */
    fun UploadDate() {
        // Shows the upload progress and, after 300 ms on the main handler, handles one pending
        // attendance record.
        val upload_msg = getString(R.string.text_progress_upload_loading)
        showProgress(upload_msg)
        mHandler.postDelayed(Runnable {
            val helper = LiteOrmHelper(getContext(), false)
            // Pending means a timestamp above zero, not finished, not timed out, and an address
            // other than the failure text.
            val list = helper.queryAll(ServiceAttenBean::class.java,
                    "timeStamp > ? AND isFinishUpload = ? AND isTimeout = ? AND showAddress != ?", arrayOf("0", "false", "false", "获取定位信息失败"))
            helper.closeDB()
            var uploading = false
            // When no upload is posted, the progress dialog is closed and the confirmation shown.
            if (null != list && list.size > 0) {
                // Only the first matching row is handled, and at most one file from it per call.
                val atten = list[0]
                val photoList = atten.notUploadPhotoList
                val audioList = atten.notUploadAudioList
                if (photoList != null && photoList.size > 0) {
                    val photo = photoList[0]
                    val file = File(photo.path)
                    if (file.exists()) {
                        uploading = true
                        // uploading is set so the fallback below does not close the progress
                        // dialog while doUpload is queued.
                        mHandler.post { doUpload(atten, photo, file) }
                    } else {
                        // A photo whose file is gone is marked as uploaded so it does not block
                        // the queue, and the shared bean is then stored.
                        photo.isHadUpload = true
                        saveServiceAtten(atten)
                    }
                } else if (audioList != null && audioList.size > 0) {
                    val audio = audioList[0]
                    // A null first entry, or one already marked uploaded, leaves this row
                    // untouched and falls through to the fallback below.
                    if (null != audio && !audio.isHadUpload) {
                        val file = File(audio.path)
                        if (file.exists()) {
                            uploading = true
                            mHandler.post { doUpload(atten, audio, file) }
                        } else {
                            audio.isHadUpload = true
                            saveServiceAtten(atten)
                        }
                    }
                } else {
                    // No files remain, so the upload state is stored through saveServiceAtten.
                    saveServiceAtten(atten)
                }
            }
            // When nothing was posted, progress is closed, the background service is started and
            // the confirmation dialog is shown.
            if (!uploading) {
                hideProgress()
                ServiceUtils.startServiceFieldworkSignService(getContext())
                showSignInDialog()
            }
        }, 300)
    }

    /**
     * Builds the multipart and form parameters for the file, with audio and photo beans taking
     * separate getPartParams overloads. Both include the file's MD5.
     */
    private fun doUpload(atten: ServiceAttenBean, media: Any, file: File) {
        var partParams: Map<*, *>?
        var params: Map<*, *>?
        if (media is AudioBean) {
            partParams = atten.getPartParams(media, file)
            params = atten.getParams(media, com.android.yanghai.download.FileUtils.getFileMD5(file))
        } else {
            partParams = atten.getPartParams(media as PhotoBean, file)
            params = atten.getParams(media, com.android.yanghai.download.FileUtils.getFileMD5(file))
        }
        // A coroutine then hides progress, starts the background service and shows the
        // confirmation dialog.
        launch {
            hideProgress()
            ServiceUtils.startServiceFieldworkSignService(getContext())
            showSignInDialog()
        }
    }

    /**
     * 提示定位失败弹窗
     */
    private fun tipsWarningDialog() {
        // Warns that location failed. Its button saves the record and then closes the screen.
        IOSDialog(getContext())
                .builder()
                .setTitle("警告")
                .setMsg("定位信息获取失败！本次签到记录已保存！请寻找正常的网络环境补充地址")
                .setCancelable(true)
                .setPositiveButton("确认") { view ->
                    doSave()
                    finish()
                }
                .show()
    }
}
