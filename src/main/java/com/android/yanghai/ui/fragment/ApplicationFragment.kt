/*
 * Builds the applications tab: a grid of menu entries supplied by the server, plus fixed tiles for
 * attendance, field work, location, nearby customers, service orders and face registration.
 * Creating the view registers the refresh receiver and starts the menu and nearby-customer
 * requests. The menu response also caches the attendance and field-work visibility flags and the
 * list JSON, and that JSON is the fallback when a later request fails. Each tile or grid click
 * first sets a result callback on PermissionsHelper and then requests permissions, and the granted
 * callback does the navigation. onStart and the refresh broadcast recount pending local attendance
 * records for the abnormal-attendance banner, whose counts are later passed to AbnormalActivity.
 */
package com.android.yanghai.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.android.yanghai.R
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.app.BaseFragment
import com.android.yanghai.baiduface.BaiduFaceService
import com.android.yanghai.databinding.FragmentApplicationBinding
import com.android.yanghai.db.DBUtils
import com.android.yanghai.db.LiteOrmHelper
import com.android.yanghai.db.SPEntityDB
import com.android.yanghai.exception.ApiErrorException
import com.android.yanghai.exception.getHttpErrorMsg
import com.android.yanghai.model.ApplicationListEntity
import com.android.yanghai.model.AttendanceBean
import com.android.yanghai.model.BaseHttpBean
import com.android.yanghai.model.ERPDataBean
import com.android.yanghai.model.SaleFieldworkBean
import com.android.yanghai.model.ServiceAttenBean
import com.android.yanghai.model.ServiceResult
import com.android.yanghai.net.HttpUtils
import com.android.yanghai.ui.adapter.ApplicationAdapter
import com.android.yanghai.ui.application.AbnormalActivity
import com.android.yanghai.ui.application.AttendanceListActivity
import com.android.yanghai.ui.application.AttendanceSignActivity
import com.android.yanghai.ui.application.LocationListActivity
import com.android.yanghai.ui.application.NearbyCustomerActivity
import com.android.yanghai.ui.application.RegFaceActivity
import com.android.yanghai.ui.application.SaleFieldworkListActivity
import com.android.yanghai.ui.application.SaleFieldworkSignActivity
import com.android.yanghai.ui.application.ServiceReceiptActivity
import com.android.yanghai.ui.application.SweepBuildingActivity
import com.android.yanghai.ui.application.WebActivity
import com.android.yanghai.ui.dialog.IOSDialog
import com.android.yanghai.ui.main.MainActivity
import com.android.yanghai.utils.FastClick
import com.android.yanghai.utils.JsonUtil
import com.android.yanghai.utils.PermissionsHelper
import com.android.yanghai.utils.PrefUtils
import com.android.yanghai.utils.ServiceUtils
import com.android.yanghai.utils.Stringutils
import com.android.yanghai.utils.putExtra
import com.android.yanghai.utils.toast
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.HttpException
import java.net.URLDecoder
import java.util.Locale

/**
 * 应用
 */
class ApplicationFragment : BaseFragment(), View.OnClickListener {
    companion object{
        fun newInstance(): ApplicationFragment {
            return ApplicationFragment()
        }
        /**
         * SPEntityDB key for the last menu data JSON that was received; getServiceList writes it
         * on success and reads it back when a request fails.
         */
        const val APPLICATION_LIST_JSON = "APPLICATION_LIST_JSON"
    }
    /**
     * Created in initView and refilled with each menu list that is parsed.
     */
    var adapter: ApplicationAdapter? = null
    /**
     * Built in onCreate to ask for fine location; onClick and the grid item listener each set a
     * new result callback on it before requesting.
     */
    private var mPermissionsHelper: PermissionsHelper? = null
    /**
     * Parses ServiceResult inside setTips.
     */
    private var mGson: Gson? = null
    /**
     * Inflated once per fragment instance, so every onCreateView call returns the same root view.
     */
    private val binding: FragmentApplicationBinding by lazy {
        FragmentApplicationBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts the attendance service with the fragment's context as soon as the fragment is
        // created.
        initData()
        mPermissionsHelper = PermissionsHelper.Builder().accessFineLocation().bulid()
        // Runs the reflection calls in closeAndroidPDialog; any failure there is only printed.
        closeAndroidPDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Click listeners and the adapter are wired before the requests below, whose coroutines
        // write into the binding and the adapter.
        initView()
        //注册广播
        val filterAttendanceSuccess = IntentFilter()
        // An "action_refresh" broadcast makes AttendanceSuccess rerun selectThreeTable, so the
        // banner count follows new uploads.
        filterAttendanceSuccess.addAction("action_refresh")
        // On API 33 and above the receiver is registered directly with RECEIVER_NOT_EXPORTED;
        // older versions go through ContextCompat with the matching flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            requireActivity().registerReceiver(
                AttendanceSuccess,
                filterAttendanceSuccess,
                Context.RECEIVER_NOT_EXPORTED
            )
        }else{
            ContextCompat.registerReceiver(requireActivity(),
                AttendanceSuccess,
                filterAttendanceSuccess,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }

        // Both calls return at once, and their results land later inside coroutines.
        getServiceList()// 获取菜单列表
        getCustomerTips()// 获取附近客户角标
        return binding.root
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val filter = IntentFilter()
        // Any broadcast with this action makes `receiver` reload the menu list.
        filter.addAction("com.yanghai.android.homeSize_Application")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            requireActivity().registerReceiver(receiver, filter,Context.RECEIVER_NOT_EXPORTED)
        }else{
            ContextCompat.registerReceiver(requireActivity(),
                receiver, filter,ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }

    override fun onStart() {
        super.onStart()
        // Recounts every time the fragment starts, so returning from a sign-in screen updates the
        // banner.
        selectThreeTable()
    }

    // 当Fragment的显示状态改变时会回调这个函数
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        //获取信息
        if (!hidden) { //如果是显示状态
            (getServiceList())
            // Showing the fragment again through show/hide does not go through onCreateView, so
            // the menu and the nearby badge are fetched again here.
            getCustomerTips()
        }
    }


    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
                // Ignores the intent contents; only the arrival of the broadcast matters.
                getServiceList()
        }
    }
    //考勤刷新广播
    private val AttendanceSuccess: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // The filter only admits this action, so the check holds for every delivered intent.
            if (action == "action_refresh") {
                selectThreeTable()
            }
        }
    }

    private fun initData() {
        mGson = GsonBuilder().create()
        // Runs once per fragment creation, together with building the Gson instance.
        ServiceUtils.startAttendanceService(context)
    }

    private fun initView() {
        binding.llCheckWork.setOnClickListener(this)
        binding.llSalesEngineer.setOnClickListener(this)
        binding.llLocation.setOnClickListener(this)
        binding.rlNearbyCustomers.setOnClickListener(this)
        binding.rlServiceReceipt.setOnClickListener(this)
        binding.rlWorkCircle.setOnClickListener(this)
        binding.llMemorandum.setOnClickListener(this)
        binding.llShoppingMall.setOnClickListener(this)
        binding.llFcae.setOnClickListener(this)
        binding.llAttendanceManagement.setOnClickListener(this)
        binding.tvErrorAttendance.setOnClickListener(this)
        binding.llFaceMain.setOnClickListener(this)
        binding.llSweepBuilding.setOnClickListener(this)
        binding.llCheckWorkJl.setOnClickListener(this)
        binding.llSalesEngineerJl.setOnClickListener(this)

        adapter = ApplicationAdapter()
        // Four menu entries per row; the over-scroll glow is turned off for the grid.
        binding.rvContent.layoutManager = GridLayoutManager(activity, 4)
        binding.rvContent.overScrollMode = View.OVER_SCROLL_NEVER
        binding.rvContent.adapter = adapter
        addStatusBar(binding.root)
        // Applies the cached attendance and field-work flags before any network answer arrives.
        updateView() // 更新视图

        // v is the clicked list item and i is its position; navigation waits until permissions are
        // granted.
        adapter?.setOnItemClickListener { v, i ->
            mPermissionsHelper?.setPermissionsResult(object : PermissionsHelper.OnPermissionsResult {
                override fun allPermissionGranted() {
                    //服务单
                    if (i == 0) {
                        var liteOrmHelper = LiteOrmHelper(context)
                        // The first ERPDataBean row decides the route: an empty FWJDURL opens the
                        // native screen, and any other value opens a web page.
                        val bean = liteOrmHelper.queryFirst(
                            ERPDataBean::class.java
                        )
                        val beanFWJDURL = bean.getFWJDURL()
                        if (TextUtils.isEmpty(beanFWJDURL)) {
                            //进入原生服务单页面
                            startActivity(
                                Intent(
                                        activity,
                                        ServiceReceiptActivity::class.java
                                    ).putExtra(mapOf("isClick" to true))
                            )
                        } else {
                            // The stored URL is decoded first. Values that start with "http" in
                            // any letter case are used as they are; others get the base URL in
                            // front, so "a/b.aspx" becomes base URL + "a/b.aspx".
                            var url = URLDecoder.decode(beanFWJDURL!!)
                            if (!url.lowercase(Locale.getDefault()).startsWith("http"))
                                url = PrefUtils.getBaseUrl() + url


                            startActivity(
                                Intent(activity, WebActivity::class.java).putExtra(mapOf("EXTRA_URL" to url))
                            )
                        }
                        // The database is closed after the activity has been started, on both
                        // branches.
                        liteOrmHelper.closeDB()


                    } else {
                        // For other positions the item's LJ path is decoded when possible; if
                        // decoding throws, the raw LJ is kept.
                        val bean = v as ApplicationListEntity
                        var LJ = bean.LJ
                        //解码实验
                        try {
                            LJ = URLDecoder.decode(bean.LJ)
                        } catch (e: Exception) {
                        }

                        // The base URL is always put in front here, unlike the position-0 branch,
                        // which leaves absolute http URLs as they are.
                        startActivity(
                            Intent(activity, WebActivity::class.java).putExtra(mapOf("EXTRA_URL" to PrefUtils.getBaseUrl() + LJ))
                        )
                    }
                }

                override fun cancelToSettings() {}
            }) //申请获取设备权限
            // The text is shown in the permission rationale.
            mPermissionsHelper?.requestPermissions(this@ApplicationFragment, "才能进行定位考勤。")
        } //点击条目
    }


    override fun onDestroy() {
        super.onDestroy()
        requireActivity().unregisterReceiver(receiver)
        requireActivity().unregisterReceiver(AttendanceSuccess)
    }

    /**
     * Reads the response body as a string once. flag becomes true only when the parsed code equals
     * "1"; any parse or read exception leaves it false. The url picks the badge: the exact
     * serverbillbz path controls the service order badge, and any other url controls the
     * nearby-customer badge.
     */
    private fun setTips(jsonObject: ResponseBody, url: String) {
        var flag = false
        try {
            val msg = Stringutils.getJsonObjectString(jsonObject.string())
            val gsonResult = mGson?.fromJson(msg, ServiceResult::class.java)
            flag = "1" == gsonResult?.code
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if ("anywell_webservice.asmx/serverbillbz" == url) {
            //服务单角标
            binding.ivServiceReceipt.visibility = if (flag) View.VISIBLE else View.GONE
        } else {
            //附近角标
            binding.ivNearbyCustomers.visibility = if (flag) View.VISIBLE else View.GONE
        }
    }

    /**
     * Each flag defaults to "是" when nothing is cached, and only the exact value "是" shows its
     * panel; any other value hides it.
     */
    fun updateView() {
        //获取权限
        val SFKQKQ = SPEntityDB.getInstance().getString("SFKQKQ", "是")
        val SFKQWQ = SPEntityDB.getInstance().getString("SFKQWQ", "是")

        binding.llAttendance.visibility = if(TextUtils.equals("是",SFKQKQ)) View.VISIBLE else View.GONE
        binding.llFieldService.visibility = if(TextUtils.equals("是",SFKQWQ)) View.VISIBLE else View.GONE
    }

    /**
     * Loads the menu for the current user's id, power and department. On success it caches the
     * flags and the data, then shows the grid. An ApiErrorException only shows a toast. Any other
     * failure falls back to the cached list or to the static layout.
     */
    private fun getServiceList() {
        val userInfo = DBUtils.getUserInfo()
        launch {
            try {
                val response = HttpUtils.getServiceList(
                    userInfo.userId,
                    userInfo.power,
                    userInfo.department
                )
                val SFQYSPSC1 = response["SFQYSPSC"].toString()
                val SFKQKQ1 = response["SFKQKQ"].toString()
                val SFKQWQ1 = response["SFKQWQ"].toString()

                var SFKQKQ = SFKQKQ1
                var SFKQWQ = SFKQWQ1
                // An empty attendance or field-work flag from the server defaults to "是", which
                // keeps the panel visible.
                if(TextUtils.isEmpty(SFKQKQ1)){
                    SFKQKQ = "是"
                }
                if(TextUtils.isEmpty(SFKQWQ1)){
                    SFKQWQ = "是"
                }
                // Cached so that updateView, including on later launches, can show or hide the
                // panels without a request.
                SPEntityDB.getInstance().put("SFKQKQ",SFKQKQ) // 缓存是否考勤的权限
                SPEntityDB.getInstance().put("SFKQWQ",SFKQWQ) // 缓存是否外勤的权限

                // Only when the server sends SFQYSPSC is the ERP user row whose GH matches the ERP
                // user id, ignoring letter case, updated with it; the first matching row is used.
                if (!TextUtils.isEmpty(SFQYSPSC1)){


                    // 更新到 erp 用户信息表 里面  "SFQYSPSC" 字段的值
                    val liteOrmHelper = LiteOrmHelper(activity, false)
                    val list = liteOrmHelper.queryAll(
                        ERPDataBean::class.java,
                        "GH COLLATE NOCASE=?",
                        arrayOf<Any>(PrefUtils.getERPUserId())
                    )

                    list[0].setSFQYSPSC(SFQYSPSC1)
                    liteOrmHelper.update(list[0])
                    liteOrmHelper.closeDB()

                }


                // The data element is serialized again and cached before parsing, so the failure
                // path below can rebuild the same list offline.
                val data = JsonUtil.toJson(response["data"])
                SPEntityDB.getInstance().put(APPLICATION_LIST_JSON, data)
                val list = JsonUtil.toList(data, ApplicationListEntity::class.java)
                setSubscript(list)
                adapter?.update(list)

                // A loaded list swaps the static llContent layout for the grid.
                binding.rvContent.visibility = View.VISIBLE
                binding.llContent.visibility = View.GONE

            } catch (e: ApiErrorException) {
                // Only the message is shown; the grid and the cached data stay as they were.
                e.msg?.let {
                    toast(it)
                }
            } catch (e: Exception) {
                var jsonData = SPEntityDB.getInstance().getString(APPLICATION_LIST_JSON)
                // A null data element serialized to JSON gives the text "null", so that text
                // counts as no cache.
                if (TextUtils.equals(jsonData,"null")) jsonData = null

                try {
                    if (!TextUtils.isEmpty(jsonData)) {
                        val list = JsonUtil.toList(jsonData, ApplicationListEntity::class.java)
                        setSubscript(list)
                        adapter?.update(list)
                        binding.rvContent.visibility = View.VISIBLE
                        binding.llContent.visibility = View.GONE
                    } else {
                        // 显示服务单的图片和角标
                        getServiceOrderTips()
                    }
                } catch (e: Exception) {
                    // 显示服务单的图片和角标
                    getServiceOrderTips()
                }
                // Applies the flags cached by an earlier successful response; this failure path is
                // the only place here that calls updateView.
                updateView() // 更新视图
            }
        }
    }

    /**
     * Stores a badge count of 0, shows the static layout, and then sets the service order badge
     * from the request outcome.
     */
    private fun getServiceOrderTips() {

        setSubscript(null)
        binding.rvContent.visibility = View.GONE
        binding.llContent.visibility = View.VISIBLE

        launch {
            try {
                // The returned value is not read: finishing without an exception shows the badge,
                // and any exception hides it.
                HttpUtils.getServiceOrderTips(PrefUtils.getERPUserId())
                binding.ivServiceReceipt.visibility = View.VISIBLE
            } catch (e: Exception) {
                e.printStackTrace()
                binding.ivServiceReceipt.visibility = View.GONE
            }
        }
    }

    /**
     * Any exception from the request hides the nearby-customer badge; a normal return shows it,
     * whatever the response holds.
     */
    private fun getCustomerTips() {
        launch {
            try {
                HttpUtils.getCustomerTips(PrefUtils.getERPUserId())
                binding.ivNearbyCustomers.visibility = View.VISIBLE
            } catch (e: Exception) {
                e.printStackTrace()
                binding.ivNearbyCustomers.visibility = View.GONE
            }
        }
    }

    //解除使用隐藏API
    private fun closeAndroidPDialog() {
        // The two try blocks are independent, so a failure in the first still lets the second run.
        try {
            // Looks up PackageParser$Package by name and makes its String constructor accessible,
            // without calling it.
            val aClass = Class.forName("android.content.pm.PackageParser\$Package")
            val declaredConstructor =
                aClass.getDeclaredConstructor(String::class.java)
            declaredConstructor.isAccessible = true
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        try {
            // Gets the current ActivityThread through its static currentActivityThread method,
            // then sets its mHiddenApiWarningShown field to true.
            val cls = Class.forName("android.app.ActivityThread")
            val declaredMethod =
                cls.getDeclaredMethod("currentActivityThread")
            declaredMethod.isAccessible = true
            val activityThread = declaredMethod.invoke(null)
            val mHiddenApiWarningShown =
                cls.getDeclaredField("mHiddenApiWarningShown")
            mHiddenApiWarningShown.isAccessible = true
            mHiddenApiWarningShown.setBoolean(activityThread, true)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Counts from the last selectThreeTable call that found records; they keep their old values
     * when that call returns early. The first two are passed to AbnormalActivity.
     */
    private var atListErrorCount: Int = 0
    private var saListErrorCount: Int = 0
    private var sfListErrorCount: Int = 0


    //查询当前账号的考勤和售后数据
    private fun selectThreeTable() {
        val liteOrmHelper = LiteOrmHelper(activity, false)
        val atList = liteOrmHelper.queryAll(
            AttendanceBean::class.java,
            "isFinishUpload == ? AND USERID COLLATE NOCASE== ?",
            arrayOf<Any>("false", PrefUtils.getERPUserId())
        )

        val saList = liteOrmHelper.queryAll(
            ServiceAttenBean::class.java,
            "timeStamp > ? AND isFinishUpload == ? AND USERID COLLATE NOCASE== ?",
            arrayOf<Any>(
                "0",
                "false", PrefUtils.getERPUserId()
            )
        )

        val sfList = liteOrmHelper.queryAll(
            SaleFieldworkBean::class.java,
            "timeStamp > ? AND isFinishUpload == ? AND USERID COLLATE NOCASE== ? AND state != ?",
            arrayOf<Any>("0","false", PrefUtils.getERPUserId(), "3"),
        )

        // Only attendance and service rows decide the banner; pending sale-fieldwork rows alone
        // leave it hidden.
        if (atList.size == 0 && saList.size == 0) {
            binding.tvErrorAttendance.setVisibility(View.GONE)
            return
        }
        val countError = atList.size + saList.size
        binding.tvErrorAttendance.setVisibility(View.VISIBLE)
        // The number is the sum of the two lists; for example, 2 attendance rows and 1 service row
        // give "您有3条异常考勤，请点击查看".
        binding.tvErrorAttendance.setText("您有" + countError + "条异常考勤，请点击查看")
        atListErrorCount = atList.size
        saListErrorCount = saList.size
        sfListErrorCount = sfList.size
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the grant results on to the helper, which owns the callback set before the
        // request.
        mPermissionsHelper?.requestPermissionsResult(activity, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Lets the helper handle the request code before the superclass does, for example when the
        // user comes back from a settings screen.
        mPermissionsHelper?.activityResult(activity, requestCode)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View) {
        // Rapid repeat clicks are dropped before any permission request.
        if (FastClick.isFastClick()) return
        mPermissionsHelper?.setPermissionsResult(object : PermissionsHelper.OnPermissionsResult {
            override fun allPermissionGranted() {
                // The activation flag is stored under the user id plus "_time", so user "u1" reads
                // "u1_time". A missing value counts as active, and false shows a dialog and stops
                // navigation.
                val isAble = SPEntityDB.getInstance()
                    .getBoolean(DBUtils.getUserInfo().userId + "_time", true)
                if (!isAble) {
                    IOSDialog(
                        context
                    )
                        .builder()
                        .setTitle("提示")
                        .setMsg("该账号未激活，请先激活！")
                        .setPositiveButton(
                            "确认"
                        ) { }
                        .show()
                    return
                }

                when (v.id) {
                    R.id.ll_check_work -> {
                        startActivity(
                            Intent(
                                    activity,
                                    AttendanceSignActivity::class.java
                                ).putExtra(mapOf<String, Any>())
                        )
                    }
                    R.id.ll_sales_engineer -> {
                        // When the hosting activity reference is null, nothing opens.
                        mActivity?.let {
                            SaleFieldworkSignActivity.show(it, null)
                        }
                    }
                    R.id.ll_location -> {
                        startActivity(
                            Intent(
                                    activity,
                                    LocationListActivity::class.java
                                ).putExtra(mapOf<String, Any>())
                        )
                    }

                    R.id.rl_nearby_customers -> {
                        startActivity(
                            Intent(
                                    activity,
                                    NearbyCustomerActivity::class.java
                                ).putExtra(mapOf<String, Any>())
                        )
                    }

                    // Same routing as grid position 0: an empty FWJDURL opens the native service
                    // order screen, and any other value opens the decoded URL in WebActivity.
                    R.id.rl_service_receipt -> {
                        var liteOrmHelper = LiteOrmHelper(context)
                        val bean = liteOrmHelper.queryFirst(
                            ERPDataBean::class.java
                        )
                        val beanFWJDURL = bean.getFWJDURL()
                        if (TextUtils.isEmpty(beanFWJDURL)) {
                            //进入原生服务单页面
                            startActivity(
                                Intent(
                                        activity,
                                        ServiceReceiptActivity::class.java
                                    ).putExtra(mapOf("isClick" to true))
                            )
                        } else {
                            var url = URLDecoder.decode(beanFWJDURL!!)
                            if (!url.lowercase(Locale.getDefault()).startsWith("http"))
                                url = PrefUtils.getBaseUrl() + url


                            startActivity(
                                Intent(activity, WebActivity::class.java).putExtra(mapOf("EXTRA_URL" to url))
                            )
                        }
                        liteOrmHelper.closeDB()
                    }
                    R.id.ll_fcae ->{
                        // Asks the server for the face registration state before deciding which
                        // screen or dialog to show.
                        checkFaceRegState()
                    }
                    R.id.ll_attendance_management -> {
                        // The ERP user id goes into the Tuserid query parameter of the attendance
                        // management page.
                        val url = PrefUtils.getBaseUrl() + "Attendance.aspx?Tuserid=" + PrefUtils.getERPUserId()
                        Log.i("ac3 111111  ", url)
                        startActivity(
                            Intent(
                                    activity,
                                    WebActivity::class.java
                                ).putExtra(mapOf("EXTRA_URL" to url))
                        )
                    }
                    R.id.ll_face_main ->{
                        // Passes the hosting activity twice: once as a context and once cast to
                        // BaseActivity.
                        BaiduFaceService(activity,activity as BaseActivity?).CheckIfFaceRegistedAndRegisterIfNot()
                    }
                    R.id.tv_error_attendance ->{
                        activity?.let {
                            // Passes the attendance and service counts saved by the last
                            // selectThreeTable call; the sale-fieldwork count is not passed.
                            AbnormalActivity.show(
                                it,
                                *intArrayOf(
                                    atListErrorCount,
                                    saListErrorCount
                                )
                            )
                        }
                    }
                    R.id.ll_sweep_building ->{
                        startActivity(Intent(activity,SweepBuildingActivity::class.java))
                    }
                    R.id.ll_check_work_jl -> {
                        startActivity(
                            Intent(
                                    activity,
                                    AttendanceListActivity::class.java
                                ).putExtra(mapOf("isRapid" to false))
                        )
                    }
                    R.id.ll_sales_engineer_jl -> {
                        startActivity(
                            Intent(
                                    activity,
                                    SaleFieldworkListActivity::class.java
                                ).putExtra(mapOf<String, Any>())
                        )
                    }


                    else -> {}
                }
            }

            override fun cancelToSettings() {}
        })
        mPermissionsHelper?.requestPermissions(this, "才能进行定位考勤")
    }
    /**
     * Adds up only the positive JBSJLY values; for example, 3, -1 and 2 give 5. The total is
     * stored under "applicationSize" and shown on MainActivity's badge at index 2. A null list
     * stores 0 and returns without touching MainActivity.
     */
    fun setSubscript(list: List<ApplicationListEntity>?) {
        //角标
        var count = 0
        if(list == null){
            SPEntityDB.getInstance().put("applicationSize",0) //角标
            return
        }

        list.forEach {
            if(it.JBSJLY > 0){
                count += it.JBSJLY
            }
        }
        SPEntityDB.getInstance().put("applicationSize",count) //角标
        (activity as MainActivity).showSubscript(2, count)
    }

    /**
     * Shows a progress dialog, fetches the face registration state, and hides the progress in
     * finally whether or not the request succeeded.
     */
    private fun checkFaceRegState(){
        val userInfo = DBUtils.getUserInfo()

        showProgress("请稍候...")
        launch {
            try {
                val response = HttpUtils.getFaceRegState(
                    userInfo.userId,
                    userInfo.power,
                    userInfo.department
                ) as BaseHttpBean
                // The response data is read as a map whose IsFace and IsReg values are compared
                // with strings.
                val data = response.data as Map<*, *>
                //IsFace：是否启用人脸考勤；是否人脸注册 IsReg
                if (data["IsFace"] != "0") {
                    // IsReg "0" opens the registration request screen, "1" reports the request as
                    // done, and any other value reports it as under review.
                    if (data["IsReg"] == "0") {
                        //去人脸注册申请页面
                        startActivity(
                            Intent(
                                    activity,
                                    RegFaceActivity::class.java
                                ).putExtra(mapOf<String, Any>())
                        )
                    } else {
                        IOSDialog(
                            activity
                        )
                            .builder()
                            .setTitle("提示")
                            .setMsg(
                                if (data["IsReg"] == "1") "您已完成人脸注册申请" else "您的人脸注册申请还在审核中"
                            )
                            .setNegativeButton("确认")
                            .show()
                    }
                } else {
                    IOSDialog(
                        activity
                    )
                        .builder()
                        .setTitle("提示")
                        .setMsg("暂不支持人脸考勤，请与管理员确认")
                        .setNegativeButton("确认")
                        .show()
                }
            } catch (e: Exception) {
                // Starts from the general HTTP error message; a 404, or an error body that
                // contains "资源", replaces it with the "not supported" text.
                var msg = e.getHttpErrorMsg().msg

                if(e is HttpException){
                    if(e.code() == 404 || e.response()?.errorBody()?.string()?.contains("资源") == true){
                        msg = "暂不支持人脸考勤，请与管理员确认"
                    }
                }

                IOSDialog(
                    activity
                )
                    .builder()
                    .setTitle("提示")
                    .setMsg(msg)
                    .setNegativeButton("确认")
                    .show()
            }finally {
                hideProgress()
            }
        }
    }
}
