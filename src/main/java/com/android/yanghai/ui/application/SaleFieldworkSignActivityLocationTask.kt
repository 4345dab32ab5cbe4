/*
 * Runs when the timer fires: hides progress, then, on the UI thread and unless location already
 * succeeded, stops mLocationHelper and offers the timeout choice, wired to the timeout listener.
 */
package com.android.yanghai.ui.application

import com.android.yanghai.utils.LocationHelper
import java.util.TimerTask

/**
 * 定位超时检查
 */
class SaleFieldworkSignActivityLocationTask(private val activity: SaleFieldworkSignActivity): TimerTask() {
    override fun run() {
        activity.hideProgress()
        //回到主线程处理定位超时
        activity.runOnUiThread {
            // isLocationSuccess is read when the posted block runs, not when the timer fired.
            if (!activity.isLocationSuccess) {
                activity.mLocationHelper?.stopLocation()
                activity.mLocationHelper?.TimeOutChooseIsRefresh(activity)
                activity.mLocationHelper?.setTimeOutListener(SaleFieldworkSignActivityLocationTimeOutListener(activity))
            }
        }
    }
}
