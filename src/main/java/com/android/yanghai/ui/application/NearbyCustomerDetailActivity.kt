/*
 * Shows one customer from a serialized field-work record, with the customer's point on a map, the
 * live straight-line distance from the device, and actions to navigate there, phone the customer
 * or pick a sign-in type. The record arrives as JSON in the launch intent; initData parses it and
 * derives the customer coordinate, and initView then binds views, sets up the map and places the
 * marker, so the two must run in that order. After that, control is event-driven. Map location
 * updates refresh the distance text and feed NavigationHelper, and clicks go through one shared
 * listener. A later intent with the sign flag reopens the type dialog on the existing instance.
 * The two dialogs are created lazily, reused on later calls, and released in onDestroy.
 */
package com.android.yanghai.ui.application

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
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
import com.android.yanghai.databinding.ActivityNearbyCustomerDetailBinding
import com.android.yanghai.model.NavigationBean
import com.android.yanghai.model.SaleFieldworkBean
import com.android.yanghai.model.SignTypeBean
import com.android.yanghai.ui.adapter.OnListClickListener
import com.android.yanghai.ui.dialog.ChooseTypeDialog
import com.android.yanghai.ui.dialog.TipsAlertDialog
import com.android.yanghai.ui.tms.DeliveryActivity
import com.android.yanghai.utils.FastClick
import com.android.yanghai.utils.JsonUtil
import com.android.yanghai.utils.NavigationHelper
import com.android.yanghai.utils.ToastMaster
import com.android.yanghai.utils.gone
import com.android.yanghai.utils.putExtra
import java.text.DecimalFormat
import kotlin.math.abs
import me.leefeng.promptlibrary.PromptButton
import me.leefeng.promptlibrary.PromptDialog

/**
 * 搜索附近客户详情页
 */
class NearbyCustomerDetailActivity : BaseActivity() {

    /**
     * Lazily inflated on first access, which is the setContentView call in onCreate; every later
     * binding reference reuses the same view tree.
     */
    private val binding by lazy { ActivityNearbyCustomerDetailBinding.inflate(layoutInflater) }

    private var tvCustomerName: TextView? = null
    private var tvSignInStatus: TextView? = null
    private var tvType: TextView? = null
    private var tvCustomerCode: TextView? = null
    private var tvCustomerAddress: TextView? = null
    private var tvDistance: TextView? = null
    private var ivArrowRight: ImageView? = null
    private var llGoHere: LinearLayout? = null
    private var llContactCustomer: LinearLayout? = null
    private var llGoToSignIn: LinearLayout? = null

    /**
     * Assigned once from the map view in initView; the null check there keeps the camera, style
     * and UI settings from being applied twice.
     */
    private var aMap: AMap? = null

    private var myLocationStyle: MyLocationStyle? = null

    private var mNavigationHelper: NavigationHelper? = null

    /** 需要跳转的现场销售指导Bean类 **/
    private var mSaleFieldwork: SaleFieldworkBean? = null

    /**
     * Created on the first call request and reused afterward, so its cancel button is wired only
     * once.
     */
    private var mTipsDialog: TipsAlertDialog? = null

    /** 客户定位坐标 **/
    private var mCustomerLatLng: LatLng? = null

    /** 选择类型弹框 **/
    private var mChooseTypeDialog: ChooseTypeDialog? = null

    /** 弹框列表数据 **/
    private var mTypeList: List<SignTypeBean>? = null

    /**
     * initData must run before initView, because initView reads mCustomerLatLng, myLocationStyle
     * and mSaleFieldwork to place the marker and fill the text views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initData()
        initView(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    /**
     * The map view and NavigationHelper are destroyed alongside the activity, and both dialogs are
     * dismissed and cleared so they do not outlive it.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.mapView.onDestroy()
        mNavigationHelper?.onDestroy()
        this.mNavigationHelper = null
        if (mTipsDialog != null) {
            this.mTipsDialog?.dismiss()
            this.mTipsDialog = null
        }
        if (mChooseTypeDialog != null) {
            this.mChooseTypeDialog?.dismiss()
            this.mChooseTypeDialog = null
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.mapView.onSaveInstanceState(outState)
    }

    /**
     * Reached when showOnNewIntent brings the existing instance forward; only a true IS_GO_TO_SIGN
     * extra reopens the sign-in type dialog, and any other intent is ignored.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val isGoToSign = intent.getBooleanExtra(IS_GO_TO_SIGN, false)
        if (isGoToSign) showChooseTypeDialog()
    }

    /**
     * A missing or empty JSON extra, or one that fails to parse, leaves mSaleFieldwork null; the
     * screen then shows empty strings rather than failing.
     */
    private fun initData() {
        var beanJson = intent.getStringExtra(KEY_SALE_FIELDWORK)
        if (!TextUtils.isEmpty(beanJson)) {
            kotlin.runCatching {
                mSaleFieldwork = JsonUtil.toBean(beanJson, SaleFieldworkBean::class.java)
            }
        }

        kotlin.runCatching {
            this.mCustomerLatLng = LatLng(
                mSaleFieldwork?.ddwd?.toDouble() ?: 0.0,
                mSaleFieldwork?.ddjd?.toDouble() ?: 0.0
            )
        }

        // The helper gets its listener here, before any location update can reach initData on it.
        mNavigationHelper = NavigationHelper(this)
        mNavigationHelper?.setNaviListener(mNaviListener)
        myLocationStyle = MyLocationStyle()
        myLocationStyle?.myLocationIcon(
            BitmapDescriptorFactory.fromResource(R.drawable.navi_map_gps_locked)
        )
        myLocationStyle?.myLocationType(0)
        myLocationStyle?.strokeColor(ContextCompat.getColor(this, R.color.transparent))
        myLocationStyle?.radiusFillColor(ContextCompat.getColor(this, R.color.transparent))
        myLocationStyle?.strokeWidth(0.toFloat())

        // Loaded once; showChooseTypeDialog and mTypeListClick both index into this same list, so
        // positions from the dialog map straight onto it.
        mTypeList = ChooseTypeDialog.getFieldClockInList(this)
    }

    /**
     * The header and info rows of the shared layout are hidden, and the distance starts at 0km
     * until the first location callback replaces it.
     */
    private fun initView(savedInstanceState: Bundle?) {
        initToolbar()

        tvCustomerName = findViewById(R.id.tv_customer_name)
        tvSignInStatus = findViewById(R.id.tv_sign_in_status)
        tvType = findViewById(R.id.tv_type)
        tvCustomerCode = findViewById(R.id.tv_customer_code)
        tvCustomerAddress = findViewById(R.id.tv_customer_address)
        tvDistance = findViewById(R.id.tv_distance)
        ivArrowRight = findViewById(R.id.iv_arrow_right)
        llGoHere = findViewById(R.id.ll_go_here)
        llContactCustomer = findViewById(R.id.ll_contact_customer)
        llGoToSignIn = findViewById(R.id.ll_go_to_sign_in)

        findViewById<View>(R.id.ll_state).gone()
        findViewById<View>(R.id.ll_info).gone()
        // Does nothing when no record was parsed; otherwise it passes khmc, lxdh and shdd to the
        // list screen under the keys shown.
        findViewById<View>(R.id.ll_look_attendance).setOnClickListener {
            this.mSaleFieldwork?.let { bean ->
                // 跳转指导列表
                startActivity(
                    Intent(this, SaleFieldworkListActivity::class.java).putExtra(
                        mapOf(
                            Pair("customerName", bean.khmc),
                            Pair("customerPhone", bean.lxdh),
                            Pair("customerAddress", bean.shdd)
                        )
                    )
                )
            }
        }

        // The map view must receive onCreate with the saved state before its map is read; the
        // matching onResume, onPause, onDestroy and onSaveInstanceState forwards sit in the
        // lifecycle overrides above.
        binding.mapView.onCreate(savedInstanceState)
        if (aMap == null) {
            aMap = binding.mapView.map
            aMap?.moveCamera(CameraUpdateFactory.zoomTo(16F))
            aMap?.setMyLocationStyle(myLocationStyle)
            aMap?.setOnMyLocationChangeListener(mLocationListener)
            // Turning on my-location is what starts the mLocationListener callbacks that update
            // the distance.
            aMap?.isMyLocationEnabled = true

            // 设置默认 UI 实例
            val settings = aMap?.uiSettings
            settings?.isMyLocationButtonEnabled = false
            settings?.isZoomControlsEnabled = false
            settings?.isScaleControlsEnabled = false
            settings?.isCompassEnabled = true
        }

        // The marker and the camera centring only run when a coordinate was derived in initData.
        mCustomerLatLng?.let { latLng ->
            // 地图中心点定位
            if (aMap != null) {
                val customerMarkerOptions = MarkerOptions()
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(
                            BitmapFactory.decodeResource(
                                resources,
                                R.drawable.ic_location_marker
                            )
                        )
                    ) // 设置标点的自定义 Icon 图标
                    .position(latLng)  // 设置标点位置
                    .draggable(false)  // 禁止拖动
                    .visible(true)
                // The snippet falls back to an empty string when there is no customer name.
                aMap?.addMarker(customerMarkerOptions.snippet(mSaleFieldwork?.khmc ?: ""))
            }
            aMap?.moveCamera(CameraUpdateFactory.changeLatLng(latLng))
        }

        tvCustomerName?.text = mSaleFieldwork?.khmc ?: ""
        tvCustomerCode?.text = mSaleFieldwork?.khbm ?: ""
        tvCustomerAddress?.text = mSaleFieldwork?.shdd ?: ""
        tvDistance?.text = "0km"

        tvSignInStatus?.gone()
        tvType?.gone()
        ivArrowRight?.gone()
        llGoHere?.setOnClickListener(mClick)
        llContactCustomer?.setOnClickListener(mClick)
        llGoToSignIn?.setOnClickListener(mClick)
    }

    private fun initToolbar() {
        val toolbarBack: ImageView = findViewById(R.id.iv_toolbar_back)
        val toolbarTitle: TextView = findViewById(R.id.tv_toolbar_title)
        toolbarTitle.text = getString(R.string.text_title_map)
        toolbarBack.setOnClickListener(mClick)
    }

    /**
     * All four clickable views share this listener and are told apart by view id.
     */
    private val mClick = View.OnClickListener {
        // Rapid repeat taps are dropped when FastClick reports one, so a double tap does not open
        // two sheets or two screens.
        if (FastClick.isFastClick()) return@OnClickListener

        when (it.id) {
            R.id.iv_toolbar_back -> {
                hideKeyboard()
                onBackPressed()
            }
            R.id.ll_go_here -> {
                val promptDialog = PromptDialog(getContext())
                val cancelButton = PromptButton("取消", null)
                cancelButton.setTextColor(Color.parseColor("#0076ff"))
                // Each option first checks by package name that the target app is installed; if it
                // is not, a toast is shown instead of launching.
                val promptButton1 = PromptButton("高德地图") {
                    val isInstall = DeliveryActivity.isInstallation(
                        getContext(),
                        "com.autonavi.minimap"
                    )
                    // Builds the navigation URI from the customer coordinate and pins the intent
                    // to the checked package, so only that app handles it.
                    if (isInstall) {
                        val sb = StringBuffer()
                        sb.append("androidamap://navi?sourceApplication=示例应用&amp;")
                            .append("&lat=").append(mCustomerLatLng?.latitude.toString() + "&amp;")
                            .append("&lon=")
                            .append(mCustomerLatLng?.longitude.toString() + "&amp;")
                            .append("&dev=").append("0&amp;").append("&style=2")
                        val uri = Uri.parse(sb.toString())
                        val intent = Intent("android.intent.action.VIEW", uri)
                        intent.addCategory("android.intent.category.DEFAULT")
                        intent.setPackage("com.autonavi.minimap")
                        startActivity(intent)
                    } else {
                        ToastMaster.toast("手机未安装高德地图，请选择其他方式")
                    }
                }
                // This URI puts longitude before latitude inside tocoord. The intent is not pinned
                // to a package and relies on the qqmap scheme to resolve.
                val promptButton2 = PromptButton("腾讯地图") {
                    val isInstall =
                        DeliveryActivity.isInstallation(getContext(), "com.tencent.map")
                    if (isInstall) {
                        val uri = Uri.parse(
                            StringBuffer()
                                .append("qqmap://map/routeplan?type=drive&to=")
                                .append("&tocoord=")
                                .append(
                                    mCustomerLatLng?.longitude.toString() + ","
                                ).append(mCustomerLatLng?.latitude.toString())
                                .toString()
                        )
                        startActivity(
                            Intent("android.intent.action.VIEW", uri)
                        )
                    } else {
                        ToastMaster.toast("手机未安装腾讯地图，请选择其他方式")
                    }
                }

                // The cancel button is passed separately from the two app choices.
                promptDialog.showAlertSheet(
                    "", true, cancelButton,
                    promptButton1, promptButton2
                )
            }
            R.id.ll_contact_customer -> {
                // With no contact number, the tap does nothing and no dialog appears.
                if (!TextUtils.isEmpty(mSaleFieldwork?.lxdh)) {
                    showCallDialog(mSaleFieldwork?.lxdh ?: "")
                }
            }
            R.id.ll_go_to_sign_in -> {
                // 弹出签到方式
                showChooseTypeDialog()
            }
        }
    }

    /**
     * Ending navigation and arriving both open NavigationFinishActivity with the same source tag
     * and differ only in the message text.
     */
    private val mNaviListener = object : NavigationHelper.OnNaviListener {
        override fun onExitPage() {
            NavigationFinishActivity.show(
                this@NearbyCustomerDetailActivity,
                "search_nearby_details",
                "已结束导航，是否去签到？"
            )
        }

        override fun onArriveDestination() {
            NavigationFinishActivity.show(
                this@NearbyCustomerDetailActivity,
                "search_nearby_details",
                "已到达目的地"
            )
        }

        override fun onLocationChange(navigation: NavigationBean) {}

    }

    /**
     * Runs on each location fix. It converts the straight-line distance in metres to kilometres
     * with one decimal: 1234.5 m becomes 1.2345, which formats as "1.2km".
     */
    private val mLocationListener = AMap.OnMyLocationChangeListener { location ->
        val latitude = location.latitude
        val longitude = location.longitude
        val current = LatLng(latitude, longitude)

        // Stays "0km" if the distance calculation throws, for example when no customer coordinate
        // exists.
        var distanceM = "0km"
        kotlin.runCatching {
            val distance =
                abs(
                    AMapUtils.calculateLineDistance(current, mCustomerLatLng)
                        .toDouble()
                ) / 1000
            distanceM = DecimalFormat("#0.0").format(distance.toFloat()).toString() + "km"
        }
        tvDistance?.text = distanceM

        // 更新导航距离目标点
        mNavigationHelper?.initData(mSaleFieldwork, current)
    }


    /**
     * 呼叫
     */
    private fun showCallDialog(mobile: String) {
        // On first use the dialog is shown before its content is set, and the cancel and call
        // buttons are wired once.
        if (this.mTipsDialog == null) {
            this.mTipsDialog = TipsAlertDialog(this@NearbyCustomerDetailActivity)
            this.mTipsDialog?.show()
            this.mTipsDialog?.setContentText(
                """
                    
                    ${mobile}
                    
                    """.trimIndent(), Gravity.CENTER
            )
            this.mTipsDialog?.setCancelButton(
                getString(R.string.permission_dialog_btn_cancel)
            ) { mTipsDialog?.dismiss() }
            this.mTipsDialog?.setConfirmButton(getString(R.string.dialog_btn_call)) {
                startActivity(
                    Intent("android.intent.action.DIAL").setData(
                        Uri.parse("tel:$mobile")
                    )
                )
                mTipsDialog?.dismiss()
            }
        } else {
            // A dialog that is already visible is left alone. Otherwise the text and the dial
            // action are rebound to the new number before showing again, so the call button never
            // dials a stale number.
            if (mTipsDialog != null && mTipsDialog?.isShowing == true) return
            mTipsDialog?.setContentText(
                """
                    
                    ${mobile}
                    
                    """.trimIndent(), Gravity.CENTER
            )
            // DIAL only opens the dialer with the number filled in and does not place the call
            // itself.
            mTipsDialog?.setConfirmButton(
                getString(R.string.dialog_btn_call)
            ) {
                startActivity(
                    Intent("android.intent.action.DIAL").setData(
                        Uri.parse("tel:$mobile")
                    )
                )
                mTipsDialog?.dismiss()
            }
            mTipsDialog?.show()
        }
    }

    /**
     * 选择类型弹框
     */
    private fun showChooseTypeDialog() {
        // Created, shown and given the list and click listener once; later calls only reshow it,
        // and return early if it is already visible.
        if (mChooseTypeDialog == null) {
            this.mChooseTypeDialog = ChooseTypeDialog(this)
            this.mChooseTypeDialog?.show()
            this.mChooseTypeDialog?.setList(mTypeList)
            this.mChooseTypeDialog?.setOnListClickListener(mTypeListClick)
        } else {
            if (mChooseTypeDialog != null && mChooseTypeDialog?.isShowing == true) return
            mChooseTypeDialog?.show()
        }
    }

    /** 类型列表点击 **/
    private val mTypeListClick = object : OnListClickListener {
        // The chosen item's mc is written into both fieldworkDetail and sblb on the shared record.
        // The same mutated record is then passed to the sign-in screen, and the dialog is
        // dismissed afterwards.
        override fun onItemClick(position: Int) {
            mSaleFieldwork?.apply {
                // Non-null assertion: throws if mTypeList was never loaded, though initData
                // assigns it before any dialog can open.
                this.fieldworkDetail = mTypeList!![position].mc
            }
            mSaleFieldwork?.apply {
                this.sblb = mTypeList!![position].mc
            }
            SaleFieldworkSignActivity.show(
                this@NearbyCustomerDetailActivity,
                this@NearbyCustomerDetailActivity.mSaleFieldwork
            )
            mChooseTypeDialog?.dismiss()
        }

        override fun onTagClick(tag: Int, position: Int) {

        }

    }

    /**
     * The two launchers differ: show starts a fresh screen carrying the record as JSON, while
     * showOnNewIntent carries only the sign flag and reuses an existing instance.
     */
    companion object {
        private const val KEY_SALE_FIELDWORK = "key_sale_fieldwork"
        private const val IS_GO_TO_SIGN = "is_go_to_sign"

        /**
         * A null bean is still serialized; what toJson returns for null decides whether initData
         * later parses anything.
         */
        fun show(activity: Activity, bean: SaleFieldworkBean?) {
            val intent = Intent()
            intent.setClass(activity, NearbyCustomerDetailActivity::class.java)
            intent.putExtra(KEY_SALE_FIELDWORK, JsonUtil.toJson(bean))
            activity.startActivity(intent)
        }

        /**
         * CLEAR_TOP with SINGLE_TOP finishes any activities above an existing instance and
         * delivers this intent to its onNewIntent instead of creating a new one, so the record
         * loaded earlier stays in place.
         */
        @JvmStatic
        fun showOnNewIntent(activity: Activity, isGoToSign: Boolean) {
            val intent = Intent()
            intent.setClass(activity, NearbyCustomerDetailActivity::class.java)
            intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
            intent.putExtra(IS_GO_TO_SIGN, isGoToSign)
            activity.startActivity(intent)
        }
    }

}
