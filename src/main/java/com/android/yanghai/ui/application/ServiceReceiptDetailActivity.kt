/*
 * Shows one service receipt on a map with a customer marker, a live distance readout and actions
 * to navigate, call, open a web page, choose a sign-in type or list fieldwork records. The receipt
 * arrives as a parcelable extra: initData turns it into the customer LatLng, a display label and
 * the sign-in type list, and initView then draws the map and texts from those fields, so the two
 * must run in that order. Each location fix from the map updates the distance and passes the
 * current position to NavigationHelper. Its listener saves every NavigationBean to the database
 * and starts NavigationService again. Both dialogs are built once and only shown again after that.
 */
package com.android.yanghai.ui.application

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.AMapUtils
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.model.BitmapDescriptorFactory
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.MarkerOptions
import com.amap.api.maps2d.model.MyLocationStyle
import com.android.yanghai.R
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.databinding.ActivityServiceReceiptDetailBinding
import com.android.yanghai.db.LiteOrmHelper
import com.android.yanghai.exception.getHttpErrorMsg
import com.android.yanghai.model.NavigationBean
import com.android.yanghai.model.ServiceReceiptBean
import com.android.yanghai.model.SignTypeBean
import com.android.yanghai.net.HttpUtils
import com.android.yanghai.service.NavigationService
import com.android.yanghai.ui.adapter.OnListClickListener
import com.android.yanghai.ui.dialog.ChooseTypeDialog
import com.android.yanghai.ui.dialog.TipsAlertDialog
import com.android.yanghai.ui.tms.DeliveryActivity
import com.android.yanghai.utils.FastClick
import com.android.yanghai.utils.NavigationHelper
import com.android.yanghai.utils.PrefUtils
import com.android.yanghai.utils.ToastMaster

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

import kotlin.math.abs

import kotlinx.coroutines.launch

import me.leefeng.promptlibrary.PromptButton
import me.leefeng.promptlibrary.PromptDialog

/**
 * 文件名：服务地图
 */
class ServiceReceiptDetailActivity : BaseActivity() {

    /**
     * Intent extra keys and the two entry points; show carries the receipt, while showOnNewIntent
     * carries only the sign flag.
     */
    companion object {
        //用于区分是否启动 去签到
        private const val IS_GO_TO_SIGN = "is_go_to_sign"
        /**
         * The receipt is stored under this key; initData reads it back with getParcelableExtra, so
         * a null bean yields a receipt-less screen with the marker at 0.0, 0.0.
         */
        private const val KEY_SERVICE_RECEIPT: String = "key_service_receipt"

        fun show(activity: Activity, bean: ServiceReceiptBean?) {
            val intent = Intent()
            intent.setClass(activity, ServiceReceiptDetailActivity::class.java)
            intent.putExtra(KEY_SERVICE_RECEIPT, bean)
            activity.startActivity(intent)
        }

        /**
         * CLEAR_TOP with SINGLE_TOP reuses an instance already at the top of the task, so the flag
         * reaches onNewIntent rather than onCreate. No receipt is attached, so the existing
         * instance's mServiceReceipt is what the sign dialog uses.
         */
        @JvmStatic
        fun showOnNewIntent(activity: Activity, isGoToSign: Boolean) {
            val intent = Intent()
            intent.setClass(activity, ServiceReceiptDetailActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra(IS_GO_TO_SIGN, isGoToSign)
            activity.startActivity(intent)
        }
    }

    /**
     * Inflated on first access in onCreate; mapView lifecycle calls below go through this same
     * binding.
     */
    private val binding by lazy {
        ActivityServiceReceiptDetailBinding.inflate(layoutInflater)
    }

    private var aMap: AMap? = null
    private var mNavigationHelper: NavigationHelper? = null
    /**
     * Human-readable label looked up from the receipt's fieldworkDetail; null when the key is
     * missing from the type map, which hides tvSignInStatus.
     */
    private var mFieldworkDetail: String? = null
    private var mTipsDialog: TipsAlertDialog? = null
    private var mChooseTypeDialog: ChooseTypeDialog? = null
    private var mServiceReceipt: ServiceReceiptBean? = null
    /**
     * Built once in initData and used for the marker, the camera, the distance and the external
     * navigation URIs.
     */
    private var mCustomerLatLng: LatLng? = null
    /**
     * Unfiltered sign-in types; both showChooseTypeDialog and mTypeListClick filter it the same
     * way so list positions match.
     */
    private var mTypeList: List<SignTypeBean>? = null
    private var myLocationStyle: MyLocationStyle? = null
    /**
     * Created in initData before onCreate starts the service with it; also started again on every
     * navigation location change.
     */
    private var mServiceIntent: Intent? = null
    // 顾客信息
    private var rlCustomerInformation: RelativeLayout? = null
    private var tvCustomerName: TextView? = null
    private var tvSignInStatus: TextView? = null
    private var tvType: TextView? = null
    private var tvCustomerCode: TextView? = null
    private var tvCustomerAddress: TextView? = null

    // 功能区
    private var tvDistance: TextView? = null
    private var llGoHere: LinearLayout? = null
    private var llContactCustomer: LinearLayout? = null
    private var llGoToSignIn: LinearLayout? = null
    private var llLookAttendance: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // initData must run before initView: initView reads myLocationStyle, mCustomerLatLng and
        // mFieldworkDetail, which are all null until initData sets them.
        initData()
        initView(savedInstanceState)

        // 启动服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 a service started from here must be started with startForegroundService,
            // which expects it to call startForeground soon after.
            startForegroundService(mServiceIntent)
        } else {
            startService(mServiceIntent)
        }
    }

    override fun onResume() {
        super.onResume()
        // MapView needs its host's lifecycle forwarded; resume, pause, destroy and save-state are
        // each passed on here.
        binding.mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()

    }

    override fun onDestroy() {
        super.onDestroy()
        binding.mapView.onDestroy()
        // Helper and dialogs are released and nulled so nothing holds the destroyed activity.
        mNavigationHelper?.onDestroy()
        mNavigationHelper = null
        mTipsDialog?.dismiss()
        mTipsDialog = null
        mChooseTypeDialog?.dismiss()
        mChooseTypeDialog = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.mapView.onSaveInstanceState(outState)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // onNewIntent启动 去签到弹框
        val isGoToSign = intent.getBooleanExtra(IS_GO_TO_SIGN, false)
        // onNewIntent does not call setIntent, so getIntent still returns the launching intent;
        // only this flag is read from the new one.
        if (isGoToSign) {
            showChooseTypeDialog()
        }
    }

    private fun initData() {
        mServiceIntent = Intent(this@ServiceReceiptDetailActivity, NavigationService::class.java)
        mServiceReceipt = intent.getParcelableExtra<ServiceReceiptBean>(KEY_SERVICE_RECEIPT)
        mCustomerLatLng = LatLng(
            mServiceReceipt?.FWWD?.toDouble() ?: 0.0,
            mServiceReceipt?.FWJD?.toDouble() ?: 0.0
        )

        // 初始化导航
        mNavigationHelper = NavigationHelper(this@ServiceReceiptDetailActivity)
        // The listener is a field initialised before onCreate runs, so it is non-null here.
        mNavigationHelper?.setNaviListener(mNaviListener)

        // 得到服务处理方式 map
        val map: ArrayMap<String, String> = ChooseTypeDialog.getTypeMap(this@ServiceReceiptDetailActivity)
        // 获取到的 服务处理方式
        mFieldworkDetail = map[mServiceReceipt?.fieldworkDetail]
        // 得到四个数据
        mTypeList = ChooseTypeDialog.getFourTypeList(this@ServiceReceiptDetailActivity)

        // Stroke and fill are transparent with zero width, so only the custom icon shows for the
        // user's position, without an accuracy circle.
        myLocationStyle = MyLocationStyle()
        myLocationStyle?.apply {
            myLocationIcon(
                BitmapDescriptorFactory.fromResource(R.drawable.navi_map_gps_locked)
            )
            myLocationType(0)
            strokeColor(
                ContextCompat.getColor(
                    this@ServiceReceiptDetailActivity,
                    R.color.transparent
                )
            )
            radiusFillColor(
                ContextCompat.getColor(
                    this@ServiceReceiptDetailActivity,
                    R.color.transparent
                )
            )
            strokeWidth(0f)
        }
    }

    private fun initView(savedInstanceState: Bundle?) {
        initToolbar()

        rlCustomerInformation = findViewById(R.id.rl_customer_information)
        tvCustomerName = findViewById(R.id.tv_customer_name)
        tvSignInStatus = findViewById(R.id.tv_sign_in_status)
        tvType = findViewById(R.id.tv_type)
        tvCustomerCode = findViewById(R.id.tv_customer_code)
        tvCustomerAddress = findViewById(R.id.tv_customer_address)
        tvDistance = findViewById(R.id.tv_distance)
        llGoHere = findViewById(R.id.ll_go_here)
        llContactCustomer = findViewById(R.id.ll_contact_customer)
        llGoToSignIn = findViewById(R.id.ll_go_to_sign_in)
        llLookAttendance = findViewById(R.id.ll_look_attendance)

        // 初始化地图
        binding.mapView.onCreate(savedInstanceState)
        // aMap is always null on the first pass through onCreate, so this block configures the map
        // once and keeps the reference.
        if (aMap == null) {
            // 地图
            val map = binding.mapView.map
            // Zoom is set first; the camera is moved to the customer later, keeping this zoom
            // level.
            map.moveCamera(CameraUpdateFactory.zoomTo(16f))
            // 设置定位蓝点的Style
            map.setMyLocationStyle(myLocationStyle)
            // 更新定位位置
            map.setOnMyLocationChangeListener(mMyLocationChange)
            //设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
            map.isMyLocationEnabled = true

            // 地图设置
            val uiSettings = map.uiSettings
            uiSettings.isMyLocationButtonEnabled = false
            // zoom 控件不可用
            uiSettings.isZoomControlsEnabled = false
            // 比例尺
            uiSettings.isScaleControlsEnabled = false
            //指南针
            uiSettings.isCompassEnabled = true

            aMap = map
        }

        // 地图清除Marker之前所添加的覆盖物
        aMap?.clear()
        // Clearing first means repeated calls never stack markers; a single marker is placed at
        // the customer with KHMC as its snippet.
        aMap?.addMarker(
            MarkerOptions()
                .icon(
                    BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(
                            resources,
                            R.drawable.ic_location_marker
                        )
                    )
                )
                .position(mCustomerLatLng)
                .draggable(false)
                .visible(true)
                .snippet(mServiceReceipt?.KHMC)
        )
        // 移动到选择位置
        aMap?.moveCamera(CameraUpdateFactory.changeLatLng(mCustomerLatLng))

        // Null receipt fields show as empty text rather than the string "null".
        tvCustomerName?.text = mServiceReceipt?.KHMC ?: ""
        tvSignInStatus?.text = mFieldworkDetail ?: ""
        // Status is shown only when the fieldworkDetail code had a label in the type map.
        tvSignInStatus?.visibility = if (TextUtils.isEmpty(mFieldworkDetail)) View.GONE else View.VISIBLE
        tvType?.text = mServiceReceipt?.FWLB ?: ""
        tvCustomerCode?.text = mServiceReceipt?.SERVERNO ?: ""
        tvCustomerAddress?.text = mServiceReceipt?.FWDZ ?: ""
        // Placeholder until the first location callback writes the real distance.
        tvDistance?.text = "0km"

        rlCustomerInformation?.setOnClickListener(mClick)
        llGoHere?.setOnClickListener(mClick)
        llContactCustomer?.setOnClickListener(mClick)
        llGoToSignIn?.setOnClickListener(mClick)
        llLookAttendance?.setOnClickListener(mClick)
    }

    /**
     * One listener serves every clickable view, dispatched on view id; FastClick drops taps that
     * come too quickly after the previous one.
     */
    private val mClick = View.OnClickListener {
        if (FastClick.isFastClick()) return@OnClickListener
        when(it.id) {
            R.id.iv_toolbar_back -> {
                hideKeyboard()
                onBackPressed()
            }

            R.id.rl_customer_information -> {
                // 跳转在线服务网页
                val userId = PrefUtils.getERPUserId()
                val tdh = mServiceReceipt?.SERVERNO
                val tid = mServiceReceipt?.ID
                // userId, SERVERNO and ID are formatted with %s, so a null value is written as the
                // text "null" in the query.
                val url = "http://chat.example:8888/online_chat/wapOnlineServer.aspx?" +
                        "TNW=BLANK" +
                        "&DH=" +
                        String.format("wapOnlineServer.aspx?Tuserid=%s&Tdh=%s&Tid=%s", userId, tdh, tid)
                WebActivity.show(this@ServiceReceiptDetailActivity, url)
            }

            // Offers a bottom sheet with cancel and two external map apps; each button first
            // checks by package name that the app is installed and otherwise only shows a toast.
            R.id.ll_go_here -> {
                val promptDialog = PromptDialog(getContext())
                val cancel = PromptButton("取消", null)
                cancel.textColor = Color.parseColor("#0076ff")
                promptDialog.showAlertSheet("", true,
                    cancel,
                    PromptButton("高德地图") { promptButton ->
                        // 判断高德是否安装
                        val isAvailable = DeliveryActivity.isInstallation(getContext(), "com.autonavi.minimap")
                        if (isAvailable) {
                            // Builds a navi URI with the customer's latitude and longitude; a null
                            // mCustomerLatLng would print "null", but initData always sets it.
                            val stringBuffer = StringBuffer("androidamap://navi?sourceApplication=")
                                .append("示例应用")
                                .append("&amp;")
                                .append("&lat=")
                                .append(mCustomerLatLng?.latitude.toString() + "&amp;")
                            stringBuffer.append("&lon=").append(mCustomerLatLng?.longitude.toString() + "&amp;").append("&dev=").append(0)
                                .append("&amp;&style=").append(2)

                            val uri = Uri.parse(stringBuffer.toString())
                            val intent = Intent("android.intent.action.VIEW", uri)
                            intent.addCategory(Intent.CATEGORY_DEFAULT)
                            intent.setPackage("com.autonavi.minimap")
                            startActivity(intent)
                        } else {
                            ToastMaster.toast("手机未安装高德地图，请选择其他方式")
                        }
                    },
                    PromptButton("腾讯地图") { promptButton ->
                        // 判断腾讯是否安装
                        val isAvailable = DeliveryActivity.isInstallation(getContext(), "com.tencent.map")
                        if (isAvailable) {
                            // Route-planning URI with the customer coordinates as destination;
                            // unlike the branch above, no package is set, so any app handling the
                            // scheme may open it.
                            val stringBuffer = StringBuffer("qqmap://map/routeplan?type=drive&to=&tocoord=")
                            stringBuffer.append(mCustomerLatLng?.longitude.toString()).append(",")
                                .append(mCustomerLatLng?.latitude.toString())
                            val uri = Uri.parse(stringBuffer.toString())
                            val intent = Intent("android.intent.action.VIEW", uri)
                            startActivity(intent)
                        } else {
                            ToastMaster.toast("手机未安装腾讯地图，请选择其他方式")
                        }
                    }
                )
            }

            R.id.ll_contact_customer -> {
                // The contact action does nothing when LXDH is null or empty.
                if (!TextUtils.isEmpty(mServiceReceipt?.LXDH)) {
                    showCallDialog(mServiceReceipt?.LXDH ?: "")
                }
            }

            R.id.ll_go_to_sign_in -> {
                showChooseTypeDialog()
            }

            R.id.ll_look_attendance -> {
                // 服务外勤列表
                ServiceFieldworkListActivity.show(this@ServiceReceiptDetailActivity, mServiceReceipt?.SERVERNO)
            }
        }
    }

    /**
     * Lazy so it exists only once the choose-type dialog is first built.
     */
    private val mTypeListClick by lazy {
        object : OnListClickListener {
            /**
             * Rebuilds the same filtered list the dialog was given and indexes it with position,
             * so the clicked row maps to the right bean. Example: types [A(resourceId 0, SFFWJD
             * "X"), B(resourceId 0, SFFWJD empty), C(resourceId 5)] with FWLB "Y" give [B, C], and
             * position 1 opens the sign screen with C's mc.
             */
            override fun onItemClick(position: Int) {
                val list1 = ArrayList<SignTypeBean>()
                val list2 = ArrayList<SignTypeBean>()
                list1.addAll(mTypeList ?: ArrayList())
                if (!TextUtils.isEmpty(mServiceReceipt?.FWLB)) {
                    for (bean in list1) {
                        // 判断设立的选项是否和该处理单的服务类别一致 相同却显示 不同却过滤掉
                        if (bean.resourceId == 0) {
                            // Beans with resourceId 0 are kept only if their SFFWJD is empty,
                            // equals the receipt's FWLB, or equals the shared "通用" value; beans
                            // with any other resourceId are always kept.
                            if (TextUtils.isEmpty(bean.getSFFWJD())
                                || TextUtils.equals(bean.getSFFWJD(), mServiceReceipt?.FWLB)
                                || TextUtils.equals(bean.getSFFWJD(), "通用")) {
                                list2.add(bean)
                            }
                        } else {
                            list2.add(bean)
                        }
                    }
                } else {
                    list2.addAll(mTypeList ?: ArrayList())
                }
                // Opens the sign screen for this receipt with the chosen type's mc, then closes
                // the dialog.
                ServiceFieldworkSignActivity.show(this@ServiceReceiptDetailActivity,
                mServiceReceipt, list2[position].mc)
                mChooseTypeDialog?.dismiss()
            }

            override fun onTagClick(tag: Int, position: Int) {}

        }
    }

    private val mNaviListener = object : NavigationHelper.OnNaviListener {
        // Runs on each position update from NavigationHelper: the record is stored through a fresh
        // helper that is closed right away, and then the service is started again.
        override fun onLocationChange(navigation: NavigationBean) {
            // 数据保存到数据库
            val liteOrmHelper = LiteOrmHelper(this@ServiceReceiptDetailActivity)
            liteOrmHelper.save(navigation)
            liteOrmHelper.closeDB()

            // 启动前台服务
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(mServiceIntent)
            } else {
                startService(mServiceIntent)
            }
        }
        // Both navigation end events open NavigationFinishActivity with the same tag and only a
        // different message.
        override fun onExitPage() {
            NavigationFinishActivity.show(this@ServiceReceiptDetailActivity, "search_details","已结束导航，是否去签到？")
        }

        override fun onArriveDestination() {
            NavigationFinishActivity.show(this@ServiceReceiptDetailActivity, "search_details","已到达目的地")
        }
    }

    /**
     * Set as the map's my-location listener in initView, and fires on every fix while my-location
     * is enabled.
     */
    private val mMyLocationChange: AMap.OnMyLocationChangeListener by lazy {
        AMap.OnMyLocationChangeListener { location ->
            // 定位回调监听
            val latitude = location.latitude
            // The current fix is used twice: for the distance and as the starting point handed to
            // NavigationHelper.
            val longitude = location.longitude
            val myLatLng = LatLng(latitude, longitude)

            // 计算2点的距离
            val distance =
                (abs(AMapUtils.calculateLineDistance(myLatLng, mCustomerLatLng).toDouble()) / 1000).toFloat()
            // calculateLineDistance gives metres; dividing by 1000 and formatting with one decimal
            // turns, for example, 560 m into 0.56 and then "0.6km".
            val format = DecimalFormat("#0.0").format(distance) + "km"
            tvDistance?.text = format

            // The helper gets the receipt and the latest position on every fix, not just once.
            mNavigationHelper?.initData(mServiceReceipt, myLatLng)
        }
    }

    private fun initToolbar() {
        val ivBack = findViewById<ImageView>(R.id.iv_toolbar_back)
        val tvTitle = findViewById<TextView>(R.id.tv_toolbar_title)
        tvTitle.text = getString(R.string.text_title_map)
        ivBack.setOnClickListener(mClick)
    }

    /**
     * The dialog is built only on the first call. Its confirm action keeps the first number passed
     * in, and later calls just show it again if it is hidden.
     */
    private fun showCallDialog(call: String) {
        if (mTipsDialog == null) {
            mTipsDialog = TipsAlertDialog(this)
            mTipsDialog?.show()
            // The number is padded with blank lines by the raw string and centred in the dialog.
            mTipsDialog?.setContentText(
                """
                    
                    $call
                    
                    """.trimIndent(), Gravity.CENTER)
            mTipsDialog?.setCancelButton(getString(R.string.permission_dialog_btn_cancel)) {
                mTipsDialog?.dismiss()
            }
            mTipsDialog?.setConfirmButton(getString(R.string.dialog_btn_call)) {
                // 打开拨号界面
                startActivity(
                    Intent(Intent.ACTION_DIAL)
                        .setData(
                            Uri.parse("tel:$call")
                        )
                )
                mTipsDialog?.dismiss()

                // A local copy, so the coroutine reads one fixed receipt reference.
                val mServiceReceipt = mServiceReceipt

                // 接口 上传拨号记录
                launch {
                    // Uploads a call record after the dialer opens; missing receipt fields are
                    // sent as empty strings.
                    try {
                        val serviceID = mServiceReceipt?.SERVERNO ?: ""
                        val service = mServiceReceipt?.FWLB ?: ""
                        val boardID = mServiceReceipt?.SBLB ?: ""
                        val userID = mServiceReceipt?.USERID ?: ""
                        // Local time in yyyy-MM-dd HH:mm:ss, using the default locale's formatter.
                        val callDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
                        val customerName = mServiceReceipt?.KHMC ?: ""
                        val callPhone = call
                        HttpUtils.appTelJl(serviceID, "服务外勤", service, boardID, userID, callDate, customerName, callPhone)
                    } catch (e: Exception) {
                        // Any failure, network or otherwise, is reported only as a long toast with
                        // the message from getHttpErrorMsg; nothing is retried.
                        Toast.makeText(
                            this@ServiceReceiptDetailActivity,
                            "上传数据错误：" + e.getHttpErrorMsg().msg, Toast.LENGTH_LONG)
                            .show()
                    }
                }
            }

        } else {
            if (mTipsDialog != null && !mTipsDialog!!.isShowing) {
                mTipsDialog?.show()
            }
        }
    }

    /**
     * Shared by the sign button and onNewIntent. The filtered list is fixed when the dialog is
     * first created, and later calls only show it again.
     */
    private fun showChooseTypeDialog() {
        if (mChooseTypeDialog == null) {
            val list1 = ArrayList<SignTypeBean>()
            val list2 = ArrayList<SignTypeBean>()
            list1.addAll(mTypeList ?: ArrayList())
            // With an empty FWLB every type is offered unfiltered, and mTypeListClick takes the
            // same branch.
            if (!TextUtils.isEmpty(mServiceReceipt?.FWLB)) {
                for (bean in list1) {
                    // 判断设立的选项是否和该处理单的服务类别一致 相同却显示 不同却过滤掉
                    if (bean.resourceId == 0) {
                        if (TextUtils.isEmpty(bean.getSFFWJD())
                            || TextUtils.equals(bean.getSFFWJD(), mServiceReceipt?.FWLB)
                            || TextUtils.equals(bean.getSFFWJD(), "通用")) {
                            list2.add(bean)
                        }
                    } else {
                        list2.add(bean)
                    }
                }
            } else {
                list2.addAll(mTypeList ?: ArrayList())
            }
            // The dialog is shown before its list and click listener are set.
            mChooseTypeDialog = ChooseTypeDialog(this)
            mChooseTypeDialog?.show()
            // 弹出 选择类型列表
            mChooseTypeDialog?.setList(list2)
            // 列表点击监听
            mChooseTypeDialog?.setOnListClickListener(mTypeListClick)
        } else {
            if (mChooseTypeDialog != null && !mChooseTypeDialog!!.isShowing) {
                mChooseTypeDialog?.show()
            }
        }
    }

}
