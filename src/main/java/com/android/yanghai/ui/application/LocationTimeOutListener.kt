/*
 * Acts on the user's choice after a location timeout: either retry locating, or show a failure
 * text with the current time.
 */
package com.android.yanghai.ui.application

import com.android.yanghai.utils.DateTimeUtils
import com.android.yanghai.utils.LocationHelper

internal class LocationTimeOutListener(private val activity: AttendanceSignActivity) : LocationHelper.TimeOutFeedBackListener {
    override fun confirm() {
        activity.getLocation()
    }

    override fun cancel() {
        activity.binding.tvAddress.text = "获取定位信息失败"
        // Saves the fallback time on the activity, then formats that same value for display.
        activity.mTimeStamp = System.currentTimeMillis()
        activity.binding.tvDatetime.text = DateTimeUtils.getDateByFormat(activity.mTimeStamp, "yyyy-MM-dd HH:mm")
    }

    override fun near() {

    }
}
