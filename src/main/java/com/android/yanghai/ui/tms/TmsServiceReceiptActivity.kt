/*
 * Shows the user's service orders on an AMap map and in a list, and keeps a local table of
 * ServiceReceiptBean rows, reached through LiteOrmHelper, in step with the server. Setup runs only
 * after the fine-location permission is granted. It builds the adapters, the map and the date
 * picker. Each refresh then asks for a location and deletes the local rows whose IDs come back
 * from HttpUtils.deleteServiceOrder. It then fetches the current order list, prunes and merges it
 * into the table, and redraws everything from the table in setOrderList. One list, mList, drives
 * both the adapter and the numbered map markers; the filter popup, the date picker and the row
 * actions all rebuild it in place. Results from other screens and the "action_refresh" broadcast
 * re-enter this chain at different points.
 */
package com.android.yanghai.ui.tms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.AMapUtils
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.UiSettings
import com.amap.api.maps2d.model.BitmapDescriptorFactory
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.LatLngBounds
import com.amap.api.maps2d.model.MarkerOptions
import com.amap.api.maps2d.model.MyLocationStyle
import com.android.yanghai.R
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.databinding.ActivityTmsServiceReceiptBinding
import com.android.yanghai.db.DBUtils
import com.android.yanghai.db.LiteOrmHelper
import com.android.yanghai.exception.getHttpErrorMsg
import com.android.yanghai.model.FilterBean
import com.android.yanghai.model.ServiceReceiptBean
import com.android.yanghai.model.SignTypeBean
import com.android.yanghai.net.HttpUtils
import com.android.yanghai.service.ServiceFieldworkAttendanceService
import com.android.yanghai.service.ServiceFieldworkSignService
import com.android.yanghai.ui.adapter.OnListClickListener
import com.android.yanghai.ui.adapter.TmsFilterAdapter
import com.android.yanghai.ui.adapter.TmsServiceReceiptAdapter
import com.android.yanghai.ui.application.ServiceFieldworkListActivity
import com.android.yanghai.ui.application.ServiceFieldworkSignActivity
import com.android.yanghai.ui.application.ServiceReceiptSearchActivity
import com.android.yanghai.ui.application.TastActivity
import com.android.yanghai.ui.application.WebActivity
import com.android.yanghai.ui.dialog.ChooseTypeDialog
import com.android.yanghai.ui.dialog.IOSDialog
import com.android.yanghai.utils.DataCleanManager
import com.android.yanghai.utils.DateTimeUtils
import com.android.yanghai.utils.FastClick
import com.android.yanghai.utils.JsonUtil
import com.android.yanghai.utils.LocationHelper
import com.android.yanghai.utils.NetWorkHelper
import com.android.yanghai.utils.PermissionsHelper
import com.android.yanghai.utils.PrefUtils
import com.android.yanghai.utils.ToastMaster
import com.android.yanghai.utils.WifiHelper
import com.android.yanghai.utils.gone
import com.android.yanghai.utils.visible
import com.android.yanghai.widget.CustomDatePicker
import com.android.yanghai.widget.DividerItemDecoration
import com.android.yanghai.widget.LoadingDialog
import com.android.yanghai.widget.MyPopuWindow
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.launch

/**
 * Most fields stay null until the permission callback runs initData and initViews, so any method
 * using them with !! must run after that callback.
 */
class TmsServiceReceiptActivity : BaseActivity() {

    companion object {
        /**
         * In onActivityResult, REQUEST_CODE_SORT, REQUEST_CODE_SEARCH, REQUEST_CODE_SIGN, 10068
         * and 10066 all just reload the server list. REQUEST_CODE_RLI instead repeats the
         * delete-then-reload sequence.
         */
        private const val REQUEST_CODE_SORT = 1001
        private const val REQUEST_CODE_SEARCH = 1002
        private const val REQUEST_CODE_SIGN = 1003
        private const val REQUEST_CODE_RLI = 1004

        private const val IS_GO_TO_SIGN = "is_go_to_sign"
    }

    /**
     * The binding is inflated on first access, which is the setContentView call in onCreate, and
     * all later view access goes through this one instance.
     */
    private val bindig: ActivityTmsServiceReceiptBinding by lazy { ActivityTmsServiceReceiptBinding.inflate(layoutInflater) }
    /**
     * Set to false when getLocation starts and to true only in the location success callback.
     */
    private var isLocationSuccess: Boolean = false
    private var mPermissionsHelper: PermissionsHelper? = null
    private var mFilterPopuWindow: MyPopuWindow? = null
    private var mLocationHelper: LocationHelper? = null
    private var mFilterAdapter: TmsFilterAdapter? = null
    private var mCustomDatePicker: CustomDatePicker? = null
    /**
     * Holds the filter entry chosen in the popup. Its distance value selects the filtering path in
     * mFilterClick, and getLocation resets it to the adapter's default.
     */
    private var mSelectFilter: FilterBean? = null
    /**
     * The index into mList of the row whose action was tapped last. It is set in onTagClick before
     * the sign-type dialog or the call dialog reads it.
     */
    private var mCustomerPosition: Int = 0
    /**
     * Handles every toolbar tap. The ids are matched to the labels set in initToolbar, so
     * tv_toolbar_action0 is "刷新", tv_toolbar_action is "近三天", tv_toolbar_action1 is "筛选" and
     * tv_toolbar_action2 is "排序".
     */
    private val mClick = object : View.OnClickListener {
        override fun onClick(view: View) {
            // Taps that FastClick reports as too quick are dropped, so a double tap cannot open
            // two screens or start two refreshes.
            if (FastClick.isFastClick()) {
                return
            }
            when (view.id) {
                R.id.et_toolbar_search -> {
                    // The search screen returns under REQUEST_CODE_SORT, and onActivityResult
                    // reloads the server list for that code.
                    ServiceReceiptSearchActivity.show(this@TmsServiceReceiptActivity, REQUEST_CODE_SORT)
                }
                R.id.tv_toolbar_action0 -> {
                    // A refresh restarts both fieldwork services, as initData does, using
                    // foreground starts on API 26 and above. Any exception from starting them is
                    // caught, so the location request below still runs.
                    ToastMaster.toast("刷新中...")
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(
                                Intent(
                                    getContext(),
                                    ServiceFieldworkAttendanceService::class.java
                                )
                            )
                        } else {
                            startService(
                                Intent(
                                    getContext(),
                                    ServiceFieldworkAttendanceService::class.java
                                )
                            )
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(
                                Intent(
                                    getContext(),
                                    ServiceFieldworkSignService::class.java
                                )
                            )
                        } else {
                            startService(
                                Intent(
                                    getContext(),
                                    ServiceFieldworkSignService::class.java
                                )
                            )
                        }
                    } catch (e: Exception) {
                    }

                    // Starting a new location request restarts the whole chain: delete IDs, fetch,
                    // merge and redraw.
                    getLocation()
                }
                R.id.tv_toolbar_action -> {
                    var intent = Intent(getContext(), TastActivity::class.java)
                    // These coordinates stay 0.0 until the first successful fix.
                    intent.putExtra("latitude", mLatitude).putExtra("longitude", mLongitude)
                    // When TastActivity returns, the REQUEST_CODE_RLI branch re-runs
                    // getDeleteIdList.
                    this@TmsServiceReceiptActivity.startActivityForResult(intent, REQUEST_CODE_RLI)
                }
                R.id.tv_toolbar_action1 -> {
                    showFilterPopuWindow()
                }
                R.id.tv_toolbar_action2 -> {
                    // The page path is appended to the stored base URL, so the base URL must end
                    // where this path can follow it directly.
                    val url = PrefUtils.getBaseUrl() + "che_ci_lie_biao/index.html#/index"
                    WebActivity.show(this@TmsServiceReceiptActivity, url)
                }
            }
        }
    }

    private var dialog: LoadingDialog? = null
    private var tvAction1: TextView? = null
    private var tvAction2: TextView? = null
    private var wifiHelper: WifiHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(bindig.root)

        // Nothing else is set up here. Every initialisation step waits for the permission result
        // below.
        mPermissionsHelper = PermissionsHelper.Builder().accessFineLocation().bulid()
        mPermissionsHelper?.setPermissionsResult(object : PermissionsHelper.OnPermissionsResult {
            // The order matters here. initData creates myLocationStyle, mAdapter and
            // mLocationHelper, and initViews and the later calls use them. The LoadingDialog is
            // created first because the location callbacks dismiss it.
            override fun allPermissionGranted() {
                dialog = LoadingDialog(getContext())
                initData()
                initViews()
                initDatePicker()
                getSignTypeList()
            }

            // If the user leaves for the settings screen, the callback does nothing. The result
            // comes back through onActivityResult, which calls mPermissionsHelper.activityResult.
            override fun cancelToSettings() {
            }
        })
        // The string passed here is the reason shown to the user for the location request.
        mPermissionsHelper?.requestPermissions(this, "用于计算和客户距离")
    }

    private fun getSignTypeList() {
        // The progress text is shown before the coroutine starts. The launch runs in this
        // activity's coroutine scope, and loadSignTypes receives the user record and this
        // activity.
        showProgress("正在同步签到类型")
        val userInfo = DBUtils.getUserInfo()
        launch { loadSignTypes(userInfo, this@TmsServiceReceiptActivity) }
    }

    /**
     * Holds the last list returned by either server call. setOrderList reads it to reorder the
     * local rows, so it must be set before the redraw that follows a fetch.
     */
    private var list: List<ServiceReceiptBean>? = null
    override fun onResume() {
        super.onResume()

        // The receiver is created only when none is registered. onStop unregisters it and sets the
        // field back to null, so each onResume after an onStop registers a new one.
        if (null == mReceiver) {
            mReceiver = ServiceFieldworkReceiver()
            val filter = IntentFilter()
            //注册消息更新监听广播
            filter.addAction("action_refresh")
            // On API 33 and above, RECEIVER_NOT_EXPORTED limits the broadcast to senders in this
            // app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                registerReceiver(mReceiver, filter)
            }
        }

        // The map view needs the activity lifecycle forwarded to it. onPause, onDestroy and
        // onSaveInstanceState below do the same.
        bindig.mapView.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        if (null != mReceiver) {
            unregisterReceiver(mReceiver)
            mReceiver = null
        }
    }

    override fun onPause() {
        super.onPause()
        bindig.mapView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Location updates are stopped and the client is destroyed before the reference is
        // cleared. The two dialogs held in fields are dismissed so they do not outlive the window.
        bindig.mapView.onDestroy()
        mLocationHelper?.stopLocation()
        mLocationHelper?.destroyLocation()
        mLocationHelper = null
        mTipsDialog?.dismiss()
        mTipsDialog = null
        mChooseTypeDialog?.dismiss()
        mChooseTypeDialog = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        bindig.mapView.onSaveInstanceState(outState)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The raw grant results go to the helper, which decides whether to call
        // allPermissionGranted.
        mPermissionsHelper!!.requestPermissionsResult(this, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The helper sees every result first, so it can recheck the permission after the user
        // comes back from the settings screen.
        mPermissionsHelper!!.activityResult(this, requestCode)
        when (requestCode) {
            REQUEST_CODE_SORT -> {
                getServiceOrderList()
            }
            REQUEST_CODE_SEARCH -> {
                getServiceOrderList()
            }
            REQUEST_CODE_SIGN -> {
                getServiceOrderList()
            }
            10068 -> {
                getServiceOrderList()
            }
            10066 -> {
                getServiceOrderList()
            }
            REQUEST_CODE_RLI -> {
                getDeleteIdList()
            }
        }
    }

    /**
     * When Wi-Fi is off, WifiHelper offers to turn it on. Either answer, confirm or cancel, goes
     * on to getLocation, so the answer never blocks the refresh.
     */
    internal fun isWifi() {
        if (!NetWorkHelper.isWiFi(getContext())) {
            wifiHelper = WifiHelper(applicationContext)
            wifiHelper!!.OpenWifi(getContext())
            wifiHelper!!.setOnClickListener(object : WifiHelper.OnClickListener {
                override fun confirm() {
                    getLocation()
                }

                override fun cancel() {
                    getLocation()
                }
            })
        } else {
            getLocation()
        }
    }

    /**
     * Needs initData to have run, because it dereferences both the dialog and mLocationHelper with
     * !!. The result arrives in mLocation, which continues the chain.
     */
    private fun getLocation() {
        isLocationSuccess = false

        bindig.tvError.visible()
        bindig.tvError.text = "加载中..."
        dialog!!.delayedShow("正在获取当前地址")

        // Each new location round puts the filter back to its default entry. The stored selection
        // is read again below, after the reset.
        mFilterAdapter?.recoveryDefault()
        mLocationHelper!!.startLocation()
        mSelectFilter = mFilterAdapter!!.selectItem
    }

    /**
     * Creates the objects that initViews and the location flow rely on. It must run before
     * initViews, which reads myLocationStyle and mAdapter.
     */
    private fun initData() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(Intent(getContext(), ServiceFieldworkAttendanceService::class.java))
            } else {
                startService(Intent(getContext(), ServiceFieldworkAttendanceService::class.java))
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(Intent(getContext(), ServiceFieldworkSignService::class.java))
            } else {
                startService(Intent(getContext(), ServiceFieldworkSignService::class.java))
            }
        } catch (e: Exception) {
        }

        // mFilterClick reads selectItem from this adapter, so the listener must be attached before
        // the popup can be shown.
        mFilterAdapter = TmsFilterAdapter(getContext())
        mFilterAdapter!!.setOnListClickListener(mFilterClick)
        mSelectFilter = mFilterAdapter!!.selectItem

        // mLocation receives both success and error. Each one starts the delete-and-reload chain.
        mLocationHelper = LocationHelper(this, false)
        mLocationHelper!!.setOnLocationListener(mLocation)

        // The accuracy circle is made transparent with zero stroke width, so only the custom icon
        // marks the user's position.
        myLocationStyle = MyLocationStyle()
        myLocationStyle!!.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.navi_map_gps_locked))
        myLocationStyle!!.myLocationType(6)
        myLocationStyle!!.strokeColor(ContextCompat.getColor(getContext()!!, R.color.transparent)) // 设置圆形的边框颜色
        myLocationStyle!!.radiusFillColor(ContextCompat.getColor(getContext()!!, R.color.transparent)) // 设置圆形的填充颜色
        myLocationStyle!!.strokeWidth(0f)

        // mList is the same list object handed to the adapter. The code below clears and refills
        // it in place rather than replacing it, so the adapter keeps showing it.
        mList = ArrayList()
        mAdapter = TmsServiceReceiptAdapter(getContext(), mList)
        mAdapter!!.setOnListClickListener(mListClick)

        // Starts with the type list from ChooseTypeDialog. Both the sign-type dialog and its click
        // handler filter this list.
        mTypeList = ChooseTypeDialog.getFourTypeList(getContext())
    }

    private var aMap: AMap? = null
    /**
     * The null check on aMap means the map is set up only once, even if this runs again.
     */
    private fun initViews() {
        initToolbar()

        // The map gets a null bundle, so no saved map state is restored into it.
        bindig.mapView.onCreate(null)
        if (aMap == null) {
            aMap = bindig.mapView.map
            aMap?.moveCamera(CameraUpdateFactory.zoomTo(16f))
            // The location style gets a 5000 ms interval before it is applied to the map. The
            // built-in location, zoom and scale buttons are then hidden.
            myLocationStyle!!.interval(5000)
            aMap?.setMyLocationStyle(myLocationStyle)
            aMap?.isMyLocationEnabled = true

            var uiSettings: UiSettings? = aMap?.uiSettings
            uiSettings?.isMyLocationButtonEnabled = false// 设置默认定位按钮是否显示
            uiSettings?.isZoomControlsEnabled = false // 是否显示默认的缩放按钮
            uiSettings?.isScaleControlsEnabled = false
            uiSettings?.isCompassEnabled = true
        }

        // The list scrolls vertically, with a divider of 10 in color_F5F5F5 between rows.
        bindig.rvServiceReceipt.layoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false)
        bindig.rvServiceReceipt.addItemDecoration(DividerItemDecoration(this, 10, R.color.color_F5F5F5))
        bindig.rvServiceReceipt.isFocusable = false
        bindig.rvServiceReceipt.adapter = mAdapter
        // Tapping the empty-result panel starts a new location round, which leads to a full
        // reload.
        bindig.llErrorTips.setOnClickListener { getLocation() }
    }

    private fun initToolbar() {
        val ivBack = findViewById<ImageView>(R.id.iv_toolbar_back)
        val etSearch = findViewById<EditText>(R.id.et_toolbar_search)
        val tvItem0 = findViewById<TextView>(R.id.tv_toolbar_action)
        val tvItem = findViewById<TextView>(R.id.tv_toolbar_action0)

        val viewToolbar0 = findViewById<View>(R.id.view_toolbar0)
        val viewToolbar = findViewById<View>(R.id.view_toolbar)
        val viewToolbar1 = findViewById<View>(R.id.view_toolbar1)
        tvAction1 = findViewById<TextView>(R.id.tv_toolbar_action1)
        tvAction2 = findViewById<TextView>(R.id.tv_toolbar_action2)


        etSearch.setHint("搜索客户/电话/地址")

        tvItem.setText("刷新")
        tvItem0.setText("近三天")
        tvAction1!!.setText("筛选")
        tvAction2!!.setText("排序")

        // The search field cannot take focus, so tapping it runs mClick and opens the search
        // screen instead of bringing up the keyboard.
        etSearch.setFocusable(false)
        tvItem0.setVisibility(View.VISIBLE)
        viewToolbar.setVisibility(View.VISIBLE)
        viewToolbar1.setVisibility(View.VISIBLE)
        viewToolbar0.setVisibility(View.VISIBLE)
        tvAction1!!.setVisibility(View.VISIBLE)
        tvAction2!!.setVisibility(View.VISIBLE)
        tvItem.setVisibility(View.VISIBLE)
        etSearch.setOnClickListener(mClick)
        tvItem.setOnClickListener(mClick)
        tvItem0.setOnClickListener(mClick)
        tvAction1!!.setOnClickListener(mClick)
        tvAction2!!.setOnClickListener(mClick)
        ivBack.setOnClickListener { finish() }
        // A long press on "刷新" asks for confirmation first, then does a forced refresh.
        tvItem.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                val dialog = IOSDialog(getContext()).builder()
                    .setTitle("提示")
                    .setMsg("是否强制刷新")
                    .setNegativeButton("取消")
                dialog.setPositiveButton("确定",{
                    // Clears the whole ServiceReceiptBean table before restarting the services.
                    // The reload that follows then has no local rows to merge into.
                    DataCleanManager.cleanDatabasetableByClass(getContext(), ServiceReceiptBean::class.java)
                    ToastMaster.toast("刷新中...")
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(Intent(getContext(), ServiceFieldworkAttendanceService::class.java))
                        } else {
                            startService(Intent(getContext(), ServiceFieldworkAttendanceService::class.java))
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(Intent(getContext(), ServiceFieldworkSignService::class.java))
                        } else {
                            startService(Intent(getContext(), ServiceFieldworkSignService::class.java))
                        }
                    } catch (e: Exception) {
                    }

                    getLocation()
                }).show()
                return false
            }
        })
    }

    private var mReceiver: ServiceFieldworkReceiver? = null

    /**
     * Only "action_refresh" is handled. It redraws from the local table without a server call.
     */
    private inner class ServiceFieldworkReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("action_refresh" == intent.action) {
                setOrderList()
            }
        }
    }

    /**
     * Both callbacks dismiss the loading dialog and stop updates, so each getLocation call gives
     * at most one fix.
     */
    private val mLocation: LocationHelper.OnLocationListener = object : LocationHelper.OnLocationListener {
        override fun onSuccess(latitude: Double, longitude: Double, address: String, timeStamp: Long, city: String) {
            dialog!!.dismiss()
            // Storing these coordinates lets setOrderList and the distance filter work out real
            // distances in place of "0".
            mLatitude = latitude
            mLongitude = longitude
            isLocationSuccess = true
            mLocationHelper!!.stopLocation()

            getDeleteIdList()
        }

        // On error, the earlier coordinates are kept, or 0.0 if there has never been a fix, and
        // the chain continues with getDeleteIdList anyway.
        override fun onError(error: String) {
            dialog!!.dismiss()
            ToastMaster.toast("获取定位失败($error)")
            mLocationHelper!!.stopLocation()
            getDeleteIdList()
        }
    }

    /**
     * This is the first network step of a refresh. Its result, ID rows to remove, is stored in
     * list, and doDeleteOrder then always goes on to getServiceOrderList.
     */
    private fun getDeleteIdList() {
        showProgress(getString(R.string.text_progress_loading))
        val userId = PrefUtils.getERPUserId()
        launch {
            try {
                // The returned rows are kept in list as well as passed on. If the later fetch
                // throws, list still holds these rows when setOrderList reorders.
                list = HttpUtils.deleteServiceOrder(userId)
                hideProgress()
                doDeleteOrder(list)
            } catch (e: Exception) {
                hideProgress()
                // No ids came back, so no local rows are removed.
                doDeleteOrder(null)
            }
        }
    }


    /**
     * Fetches the orders and then runs doDeletLocalOrder before doSaveOrder, so the merge only
     * sees local rows that the server still lists. The finally block hides the progress on both
     * paths.
     */
    internal fun getServiceOrderList() {
        showProgress(getString(R.string.text_progress_loading))
        val userId = PrefUtils.getERPUserId()
        launch {
            try {
                // If this call throws, list is not reassigned and keeps the value from
                // getDeleteIdList.
                list = HttpUtils.getServiceOrderList(userId)//服务接单列表
                if (list?.isNotEmpty() == true) {
                    // Each row's detail list is stored as JSON in MxListStr, because that string
                    // is the field doSaveOrder copies onto saved rows.
                    for (bean in list!!) {
                        if (bean.getMxList() != null) {
                            bean.setMxListStr(JsonUtil.toJson(bean.getMxList()))
                        }
                    }
                }
                // A single row that carries an eMessage is shown as that message rather than as
                // data. An empty or null result shows "未获取到数据". Both cases still go on to the
                // delete and save steps.
                if (list?.size == 1 && !TextUtils.isEmpty(list!![0].eMessage)) {
                    ToastMaster.toast(list!![0].eMessage)
                } else {
                    if (list == null || list!!.isEmpty()) {
                        ToastMaster.toast("未获取到数据")
                    }
                }
                doDeletLocalOrder(list)
                doSaveOrder(list)
            } catch (e: Exception) {
                val msg = e.getHttpErrorMsg()
                ToastMaster.toast("同步数据失败:" + msg.msg)
                // A failed fetch skips the merge, because doSaveOrder ignores null. It still
                // redraws from the local table and dismisses the dialog.
                doSaveOrder(null)
            } finally {
                hideProgress()
            }
        }
    }

    /**
     * A null idList deletes nothing. In every case the method ends by calling getServiceOrderList.
     */
    private fun doDeleteOrder(idList: List<ServiceReceiptBean>?) {

        if (idList != null) {
            val size = idList.size
            val idArray = arrayOfNulls<Any>(size)
            val dbUtils = LiteOrmHelper(getContext())

            // With three IDs the clause becomes "ID in (?,?,?)", and idArray supplies the three
            // values in the same order.
            val wheres = StringBuilder("ID in (")
            for (i in 0..size - 1) {
                idArray[i] = idList[i].getID()
                wheres.append("?")
                if (i < size - 1) {
                    wheres.append(",")
                }
            }
            wheres.append(")")

            // SQLite 单条语句的参数数量有限，超过 999 个时分批删除
            if (size > 999) {
                // The IDs are deleted in batches of 999. For example, 2500 IDs give batches of
                // 999, 999 and then 502.
                var j = 0
                while (j < size) {
                    val maxJ = j + 999
                    val remainder = size - j
                    // More than 999 IDs remain, so a full batch of 999 is taken. Otherwise the
                    // else branch deletes whatever is left.
                    if (remainder - 999 > 0) {
                        val savedArrays = arrayOfNulls<Any>(999)
                        var savedArrayIndex = 0
                        while (j < maxJ) {
                            savedArrays[savedArrayIndex] = idArray[j]
                            savedArrayIndex++
                            j++
                        }

                        val savedWheres = StringBuilder("ID in (")
                        for (i in 0..998) {
                            idArray[i] = idList[i].getID()
                            savedWheres.append("?")
                            if (i < 999 - 1) {
                                savedWheres.append(",")
                            }
                        }
                        savedWheres.append(")")
                        // Runs one delete for the current batch of up to 999 IDs.
                        dbUtils.deleteWhere(ServiceReceiptBean::class.java, savedWheres.toString(), savedArrays.copyOf(999))
                    } else {
                        val deletaArrays = arrayOfNulls<Any>(remainder)
                        var savedArrayIndex = 0
                        while (j < size) {
                            deletaArrays[savedArrayIndex] = idArray[j]
                            savedArrayIndex++
                            j++
                        }

                        val deleteWheres = StringBuilder("ID in (")
                        for (i in 0 until remainder) {
                            idArray[i] = idList[i].getID()
                            deleteWheres.append("?")
                            if (i < remainder - 1) {
                                deleteWheres.append(",")
                            }
                        }
                        deleteWheres.append(")")
                        dbUtils.deleteWhere(ServiceReceiptBean::class.java, deleteWheres.toString(), deletaArrays.copyOf(remainder))
                    }
                }
            } else {
                // Up to 999 IDs need only the single clause built above.
                dbUtils.deleteWhere(ServiceReceiptBean::class.java, wheres.toString(), idArray.copyOf(size))
            }
            dbUtils.closeDB()
        }
        // Runs even when no IDs came back or the request failed, so a refresh always reaches the
        // order fetch.
        getServiceOrderList()
    }

    /**
     * Merges the fetched rows into the local table. Saved rows whose ID is in the fetch get the
     * server's field values and are updated. Fetched rows with no saved counterpart are saved as
     * new rows, placed after the existing ones. A null or empty list skips the database, but the
     * list is still redrawn.
     */
    private fun doSaveOrder(list: List<ServiceReceiptBean>?) {
        if (list != null && list.size > 0) {
            // Passes the fetched IDs on before the merge.
            doUpdateOrderId(list)

            val dbHelper = LiteOrmHelper(getContext())
            val saveList = dbHelper.queryAll(ServiceReceiptBean::class.java)

            val newList: MutableList<ServiceReceiptBean>? = ArrayList()
            val updateList: MutableList<ServiceReceiptBean>? = ArrayList()
            var sortIndex = 0
            if (saveList != null && saveList.size > 0) {
                // New rows are numbered after the existing rows. With 5 saved rows, the first new
                // row gets sortIndex 5.
                sortIndex = saveList.size
                val orderArray = ArrayMap<String, String>()
                for (savedBean in saveList) {
                    val orderId = savedBean.getID()
                    // Records every saved ID, so the loop below only adds fetched rows that are
                    // not already in the table.
                    orderArray[orderId] = "1"
                    // Looks up this saved row's ID in the fetched list. A match means the saved
                    // row is updated in place, with its sortIndex kept, rather than inserted
                    // again.
                    val dataBean = getServiceReceiptBean(orderId!!, list)

                    if (dataBean != null) {
                        savedBean.setFWDZ(dataBean.getFWDZ())
                        savedBean.setLXDH(dataBean.getLXDH())
                        savedBean.setKHMC(dataBean.getKHMC())
                        savedBean.setXZBS(dataBean.getXZBS())
                        savedBean.setSBLB(dataBean.getSBLB())
                        savedBean.setFZDH(dataBean.getFZDH())

                        savedBean.setWGBS(dataBean.getWGBS())//完工标识修改了，
                        savedBean.setMxListStr(dataBean.getMxListStr())

                        updateList!!.add(savedBean)
                    } else {
                        // A saved row missing from the fetch is put on the save list and gets a
                        // new sortIndex. After doDeletLocalOrder has run, such rows are not
                        // expected in saveList.
                        newList!!.add(savedBean)
                    }
                }
                for (updateBean in updateList!!) {
                    dbHelper.update(updateBean)
                }

                for (newBean in list) {
                    if (orderArray[newBean.getID()] == null) {
                        newList!!.add(newBean)
                    }
                }
            } else {
                newList!!.addAll(list)
            }

            // New rows get consecutive sortIndex values. For example, with 3 saved rows and 2 new
            // rows, the new ones get 3 and 4.
            for (i in newList!!.indices) {
                newList.get(i).setSortIndex(sortIndex + i)
            }

            for ((index, newBean) in newList.withIndex()) {
                dbHelper.save(newBean);
            }
            dbHelper.closeDB()
        }
        // The redraw and the dialog dismissal also run when the list was null or empty.
        setOrderList()
        dialog!!.dismiss()
    }

    /**
     * Returns the first row in list with a matching ID. An empty orderId or a null list returns
     * null.
     */
    private fun getServiceReceiptBean(orderId: String, list: List<ServiceReceiptBean>?): ServiceReceiptBean? {
        if (list != null) {
            if (!TextUtils.isEmpty(orderId)) {
                for (bean in list) {
                    if (bean.getID() == orderId) {
                        return bean
                    }
                }
            }
        }
        return null
    }

    /**
     * Deletes each local row whose ID is not in the server list, one delete per row. A null list
     * leaves the table as it is. An empty list removes every local row.
     */
    private fun doDeletLocalOrder(list: List<ServiceReceiptBean>?) {
        if (list != null) {
            val serverList = ArrayList<String>()
            for (j in list.indices) {
                val serverOrderId = list[j].getID()
                serverList.add(serverOrderId!!)
            }

            val dbHelper = LiteOrmHelper(getContext())

            val savedList = dbHelper.queryAll(ServiceReceiptBean::class.java)
            for (i in savedList.indices) {
                val savedOrderId = savedList[i].getID()
                if (!serverList.contains(savedOrderId)) {
                    dbHelper.deleteWhere(ServiceReceiptBean::class.java, "ID in (?)", arrayOf(savedOrderId))
                }
            }

            dbHelper.closeDB()
        }
    }

    /**
     * A snapshot of the whole table sorted by ID. setCustomerList fills it, and each filter reads
     * it with !!.
     */
    private var mTotalServiceReceiptList: List<ServiceReceiptBean>? = null
    private var mAdapter: TmsServiceReceiptAdapter? = null
    private var mList: MutableList<ServiceReceiptBean>? = null
    private var mIdDialog: IOSDialog? = null
    private var mTipsDialog: IOSDialog? = null
    /**
     * 0.0 in either coordinate means there is no fix. Every distance calculation then shows "0"
     * instead.
     */
    private var mLatitude: Double = 0.0
    private var mLongitude: Double = 0.0
    private var myLocationStyle: MyLocationStyle? = null

    /**
     * 读取本地任务，按状态排序后刷新地图和列表
     */
    private fun setOrderList() {
        // Before initViews has run there is no map, so the redraw is skipped entirely.
        val map = aMap ?: return
        map.clear()

        // The table is read on an io thread. The list, the markers and the views are then changed
        // on the main thread.
        Observable.just(1).
        subscribeOn(Schedulers.io()).
        map {
            val dbHelper = LiteOrmHelper(getContext())
            // Rows come back sorted by sortIndex, the order doSaveOrder assigned them.
            var orderList = (dbHelper.queryAllOrderAscBy(ServiceReceiptBean::class.java, "sortIndex")) as MutableList<ServiceReceiptBean>?
            dbHelper.closeDB()
            orderList
        }.
        observeOn(AndroidSchedulers.mainThread()).
        subscribe {
            // mList is cleared before the rows are checked, so an empty table leaves the list
            // empty and the adapter count 0.
            mList!!.clear()
            if (!it.isNullOrEmpty()) {
                // Each id in the last server list moves the local row with that ID to the end of
                // the list, so those rows follow the server's order. Every pass changes `it` in
                // place before the state grouping below.
                if (list != null) {
                    // For example, local rows [A,B,C,D] with server list [C,A] become [A,B,D,C]
                    // after C is moved and [B,D,C,A] after A is moved.
                    for (i in list!!.indices) {
                        val idBean: ServiceReceiptBean = list!![i]
                        for (j in it.indices) {
                            if (TextUtils.equals(it[j].getID(), idBean.getID())) {
                                val deleteBead: ServiceReceiptBean? = it[j]
                                it.remove(it[j])
                                it.add(deleteBead!!)
                                break;
                            }
                        }
                    }
                }

                // The rows are split into four groups. Rows marked done by either field go last,
                // after 抵达 and then 离开. Everything else goes first. Order inside each group
                // follows the order above.
                val wgkdList = ArrayList<ServiceReceiptBean>()
                val dddList = ArrayList<ServiceReceiptBean>()
                val wfwList = ArrayList<ServiceReceiptBean>()
                val lkList = ArrayList<ServiceReceiptBean>()
                for (bean in it) {
                    // The done check runs first. A row with FieldworkDetail "抵达" and WGBS "已完成"
                    // therefore goes to wgkdList, not dddList.
                    if (TextUtils.equals(bean.getFieldworkDetail(), "完工确认") || TextUtils.equals(
                            bean.getFieldworkDetail(),
                            "已完成"
                        ) || TextUtils.equals(bean.getWGBS(), "完工确认") || TextUtils.equals(bean.getWGBS(), "已完成")
                    ) {
                        wgkdList.add(bean)
                    } else {
                        if (bean.getFieldworkDetail() != null && bean.getFieldworkDetail() == "抵达") {
                            dddList.add(bean)
                        } else {
                            if (bean.getFieldworkDetail() != null && bean.getFieldworkDetail() == "离开") {
                                lkList.add(bean)
                            } else {
                                wfwList.add(bean)
                            }
                        }
                    }
                }

                // The group order here is the display order, and the map marker numbers follow it
                // too.
                mList!!.addAll(wfwList)
                mList!!.addAll(lkList)
                mList!!.addAll(dddList)
                mList!!.addAll(wgkdList)

                // Markers are added after mList is filled, so marker number n matches list row n.
                addMarkersToMap()
                for (bean in mList!!) {
                    // With a fix, each row's distance is worked out from the stored coordinates.
                    // fwwd is used as latitude and fwjd as longitude, and both must parse as
                    // doubles.
                    if (mLatitude == 0.0 || mLongitude == 0.0){
                        bean.setDistance("0")
                    } else {
                        val sLat: Double = bean.fwwd.toDouble()
                        val sLon: Double = bean.fwjd.toDouble()
                        val sourceLatLng = LatLng(mLatitude, mLongitude)
                        val endLatLng = LatLng(sLat, sLon)
                        val decimalFormat = DecimalFormat("#0.0")
                        val distance0 = AMapUtils.calculateLineDistance(sourceLatLng, endLatLng)
                        // calculateLineDistance's result is divided by 1000 and formatted with one
                        // decimal. For example, 12345.6 becomes 12.3456 and is shown as "12.3".
                        val distance = (Math.abs(distance0) / 1000).toFloat()
                        bean.setDistance(decimalFormat.format(distance))
                    }
                }
            }

            // Any empty-result panel left by an earlier filter is hidden, and the list is shown
            // again.
            if (bindig.llErrorTips.visibility == View.VISIBLE) {
                bindig.llErrorTips.gone()
                bindig.rvServiceReceipt.setVisibility(View.VISIBLE)
            }
            // The panel was just hidden, so an empty list here always shows the "请稍候。。。" text, and
            // a non-empty list hides it.
            if (mAdapter!!.itemCount == 0 && bindig.llErrorTips.visibility != View.VISIBLE){
                bindig.tvError.visible()
                bindig.tvError.text="请稍候。。。"
            } else {
                bindig.tvError.setVisibility(View.GONE)
            }
            mAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Draws one numbered marker per row in mList and fits the camera around all of them. An empty
     * or null list leaves the map as setOrderList cleared it.
     */
    private fun addMarkersToMap() {
        if (mList != null && mList!!.size > 0) {
            val markerList = ArrayList<MarkerOptions>()
            val boundsBuilder = LatLngBounds.Builder()
            val size = mList!!.size
            var i = 0
            while (i < size) {
                val bean = mList!![i]
                val view = LayoutInflater.from(getContext()).inflate(R.layout.item_marker, null)
                val tvNumber = view.findViewById<View>(R.id.tv_number) as TextView
                // i is increased before the label is set, so labels start at 1. The first row gets
                // "1".
                i++
                tvNumber.text = i.toString()
                val descriptor = BitmapDescriptorFactory.fromView(view)
                val latLng = LatLng(bean.fwwd.toDouble(), bean.fwjd.toDouble())
                markerList.add(
                    MarkerOptions().icon(descriptor).position(latLng).draggable(false).visible(true)
                        .snippet(bean.getKHMC())
                )
                // Every marker position is added to the bounds, so the camera animation below
                // frames all of them with 15 of padding.
                boundsBuilder.include(latLng)
            }
            for (options in markerList) {
                aMap!!.addMarker(options)
            }
            aMap!!.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 15))
        }
    }

    /**
     * Joins the IDs with commas and no trailing comma. For example, IDs a, b and c give "a,b,c".
     */
    private fun doUpdateOrderId(list: List<ServiceReceiptBean>) {
        val builder = StringBuilder()
        val size = list.size
        for (i in 0 until size) {
            builder.append(list[i].getID())
            if (i < list.size - 1) {
                builder.append(",")
            }
        }
        // The joined builder goes to the StringBuilder overload of doUpdateOrderId in a coroutine.
        // doSaveOrder carries on without waiting for it.
        launch {
            doUpdateOrderId(builder)
        }
    }

    /**
     * The sign types offered in the type dialog. initData sets the first value.
     */
    internal var mTypeList: List<SignTypeBean>? = null
    /**
     * The dialog's position indexes a list filtered exactly as in showChooseTypeDialog. This
     * handler builds that list again with the same rules, so the position selects the same entry
     * the user saw.
     */
    private val mTypeListClick = object : OnListClickListener {
        override fun onItemClick(position: Int) {
            val list = ArrayList<SignTypeBean>()
            val typeList = ArrayList<SignTypeBean>()
            list.addAll(mTypeList!!)

            val bean: ServiceReceiptBean = mList!![mCustomerPosition]
            // An entry with resourceId 0 is kept only if its sffwjd is empty, equals the row's
            // FWLB, or is "通用". Entries with any other resourceId are always kept. A row with an
            // empty FWLB keeps every type.
            if (!TextUtils.isEmpty(bean.getFWLB())) {
                for (list1: SignTypeBean in list) {
                    if (list1.resourceId == 0) {
                        if (TextUtils.isEmpty(list1.sffwjd) || TextUtils.equals(list1.sffwjd, bean.getFWLB()) || TextUtils.equals(list1.sffwjd, "通用")) {
                            typeList!!.add(list1)
                        }
                    }else{
                        typeList!!.add(list1)
                    }
                }
            } else {
                typeList!!.addAll(mTypeList!!)
            }

            // Opens the sign screen for the tapped row with the chosen type name. Its result
            // reloads the list through REQUEST_CODE_SIGN.
            ServiceFieldworkSignActivity.show(this@TmsServiceReceiptActivity, REQUEST_CODE_SIGN, mList!![mCustomerPosition], typeList!![position].mc)
            mChooseTypeDialog!!.dismiss()
        }

        override fun onTagClick(tag: Int, position: Int) {
        }
    }

    private var mChooseTypeDialog: ChooseTypeDialog? = null
    /**
     * Handles the row buttons by tag: 0 opens a web page, 1 opens delivery, 2 calls, 3 signs, 4
     * opens the fieldwork list and 5 rejects. It sets mCustomerPosition first so later dialogs act
     * on the same row.
     */
    private val mListClick = object : OnListClickListener {
        override fun onTagClick(tag: Int, position: Int) {
            mCustomerPosition = position
            var bean = mList!![position]

            when (tag) {
                0 -> {
                    // The user ID, SERVERNO and ID are placed into the query in that order.
                    var url = PrefUtils.getBaseUrl() + String.format("wapOnlineServer.aspx?Tuserid=%s&Tdh=%s&Tid=%s", PrefUtils.getERPUserId(), bean.getSERVERNO(), bean.getID())
                    WebActivity.show(this@TmsServiceReceiptActivity, url)
                }
                1 -> {//送货
                    val intent = Intent(getContext(), DeliveryActivity::class.java).putExtra("id", bean.getID())
                    // When the delivery screen returns, onActivityResult reloads the server list
                    // for code 10068.
                    startActivityForResult(intent, 10068)
                }
                2 -> {//电话
                    if (!TextUtils.isEmpty(bean.getLXDH())) {
                        val url = bean.getLXDH()
                        showCallDialog(url)
                    }
                }
                3 -> {
                    // For "派车" and "送货" rows, the sign screen opens directly with "完工确认" and the
                    // true flag. Other rows pick a sign type first.
                    if (TextUtils.equals(bean.getFWLB(), "派车") || TextUtils.equals(bean.getFWLB(), "送货")) {
                        ServiceFieldworkSignActivity.show(this@TmsServiceReceiptActivity, REQUEST_CODE_SIGN, bean, "完工确认",true)
                    } else {
                        showChooseTypeDialog()
                    }
                }
                4 -> {
                    if (TextUtils.equals(bean.getFWLB(), "派车") || TextUtils.equals(bean.getFWLB(), "送货")) {
                        ServiceFieldworkListActivity.show(this@TmsServiceReceiptActivity, bean.getSERVERNO(),true)
                    } else {
                        ServiceFieldworkListActivity.show(this@TmsServiceReceiptActivity, bean.getSERVERNO())
                    }
                }
                5 -> {//拒接
                    val dialog = IOSDialog(getContext()).builder()
                        .setTitle("提示")
                        .setMsg("确定要拒接这一单吗?")
                        .setNegativeButton("取消")
                    dialog.setPositiveButton(
                        "确定"
                    ) {
                        val dialog = LoadingDialog(getContext())
                        dialog.show("请求中")

                        // The request map carries the row's SERVERNO, FWLB and USERID. The new
                        // loading dialog goes to rejectBill along with this activity.
                        val map = HashMap<String, String?>();
                        map.put("SERVERNO", bean.getSERVERNO());
                        map.put("FWLB", bean.getFWLB());
                        map.put("USERID", bean.getUSERID());
                        launch {
                            rejectBill(map,this@TmsServiceReceiptActivity,dialog)
                        }
                    }.show()
                }
            }
        }

        override fun onItemClick(position: Int) {
        }

        // A long press shows the row's ID in a dialog.
        override fun onLongClick(position: Int) {
            val id = mList!![position].getID()
            showIdDialog(id!!)
        }
    }

    /**
     * The tips dialog is built once and reused. Each call sets the number as the message and
     * installs a new positive action.
     */
    private fun showCallDialog(mobile: String) {
        if (mTipsDialog == null) {
            mTipsDialog = IOSDialog(getContext()).builder().setTitle("提示")
        }
        mTipsDialog!!.setMsg(mobile).setNegativeButton("取消")
        mTipsDialog!!.setPositiveButton("拨打") {
            // ACTION_DIAL only opens the dialer with the number filled in. The user still places
            // the call.
            startActivity(Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + mobile)))
            mTipsDialog!!.dismiss()
            // The record is uploaded for the row at mCustomerPosition, which onTagClick set when
            // the phone button was tapped.
            val bean = mList!![mCustomerPosition]
            launch {
                uploadCallRecord(bean, mobile, this@TmsServiceReceiptActivity)//打电话记录
            }
        }.show()
    }

    /**
     * Builds the type list shown in the dialog. mTypeListClick repeats the same filter, so
     * positions match between them.
     */
    private fun showChooseTypeDialog() {
        val list = ArrayList<SignTypeBean>()
        val resultlist = ArrayList<SignTypeBean>()
        list.addAll(mTypeList!!)

        val bean: ServiceReceiptBean = mList!![mCustomerPosition]
        if (!TextUtils.isEmpty(bean.getFWLB())) {
            for (list1: SignTypeBean in list!!) {
                if (list1.resourceId == 0) {
                    if (TextUtils.isEmpty(list1.sffwjd) || TextUtils.equals(list1.sffwjd, bean.getFWLB()) || TextUtils.equals(list1.sffwjd, "通用")) {
                        resultlist.add(list1)
                    }
                }else{
                    resultlist.add(list1)
                }
            }
        } else {
            resultlist.addAll(mTypeList!!)
        }

        // A new dialog is made on every call and replaces the field, which onDestroy and
        // mTypeListClick dismiss.
        mChooseTypeDialog = ChooseTypeDialog(getContext()!!)
        mChooseTypeDialog!!.show()
        mChooseTypeDialog!!.setList(resultlist)
        mChooseTypeDialog!!.setOnListClickListener(mTypeListClick)
    }

    private fun showIdDialog(id: String) {
        if (mIdDialog == null) {
            mIdDialog = IOSDialog(getContext()).builder().setTitle("提示")
        }
        mIdDialog!!.setMsg("请告知管理员。(ID:" + id + ")")
        mIdDialog!!.setPositiveButton("确认") { mIdDialog!!.dismiss() }.show()
    }

    /**
     * The popup is built once on first use and shown again on later taps. The filter adapter keeps
     * its selection between showings.
     */
    private fun showFilterPopuWindow() {
        if (mFilterPopuWindow == null) {
            mFilterPopuWindow = MyPopuWindow(getContext())
            val layout = LayoutInflater.from(getContext()).inflate(R.layout.popu_filter, null) as LinearLayout
            val rv = layout.findViewById<View>(R.id.rv_filter_list) as RecyclerView
            rv.layoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false)
            rv.adapter = mFilterAdapter

            mFilterPopuWindow!!.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
            mFilterPopuWindow!!.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            mFilterPopuWindow!!.setContentView(layout)
            mFilterPopuWindow!!.setAnimationStyle(R.style.AnimationRightFade)
            // The window is dimmed to 0.5 while the popup is open, and this listener brings it
            // back to full alpha however the popup closes.
            mFilterPopuWindow!!.setOnDismissListener { setBackgroundAlpha(1f) }
            mFilterPopuWindow!!.setFocusable(true)
            mFilterPopuWindow!!.setOutsideTouchable(true)
            // With focus, outside touch and a background drawable all set, a tap outside the popup
            // dismisses it.
            mFilterPopuWindow!!.setBackgroundDrawable(ColorDrawable(0xffffff))
        }
        setBackgroundAlpha(0.5f)
        mFilterPopuWindow!!.showAsDropDown(tvAction1, 0, 0, Gravity.END)
    }

    /**
     * Changes the alpha of the whole activity window through its layout attributes.
     */
    private fun setBackgroundAlpha(bgAlpha: Float) {
        val lp = window.attributes
        lp.alpha = bgAlpha
        window.attributes = lp
    }

    /**
     * The selected entry's distance decides the path. -1f filters by state. -2f opens the date
     * picker, which filters once a date is picked. 40075.02f shows the full sorted list, and any
     * other value is used as a distance limit.
     */
    private val mFilterClick = object : OnListClickListener {
        override fun onItemClick(position: Int) {
            mSelectFilter = mFilterAdapter!!.selectItem
            // setCustomerList must run before each filter, because the filters read
            // mTotalServiceReceiptList with !!.
            if (mSelectFilter!!.distance == -1f) {
                setCustomerList()
                doStateFilerList()
            } else if (mSelectFilter!!.distance == -2f) {
                mCustomDatePicker!!.show(DateTimeUtils.getEnDate())
            } else {
                setCustomerList()
                // This value goes back to the normal sorted, grouped view from the table, not a
                // distance filter.
                if (mSelectFilter!!.distance == 40075.02f) {
                    setOrderList()
                } else {
                    // The selected distance is the upper limit for each row's computed distance.
                    doDistanceFilterList()
                }
            }
            mFilterPopuWindow!!.dismiss()
        }
    }

    /**
     * 读取所有客户数据
     */
    private fun setCustomerList() {
        // The filters work on this ID-sorted snapshot, so filtered lists follow ID order, not the
        // sortIndex and group order of setOrderList.
        val dbHelper = LiteOrmHelper(getContext(), false)
        mTotalServiceReceiptList = dbHelper.queryAllOrderAscBy(ServiceReceiptBean::class.java, "ID")
        dbHelper.closeDB()
    }

    /**
     * Rebuilds mList from the snapshot. WGBS is checked before FieldworkDetail, so a row with any
     * WGBS is matched only on WGBS.
     */
    private fun doStateFilerList() {
        mList!!.clear()
        val type: ArrayMap<String, String> = ChooseTypeDialog.getTypeMap(getContext());
        for (bean in mTotalServiceReceiptList!!) {
            // If the selected text is "失败", or maps to "未完成" in the type map, the filter keeps
            // every row whose WGBS is neither "完工确认" nor "已完成", including rows with no WGBS.
            if (TextUtils.equals(mSelectFilter!!.distanceText, "失败") || TextUtils.equals(type.get(mSelectFilter!!.distanceText), "未完成")) {
                if (!TextUtils.equals(bean.getWGBS(), "完工确认") && !TextUtils.equals(bean.getWGBS(), "已完成")) {
                    mList!!.add(bean)
                }
            } else if (!TextUtils.isEmpty(bean.getWGBS())) {
                // Matches either the selected text itself or the value the type map gives for it.
                if (TextUtils.equals(bean.getWGBS(), mSelectFilter!!.distanceText) || TextUtils.equals(bean.getWGBS(), type.get(mSelectFilter!!.distanceText))) {
                    mList!!.add(bean)
                }
            } else if (!TextUtils.isEmpty(bean.getFieldworkDetail())) {
                // Used only when WGBS is empty. A row with both fields empty never matches here.
                if (TextUtils.equals(bean.getFieldworkDetail(), mSelectFilter!!.distanceText) || TextUtils.equals(bean.getFieldworkDetail(), type.get(mSelectFilter!!.distanceText))) {
                    mList!!.add(bean)
                }
            }
        }
        isShowListState()
    }

    /**
     * Rebuilds mList with the rows inside the selected distance and stores each row's distance
     * text on the way.
     */
    private fun doDistanceFilterList() {
        mList!!.clear()

        for (bean in mTotalServiceReceiptList!!) {
            // Without a fix the distance stays 0, so every row passes any non-negative limit.
            var distance: Float = 0F
            if (mLatitude == 0.0 || mLongitude == 0.0) {
                bean.setDistance("0")
            } else {
                val sLat: Double = bean.fwwd.toDouble()
                val sLon: Double = bean.fwjd.toDouble()
                val sourceLatLng = LatLng(mLatitude, mLongitude)
                val endLatLng = LatLng(sLat, sLon)
                val decimalFormat = DecimalFormat("#0.0")
                val distance0 = AMapUtils.calculateLineDistance(sourceLatLng, endLatLng)
                distance = (Math.abs(distance0) / 1000).toFloat()
                bean.setDistance(decimalFormat.format(distance))
            }
            // The comparison uses the unrounded distance. For example, with a limit of 5, a row at
            // 4.98 passes even though it is shown as "5.0".
            if (distance <= mSelectFilter!!.distance!!) {
                mList!!.add(bean)
            }
        }

        isShowListState()
    }

    /**
     * Keeps the rows whose date matches the picked date and works out their distance text the same
     * way as the other filters.
     */
    private fun doDateFilterList(date: String) {
        mList!!.clear()

        for (bean in mTotalServiceReceiptList!!) {
            if (TextUtils.isEmpty(bean.getRQ())) {
                ToastMaster.toast("数据异常")
                return
            }

            // The first 10 characters of RQ must equal the string long2Str produced for the picked
            // day.
            val datetime = StringBuffer(bean.getRQ()).substring(0, 10)
            if (datetime == date) {
                if (mLatitude == 0.0 || mLongitude == 0.0) {
                    bean.setDistance("0")
                } else {
                    val sLat: Double = bean.fwwd.toDouble()
                    val sLon: Double = bean.fwjd.toDouble()
                    val sourceLatLng = LatLng(mLatitude, mLongitude)
                    val endLatLng = LatLng(sLat, sLon)
                    val decimalFormat = DecimalFormat("#0.0")
                    val distance = AMapUtils.calculateLineDistance(sourceLatLng, endLatLng)
                    bean.setDistance(decimalFormat.format((Math.abs(distance) / 1000).toFloat()))
                }
                mList!!.add(bean)
            }
        }

        isShowListState()
    }


    /**
     * Publishes mList to the adapter. An empty result swaps the list for the error panel, whose
     * tap starts a new location round.
     */
    private fun isShowListState() {
        mAdapter!!.notifyDataSetChanged()
        if (mList!!.size == 0) {
            bindig.rvServiceReceipt.setVisibility(View.GONE)
            bindig.tvErrorTips.setText("对不起，没有符合要求的客户，请点击屏幕刷新")
            bindig.llErrorTips.visible()
        } else {
            bindig.rvServiceReceipt.visible()
            bindig.tvErrorTips.setText("对不起，没有符合要求的客户，请点击屏幕刷新")
            bindig.llErrorTips.gone()
        }
    }

    /**
     * The picker covers the time from the fixed start string up to the moment this runs. The end
     * does not move forward while the screen stays open.
     */
    private fun initDatePicker() {
        val beginTime = DateTimeUtils.str2Long("2009-05-01", false)
        val endTime = System.currentTimeMillis()

        mCustomDatePicker = CustomDatePicker(getContext(), object : CustomDatePicker.Callback {
            // Each pick reloads the snapshot before filtering, so the filter sees the current
            // table.
            override fun onTimeSelected(timestamp: Long) {
                val date = DateTimeUtils.long2Str(timestamp, false)
                setCustomerList()
                doDateFilterList(date!!)
            }

            override fun onCancel() {
                // Cancelling the date picker falls back to the full sorted list.
                ToastMaster.toast("不做日期筛选")
                setCustomerList()
                setOrderList()
            }
        }, beginTime, endTime)
        // The picker cannot be dismissed without an answer, so every close runs onTimeSelected or
        // onCancel, and the list is always rebuilt.
        mCustomDatePicker!!.setCancelable(false)
        mCustomDatePicker!!.setCanShowPreciseTime(false)
        mCustomDatePicker!!.setScrollLoop(false)
        mCustomDatePicker!!.setCanShowAnim(false)
    }
}
