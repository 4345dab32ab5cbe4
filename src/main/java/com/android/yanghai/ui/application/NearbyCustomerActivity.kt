/*
 * Shows the customers near the device, filtered by distance, from a local database cache that is
 * synced with the server each time a location attempt finishes. Startup and the refresh button
 * both start location. Success or failure then calls getDeleteIdList, which removes the rows the
 * server names, fetches the customer list, stores only IDs not yet cached and rebuilds the display
 * from the database. doFilterList deduplicates the cached rows, works out each row's distance in
 * kilometres and keeps those within the selected filter, filling the list the adapter shows. Row
 * buttons open navigation, dialling, a fieldwork type chooser that leads to sign-in, or a detail
 * list, and another screen can reopen this one straight into the type chooser.
 */
package com.android.yanghai.ui.application

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.collection.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.maps2d.AMapUtils
import com.amap.api.maps2d.model.LatLng
import com.android.yanghai.R
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.databinding.ActivityNearbyCustomersBinding
import com.android.yanghai.db.LiteOrmHelper
import com.android.yanghai.model.FilterBean
import com.android.yanghai.model.SaleFieldworkBean
import com.android.yanghai.model.SignTypeBean
import com.android.yanghai.net.HttpUtils
import com.android.yanghai.ui.adapter.FilterAdapter
import com.android.yanghai.ui.adapter.NearbyCustomerAdapter
import com.android.yanghai.ui.adapter.OnListClickListener
import com.android.yanghai.ui.dialog.ChooseTypeDialog
import com.android.yanghai.ui.dialog.TipsAlertDialog
import com.android.yanghai.ui.tms.DeliveryActivity
import com.android.yanghai.utils.putExtra
import com.android.yanghai.utils.FastClick
import com.android.yanghai.utils.LocationHelper
import com.android.yanghai.utils.NavigationHelper
import com.android.yanghai.utils.PrefUtils
import com.android.yanghai.utils.ToastMaster
import com.android.yanghai.widget.DividerItemDecoration
import com.android.yanghai.widget.MyPopuWindow

import java.text.DecimalFormat
import java.util.ArrayList

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.launch

import me.leefeng.promptlibrary.PromptButton
import me.leefeng.promptlibrary.PromptDialog

/**
 * Holds two lists: mTotalSaleFieldworkList mirrors every cached row, and mSaleFieldworkList is the
 * subset within the chosen distance that the adapter displays.
 */
class NearbyCustomerActivity : BaseActivity() {

    private val binding by lazy { ActivityNearbyCustomersBinding.inflate(layoutInflater) }
    private var mLocationHelper: LocationHelper? = null
    /**
     * Passed to the adapter in initData and afterwards only cleared and refilled, never
     * reassigned, so notifyDataSetChanged in doFilterList is enough to redraw it.
     */
    private var mSaleFieldworkList: MutableList<SaleFieldworkBean>? = null
    private var mFilterAdapter: FilterAdapter? = null
    private var mNearbyCustomerAdapter: NearbyCustomerAdapter? = null
    private var mFilterPopuWindow: MyPopuWindow? = null
    private var mTipsDialog: TipsAlertDialog? = null
    private var mChooseTypeDialog: ChooseTypeDialog? = null
    /**
     * Index into mSaleFieldworkList of the row whose button was last tapped; doFilterList sets it
     * to -1, so a sign-in started after the list changes finds no customer.
     */
    private var mCustomerPosition = 0

    //地图导航
    private var mNavigationHelper: NavigationHelper? = null
    private var mTypeList: MutableList<SignTypeBean>? = null

    private var tvFilter: TextView? = null

    //筛选
    private var mSelectFilter: FilterBean? = null

    /**
     * All cached customers read from the database, deduplicated by doRepeat, before the distance
     * filter is applied.
     */
    private var mTotalSaleFieldworkList: MutableList<SaleFieldworkBean>? = null


    /**
     * Location is started last, after initData has created the adapters that its callback chain
     * ends up notifying; doSaveCustomer hides the progress shown here at the end of that chain.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initData()
        initView()
        showProgress(getString(R.string.text_progress_getting_address))
        mLocationHelper?.startLocation()
    }

    /**
     * Stops and destroys the location helper and dismisses each dialog and popup this screen
     * created, clearing every reference.
     */
    override fun onDestroy() {
        super.onDestroy()

        //释放
        destroyNaviHelper()

        mLocationHelper?.stopLocation()
        mLocationHelper?.destroyLocation()
        mLocationHelper = null
        mTipsDialog?.dismiss()
        mTipsDialog = null
        mChooseTypeDialog?.dismiss()
        mChooseTypeDialog = null
        mFilterPopuWindow?.dismiss()
        mFilterPopuWindow = null
    }

    /**
     * Reached when showOnNewIntent brings an existing instance to the top; with the flag set, it
     * opens the fieldwork type chooser for the customer at mCustomerPosition.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.getBooleanExtra(IS_GO_TO_SIGN, false)) {
            showChooseTypeDialog()
        }
    }

    private fun initData() {
        mLocationHelper = LocationHelper(this, false)
        mLocationHelper?.setOnLocationListener(mLocation)
        mFilterAdapter = FilterAdapter(this)
        mFilterAdapter?.setOnListClickListener(mFilterClick)
        // Reads the adapter's initial selection so the first doFilterList already has a distance
        // limit.
        mSelectFilter = mFilterAdapter?.getSelectItem()
        mTotalSaleFieldworkList = ArrayList()
        mSaleFieldworkList = ArrayList()
        mNearbyCustomerAdapter = NearbyCustomerAdapter(this, mSaleFieldworkList)
        mNearbyCustomerAdapter?.setOnListClickListener(mListClick)
        // The type list is loaded once here and handed to the chooser dialog when that dialog is
        // first created.
        mTypeList = ChooseTypeDialog.getFieldClockInList(this)
    }


    private fun initView() {
        initToolbar()
        binding.rvNearbyCustomer.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvNearbyCustomer.addItemDecoration(
            DividerItemDecoration(
                this, 10, R.color.color_F5F5F5
            )
        )
        binding.rvNearbyCustomer.isFocusable = false
        binding.rvNearbyCustomer.adapter = mNearbyCustomerAdapter

    }

    private fun initToolbar() {
        val ivToolbarBack = findViewById<ImageView>(R.id.iv_toolbar_back)
        val etToolbarSearch = findViewById<EditText>(R.id.et_toolbar_search)
        val tvToolbarAction = findViewById<TextView>(R.id.tv_toolbar_action)
        val viewToolbar = findViewById<View>(R.id.view_toolbar)
        tvFilter = findViewById<TextView>(R.id.tv_toolbar_action1)

        etToolbarSearch.hint = getString(R.string.text_hint_title_search_customer_mobile_address)
        tvToolbarAction.text = getString(R.string.text_title_refresh)
        tvFilter!!.text = getString(R.string.text_title_filter)
        //配置
        etToolbarSearch.isFocusable = false
        tvToolbarAction.visibility = View.VISIBLE
        viewToolbar.visibility = View.VISIBLE
        tvFilter!!.visibility = View.VISIBLE
        //添加监听
        ivToolbarBack.setOnClickListener(mClick)
        etToolbarSearch.setOnClickListener(mClick)
        tvToolbarAction.setOnClickListener(mClick)
        tvFilter!!.setOnClickListener(mClick)
    }

    /**
     * Taps for which FastClick.isFastClick returns true are ignored, so a quick double tap does
     * not open two search screens or start two refreshes.
     */
    private val mClick = View.OnClickListener { v ->
        if (!FastClick.isFastClick()) {
            when {
                v.id == R.id.iv_toolbar_back -> {
                    hideKeyboard()
                    onBackPressed()
                }
                v.id == R.id.et_toolbar_search -> {
                    NearbyCustomerSearchActivity.show(this, false)
                }
                // Refresh reruns the whole chain: a new location fix, then the server deletions,
                // the fresh list and the filter.
                v.id == R.id.tv_toolbar_action -> {
                    showProgress(getString(R.string.text_progress_getting_address))
                    mLocationHelper?.startLocation()
                }
                v.id == R.id.tv_toolbar_action1 -> {
                    showFilterPopuWindow()
                }
            }
        }

    }

    /**
     * Zero stands for no fix yet; doFilterList treats either coordinate being 0.0 as missing.
     * onError leaves these values untouched, so a failed refresh keeps the previous fix.
     */
    private var mLatitude: Double = 0.toDouble()        //纬度
    private var mLongitude: Double = 0.toDouble()        //经度
    //定位
    private val mLocation = object : LocationHelper.OnLocationListener {
        override fun onSuccess(
            latitude: Double,
            longitude: Double,
            address: String,
            timeStamp: Long,
            city: String
        ) {
            mLatitude = latitude
            mLongitude = longitude
            // Location is stopped after the first result, so the sync chain runs once per start.
            mLocationHelper?.stopLocation()
            getDeleteIdList()
        }

        override fun onError(error: String) {
            ToastMaster.toast("获取定位失败($error)")
            mLocationHelper?.stopLocation()
            // A failed fix still runs the sync, so the cached list is refreshed and shown with the
            // last known or zero coordinates.
            getDeleteIdList()
        }
    }

    //筛选
    private val mFilterClick = object : OnListClickListener {
        override fun onItemClick(index: Int) {
            // Reads the selection again and refilters the rows already in memory, without another
            // server request.
            mSelectFilter = mFilterAdapter?.getSelectItem()
            doFilterList()
            mFilterPopuWindow?.dismiss()
        }

        override fun onTagClick(tag: Int, index: Int) {

        }
    }

    //列表
    private val mListClick = object : OnListClickListener {
        override fun onItemClick(index: Int) {

        }

        // tag names the row button pressed (0 navigation, 1 dial, 2 sign in, 3 detail list), and
        // index is the row in mSaleFieldworkList.
        override fun onTagClick(tag: Int, index: Int) {
            mCustomerPosition = index
            var customerBean = mSaleFieldworkList?.get(index)
            when (tag) {
                0 -> {
                    //导航
                    destroyNaviHelper()
                    val promptDialog = PromptDialog(context)

                    val ptnCancel = PromptButton(
                        "取消",
                        null
                    )
                    ptnCancel.setTextColor(Color.parseColor("#0076ff"))
                    // Offers a cancel button and two map apps; each app button first checks that
                    // its package is installed and otherwise shows a toast.
                    promptDialog.showAlertSheet(
                        "",
                        true,
                        ptnCancel,
                        PromptButton(
                            "高德地图"

                        ) { promptButton ->
                            if (DeliveryActivity.isInstallation(
                                    this@NearbyCustomerActivity,
                                    "com.autonavi.minimap"
                                )
                            ) {
                                // The navigation URI is built from mLatitude and mLongitude as
                                // stored by the location callback.
                                val uri = Uri.parse(
                                    "androidamap://navi?" +
                                            "sourceApplication=" +
                                            "演示应用" +
                                            "&amp;&lat=" + mLatitude + "&amp;" +
                                            "&lon=" + mLongitude + "&amp;" +
                                            "&dev=" + 0 + "&amp;" +
                                            "&style=" + 2
                                )
                                val intent = Intent("android.intent.action.VIEW", uri)
                                intent.addCategory("android.intent.category.DEFAULT")
                                intent.setPackage("com.autonavi.minimap")
                                startActivity(intent)
                            } else {
                                ToastMaster.toast("手机未安装高德地图，请选择其他方式")
                            }
                        },
                        PromptButton(
                            "腾讯地图"
                        ) { promptButton ->
                            if (DeliveryActivity.isInstallation(
                                    this@NearbyCustomerActivity,
                                    "com.tencent.map"
                                )
                            ) {
                                // This route URI takes its target from mLongitude and mLatitude
                                // and is opened with a plain VIEW intent, with no package set.
                                val url = StringBuffer()
                                    .append("qqmap://map/routeplan?type=drive")
                                    .append("&to=")
                                    .append("")
                                    .append("&tocoord=")
                                    .append(mLongitude)
                                    .append(",")
                                    .append(mLatitude)
                                    .toString()
                                val uri = Uri.parse(url)
                                startActivity(Intent("android.intent.action.VIEW", uri))
                            } else {
                                ToastMaster.toast("手机未安装腾讯地图，请选择其他方式")
                            }

                        }

                    )
                }
                2 -> {
                    //签到
                    showChooseTypeDialog()
                }
                1 -> {
                    //拨打电话
                    if (!TextUtils.isEmpty(customerBean?.LXDH)) {
                        showCallDialog(customerBean?.LXDH ?: "")
                    }
                }
                3 -> {
                    //查看详情
                    startActivity(
                        Intent(this@NearbyCustomerActivity, SaleFieldworkListActivity::class.java).putExtra(
                            mapOf(
                                "customerName" to (customerBean?.KHMC ?: ""),
                                "customerPhone" to (customerBean?.LXDH ?: ""),
                                "customerAddress" to (customerBean?.SHDD ?: "")
                            )
                        )
                    )
                }
            }
        }

    }

    //外勤类型
    private val mTypeListClic = object : OnListClickListener {
        // Signs in the customer last tapped in the list. mCustomerPosition may be -1 after a
        // refilter, or past the end of the list, and getOrNull turns both into null, so the dialog
        // just closes.
        override fun onItemClick(index: Int) {
            var customerBean = mSaleFieldworkList?.getOrNull(mCustomerPosition)
            if (customerBean == null) {
                mChooseTypeDialog?.dismiss()
                return
            }
            // The chosen type's mc is written into both FieldworkDetail and SBLB on the in-memory
            // bean before it goes to the sign-in screen; no database write happens here.
            customerBean?.FieldworkDetail = mTypeList?.get(index)?.mc
            customerBean?.SBLB = mTypeList?.get(index)?.mc
            SaleFieldworkSignActivity.show(this@NearbyCustomerActivity, customerBean)
            mChooseTypeDialog?.dismiss()
        }

        override fun onTagClick(tag: Int, index: Int) {}
    }

    //显示筛选
    private fun showFilterPopuWindow() {
        // The popup and its view are built once and reused; later calls only dim the window and
        // show it again.
        if (mFilterPopuWindow == null) {
            mFilterPopuWindow = MyPopuWindow(this)
            val popuView = LayoutInflater.from(this).inflate(R.layout.popu_filter, null) as LinearLayout
            val recyclerList = popuView.findViewById(R.id.rv_filter_list) as RecyclerView
            recyclerList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            recyclerList.adapter = mFilterAdapter
            //设置宽高
            mFilterPopuWindow!!.width = WindowManager.LayoutParams.WRAP_CONTENT
            mFilterPopuWindow!!.height = WindowManager.LayoutParams.MATCH_PARENT
            //设置View
            mFilterPopuWindow!!.contentView = popuView
            //设置动画
            mFilterPopuWindow!!.animationStyle = R.style.AnimationRightFade
            // Showing the popup dims the activity to half alpha; this listener restores full alpha
            // however the popup closes, including a tap outside it.
            mFilterPopuWindow!!.setOnDismissListener { setBackgroundAlpha(1f) }
            //设置获取焦点
            mFilterPopuWindow!!.isFocusable = true
            //设置外部可点击
            mFilterPopuWindow!!.isOutsideTouchable = true
            //设置透明背景
            mFilterPopuWindow!!.setBackgroundDrawable(ColorDrawable(0x00FFFFFF))
        }
        setBackgroundAlpha(0.5f)
        // Anchored below the filter button and shifted 5 pixels to the right.
        mFilterPopuWindow!!.showAsDropDown(tvFilter, 5, 0, 0)
    }

    //显示拨号弹窗
    private fun showCallDialog(phone: String) {
        // One dialog is reused; it is shown first and then given its text and both buttons on
        // every call, so the confirm button always dials the newest number.
        if (mTipsDialog == null) {
            mTipsDialog = TipsAlertDialog(this)
        }
        mTipsDialog!!.show()
        // trimIndent drops the blank first and last lines and the shared indent, so phone 123
        // becomes "\n123\n", with one newline before the number and one after.
        mTipsDialog!!.setContentText(
            """
                
                ${phone}
                
                """.trimIndent(), Gravity.CENTER
        )
        mTipsDialog!!.setCancelButton(getString(R.string.permission_dialog_btn_cancel)) { v -> mTipsDialog?.dismiss() }
        mTipsDialog!!.setConfirmButton(getString(R.string.dialog_btn_call)) { v ->
            startActivity(Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:$phone")))
            mTipsDialog?.dismiss()
        }
    }

    //选择外勤类型
    private fun showChooseTypeDialog() {
        // On first use the dialog is shown before its list and listener are set. Later calls
        // reshow the same dialog, returning early if it is already visible, so repeated triggers
        // do not stack.
        if (mChooseTypeDialog == null) {
            mChooseTypeDialog = ChooseTypeDialog(this)
            mChooseTypeDialog!!.show()
            mChooseTypeDialog!!.setList(mTypeList)
            mChooseTypeDialog!!.setOnListClickListener(mTypeListClic)
        } else {
            if (mChooseTypeDialog!!.isShowing) return
            mChooseTypeDialog!!.show()
        }
    }

    //设置半透明
    private fun setBackgroundAlpha(bgAlpha: Float) {
        // Changing alpha on the window attributes dims the whole activity behind the popup.
        val lp = window.attributes
        lp.alpha = bgAlpha
        window.attributes = lp
    }

    //释放
    private fun destroyNaviHelper() {
        // Releases the helper if one exists and always clears the field, so a second call does
        // nothing.
        if (mNavigationHelper != null) {
            mNavigationHelper!!.onDestroy()
        }
        mNavigationHelper = null
    }

    //删除
    internal fun doDeleteOrder(delList: List<SaleFieldworkBean>?) {
        //先删除
        if (delList != null) {
            val size = delList.size
            // One placeholder per ID keeps the values out of the SQL text; IDs 5, 8 and 9 give the
            // clause "ID in (?,?,?)" with arguments "5", "8" and "9".
            val whereStr = arrayOfNulls<String>(size)
            val sb = StringBuilder()
            sb.append("ID in (")
            val liteOrmHelper = LiteOrmHelper(this, false)
            for (i in 0 until size) {
                whereStr[i] = delList[i].ID.toString()
                sb.append("?")
                if (i < size - 1) {
                    sb.append(",")
                }
            }
            sb.append(")")
            liteOrmHelper.deleteWhere(
                SaleFieldworkBean::class.java, sb.toString(), *whereStr
            )
            liteOrmHelper.closeDB()
        }

        //请求保存列表
        getNearbyCustomerList()
    }

    //保存
    internal fun doSaveCustomer(customerList: List<SaleFieldworkBean>?) {
        // Incoming customers are stored only when their ID is not already cached among rows with
        // isNewCustomer false: with local IDs 1 and 2 and incoming 2 and 3, only 3 is saved. A
        // null or empty list writes nothing, but the display is still rebuilt from the database.
        if (customerList != null && !customerList.isNullOrEmpty()) {
            // Every incoming ID is reported, new or not, in a separate coroutine whose failure is
            // ignored and does not affect saving.
            updateCustomerId(customerList)

            val liteOrmHelper = LiteOrmHelper(this)
            val exist =
                liteOrmHelper.queryAllWhereAscBy(
                    SaleFieldworkBean::class.java, "isNewCustomer = ?", "ID", arrayOf("false")
                )

            val newSaveList = ArrayList<SaleFieldworkBean>()
            //有数据
            if (exist != null && exist.isNotEmpty()) {
                //只保存本地不存在的客户
                val keyMap = ArrayMap<String, String>()
                for (exBean in exist) {
                    keyMap[exBean.ID.toString()] = "1"
                }

                for (customerBean in customerList!!) {
                    if (keyMap[customerBean.ID.toString()] == null)
                        newSaveList.add(customerBean)
                }

            } else {
                newSaveList.addAll(customerList)
            }


            liteOrmHelper.saveAll(newSaveList)
            liteOrmHelper.closeDB()
        }

        // Runs on success and failure alike, and is the only place that hides the progress shown
        // by the chain.
        setCustomerList()
        hideProgress()
    }

    //设置列表
    private fun setCustomerList() {
        // Rebuilds the full list from the database rather than from the network result, so cached
        // customers still appear when a request fails.
        val liteOrmHelper = LiteOrmHelper(this)
        val list =
            liteOrmHelper.queryAllWhereAscBy(
                SaleFieldworkBean::class.java, "isNewCustomer = ?", "ID", arrayOf("false")
            )
        liteOrmHelper.closeDB()
        mTotalSaleFieldworkList?.clear()
        if (list != null && list.size > 0) {
            mTotalSaleFieldworkList?.addAll(list)
        }
        doFilterList()
    }

    /**
     * 去重
     */
    private fun doRepeat() {
        // Keeps the first row for each key built from name, code, both coordinates and address, in
        // the original order; a list of one or zero rows is left as it is.
        if ((mTotalSaleFieldworkList?.size ?: 0) > 1) {
            val newRepeatList = ArrayList<SaleFieldworkBean>()
            val keyList = ArrayList<String>()
            mTotalSaleFieldworkList?.let {
                it.forEach {
                    val key = it.KHMC + it.KHBM + it.DDWD + it.DDJD + it.SHDD
                    if (!keyList.contains(key)) {
                        keyList.add(key)
                        newRepeatList.add(it)
                    }
                }
            }
            mTotalSaleFieldworkList?.clear()
            mTotalSaleFieldworkList?.addAll(newRepeatList)
        }
    }

    /**
     * 按距离筛选过滤
     */
    private fun doFilterList() {
        // The shown list is emptied and the tapped position invalidated before refilling, because
        // old indices no longer match the rows.
        mSaleFieldworkList?.clear()
        mCustomerPosition = -1

        doRepeat()

        mTotalSaleFieldworkList?.forEach {

            var distance: Float = 0f

            if (mLatitude == 0.0 || mLongitude == 0.0) {
                it.distance = "0"
            } else {

                try {
                    // DDWD is read as latitude and DDJD as longitude; a value that does not parse
                    // sends the row to the catch, with distance 0 and text "0".
                    val lat: Double = it.DDWD.toDouble()
                    val lng: Double = it.DDJD.toDouble()
                    val startLatlng = LatLng(mLatitude, mLongitude)
                    val endLatlng = LatLng(lat, lng)
                    val decimalFormat = DecimalFormat("#0.0")
                    // calculateLineDistance returns metres, and dividing by 1000 gives kilometres,
                    // so 1870 m becomes 1.87 and shows as "1.9" with the "#0.0" pattern.
                    distance = (Math.abs(AMapUtils.calculateLineDistance(startLatlng, endLatlng).toDouble()) / 1000).toFloat()
                    var distanceStr = "0"
                    try {
                        distanceStr = decimalFormat.format(distance.toDouble())
                    } catch (e2: Throwable) {
                    }
                    it.distance = distanceStr
                } catch (e: Throwable) {
                    distance = 0f
                    it.distance = "0"
                }
            }

            // Rows with distance 0 (no fix or bad coordinates) pass any non-negative limit, and a
            // null filter lets only those rows through.
            if (
                distance <= (mSelectFilter?.distance ?: 0f)
            ) {
                mSaleFieldworkList?.add(it)
            }
        }

        mNearbyCustomerAdapter?.notifyDataSetChanged()
    }

    /**
     * First step of the sync: a failed request counts as nothing to delete, so the list still
     * loads.
     */
    private fun getDeleteIdList() {
        showProgress(getString(R.string.text_progress_loading))
        val userId = PrefUtils.getERPUserId()

        launch {
            try {
                val list = HttpUtils.deleteNearbyCustomer(userId)
                doDeleteOrder(list)
            } catch (e: Exception) {
                doDeleteOrder(null)
            }
        }
    }

    //获取列表
    private fun getNearbyCustomerList() {
        // Second step: a failed request passes null, so doSaveCustomer still shows the cached rows
        // and hides the progress.
        showProgress(getString(R.string.text_progress_loading))
        val userId = PrefUtils.getERPUserId()

        launch {
            try {
                val list = HttpUtils.getNearbyCustomerList(userId)
                doSaveCustomer(list)
            } catch (e: Exception) {
                doSaveCustomer(null)
            }
        }
    }

    /**
     * 上报客户ID
     */
    private fun updateCustomerId(customerList: List<SaleFieldworkBean>) {
        // IDs are joined with commas and no spaces, so 5, 8 and 9 become "5,8,9".
        val sb = StringBuilder()
        val size = customerList.size
        for (i in 0 until size) {
            sb.append(customerList[i].ID.toString())
            if (i < size - 1)
                sb.append(",")
        }
        launch {
            try {
                HttpUtils.updateNearbyCustomer(sb.toString())
            } catch (e: Exception) {
            }
        }
    }

    companion object {
        /**
         * Extra key read in onNewIntent to decide whether to open the type chooser.
         */
        private val IS_GO_TO_SIGN = "is_go_to_sign"

        @JvmStatic
        fun showOnNewIntent(activity: Activity, isGoToSign: Boolean) {
            // When this screen is already in the task, CLEAR_TOP with SINGLE_TOP closes the
            // activities above it and delivers the intent to onNewIntent; a newly created instance
            // does not read the extra.
            activity.startActivity(
                Intent().setClass(activity, NearbyCustomerActivity::class.java).addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
                    .apply {
                        putExtra(IS_GO_TO_SIGN, isGoToSign)
                    }
            )
        }
    }
}
