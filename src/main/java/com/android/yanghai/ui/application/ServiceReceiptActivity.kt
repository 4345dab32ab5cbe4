/*
 * After the location permission is granted, this screen loads service orders in a fixed chain and
 * shows them as a list and a numbered map. The chain starts the two upload services and syncs sign
 * types. It then locates the device, deletes local orders whose IDs the server returns from
 * deleteServiceOrder, and fetches the order list. The fetched list is merged into the local
 * ServiceReceiptBean table, and the screen is rebuilt from that table. mList is the one list
 * shared by the adapter, the map markers and the click handlers, and mCustomerPosition ties a
 * clicked row to the call and sign dialogs that follow. The local table is re-read by the
 * "action_refresh" broadcast and by returns from the search and sign pages, both only once the map
 * exists.
 */
package com.android.yanghai.ui.application

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.AMapUtils
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.model.BitmapDescriptorFactory
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.LatLngBounds
import com.amap.api.maps2d.model.MarkerOptions
import com.android.yanghai.R
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.databinding.ActivityServiceReceiptBinding
import com.android.yanghai.db.DBUtils
import com.android.yanghai.db.LiteOrmHelper
import com.android.yanghai.exception.getHttpErrorMsg
import com.android.yanghai.model.ServiceReceiptBean
import com.android.yanghai.model.SignTypeBean
import com.android.yanghai.net.HttpUtils
import com.android.yanghai.service.ServiceFieldworkAttendanceService
import com.android.yanghai.service.ServiceFieldworkSignService
import com.android.yanghai.ui.adapter.OnListClickListener
import com.android.yanghai.ui.adapter.TmsServiceReceiptAdapter
import com.android.yanghai.ui.dialog.ChooseTypeDialog
import com.android.yanghai.ui.dialog.IOSDialog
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
import com.android.yanghai.widget.DividerItemDecoration
import java.text.DecimalFormat
import kotlinx.coroutines.launch

/**
 * 服务接单（非物流用户，ERPData.FWJDURL 为空时从应用页进入）。
 * 与 TmsServiceReceiptActivity 相同的流程：同步签到类型（ServiceReceiptSignTypeList）→ 定位 →
 * serverbilldelete → serverbillupload → 本地合并（sortIndex）并回传 ID（ServiceReceiptUpdateOrderId）→ 列表 + 地图。
 */
class ServiceReceiptActivity : BaseActivity() {

    /**
     * A result for either request code only re-reads the local table; it does not call the server
     * again.
     */
    companion object {
        private const val REQUEST_CODE_SEARCH = 1002
        private const val REQUEST_CODE_SIGN = 1003

        /**
         * Read only in onNewIntent; a normal onCreate start ignores it.
         */
        private const val IS_GO_TO_SIGN = "is_go_to_sign"

        @JvmStatic
        fun show(activity: Activity) {
            activity.startActivity(Intent(activity, ServiceReceiptActivity::class.java))
        }

        /**
         * 导航结束页返回：复用已打开的页面，isGoToSign 为 true 时弹出签到类型选择
         */
        @JvmStatic
        fun showOnNewIntent(activity: Activity, isGoToSign: Boolean) {
            // With FLAG_ACTIVITY_CLEAR_TOP and FLAG_ACTIVITY_SINGLE_TOP together, an instance
            // already on the back stack is brought forward and gets onNewIntent, and the
            // activities above it are finished. This keeps the loaded list and map instead of
            // starting the chain again.
            val intent = Intent(activity, ServiceReceiptActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra(IS_GO_TO_SIGN, isGoToSign)
            activity.startActivity(intent)
        }
    }

    private val binding: ActivityServiceReceiptBinding by lazy { ActivityServiceReceiptBinding.inflate(layoutInflater) }
    private var mPermissionsHelper: PermissionsHelper? = null
    private var mLocationHelper: LocationHelper? = null
    private var wifiHelper: WifiHelper? = null
    private var aMap: AMap? = null
    private var mAdapter: TmsServiceReceiptAdapter? = null
    private val mList: MutableList<ServiceReceiptBean> = ArrayList()
    /**
     * A value of 0.0 in either coordinate means no fix yet. Only onSuccess writes these, so after
     * a location error the previous fix (or 0.0) stays in use.
     */
    private var mLatitude: Double = 0.0
    private var mLongitude: Double = 0.0
    /**
     * Set by every tag click before it is handled, and read later by showCallDialog and
     * showChooseTypeDialog. onNewIntent reuses whatever row was clicked last, which is 0 if no row
     * has been clicked.
     */
    private var mCustomerPosition: Int = 0
    private var mChooseTypeDialog: ChooseTypeDialog? = null
    private var mTipsDialog: IOSDialog? = null
    private var mReceiver: BroadcastReceiver? = null

    /**
     * 签到类型，由 loadSignTypeList 同步后写入
     */
    internal var mTypeList: MutableList<SignTypeBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The MapView needs the saved state here, and its lifecycle calls are forwarded in
        // onResume, onPause, onSaveInstanceState and onDestroy.
        binding.mapView.onCreate(savedInstanceState)

        // Data, views and the map are set up only after the location permission is granted. Until
        // then aMap stays null, so the broadcast and onActivityResult refreshes are skipped.
        mPermissionsHelper = PermissionsHelper.Builder().accessFineLocation().bulid()
        mPermissionsHelper?.setPermissionsResult(object : PermissionsHelper.OnPermissionsResult {
            override fun allPermissionGranted() {
                initData()
                initViews()
                getSignTypeList()
            }

            // Declining leaves the screen empty; nothing is initialised.
            override fun cancelToSettings() {
            }
        })
        mPermissionsHelper?.requestPermissions(this, "用于计算和客户距离")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The sign-type dialog opens only when orders are loaded. It acts on the row at
        // mCustomerPosition.
        if (intent.getBooleanExtra(IS_GO_TO_SIGN, false) && mList.isNotEmpty()) {
            showChooseTypeDialog()
        }
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
        // The null check prevents a second registration when the activity is paused and resumed
        // without being stopped. onStop unregisters the receiver and clears it, so the next
        // onResume registers it again.
        if (mReceiver == null) {
            mReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    if ("action_refresh" == intent.action && aMap != null) {
                        setOrderList()
                    }
                }
            }
            val filter = IntentFilter("action_refresh")
            // From API 33 the flag can be passed, and RECEIVER_NOT_EXPORTED means only broadcasts
            // from this app reach the receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                registerReceiver(mReceiver, filter)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onStop() {
        super.onStop()
        mReceiver?.let { unregisterReceiver(it) }
        mReceiver = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.mapView.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.mapView.onDestroy()
        // Location updates are stopped before the client is destroyed, and the field is cleared so
        // late callbacks can't reach it through the helper.
        mLocationHelper?.stopLocation()
        mLocationHelper?.destroyLocation()
        mLocationHelper = null
        mTipsDialog?.dismiss()
        mChooseTypeDialog?.dismiss()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mPermissionsHelper?.requestPermissionsResult(this, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so the helper can re-check permissions after the user returns from the
        // settings screen.
        mPermissionsHelper?.activityResult(this, requestCode)
        when (requestCode) {
            // aMap is non-null only after initViews has run, which means the permission was
            // granted.
            REQUEST_CODE_SEARCH, REQUEST_CODE_SIGN -> if (aMap != null) setOrderList()
        }
    }

    private fun initData() {
        startUploadServices()
        mLocationHelper = LocationHelper(this, false)
        mLocationHelper?.setOnLocationListener(mLocation)
        mAdapter = TmsServiceReceiptAdapter(this, mList)
        mAdapter?.setOnListClickListener(mListClick)
        // The adapter is built over mList itself, so every refresh only mutates mList and then
        // calls notifyDataSetChanged.
        mTypeList = ChooseTypeDialog.getFourTypeList(this)
    }

    private fun startUploadServices() {
        // Starting the services can fail. Any exception is swallowed so the loading chain still
        // continues.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(Intent(this, ServiceFieldworkAttendanceService::class.java))
                startForegroundService(Intent(this, ServiceFieldworkSignService::class.java))
            } else {
                startService(Intent(this, ServiceFieldworkAttendanceService::class.java))
                startService(Intent(this, ServiceFieldworkSignService::class.java))
            }
        } catch (e: Exception) {
        }
    }

    private fun initViews() {
        initToolbar()
        aMap = binding.mapView.map
        // This is the starting zoom only. addMarkersToMap later animates the camera to fit all
        // markers.
        aMap?.moveCamera(CameraUpdateFactory.zoomTo(16f))
        val uiSettings = aMap?.uiSettings
        uiSettings?.isMyLocationButtonEnabled = false
        uiSettings?.isZoomControlsEnabled = false
        uiSettings?.isScaleControlsEnabled = false

        binding.rvServiceReceipt.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.rvServiceReceipt.addItemDecoration(DividerItemDecoration(this, 10, R.color.color_F5F5F5))
        binding.rvServiceReceipt.adapter = mAdapter
        binding.tvErrorTips.text = "对不起，没有符合要求的客户，请点击屏幕刷新"
        // Tapping the empty state runs the whole chain again from the location step.
        binding.llErrorTips.setOnClickListener { getLocation() }
    }

    /**
     * 工具栏：搜索、刷新
     */
    private fun initToolbar() {
        findViewById<View?>(R.id.iv_toolbar_back)?.setOnClickListener { finish() }
        findViewById<EditText?>(R.id.et_toolbar_search)?.apply {
            hint = "搜索客户/电话/地址"
            isFocusable = false
            setOnClickListener {
                // FastClick drops repeated taps. On return, REQUEST_CODE_SEARCH makes
                // onActivityResult re-read the local table.
                if (!FastClick.isFastClick()) ServiceReceiptSearchActivity.show(this@ServiceReceiptActivity, REQUEST_CODE_SEARCH)
            }
        }
        findViewById<TextView?>(R.id.tv_toolbar_action0)?.apply {
            text = "刷新"
            visibility = View.VISIBLE
            setOnClickListener {
                if (FastClick.isFastClick()) return@setOnClickListener
                ToastMaster.toast("刷新中...")
                // A manual refresh restarts the upload services, then runs location → delete →
                // fetch → display.
                startUploadServices()
                getLocation()
            }
        }
        findViewById<View?>(R.id.view_toolbar0)?.visibility = View.VISIBLE
    }

    private fun getSignTypeList() {
        showProgress("正在同步签到类型")
        val userInfo = DBUtils.getUserInfo()
        // The user info is read on the calling thread before the coroutine starts.
        launch { loadSignTypeList(userInfo, this@ServiceReceiptActivity) }
    }

    internal fun isWifi() {
        // When not on Wi-Fi, the user is prompted through WifiHelper. Both confirm and cancel go
        // on to getLocation, so locating never waits on the Wi-Fi choice.
        if (!NetWorkHelper.isWiFi(this)) {
            wifiHelper = WifiHelper(applicationContext)
            wifiHelper?.OpenWifi(this)
            wifiHelper?.setOnClickListener(object : WifiHelper.OnClickListener {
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

    private fun getLocation() {
        showProgress("正在获取当前地址")
        mLocationHelper?.startLocation()
    }

    /**
     * Both callbacks stop location updates after the first result and continue to getDeleteIdList.
     * This means the orders still load without a fix, and their distances then show "0".
     */
    private val mLocation = object : LocationHelper.OnLocationListener {
        override fun onSuccess(lat: Double, lon: Double, address: String, time: Long, cityCode: String) {
            hideProgress()
            mLatitude = lat
            mLongitude = lon
            mLocationHelper?.stopLocation()
            getDeleteIdList()
        }

        override fun onError(msg: String) {
            hideProgress()
            ToastMaster.toast("获取定位失败($msg)")
            mLocationHelper?.stopLocation()
            getDeleteIdList()
        }
    }

    /**
     * 服务器已撤回 / 完成的单号，先从本地删除，再拉取列表
     */
    private fun getDeleteIdList() {
        showProgress(getString(R.string.text_progress_loading))
        val userId = PrefUtils.getERPUserId()
        // A failed delete call is ignored, and the list fetch always follows. hideProgress runs
        // first because getServiceOrderList shows its own progress.
        launch {
            try {
                val idList = HttpUtils.deleteServiceOrder(userId)
                // Entries with a null ID are dropped before deleting.
                deleteLocalOrders(idList.mapNotNull { it.getID() })
            } catch (e: Exception) {
            }
            hideProgress()
            getServiceOrderList()
        }
    }

    /**
     * 服务接单列表，合并进本地表后显示
     */
    private fun getServiceOrderList() {
        showProgress(getString(R.string.text_progress_loading))
        val userId = PrefUtils.getERPUserId()
        launch {
            try {
                // Each order's detail list is flattened into a JSON string. saveOrders copies that
                // string into the stored row.
                val list = HttpUtils.getServiceOrderList(userId)
                for (bean in list) {
                    if (bean.getMxList() != null) {
                        bean.setMxListStr(JsonUtil.toJson(bean.getMxList()))
                    }
                }
                // A single entry carrying eMessage is treated as a server message, not an order.
                // It is shown as a toast, the local table is left unchanged, and the old local
                // data is still displayed.
                if (list.size == 1 && !TextUtils.isEmpty(list[0].eMessage)) {
                    ToastMaster.toast(list[0].eMessage)
                } else {
                    // An empty result still runs the pruning below. With no server IDs, every
                    // stored order is deleted, and saveOrders then returns early.
                    if (list.isEmpty()) {
                        ToastMaster.toast("未获取到数据")
                    }
                    // 本地有、服务器已没有的单删除
                    val serverIds = list.mapNotNull { it.getID() }
                    val helper = LiteOrmHelper(this@ServiceReceiptActivity)
                    val saved = helper.queryAll(ServiceReceiptBean::class.java) ?: ArrayList()
                    helper.closeDB()
                    deleteLocalOrders(saved.mapNotNull { it.getID() }.filter { !serverIds.contains(it) })
                    saveOrders(list)
                }
            } catch (e: Exception) {
                // Any failure, from the network or the database, shows a toast. The display below
                // still runs, using whatever is in the table.
                ToastMaster.toast("同步数据失败:" + e.getHttpErrorMsg().msg)
            }
            hideProgress()
            setOrderList()
        }
    }

    private fun deleteLocalOrders(ids: List<String>) {
        // Returning on an empty list avoids building the invalid clause "ID in ()".
        if (ids.isEmpty()) return
        val helper = LiteOrmHelper(this)
        // SQLite 单条语句最多 999 个参数，分批删除
        for (chunk in ids.chunked(999)) {
            // Each ID gets its own "?" placeholder, and the values are bound from chunk, not
            // spliced into the SQL.
            val wheres = "ID in (" + chunk.joinToString(",") { "?" } + ")"
            helper.deleteWhere(ServiceReceiptBean::class.java, wheres, chunk.toTypedArray<Any?>())
        }
        helper.closeDB()
    }

    /**
     * 已存的单更新显示字段并保留 sortIndex，新单排在最后；随后回传全部单号
     */
    private suspend fun saveOrders(list: List<ServiceReceiptBean>) {
        if (list.isEmpty()) return
        // The IDs of all fetched orders are sent comma-joined, for example "B,D", before the local
        // merge runs.
        val ids = StringBuilder(list.mapNotNull { it.getID() }.joinToString(","))
        updateOrderId(ids)

        val helper = LiteOrmHelper(this)
        val saved = helper.queryAll(ServiceReceiptBean::class.java) ?: ArrayList()
        val savedIds = HashSet<String>()
        // Only stored rows that also appear in the fetched list are updated, and only the display
        // fields below are copied. sortIndex and every other field keep their local values.
        for (savedBean in saved) {
            val id = savedBean.getID() ?: continue
            savedIds.add(id)
            val dataBean = list.firstOrNull { it.getID() == id } ?: continue
            savedBean.setFWDZ(dataBean.getFWDZ())
            savedBean.setLXDH(dataBean.getLXDH())
            savedBean.setKHMC(dataBean.getKHMC())
            savedBean.setXZBS(dataBean.getXZBS())
            savedBean.setSBLB(dataBean.getSBLB())
            savedBean.setFZDH(dataBean.getFZDH())
            savedBean.setWGBS(dataBean.getWGBS())
            savedBean.setMxListStr(dataBean.getMxListStr())
            helper.update(savedBean)
        }
        // New orders are numbered from the count of stored rows. Example: 3 stored rows and 2 new
        // orders give sortIndex 3 and 4, so new orders sort after the existing ones.
        var sortIndex = saved.size
        for (newBean in list) {
            if (!savedIds.contains(newBean.getID())) {
                newBean.setSortIndex(sortIndex++)
                helper.save(newBean)
            }
        }
        helper.closeDB()
    }

    /**
     * 读取本地单（按 sortIndex），未服务的在前，离开、抵达其次，已完工的最后；刷新地图和列表
     */
    private fun setOrderList() {
        val helper = LiteOrmHelper(this)
        // The table is read in ascending sortIndex. Each group below keeps that order, because
        // beans are appended in sequence.
        val orderList = helper.queryAllOrderAscBy(ServiceReceiptBean::class.java, "sortIndex") ?: ArrayList()
        helper.closeDB()

        val done = ArrayList<ServiceReceiptBean>()
        val arrived = ArrayList<ServiceReceiptBean>()
        val left = ArrayList<ServiceReceiptBean>()
        val todo = ArrayList<ServiceReceiptBean>()
        for (bean in orderList) {
            val detail = bean.getFieldworkDetail()
            when {
                // Completion is checked first and on either field. For example, detail "抵达" with
                // WGBS "已完成" goes to done, not to arrived.
                detail == "完工确认" || detail == "已完成" || bean.getWGBS() == "完工确认" || bean.getWGBS() == "已完成" -> done.add(bean)
                detail == "抵达" -> arrived.add(bean)
                detail == "离开" -> left.add(bean)
                else -> todo.add(bean)
            }
        }
        mList.clear()
        mList.addAll(todo)
        mList.addAll(left)
        mList.addAll(arrived)
        mList.addAll(done)
        // Example: 1234.5 m is 1.2345 km, which formats as "1.2".
        val decimalFormat = DecimalFormat("#0.0")
        for (bean in mList) {
            // If either coordinate is exactly 0.0, there is treated as no fix and the distance is
            // set to "0".
            if (mLatitude == 0.0 || mLongitude == 0.0) {
                bean.setDistance("0")
            } else {
                val distance = AMapUtils.calculateLineDistance(
                    LatLng(mLatitude, mLongitude),
                    LatLng(bean.getFWWD().toDouble(), bean.getFWJD().toDouble())
                )
                // calculateLineDistance returns metres; dividing by 1000 gives kilometres for
                // display.
                bean.setDistance(decimalFormat.format(Math.abs(distance) / 1000))
            }
        }
        addMarkersToMap()
        if (mList.isEmpty()) {
            binding.rvServiceReceipt.gone()
            binding.llErrorTips.visible()
        } else {
            binding.rvServiceReceipt.visible()
            binding.llErrorTips.gone()
        }
        mAdapter?.notifyDataSetChanged()
    }

    private fun addMarkersToMap() {
        // All markers are cleared on every refresh. With an empty list the map stays blank and the
        // camera does not move.
        aMap?.clear()
        if (mList.isEmpty()) return
        val boundsBuilder = LatLngBounds.Builder()
        mList.forEachIndexed { i, bean ->
            val view = LayoutInflater.from(this).inflate(R.layout.item_marker, null)
            (view.findViewById<View>(R.id.tv_number) as TextView).text = (i + 1).toString()
            val latLng = LatLng(bean.getFWWD().toDouble(), bean.getFWJD().toDouble())
            aMap?.addMarker(
                MarkerOptions().icon(BitmapDescriptorFactory.fromView(view)).position(latLng)
                    .draggable(false).visible(true).snippet(bean.getKHMC())
            )
            boundsBuilder.include(latLng)
        }
        // The camera animates to fit every marker, with 15 px padding.
        aMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 15))
    }

    private val mListClick = object : OnListClickListener {
        override fun onTagClick(tag: Int, position: Int) {
            mCustomerPosition = position
            val bean = mList[position]
            // Tags: 0 opens the web order page; 1 opens the detail page; 2 calls the contact; 3
            // starts sign-in; 4 lists fieldwork records; 5 rejects the order.
            when (tag) {
                0 -> {
                    // The query carries the ERP user ID, the order's SERVERNO and its ID, appended
                    // to the stored base URL.
                    val url = PrefUtils.getBaseUrl() + String.format(
                        "wapOnlineServer.aspx?Tuserid=%s&Tdh=%s&Tid=%s",
                        PrefUtils.getERPUserId(), bean.getSERVERNO(), bean.getID()
                    )
                    WebActivity.show(this@ServiceReceiptActivity, url)
                }
                1 -> ServiceReceiptDetailActivity.show(this@ServiceReceiptActivity, bean)
                2 -> if (!TextUtils.isEmpty(bean.getLXDH())) showCallDialog(bean.getLXDH())
                3 -> showChooseTypeDialog()
                4 -> ServiceFieldworkListActivity.show(this@ServiceReceiptActivity, bean.getSERVERNO())
                5 -> showRejectDialog(bean)
            }
        }

        override fun onItemClick(position: Int) {
        }

        override fun onLongClick(position: Int) {
            // A long press shows the row's ID so the user can report it.
            IOSDialog(this@ServiceReceiptActivity).builder().setTitle("提示")
                .setMsg("请告知管理员。(ID:" + mList[position].getID() + ")")
                .setPositiveButton("确认") {}.show()
        }
    }

    private fun showCallDialog(mobile: String) {
        // A single dialog is reused. Its message and both buttons are set again on every call, so
        // it always shows the current number.
        if (mTipsDialog == null) {
            mTipsDialog = IOSDialog(this).builder().setTitle("提示")
        }
        mTipsDialog!!.setMsg(mobile).setNegativeButton("取消")
        mTipsDialog!!.setPositiveButton("拨打") {
            startActivity(Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:$mobile")))
            mTipsDialog!!.dismiss()
            // The row is read when the dial button is pressed, using mCustomerPosition from the
            // tag click that opened the dialog.
            val bean = mList[mCustomerPosition]
            launch { callTelephone(bean, mobile, this@ServiceReceiptActivity) }
        }.show()
    }

    /**
     * 拒接后重新同步
     */
    private fun showRejectDialog(bean: ServiceReceiptBean) {
        IOSDialog(this).builder().setTitle("提示").setMsg("确定要拒接这一单吗?")
            .setNegativeButton("取消")
            .setPositiveButton("确定") {
                showProgress("请求中")
                // The rejection payload is SERVERNO, FWLB and USERID, serialised to JSON.
                val map = HashMap<String, String?>()
                map["SERVERNO"] = bean.getSERVERNO()
                map["FWLB"] = bean.getFWLB()
                map["USERID"] = bean.getUSERID()
                launch {
                    try {
                        HttpUtils.serverBillRejection(JsonUtil.toJson(map))
                        ToastMaster.toast("拒接成功")
                        hideProgress()
                        // After a successful rejection the delete → fetch → display chain runs
                        // again. On failure the list is left as it was.
                        getDeleteIdList()
                    } catch (e: Exception) {
                        hideProgress()
                        ToastMaster.toast("拒接失败:" + e.getHttpErrorMsg().msg)
                    }
                }
            }.show()
    }

    /**
     * 按单的服务类别（FWLB）筛选签到类型：有图标的固定类型都保留，服务器类型只保留 sffwjd 为空、等于 FWLB 或"通用"的
     */
    private fun showChooseTypeDialog() {
        // getOrNull returns early when the list is empty or the position no longer exists after a
        // refresh.
        val bean = mList.getOrNull(mCustomerPosition) ?: return
        val typeList = ArrayList<SignTypeBean>()
        for (type in mTypeList ?: ArrayList()) {
            // When the order has no FWLB, every type is kept. Example: FWLB "A" with a type whose
            // sffwjd is "B" and whose resourceId is 0 is left out.
            if (TextUtils.isEmpty(bean.getFWLB()) || type.resourceId != 0 || TextUtils.isEmpty(type.sffwjd)
                || TextUtils.equals(type.sffwjd, bean.getFWLB()) || TextUtils.equals(type.sffwjd, "通用")
            ) {
                typeList.add(type)
            }
        }
        // Any open dialog is dismissed first, so only one type dialog is on screen at a time.
        mChooseTypeDialog?.dismiss()
        mChooseTypeDialog = ChooseTypeDialog(this)
        mChooseTypeDialog!!.show()
        mChooseTypeDialog!!.setList(typeList)
        mChooseTypeDialog!!.setOnListClickListener(object : OnListClickListener {
            override fun onItemClick(position: Int) {
                // typeList is the filtered list, so the position matches the dialog's rows. The
                // type's mc is passed to the sign page, which returns under REQUEST_CODE_SIGN.
                ServiceFieldworkSignActivity.show(this@ServiceReceiptActivity, REQUEST_CODE_SIGN, bean, typeList[position].mc)
                mChooseTypeDialog?.dismiss()
            }

            override fun onTagClick(tag: Int, position: Int) {
            }
        })
    }
}
