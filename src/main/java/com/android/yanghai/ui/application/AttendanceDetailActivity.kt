/*
 * Shows one stored attendance record on a map, with its time, address, type, remark and photo
 * grid, and lets the user re-upload it. The record passed in the intent supplies only its id; the
 * details are read fresh from the local database. Uploading sends the record's pending photos one
 * per call, and each call re-reads the record and recurses until none remain. A failure either
 * stores an error tip on the record and restarts the attendance service, or forces a return to
 * login and ends the process. An address chosen in another screen comes back through
 * onActivityResult, and doSave later writes it into the record.
 */
package com.android.yanghai.ui.application

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.model.BitmapDescriptorFactory
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.Marker
import com.amap.api.maps2d.model.MarkerOptions
import com.android.yanghai.R
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.databinding.ActivityAttendanceDetailBinding
import com.android.yanghai.db.LiteOrmHelper
import com.android.yanghai.download.FileUtils
import com.android.yanghai.exception.ApiErrorException
import com.android.yanghai.exception.getHttpErrorMsg
import com.android.yanghai.model.AttendanceBean
import com.android.yanghai.model.PhotoBean
import com.android.yanghai.net.HttpUtils
import com.android.yanghai.ui.adapter.OnListClickListener
import com.android.yanghai.ui.adapter.PhotoListAdapter
import com.android.yanghai.ui.dialog.IOSDialog
import com.android.yanghai.ui.dialog.TipsAlertDialog
import com.android.yanghai.ui.main.LoginActivity
import com.android.yanghai.utils.FastClick
import com.android.yanghai.utils.ServiceUtils
import com.android.yanghai.utils.ToastMaster
import com.android.yanghai.utils.gone
import com.android.yanghai.utils.visible

import java.io.File
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.launch

class AttendanceDetailActivity : BaseActivity() {

    /**
     * Inflated on first access, which is the setContentView call in onCreate, so every later use
     * of binding sees the same view tree.
     */
    private val binding: ActivityAttendanceDetailBinding by lazy {
        ActivityAttendanceDetailBinding.inflate(layoutInflater)
    }

    /**
     * Taken from the map view once, in initView; every map call uses a safe call, so calls made
     * before then are skipped.
     */
    private var aMap: AMap? = null

    private var mAttendance: AttendanceBean? = null
    private var mPhotoList: ArrayList<PhotoBean>? = null
    private var mPhotoAdapter: PhotoListAdapter? = null
    /**
     * Holds the single location marker, so onActivityResult can remove it before adding the marker
     * for a chosen address.
     */
    private var marker: Marker? = null

    /**
     * A new helper is created on each doSave call.
     */
    private var mDbHelper: LiteOrmHelper? = null
    /**
     * Created and configured on the first showSignInDialog call; later calls only show it again.
     */
    private var mTipDialog: TipsAlertDialog? = null

    /**
     * Stays null until an address is chosen in this session, and doSave keeps the stored
     * coordinates while it is null.
     */
    private var mLatitude: Double? = null
    private var mLongitude: Double? = null

    /**
     * Read from the intent; it only decides whether the not-uploaded section with the choose and
     * re-upload buttons is shown.
     */
    private var misSupplement = false

    /**
     * Taps that FastClick reports as too quick are dropped. The toolbar action stops the
     * background attendance service before the manual upload starts.
     */
    private val mClick: View.OnClickListener = View.OnClickListener {
        if (!FastClick.isFastClick()) {
            val viewId = it.id
            if (viewId == R.id.iv_toolbar_back) {
                hideKeyboard()
                onBackPressed()
            } else if (viewId == R.id.tv_toolbar_action) {
                ServiceUtils.stopAttendanceService(context)
                uploadDatas()
            }
        }
    }

    /**
     * A tap opens the photo viewer with the whole list and the tapped index; tag clicks do
     * nothing.
     */
    private val mListClick = object : OnListClickListener {
        override fun onItemClick(position: Int) {
            PhotoListActivity.show(this@AttendanceDetailActivity, mPhotoList, position)
        }

        override fun onTagClick(tag: Int, position: Int) {

        }
    }

    /**
     * While a finger is down or moving on the map, the scroll view is told not to intercept, so
     * drags pan the map instead of scrolling the page; lifting the finger releases it.
     */
    private val mMapTouch = AMap.OnMapTouchListener { motionEvent ->
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE -> binding.scrollview
                    .requestDisallowInterceptTouchEvent(true)

            MotionEvent.ACTION_UP -> binding.scrollview
                    .requestDisallowInterceptTouchEvent(false)
        }
    }

    /**
     * The order matters: initData loads the record and builds the adapter that initView and
     * initToolbar read, and setAttendanceDetail needs the map that initView obtains.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initData()
        initView(savedInstanceState)
        setAttendanceDetail()
    }

    // 初始化数据
    private fun initData() {
        // Only the id of the parcelled record is used; the database row with that id replaces it,
        // so the screen shows the stored state.
        mAttendance = intent.getParcelableExtra(KEY_ATTENDANCE_DETAIL)
        val liteDB = LiteOrmHelper(context, false)
        val id = mAttendance?.id
        mAttendance = liteDB.queryAll(AttendanceBean::class.java, "id == $id")[0]
        liteDB.closeDB()

        misSupplement = intent.getBooleanExtra(KEY_ISSUPPLEMENT, false)

        // The adapter keeps a reference to this list, so setAttendanceDetail refills it in place
        // and then notifies the adapter.
        mPhotoList = ArrayList()
        mPhotoAdapter = PhotoListAdapter(this, mPhotoList)
        mPhotoAdapter!!.setListClick(mListClick)
    }

    // 初始化View
    private fun initView(savedInstanceState: Bundle?) {
        initToolbar()

        // The map view must receive onCreate with the saved state before its map is requested.
        binding.mapView.onCreate(savedInstanceState)
        if (aMap == null) {
            aMap = binding.mapView.map
            aMap?.setOnMapTouchListener(mMapTouch)
        }

        val uiSettings = aMap?.uiSettings
        uiSettings?.isMyLocationButtonEnabled = false // 设置默认定位按钮是否显示
        uiSettings?.isZoomControlsEnabled = false // 设置默认缩放按钮是否显示
        uiSettings?.isScaleControlsEnabled = false
        uiSettings?.setAllGesturesEnabled(true)
        uiSettings?.isCompassEnabled = true

        // Three-column grid. Nested scrolling is off, so the grid scrolls with the outer scroll
        // view instead of on its own.
        binding.rvPhotoList.layoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        binding.rvPhotoList.isFocusable = false
        binding.rvPhotoList.setHasFixedSize(true)
        binding.rvPhotoList.isNestedScrollingEnabled = false
        binding.rvPhotoList.adapter = mPhotoAdapter

        if (misSupplement) binding.llNotUpload.visible()

        binding.btnChooseAddress.setOnClickListener {
            ChooseAddressActivity.show(this)
        }
        binding.btnReupload.setOnClickListener {
            // Re-upload is refused while the address text still reads as the location-failure
            // message. Otherwise the dialog is shown, the record is saved with the on-screen
            // address, and the service is started.
            if (binding.tvAddress.text.toString() == "获取定位信息失败") {
                ToastMaster.toast("请选择地址后再重新上传！")
            } else {
                showSignInDialog()
                doSave()
                ServiceUtils.startAttendanceService(context)
            }
         }
    }

    @SuppressLint("SetTextI18n")
    private fun initToolbar() {
        val ivBack = findViewById<ImageView>(R.id.iv_toolbar_back)
        val tvTitle = findViewById<TextView>(R.id.tv_toolbar_title)
        val tvAction = findViewById<TextView>(R.id.tv_toolbar_action)
        // The upload action shows only when the record is explicitly unfinished and has a usable
        // address; a null record gives null, which is not false, so the action stays hidden.
        if (mAttendance?.isFinishUpload == false && mAttendance?.showAddress != "获取定位信息失败") {
            tvAction.visibility = View.VISIBLE
            tvAction.text = "上传"
        }
        tvTitle.text = getString(R.string.text_attence_recommend)

        ivBack.setOnClickListener(mClick)
        tvAction.setOnClickListener(mClick)
    }

    // 设置考勤数据
    @SuppressLint("SetTextI18n")
    private fun setAttendanceDetail() {
        // With no record nothing is shown. Missing coordinates fall back to 0.0, which puts the
        // marker at latitude 0, longitude 0.
        if (mAttendance != null) {
            val mPoint = LatLng(
                mAttendance?.latitude ?: 0.0,
                mAttendance?.longitude ?: 0.0
            )

            marker = aMap?.addMarker(
                MarkerOptions()
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(
                            BitmapFactory.decodeResource(
                                resources,
                                R.drawable.ic_location_marker
                            )
                        )
                    )
                    .position(mPoint)
                    .draggable(false)
                    .visible(true)
                    .snippet(mAttendance?.showAddress)
            )
            // Centres on the point first and then zooms to level 16.
            aMap?.moveCamera(CameraUpdateFactory.changeLatLng(mPoint))
            aMap?.moveCamera(CameraUpdateFactory.zoomTo(16f))

            binding.tvDatetime.text = mAttendance?.showDatetime ?: ""
            binding.tvAddress.text = mAttendance?.showAddress ?: ""
            binding.tvType.text = mAttendance?.uploadTypeName ?: ""
            // A null or empty remark hides its row, so no blank line is left.
            if (TextUtils.isEmpty(mAttendance?.remark)) binding.tvRemark.gone()
            else {
                binding.tvRemark.visible()
                binding.tvRemark.text = mAttendance?.remark ?: ""
            }
            // Replaces the shared list's contents with the record's photos, so a repeated call
            // does not duplicate entries.
            mPhotoList?.clear()
            mAttendance?.photoList?.let { mPhotoList?.addAll(it) }
            mPhotoAdapter?.notifyDataSetChanged()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_FIRST_USER result is handled; any other result leaves the address text and
        // the coordinates unchanged.
        if (resultCode == RESULT_FIRST_USER) {
            binding.tvAddress.text = data?.getStringExtra("choose_address")
            // A missing extra gives 0.0, and a null intent leaves both values null, which doSave
            // treats as no new coordinates.
            mLatitude = data?.getDoubleExtra("choose_latlon", 0.0)
            mLongitude = data?.getDoubleExtra("choose_longitude", 0.0)

            // 刷新当前位置的 浮标
            val mPoint = LatLng(mLatitude ?: 0.0, mLongitude ?: 0.0)

            // 删除已经存在的浮标
            marker?.remove()
            // The camera only recentres here and keeps its current zoom.
            marker = aMap?.addMarker(
                MarkerOptions()
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(
                            BitmapFactory.decodeResource(
                                resources,
                                R.drawable.ic_location_marker
                            )
                        )
                    )
                    .position(mPoint)
                    .draggable(false)
                    .visible(true)
                    .snippet(mAttendance?.showAddress ?: "")
            )
            aMap?.moveCamera(CameraUpdateFactory.changeLatLng(mPoint))
        }
    }

    /**
     * Each lifecycle callback is forwarded to the map view, which the map SDK needs in order to
     * manage its rendering and resources.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.mapView.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        binding.mapView.onSaveInstanceState(outState)
    }

    // 保存到本地数据库
    private fun doSave() {
        // The saved address is taken from the on-screen text, so it is either the chosen address
        // or the one first displayed.
        mDbHelper = LiteOrmHelper(this, false)
        // Coordinates come only from onActivityResult; without an address chosen in this session
        // the stored ones are kept.
        mLatitude?.let { mAttendance?.latitude = it }
        mLongitude?.let { mAttendance?.longitude = it }
        mAttendance?.fsfsdtxdz = 1
        mAttendance?.showAddress = binding.tvAddress.text.toString()
        mDbHelper!!.save(mAttendance)
    }

    //------------------上传考勤数据到服务器----------------
    internal fun showSignInDialog() {
        if (mTipDialog == null) {
            mTipDialog = TipsAlertDialog(this)
            mTipDialog!!.show()
            mTipDialog!!.setContentText(getString(R.string.sign_information_is_save), Gravity.CENTER)
            mTipDialog!!.setConfirmButton(getString(R.string.text_title_know)) {
                finish()
                clearActivity()
            }
        } else {
            if (!mTipDialog!!.isShowing) mTipDialog!!.show()
        }
    }

    // 上传考勤数据
    internal fun uploadDatas() {
        showProgress(getString(R.string.text_progress_upload_loading))
        val liteOrmHelper = LiteOrmHelper(context, false)
        val listByID = liteOrmHelper.queryAllWhereDescBy(
            AttendanceBean::class.java,
            "id = ?", "locationDatetime", arrayOf("" + mAttendance?.id)
        )
        liteOrmHelper.closeDB()
        // When no row matches, nothing further happens here.
        if (listByID != null && listByID.isNotEmpty()) {
            val data = listByID[0]
            val notUploadPhotoList = listByID[0].notUploadPhotoList
            // With nothing left to send, success is reported at once and the screen closes.
            if (notUploadPhotoList == null || notUploadPhotoList.isEmpty()) {
                ToastMaster.toast("考勤成功")
                finish()
                hideProgress()
                return
            }
            val photoBean = notUploadPhotoList[0]
            val fileUpload = File(photoBean.path)
            if (fileUpload.exists()) {
                // The multipart part is built from the photo and its file, and the plain
                // parameters carry the file's MD5 digest.
                val partParams = data.getPartParams(photoBean, fileUpload)
                val params = data.getParams(photoBean, FileUtils.getFileMD5(fileUpload))
                // launch runs the request in a coroutine; a success and a failure both end by
                // hiding the progress, unless another upload call follows.
                launch {
                    try {
                        HttpUtils.doSign(partParams, params)
                        photoBean.hadUpload = true
                        saveAttendance(data)
                        // 还有未上传的图片时继续上传下一张
                        if (!listByID[0].isFinishUpload) {
                            this@AttendanceDetailActivity .uploadDatas()
                        } else {
                            ToastMaster.toast("考勤成功")
                            hideProgress()
                            finish()
                        }
                    } catch (e : Exception) {
                        hideProgress()
                        val errorMsg = e.getHttpErrorMsg()
                        val msg = errorMsg.msg
                        // Server-side account changes are told apart by substrings of the message;
                        // the matched cases end in a forced return to login, and any other
                        // ApiErrorException is stored and shown, and the service restarted.
                        if (e is ApiErrorException){
                            when {
                                // Each of these three matches calls infoErrExitApp, which opens
                                // login and ends the process after two seconds, while the toast
                                // explains why.
                                msg.contains("与修改后的部门") -> {
                                    //显示异常 退出APP
                                    infoErrExitApp(data, msg)
                                    ToastMaster.toast("当前部门不存在与员工基本档案，请重新登录")
                                }
                                msg.contains("与修改后的密码") -> {
                                    //重新登录
                                    infoErrExitApp(data, msg)
                                    ToastMaster.toast("当前密码有更新，请重新登录")
                                }
                                msg.contains("与修改后的权限") -> {
                                    //重新登录
                                    infoErrExitApp(data, msg)
                                    ToastMaster.toast("当前权限类别有改动，请重新登录")
                                }
                                else -> {
                                    // Any other API error is stored on the record as its tip with
                                    // timeout set, the service is restarted and the message is
                                    // shown in a dialog.
                                    data.errorTips = msg
                                    data.timeout = true
                                    saveAttendance(data)
                                    ServiceUtils.startAttendanceService(context)
                                    IOSDialog(context).builder().setTitle("提示")
                                        .setMsg(msg).setNegativeButton(
                                            "确认"
                                        ).show()
                                }
                            }
                        }else{
                            // Errors that are not API errors are told apart by code. 10005
                            // restarts the service and shows the saved-info dialog without
                            // changing the record. Any other code stores the tip and timeout and
                            // shows the message, but does not restart the service.
                            when (errorMsg.code) {
                                10005 -> {
                                    ToastMaster.toast("当前网络异常，请检查网络")
                                    ServiceUtils.startAttendanceService(context)
                                    showSignInDialog()
                                }
                                else -> {
                                    data.errorTips = msg
                                    data.timeout = true
                                    saveAttendance(data)
                                    IOSDialog(context).builder().setTitle("提示")
                                        .setMsg(msg).setNegativeButton(
                                            "确认"
                                        ).show()
                                }
                            }
                        }
                    }
                }
            } else {
                // A missing file is marked uploaded and saved, and the next pending photo is
                // tried.
                photoBean.hadUpload = true
                // The recursive call shows progress again, so hiding it here does not leave the
                // screen idle.
                hideProgress()
                saveAttendance(data)
                uploadDatas()
            }
        }
    }

    /**
     * isFinishUpload is derived on every save, so a null or empty pending list marks the record
     * finished; each call opens and closes its own helper.
     */
    internal fun saveAttendance(attendance: AttendanceBean) {
        /**
         * 说明：图片都上传完成之后，要更改 isFinishUpload 字段
         */
        val photoPic = attendance.notUploadPhotoList
        attendance.isFinishUpload = photoPic == null || photoPic.isEmpty()
        val dbHelper = LiteOrmHelper(this, false)
        dbHelper.save(attendance)
        dbHelper.closeDB()
    }

    /**
     * The tip and timeout are set on the passed record in memory only; this method does not save
     * it.
     */
    internal fun infoErrExitApp(attendance: AttendanceBean, errorTips: String?) {
        //显示异常 退出APP
        attendance.errorTips = if (TextUtils.isEmpty(errorTips)) "" else errorTips
        attendance.timeout = true
        // The timer fires 2000 ms later on its own thread, giving the caller's toast time to be
        // seen. It then opens login and kills the current process, so nothing after that point
        // runs.
        val thread = Thread(Runnable {
            val timer = Timer()
            val task: TimerTask = object : TimerTask() {
                override fun run() { // 2秒后跳转登录页并结束当前进程
                    LoginActivity.show(context)
                    android.os.Process.killProcess(android.os.Process.myPid())
                }
            }
            timer.schedule(task, 2000)
        })
        thread.start()
    }

    companion object {

        /**
         * Intent extra keys shared by the two show methods and initData.
         */
        private val KEY_ATTENDANCE_DETAIL = "key_attendance_detail"
        private val KEY_ISSUPPLEMENT = "key_issupplement"

        /**
         * Without the supplement flag, initData reads false, so the not-uploaded section stays
         * hidden.
         */
        @JvmStatic
        fun show(activity: Activity, bean: AttendanceBean?) {
            val intent = Intent()
            intent.setClass(activity, AttendanceDetailActivity::class.java)
            intent.putExtra(KEY_ATTENDANCE_DETAIL, bean)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun show(activity: Activity, bean: AttendanceBean?, isSupplement: Boolean) {
            val intent = Intent()
            intent.setClass(activity, AttendanceDetailActivity::class.java)
            intent.putExtra(KEY_ATTENDANCE_DETAIL, bean)
            intent.putExtra(KEY_ISSUPPLEMENT, isSupplement)
            activity.startActivity(intent)
        }
    }
}
