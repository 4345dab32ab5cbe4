/*
 * Shows a calendar of field service orders for the current ERP user, with a list of the orders for
 * the selected day and actions on each order. onCreate sets up the views, then the listeners, then
 * calls initData, which reads the caller's coordinates and starts getServiceOrderList. That method
 * fetches the orders in a coroutine and passes them to setOrderList. setOrderList sorts the orders
 * by field-work status, fills in each distance, counts orders per day for the calendar painter and
 * gives the list to the adapter, which the calendar listener then filters by the chosen date.
 * Coming back from the sign screen reloads everything.
 */
package com.android.yanghai.ui.application

import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps2d.AMapUtils
import com.amap.api.maps2d.model.LatLng
import com.android.yanghai.R
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.databinding.ActivityTastBinding
import com.android.yanghai.exception.getHttpErrorMsg
import com.android.yanghai.model.ServiceReceiptBean
import com.android.yanghai.model.SignTypeBean
import com.android.yanghai.model.TaskDateEntity
import com.android.yanghai.net.HttpUtils
import com.android.yanghai.service.NavigationService
import com.android.yanghai.ui.adapter.OnListClickListener
import com.android.yanghai.ui.adapter.ServiceReceiptRLiAdapter
import com.android.yanghai.ui.dialog.ChooseTypeDialog
import com.android.yanghai.ui.dialog.TipsAlertDialog
import com.android.yanghai.utils.NavigationHelper
import com.android.yanghai.utils.PrefUtils
import com.android.yanghai.utils.ToastMaster
import com.android.yanghai.utils.toast
import com.android.yanghai.widget.DividerItemDecoration
import com.android.yanghai.widget.calendar.enumeration.CalendarState
import com.android.yanghai.widget.calendar.enumeration.CheckModel
import com.android.yanghai.widget.calendar.painter.InnerPainter
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import me.leefeng.promptlibrary.PromptButton
import me.leefeng.promptlibrary.PromptDialog

class TastActivity : BaseActivity() {

    private val binding by lazy { ActivityTastBinding.inflate(layoutInflater) }

    /**
     * The adapter is built on this same list object, and setOrderList clears and refills it before
     * calling update.
     */
    private var mList: MutableList<ServiceReceiptBean>? = null //订单列表
    private var mAdapter: ServiceReceiptRLiAdapter? = null

    /**
     * Holds the raw server result. A failed request leaves it unchanged, so setOrderList
     * re-renders the previous data, or nothing if no request has succeeded yet.
     */
    private var list: List<ServiceReceiptBean>? = null //订单列表

    /**
     * Missing intent extras leave these at 0.0, which setOrderList treats as an unknown location.
     */
    private var mLatitude = 0.0//经纬度
    private var mLongitude = 0.0

    /**
     * Receives the per-day order counts from setOrderList so the calendar can mark its days.
     */
    private var innerPainter: InnerPainter? = null

    private var mServiceIntent: Intent? = null
    private var mNavigationHelper: NavigationHelper? = null

    private var mChooseTypeDialog: ChooseTypeDialog? = null
    /**
     * Loaded once in initData. The list feeds the sign-type chooser, and the map decides whether
     * an order's fieldworkType counts as done.
     */
    private var mTypeList: List<SignTypeBean>? = null
    private var mTypeMap: ArrayMap<String, String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        initView()
        bindEvents()
        initData()
    }

    private fun initView() {

        binding.cvContent.setCheckMode(CheckModel.SINGLE_DEFAULT_CHECKED)

        // This cast throws ClassCastException if the calendar uses any other painter type.
        innerPainter = binding.cvContent.calendarPainter as InnerPainter

        //变颜色
        binding.srlContent.setColorSchemeResources(R.color.businesstop)

        binding.cvContent.setWeekHoldEnable(true)

    }

    protected fun bindEvents() {
        //点击
        binding.llState.setOnClickListener(backClickListener)
        binding.ivBack.setOnClickListener(backClickListener)

        //刷新
        binding.srlContent.setOnRefreshListener {
            getServiceOrderList()
        }

        // On each date change this rewrites the header text, stores the date as yyyy-MM-dd in the
        // view tag and asks the adapter to narrow the list to that date. The empty view appears
        // when no orders are left. The header reads as year年month月day日 followed by the short
        // weekday in Chinese.
        binding.cvContent.setOnCalendarChangedListener { view, year, month, localDate, dateChangeBehavior ->
            if (localDate != null) {
                binding.tvTime.text =
                    localDate.year.toString() +
                            "年" + localDate.monthOfYear + "月" + localDate.dayOfMonth + "日" + " " + SimpleDateFormat(
                            "E",
                            Locale.CHINA
                        ).format(localDate.toDate())
                val format = SimpleDateFormat("yyyy-MM-dd")
                binding.tvTime.tag = format.format(localDate.toDate())
                mAdapter?.upDataList(localDate.toDate())
                binding.tvError.visibility =
                    if (mAdapter != null && mAdapter!!.itemCount == 0) View.VISIBLE else View.GONE
            }
        }

        // The arrow is turned 180 degrees while the calendar is in month view.
        binding.cvContent.setOnCalendarStateChangedListener { state ->
            binding.ivState.rotation = if (state == CalendarState.MONTH) 180f else 0f
        }
    }

    private fun initData() {

        mServiceIntent = Intent(this, NavigationService::class.java)
        mLatitude = intent.getDoubleExtra("latitude", 0.0)
        mLongitude = intent.getDoubleExtra("longitude", 0.0)

        mList = mutableListOf()
        // The adapter keeps a reference to mList, so it sees later changes to that list.
        mAdapter = ServiceReceiptRLiAdapter(this@TastActivity, mList)
        mAdapter!!.setOnListClickListener(mListClick)
        binding.rvContent.layoutManager = LinearLayoutManager(this@TastActivity, RecyclerView.VERTICAL, false)

        val dp = DividerItemDecoration(this@TastActivity, 10, R.color.color_F5F5F5)
        binding.rvContent.addItemDecoration(dp)
        binding.rvContent.isFocusable = false

        binding.rvContent.adapter = mAdapter
        mTypeList = ChooseTypeDialog.getFourTypeList(this)
        mTypeMap = ChooseTypeDialog.getTypeMap(this)
        //获取订单列表
        getServiceOrderList()

    }

    /**
     * Tag codes: 0 opens the order's web page, 1 offers map navigation, 2 dials the contact, 3
     * picks a sign type and 4 lists field work. Any other tag is ignored.
     */
    private val mListClick = object : ServiceReceiptRLiAdapter.OnRliClickListener {
        override fun onTagClick(tag: Int, bean: ServiceReceiptBean) {
            when (tag) {
                0 -> {
                    val baseUrl = PrefUtils.getBaseUrl()
                    // The query string is joined straight onto the stored base URL with no
                    // separator added, so the base has to end where a page name can follow.
                    val s = String.format(
                        "wapOnlineServer.aspx?Tuserid=%s&Tdh=%s&Tid=%s",
                        PrefUtils.getERPUserId(),
                        bean.getSERVERNO(), bean.id
                    )
                    val URL = baseUrl + s
                    WebActivity.show(this@TastActivity, URL)
                }
                1 -> {
                    val dialog = PromptDialog(this@TastActivity)

                    val cancel = PromptButton("取消", null)
                    cancel.textColor = Color.parseColor("#0076ff")

                    val gdButton = PromptButton("高德地图") {
                        if (isInstallation("com.autonavi.minimap")) {
                            // FWWD is sent as lat and FWJD as lon. Because the intent is bound to
                            // the package checked above, only that app can handle it.
                            val to =
                                "androidamap://navi?sourceApplication=示例应用&amp;&lat=" + bean.getFWWD() + "&amp;" + "&lon=" + bean.getFWJD() + "&amp;" + "&dev=0&amp;&style=2"
                            val uri = Uri.parse(to)
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            intent.addCategory(Intent.CATEGORY_DEFAULT)
                            intent.setPackage("com.autonavi.minimap")
                            startActivity(intent)
                        } else {
                            ToastMaster.toast("手机未安装高德地图，请选择其他方式")
                        }
                    }
                    val qqButton = PromptButton("腾讯地图") {
                        if (isInstallation("com.tencent.map")) {
                            // The destination text is FWDZ. tocoord is written FWJD first, then a
                            // comma, then FWWD.
                            val uri = Uri.parse(
                                StringBuffer().append("qqmap://map/routeplan?type=drive&to=")
                                    .append(bean.getFWDZ())
                                    .append("&tocoord=")
                                    .append(bean.getFWJD())
                                    .append(",").append(bean.getFWWD())
                                    .toString()
                            )
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            startActivity(intent)
                        } else {
                            ToastMaster.toast("手机未安装腾讯地图，请选择其他方式")
                        }
                    }
                    // The sheet has an empty title and shows cancel and the two map choices.
                    dialog.showAlertSheet("", true, *arrayOf(cancel, gdButton, qqButton))
                }
                // An empty or null phone number makes the tap do nothing.
                2 -> if (!TextUtils.isEmpty(bean.getLXDH())) {
                    val mobile = bean.getLXDH()
                    showCallDialog(bean, mobile)
                }
                3 -> showChooseTypeDialog(bean)
                4 -> ServiceFieldworkListActivity.show(this@TastActivity, bean.getSERVERNO())
            }

        }

        override fun onLongClick(bean: ServiceReceiptBean) {
            // The !! throws NullPointerException when the order has no id.
            showIdDialog(bean.id!!)

        }
    }

    /**
     * Searches the list in order and returns the first bean whose ID equals id. It returns null
     * for a null list, an empty id or no match.
     */
    private fun getServiceReceiptBean(id: String?, list: List<ServiceReceiptBean>?): ServiceReceiptBean? {
        if (list != null && !TextUtils.isEmpty(id)) {
            for (bean in list) {
                if (TextUtils.equals(bean.getID(), id)) {
                    return bean
                }
            }
        }
        return null
    }

    /**
     * The progress dialog shows before the request. Both the success path and the failure path
     * hide it before doing anything else.
     */
    private fun getServiceOrderList() {
        showProgress(getString(R.string.text_progress_loading))
        val account = PrefUtils.getERPUserId()
        launch {
            try {
                this@TastActivity.list =
                    HttpUtils.getServiceOrderListCalendar(account)
                hideProgress()
                setOrderList()
            } catch (e: Exception) {
                hideProgress()
                val apiException = e.getHttpErrorMsg()
                // A server code of 500 shows a toast and closes the screen without touching the
                // list. Any other error re-renders whatever list already held.
                if (apiException.code == 500) {
                    ToastMaster.toast("暂不支持该功能")
                    finish()
                    return@launch
                }
                setOrderList()
            }
        }
    }

    /**
     * 设置服务单数据
     */
    private fun setOrderList() {
        // Orders are grouped in this order: confirm, arrived, everything else, then left. Each
        // group keeps the server's order.
        mList?.clear()
        val zxList: MutableList<ServiceReceiptBean> = ArrayList()
        val ddList: MutableList<ServiceReceiptBean> = ArrayList()
        val bfdzList: MutableList<ServiceReceiptBean> = ArrayList()
        val bfwcList: MutableList<ServiceReceiptBean> = ArrayList()
        for (bean in list ?: mutableListOf()) {
            if (bean.fieldworkDetail != null && bean.fieldworkDetail == getString(R.string.text_title_confirm)) {
                zxList.add(bean)
            } else if (bean.fieldworkDetail != null && bean.fieldworkDetail == getString(R.string.text_arrival)) { // 已到达
                ddList.add(bean)
            } else if (bean.fieldworkDetail != null && bean.fieldworkDetail == getString(R.string.text_title_leave)) { //已离开
                bfwcList.add(bean)
            } else {
                bfdzList.add(bean)
            }
        }
        mList?.addAll(zxList)
        mList?.addAll(ddList)
        mList?.addAll(bfdzList)
        mList?.addAll(bfwcList)

        //计算距离
        for (bean in mList ?: mutableListOf()) {
            // If either coordinate is exactly 0.0, every distance becomes "0" and no calculation
            // is done.
            if (mLatitude == 0.0 || mLongitude == 0.0) {
                bean.distance = "0"

            } else {
                val wd = bean.getFWWD()?.toDoubleOrNull()
                val jd = bean.getFWJD()?.toDoubleOrNull()
                // A missing or non-numeric coordinate on the order gives that order a distance of
                // "0".
                if (wd == null || jd == null) {
                    bean.distance = "0"
                    continue
                }
                val start = LatLng(mLatitude, mLongitude)
                val end = LatLng(wd, jd)
                // calculateLineDistance returns metres, and dividing by 1000 gives kilometres. For
                // example, 2345 m becomes 2.345, which the one-decimal format shows as "2.3".
                val distance: Float =
                    (Math.abs(AMapUtils.calculateLineDistance(start, end).toDouble()) / 1000).toFloat()
                val df = DecimalFormat("#0.0")
                bean.distance = df.format(distance)
            }
        }


        val dateList: MutableList<TaskDateEntity> = ArrayList()
        val map = HashMap<String, Int?>()
        val unFinishedMap = HashMap<String, Boolean>()
        val format = SimpleDateFormat("yyyy-MM-dd")
        // This is now minus 86,400,000 ms, exactly one day earlier.
        val lastTime = Date().time - 24 * 60 * 60 * 1000
        for (bean in mList ?: mutableListOf<ServiceReceiptBean>()) {
            try {
                val type = mTypeMap?.get(bean.fieldworkType)
                // A timestamp of the form yyyy-MM-ddTHH:mm:ss is cut at the T, leaving yyyy-MM-dd.
                // That date string is the key for both maps.
                var time = bean.getRQ()
                if (!TextUtils.isEmpty(time) && time.contains("T")) {
                    val tIndex = time.indexOf("T")
                    time = time.substring(0, tIndex)
                }
                // The day's count goes up before the parse below. A date that fails to parse is
                // still counted, but it is never marked unfinished.
                if (map.containsKey(time)) {
                    map[time] = (map[time] ?: 0) + 1
                } else {
                    map[time] = 1
                }
                val date = format.parse(time)
                // The parsed date is midnight of its day. Any earlier day's midnight falls before
                // now minus 24 h, and today's midnight never does. So only past days whose order
                // type is missing from mTypeMap are marked unfinished.
                if (TextUtils.isEmpty(type) && date != null && date.time < lastTime) {
                    unFinishedMap[time] = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        for (time in map.keys) {
            val entity = TaskDateEntity()
            entity.RQ = time
            // Each count here is at least 1, so SL becomes a string such as "1" or "3".
            entity.SL = map[time].toString() + ""
            entity.isNotFinished = unFinishedMap.containsKey(time)
            dateList.add(entity)
        }

        //下啦刷新相关
        binding.srlContent.isRefreshing = false
        innerPainter?.setTaskSize(dateList)
        // The list passed here is the same object the adapter was built with.
        mAdapter?.update(mList)
        binding.tvError.visibility =
            if (mAdapter != null && mAdapter!!.itemCount == 0) View.VISIBLE else View.GONE
    }

    /**
     * Walks the installed-package list for an exact name match. On Android 11 and later, that list
     * holds only the packages this app is allowed to see.
     */
    private fun isInstallation(packagename: String): Boolean {

        val packageManager = applicationContext.packageManager

        //检测应用
        val installedPackageName: List<PackageInfo> = packageManager.getInstalledPackages(0)

        for (packageInfo in installedPackageName){
            if (packageInfo.packageName == packagename){
                return true
            }
        }
        return false
    }

    /**
     * One listener serves two views, told apart by id. The state row switches the calendar between
     * month and week view, and the back icon closes the screen.
     */
    private val backClickListener = View.OnClickListener { view ->
        if (view.id == R.id.ll_state) {
            if (binding.cvContent.calendarState == CalendarState.MONTH) binding.cvContent.toWeek()
            else binding.cvContent.toMonth()
        } else if (view.id == R.id.iv_back) {
            finish()
        }
    }


    /**
     * Releases the helper once and clears the field, so a second call does nothing.
     */
    private fun destroyNaviHelper() {
        if (mNavigationHelper != null) {
            mNavigationHelper?.onDestroy()
            mNavigationHelper = null
        }
    }

    private var mTipsDialog: TipsAlertDialog? = null
    /**
     * A single dialog is created lazily and reused. Its text and buttons are set again on each
     * call, so they always refer to the current bean and number.
     */
    private fun showCallDialog(bean: ServiceReceiptBean, mobile: String) {
        if (mTipsDialog == null) {
            mTipsDialog = TipsAlertDialog(this)
        }
        mTipsDialog?.show()
        mTipsDialog?.setContentText(mobile, Gravity.CENTER, Color.BLACK)
        mTipsDialog?.setCancelButton(
            getString(R.string.permission_dialog_btn_cancel)
        ) { mTipsDialog?.dismiss() }
        mTipsDialog?.setConfirmButton(getString(R.string.dialog_btn_call)
        ) {
            //使用 intent传入给系统
            val mIntent = Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:$mobile"))
            startActivity(mIntent)
            mTipsDialog?.dismiss()
            // After the dialer opens, the call is reported to the server. Null bean fields are
            // sent as empty strings, and a failed upload only shows a toast.
            launch {
                try {
                    val SERVERNO = bean.getSERVERNO() ?: ""
                    val FWLB = bean.getFWLB() ?: ""
                    val SBLB = bean.getSBLB() ?: ""
                    val USERID = bean.getUSERID() ?: ""
                    val CALLTIME = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
                    val KHMC = bean.getKHMC() ?: ""
                    HttpUtils.appTelJl(SERVERNO, "服务外勤", FWLB, SBLB, USERID, CALLTIME, KHMC, mobile)
                } catch (e: Exception) {
                    val apiException = e.getHttpErrorMsg()
                    toast("打电话接口上传数据错误：" + apiException.msg)
                }
            }
        }
    }

    /**
     * Builds the choices from a copy of mTypeList. When the order has FWLB, an entry with
     * resourceId 0 is kept only if its SFFWJD is empty, equals FWLB or is "通用". Entries with any
     * other resourceId are always kept.
     */
    private fun showChooseTypeDialog(bean: ServiceReceiptBean) {
        val list: MutableList<SignTypeBean> = ArrayList()
        val typeList: MutableList<SignTypeBean> = ArrayList()
        list.addAll(this.mTypeList ?: mutableListOf())
        if (!TextUtils.isEmpty(bean.getFWLB())) {
            for (typeBean in list) {
                if (typeBean.resourceId == 0) {
                    if (!TextUtils.isEmpty(typeBean.getSFFWJD()) && !TextUtils.equals(
                            typeBean.getSFFWJD(),
                            bean.getFWLB()
                        ) && !TextUtils.equals(typeBean.getSFFWJD(), "通用")
                    ) continue
                }
                typeList.add(typeBean)
            }
        } else {
            typeList.addAll(this.mTypeList ?: mutableListOf())
        }
        // The batch entry is appended last, which is why the click handler checks for the final
        // position.
        if (TextUtils.equals(bean.getMXLPBS(), "是")) {
            typeList.add(SignTypeBean("批量上传", R.drawable.ic_circle_confirm))
        }
        // A new dialog is made on every call, and it replaces the reference that onDestroy
        // dismisses.
        mChooseTypeDialog = ChooseTypeDialog(this)
        mChooseTypeDialog?.show()
        mChooseTypeDialog?.setList(typeList)
        mChooseTypeDialog?.setOnListClickListener(object : OnListClickListener {
            override fun onItemClick(position: Int) {
                // The last entry, when batch upload was appended, is routed to the batch-upload screen.
                // Any other position opens the sign screen with that entry's name.
                if (TextUtils.equals(bean.getMXLPBS(), "是") && position == typeList.size - 1) {
                    WorkOrderActivity.show(
                        this@TastActivity, bean.getKHMC(), bean.getSERVERNO(),
                        bean.getMXTABLENAME(), bean.getSYSTEM_ID()
                    )
                } else {
                    // Starting with REQUEST_CODE_SIGN makes onActivityResult reload the orders
                    // when this screen returns.
                    ServiceFieldworkSignActivity.show(
                        this@TastActivity,
                        REQUEST_CODE_SIGN, bean, typeList[position].mc
                    )
                }
                mChooseTypeDialog?.dismiss()
            }

            override fun onTagClick(tag: Int, position: Int) {}

        })
        mChooseTypeDialog?.show()
    }

    private var mIdDialog: TipsAlertDialog? = null
    /**
     * Reuses one dialog that shows the order id for the user to pass on to an administrator.
     */
    private fun showIdDialog(id: String) {
        if (mIdDialog == null) {
            mIdDialog = TipsAlertDialog(this)
        }
        mIdDialog?.show()
        mIdDialog?.setContentText("请告知管理员。(ID:" + id + ")", Gravity.CENTER)
        mIdDialog?.setConfirmButton(getString(R.string.dialog_btn_cofirm)
        ) { mIdDialog?.dismiss() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code alone triggers the reload, whatever the result code is, including
        // cancel.
        if (REQUEST_CODE_SIGN == requestCode) {
            getServiceOrderList()
        }
    }

    /**
     * Dismisses the call and type dialogs and clears their fields before the window goes away.
     */
    override fun onDestroy() {
        if (mTipsDialog != null) {
            mTipsDialog?.dismiss()
            mTipsDialog = null
        }
        if (mChooseTypeDialog != null) {
            mChooseTypeDialog?.dismiss()
            mChooseTypeDialog = null
        }
        super.onDestroy()
    }

    companion object {
        /**
         * The only request code this screen checks in onActivityResult.
         */
        private const val REQUEST_CODE_SIGN = 1003
    }
}
