/*
 * Adapts a LocationHelper address lookup to WebActivity.onLocation, so that either outcome answers
 * the page with the AMap location given at construction.
 */
package com.android.yanghai.ui.application

import com.amap.api.location.AMapLocation
import com.android.yanghai.utils.LocationHelper
import com.android.yanghai.utils.Stringutils

/**
 * JS startGetLocation：高德定位没有地址时，用 ERP 反查（GetMapAddress）的地址回传 javascript:onLocation；
 * 坐标始终用高德定位的坐标，反查失败时地址为"地址待更新{经度,纬度}"。
 */
class ErpLocationListener(private val activity: WebActivity, private val location: AMapLocation) :
    LocationHelper.OnLocationListener {

    /**
     * Only the looked-up address is used; the coordinates, time and city code passed here are
     * ignored.
     */
    override fun onSuccess(lat: Double, lon: Double, address: String, time: Long, cityCode: String) {
        activity.onLocation(location, address)
    }

    override fun onError(msg: String) {
        activity.onLocation(
            location, "地址待更新{" + Stringutils.getLocationFormat(location.longitude) + "," +
                    Stringutils.getLocationFormat(location.latitude) + "}"
        )
    }
}
