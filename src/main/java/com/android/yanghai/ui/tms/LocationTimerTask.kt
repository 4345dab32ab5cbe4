/*
 * Runs as a timer task that checks whether location has succeeded by the time it fires. If not, it
 * stops locating on the UI thread, shows the helper's timeout choice, and registers a listener.
 * That listener either retries or writes failure text and the current time into the activity's
 * views.
 */
package com.android.yanghai.ui.tms

import android.text.TextUtils
import com.android.yanghai.utils.DateTimeUtils
import com.android.yanghai.utils.LocationHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimerTask

/**
 * 定位超时检查任务
 */

class LocationTimerTask(private val activity: TmsServiceFieldworkSignActivity) : TimerTask() {

    override fun run() {
        // Progress is hidden whether or not location succeeded, and this call runs on the timer
        // thread before the UI-thread block.
        activity.hideProgress()
        activity.runOnUiThread {
            if (!activity.isLocationSuccess) {
                activity.mLocationHelper!!.stopLocation()
                activity.mLocationHelper!!.TimeOutChooseIsRefresh(activity)
                activity.mLocationHelper!!.setTimeOutListener(object :
                    LocationHelper.TimeOutFeedBackListener {
                    override fun confirm() {

                        activity.getLocation()
                    }

                    override fun cancel() {
                        activity.tvLocationAddress!!.text = "获取定位信息失败"
                        var sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
                        val date = Date(System.currentTimeMillis())
                        // The stored timestamp comes from the minute-precision string, so seconds
                        // are not carried into it.
                        activity.mTimeStamp = DateTimeUtils.str2Long(sdf.format(date), true)
                        activity.tvLocationTime!!.text = sdf.format(date)
                        // For these two service types, the time is shown again as Chinese date,
                        // two tabs and short time, and different address text replaces the earlier
                        // text.
                        if (TextUtils.equals(activity.mServiceReceipt!!.FWLB, "派车") ||
                            TextUtils.equals(activity.mServiceReceipt!!.FWLB, "送货")
                        ) {
                            var date: Date = Date(activity.mTimeStamp)
                            var c = DateTimeUtils.getCnDate(date)
                            c += "\t\t" + DateTimeUtils.getEnShortTime(date)
                            activity.tvLocationTime!!.text = c
                            activity.tvLocationAddress!!.text = "未获取到定位信息"
                        }
                    }

                    override fun near() {}
                })
            }
        }

    }
}
