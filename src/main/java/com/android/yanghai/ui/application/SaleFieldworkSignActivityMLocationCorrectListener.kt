/*
 * Receives the result of address correction for one location fix captured in the constructor. On
 * success it stores the corrected coordinates and the debug info in mSaleFieldwork, then passes
 * the uncorrected fix to the location listener's onSuccess. On error it shows the error label,
 * builds a message that adds fence details when the nearest fence has usable jd, wd and jl, and
 * lets the user either relocate or save as an abnormal report.
 */
package com.android.yanghai.ui.application

import android.text.Html
import android.text.TextUtils
import com.amap.api.maps2d.AMapUtils
import com.amap.api.maps2d.model.LatLng
import com.android.yanghai.ui.dialog.IOSDialog
import com.android.yanghai.utils.CorrectAddressManager
import com.android.yanghai.utils.gone
import com.android.yanghai.utils.visible
import java.math.BigDecimal
import java.text.DecimalFormat

/**
 * 纠偏回调
 */
class SaleFieldworkSignActivityMLocationCorrectListener(private val activity: SaleFieldworkSignActivity,
                                                        private val location: SaleFieldworkSignLocationListener,
                                                        private val latitude: Double,
                                                        private val longitude: Double,
                                                        private val address: String,
                                                        private val timeStamp: Long,
                                                        private val city: String
) : CorrectAddressManager.OnCorrectAddressListener {
    override fun onCorrectAddressSuccess(info: String, lon: Double, lat: Double) {
        activity.mSaleFieldwork?.setDebugInfo(info)
        // DDJD and DDWD get the corrected lon/lat, while onSuccess below still receives the
        // constructor's latitude and longitude.
        activity.mSaleFieldwork?.setDDJD("$lon")
        activity.mSaleFieldwork?.setDDWD("$lat")
        location.onSuccess(latitude, longitude, address, timeStamp, city)
    }

    override fun onError(error: String) {
        activity.hideProgress()
        activity.binding.tvErrorLocation.visible()
        // isSave is cleared before the dialog; of its two buttons, only the report button calls
        // doSave.
        activity.isSave = false
        activity.mSaleFieldwork?.setDebugInfo(error)
        // The nearest fence is looked up from the activity's current mLatitude/mLongitude, not
        // from the constructor's fix.
        val fence = activity.mSaleFieldwork?.getNearestFence(activity.mLatitude, activity.mLongitude)
        var msg = "您不在打卡范围内，是否需要异常打卡"
        // With no fence, or with any of jd, wd or jl empty, the short default question is shown.
        if (fence != null && !TextUtils.isEmpty(fence.jd) && !TextUtils.isEmpty(fence.wd) && !TextUtils.isEmpty(fence.jl)) {
            // Any exception here is swallowed. msg keeps the default text, or the lines appended
            // so far if the failure comes while building the detailed text.
            try {
                val lat = fence.jd.toDouble()
                val lng = fence.wd.toDouble()
                val jl = fence.jl.toDouble()
                val distance = Math.abs(AMapUtils.calculateLineDistance(LatLng(latitude, longitude), LatLng(lng, lat)))
                // This pattern always gives four decimals: 113.26438127 becomes 113.2644.
                val df = DecimalFormat("#.0000")  //4位小数
                val curLon = df.format(BigDecimal(activity.mLongitude)).toString()
                val curLat = df.format(BigDecimal(activity.mLatitude)).toString()
                msg = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;对不起，您当前位置不在指定的围栏范围内，具体详情如下：<br />"
                msg += "<b>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;您的位置：</b>${address}(${curLon}，${curLat}）<br />"
                msg += "<b>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;客户地址：</b>${activity.mSaleFieldwork?.getSHDD()}(${df.format(BigDecimal(activity.mSaleFieldwork?.getDDJD()))}，${activity.mSaleFieldwork?.getDDWD()}）<br />"
                // The distance is truncated, not rounded, so 152.9 m shows as 152.
                msg += "<b>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;相差距离：</b>${distance.toInt()}米<br />"
                msg += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;请您选择【刷新地址】获得稳定地址或【异常上报】"
            } catch (e: Exception) {

            }
        }
        // The text is parsed as HTML, so &nbsp; and <b> render as indents and bold; the default
        // text has no markup.
        IOSDialog(activity.context).builder().setTitle("提示")
            .setMsg(Html.fromHtml(msg), 3)
            .setNegativeButton("刷新地址") {
                activity.isSave = false
                // Refresh restarts only mLocationHelperBehind.
                activity.mLocationHelperBehind?.startLocation()
            }
            .setPositiveButton("异常上报") {
                // isExceptionReporting is set, and all three location helpers are stopped, before
                // doSave runs.
                activity.isExceptionReporting = true

                activity.binding.tvErrorLocation.gone()
                activity.mLocationHelper?.stopLocation()
                activity.mLocationHelper1?.stopLocation()
                activity.mLocationHelper2?.stopLocation()

                activity.doSave()
            }
            .show()
    }
}
