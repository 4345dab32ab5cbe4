/*
 * Uploads a field-service call record for one receipt and the dialed number, stamped with the
 * current local time. Any failure is shown as a long toast with the parsed error message and is
 * printed.
 */
package com.android.yanghai.ui.tms

import android.annotation.SuppressLint
import android.widget.Toast
import com.android.yanghai.exception.getHttpErrorMsg
import com.android.yanghai.model.ServiceReceiptBean
import com.android.yanghai.net.HttpUtils
import java.text.SimpleDateFormat
import java.util.Date

suspend fun uploadCallRecord(
    bean: ServiceReceiptBean,
    mobile: String,
    activity: TmsServiceReceiptActivity
) {
    //上传外勤记录
    try {
        // Null receipt fields are sent as empty strings, so every argument always has a value.
        val djbh = bean.SERVERNO ?: ""
        val attType = bean.FWLB ?: ""
        val bllx = bean.SBLB ?: ""
        val userid = bean.USERID ?: ""
        // The time uses a 24-hour clock in the device's default time zone.
        @SuppressLint("SimpleDateFormat") val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val time = sdf.format(Date())
        val fullName = bean.KHMC ?: ""
        HttpUtils.appTelJl(
            djbh,
            "服务外勤",
            attType,
            bllx,
            userid,
            time,
            fullName,
            mobile
        )
    } catch (e: java.lang.Exception) {
        Toast.makeText(
            activity,
            "上传数据错误：" + e.getHttpErrorMsg().msg,
            Toast.LENGTH_LONG
        ).show()
        e.printStackTrace()
    }
}
