/*
 * Handles the timeout choice: confirm locates again, cancel shows a failure text and stamps the
 * current time, and near does nothing.
 */
package com.android.yanghai.ui.application

import com.android.yanghai.utils.LocationHelper
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 定位超时
 */
class SaleFieldworkSignActivityLocationTimeOutListener(private val activity: SaleFieldworkSignActivity): LocationHelper.TimeOutFeedBackListener {
    override fun confirm() {
        activity.getLocation()
    }

    override fun cancel() {
        activity.binding.tvAddress.setText("获取定位信息失败")
        // The label shows only minutes, while mTimeStamp keeps milliseconds from the same Date.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val date = Date()
        activity.mTimeStamp = date.time
        activity.binding.tvDatetime.setText(format.format(date))
    }

    override fun near() {

    }
}
