/*
 * Shows one service order so the user can mark it departed and open navigation to its address. The
 * order comes from the local database, either by the "id" extra, by the id saved under
 * "DeliveryId", or as the next pending order when the "next" extra is true. onCreate runs bindData
 * first, which may finish the activity, then picks a flow from the order's status: straight to map
 * selection, immediate departure, or a start sheet. Departing goes through orderReceiving, which
 * saves the id, pushes a server request, stores the new status and sets RESULT_OK; every departure
 * path then finishes the activity.
 */
package com.android.yanghai.ui.tms

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.databinding.ActivityDeliveryBinding
import com.android.yanghai.db.LiteOrmHelper
import com.android.yanghai.db.SPEntityDB
import com.android.yanghai.model.ServiceReceiptBean
import com.android.yanghai.net.HttpUtils
import com.android.yanghai.ui.dialog.ActionSheetDialog
import com.android.yanghai.ui.dialog.IOSDialog
import com.android.yanghai.utils.JsonUtil
import com.android.yanghai.utils.ToastMaster
import com.android.yanghai.utils.gone
import com.android.yanghai.utils.visible
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch

/**
 * Delivery departure page
 */
class DeliveryActivity : BaseActivity() {


    private val binding by lazy { ActivityDeliveryBinding.inflate(layoutInflater) }
    private var data: ServiceReceiptBean? = null
    /**
     * Mirrors the "next" intent extra; it switches getData to choosing the next pending order
     * instead of matching an id.
     */
    private var next = false
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        bindData()
        bindEvent()

        // bindData may already have called finish() with data left null, so this block is skipped
        // in that case; finish() does not stop onCreate from continuing.
        data?.apply {
            if (TextUtils.equals("已出发", data!!.fieldworkDetail)) {
                bbu_navigation(binding.bbuNavigation)
            } else {
                // With "next" set, the order is departed at once with no dialog, so the caller
                // receives RESULT_OK and the activity closes.
                if (next) {
                    orderReceiving()
                    ToastMaster.toast("已出发")
                    finish()
                } else {
                    bbu_start(binding.bbuStart)
                }
            }
        }

    }

    protected fun bindData() {
        val mDeliveryId = intent.getStringExtra("id") ?: ""
        next = intent.getBooleanExtra("next", false)

        // An empty "id" extra means the activity reopens the order whose id orderReceiving saved
        // under "DeliveryId".
        if (TextUtils.isEmpty(mDeliveryId)) {
            binding.ivBack.gone()
            binding.bbuStart.gone()
            binding.llBtn.visible()
            binding.bbuEnd.visible()
            val serverId = SPEntityDB.getInstance().getString("DeliveryId")
            data = getData(serverId)
        } else {
            binding.ivBack.visible()
            binding.llBtn.gone()
            binding.bbuEnd.gone()
            binding.bbuStart.visible()
            data = getData(mDeliveryId)
        }
        binding.bbuStart.visibility = View.GONE
        binding.bbuEnd.visibility = View.GONE
        binding.llBtn.visibility = View.GONE

        if (data == null) {
            if (next) {
                ToastMaster.toast("已经是最后一单了哦")
            } else {
                ToastMaster.toast("服务接单，数据异常")
            }
            // The saved id is cleared so a later open without an "id" extra does not look up the
            // same missing order again.
            SPEntityDB.getInstance().put("DeliveryId", "")
            finish()
            return
        }

        data?.apply {
            binding.tvName.text = this.khmc
            binding.tvOderNo.text = this.serverno
            binding.tvPhone.text = this.lxdh
            binding.tvAddress.text = this.fwdz
        }

    }


    /**
     * Get order data based on order's id, or the next pending order when [next] is set.
     */
    private fun getData(id: String?): ServiceReceiptBean? {
        // In next mode the id argument does not affect the choice; getOrderList decides from
        // status and sortIndex alone.
        if (next) {
            return getOrderList(id)
        } else {
            val liteOrmHelper = LiteOrmHelper(getContext())
            // The list is fully loaded before closeDB, so iterating after closing works on data
            // already in memory.
            val orderList = liteOrmHelper.queryAllOrderAscBy<ServiceReceiptBean>(ServiceReceiptBean::class.java, "sortIndex")
            liteOrmHelper.closeDB()

            for (bean in orderList) {
                // TextUtils.equals returns true for two nulls, so a null id matches an order whose
                // id is also null.
                if (TextUtils.equals(bean.id, id)) {
                    return bean
                }
            }
            return null
        }

    }


    private fun getOrderList(id: String?):ServiceReceiptBean? {
        val filter = arrayOf("sortIndex")
        val liteOrmHelper = LiteOrmHelper(getContext())
        val orderList = liteOrmHelper.queryAllOrderAscBy<ServiceReceiptBean>(ServiceReceiptBean::class.java, filter)
        liteOrmHelper.closeDB()
        if (orderList != null && orderList.size > 0) {
            val staticList = ArrayList<ServiceReceiptBean>()
            val otherList = ArrayList<ServiceReceiptBean>()
            val departOrderList = ArrayList<ServiceReceiptBean>()
            val leaveOrderList = ArrayList<ServiceReceiptBean>()

            val helper = LiteOrmHelper(getContext())
            helper.closeDB()

            // Orders are bucketed by exact status string; a null status lands in otherList. Within
            // each bucket the sortIndex order from the query is kept.
            for (vmsOrderSubmitObject in orderList) {
                if (vmsOrderSubmitObject.fieldworkDetail != null && vmsOrderSubmitObject.fieldworkDetail == "完工确认") {
                    staticList.add(vmsOrderSubmitObject)
                } else if (vmsOrderSubmitObject.fieldworkDetail != null && vmsOrderSubmitObject.fieldworkDetail == "抵达") {
                    departOrderList.add(vmsOrderSubmitObject)
                }else if (vmsOrderSubmitObject.fieldworkDetail!= null && vmsOrderSubmitObject.fieldworkDetail == "离开") {
                    leaveOrderList.add(vmsOrderSubmitObject)
                } else {
                    otherList.add(vmsOrderSubmitObject)
                }
            }
            // The queried list is reused and refilled in the order other, "离开", "抵达", "完工确认".
            // Example: statuses [完工确认, 抵达, null, 离开] become [null, 离开, 抵达, 完工确认], and the
            // null-status order is returned below.
            orderList.clear()
            orderList.addAll(otherList)
            orderList.addAll(leaveOrderList)
            orderList.addAll(departOrderList) //已出发排序在前， 完工确认排序在最后。
            orderList.addAll(staticList)


            // The first order in the regrouped list that is neither finished nor departed is
            // returned. When there is none, null is returned and the caller then shows the
            // last-order toast.
            for (bean in orderList) {
                if (!TextUtils.equals(bean.fieldworkDetail, "完工确认") && !TextUtils.equals(bean.fieldworkDetail, "已出发")) {
                    return bean
                }
            }
            return null
        }
        return null
    }

    override fun onBackPressed() {
        // Back only works when ivBack is visible; when it is hidden, the back key does nothing.
        if (binding.ivBack.visibility == View.VISIBLE) {
            finish()
        }
    }

    protected fun bindEvent() {}

    override fun onDestroy() {
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
        super.onDestroy()
    }


    fun bbu_start(view: View) {
        // Choosing "出发" departs without navigation. "导航" defers departure until a map app is
        // picked, and cancelling the sheet closes the page.
        ActionSheetDialog(getContext()).builder().addSheetItem("出发", null) { _, _ ->
            orderReceiving()
            finish()
        }.addSheetItem("导航", null) { _, _ -> bbu_navigation(binding.bbuNavigation) }.setCanceledOnTouchOutside(false).setCancelListener { finish() }.show()
    }

    private fun orderReceiving() {
        // Saves the id of the order being departed.
        SPEntityDB.getInstance().put("DeliveryId", data!!.id)

        // The push request is sent only on the first departure; an order already marked "已出发" is
        // updated locally again without a new request.
        if (!TextUtils.equals(data!!.fieldworkDetail, "已出发")) {
            val param = HashMap<String, String>()
            param["SERVERNO"] = data!!.serverno
            param["FWLB"] = data!!.fwlb
            param["USERID"] = data!!.userid
            param["QX"] = ""
            // The request runs in a coroutine, so the database update below does not wait for it.
            // Any exception from serialization or the call is caught and dropped.
            launch {
                try {
                    val dataStr = JsonUtil.toJson(param)
                    HttpUtils.serverBilltsPushSMS(dataStr)
                } catch (e: Exception) {
                }
            }
        }
        // The status is changed on the same object that came from the database and written back,
        // so a later getOrderList skips this order.
        data!!.fieldworkDetail = "已出发"
        val helper = LiteOrmHelper(getContext())
        helper.update(data)
        helper.closeDB()
        setResult(Activity.RESULT_OK)
    }

    fun ll_call(view: View) {
        // The call is made only after confirmation, using the order's lxdh field.
        IOSDialog(getContext()).builder().setTitle("提示").setMsg("确定拨打电话？").setNegativeButton("取消").setPositiveButton("确认") { which -> callPhone(data!!.lxdh) }.show()
    }


    fun bbu_back(view: View) {
        onBackPressed()
    }

    companion object {
        /**
         * Linear scan over installed packages with an exact package-name match; it returns on the
         * first match.
         */
        fun isInstallation(context: Context, packagename: String): Boolean {
            var packageinfos = context.packageManager.getInstalledPackages(0)
            for (i in packageinfos.indices) {
                var packname = packageinfos[i].packageName
                if (packname == packagename) return true
            }
            return false
        }
    }

    private fun startMiniMap() {
        val uri = StringBuffer("androidamap://navi?sourceApplication=示例终端应用&amp;")
                .append("&lat=").append(data!!.fwwd + "&amp;")
                .append("&lon=").append(data!!.fwjd + "&amp;")
                .append("&dev=0&amp;")
                .append("&style=2")
        val intent = Intent("android.intent.action.VIEW", Uri.parse(uri.toString()))
        intent.addCategory("android.intent.category.DEFAULT")
        // The intent is restricted to this package, so only that app can handle it. Departure is
        // recorded only after startActivity returns.
        intent.setPackage("com.autonavi.minimap")
        startActivity(intent)
        orderReceiving()
        finish()
    }


    private fun startTencentMap() {
        val uri = StringBuffer("qqmap://map/routeplan?type=drive")
                .append("&to=").append(data!!.fwdz)
                .append("&tocoord=").append(data!!.fwjd + "," + data!!.fwwd)
        startActivity(Intent("android.intent.action.VIEW", Uri.parse(uri.toString())))
        orderReceiving()
        finish()
    }


    private fun startBaiduMap() {
        //百度地图
        val uri = StringBuffer("baidumap://map/direction?destination=latlng:")
                .append(data!!.fwdz)
                .append("&tocoord=")
                .append(data!!.fwjd + "," + data!!.fwwd)
        startActivity(Intent("android.intent.action.VIEW", Uri.parse(uri.toString())))
        orderReceiving()
        finish()
    }

    fun bbu_navigation(view: View) {
        // i counts the installed supported map apps. The dialog is built up front, but it is shown
        // only when two or more apps are installed.
        var i = 0
        var isGodMap = false
        var isTXMap = false
        var isBDMap = false
        val dialog = ActionSheetDialog(getContext()).builder().setTitle("请选择").setCanceledOnTouchOutside(false).setCancelListener { finish() }
        if (isInstallation(this, "com.autonavi.minimap")) {
            i++
            isGodMap = true
            dialog.addSheetItem("高德地图", null) { _, _ -> startMiniMap() }
        }
        if (isInstallation(this, "com.tencent.map")) {
            i++
            isTXMap = true
            dialog.addSheetItem("腾讯地图", null) { _, _ -> startTencentMap() }
        }
        if (isInstallation(this, "com.baidu.BaiduMap")) {
            i++
            isBDMap = true
            dialog.addSheetItem("百度地图", null) { _, _ -> startBaiduMap() }
        }
        // With none of the three packages installed, the user is told and the page closes without
        // departing.
        if (!isGodMap && !isTXMap && !isBDMap) {
            ToastMaster.toast("高德/腾讯/百度 地图未安装")
            finish()
            return
        }
        // With exactly one app, exactly one flag is true, so that app starts directly and the
        // dialog is never shown.
        if (i == 1) {
            //只安装了高德地图
            if (isGodMap) startMiniMap()
            //只安装了腾讯地图
            if (isTXMap) startTencentMap()
            //只安装了百度地图
            if (isBDMap) startBaiduMap()
            return
        }
        dialog.show()
    }

    private fun callPhone(phoneNum: String) {
        if(!TextUtils.isEmpty(phoneNum)){
            // keep only digits, '-' and '+'
            val reg = "[^-\\d+]".toRegex()
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            startActivity(Intent("android.intent.action.DIAL", Uri.parse("tel:" + reg.replace(phoneNum, ""))))
        }else{
            ToastMaster.toast("号码异常")
        }
    }
}
