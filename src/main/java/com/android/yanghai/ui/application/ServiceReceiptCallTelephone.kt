/*
 * Reports one customer call from the field-service screen. It collects fields from the optional
 * bean, stamps the current local time to the second, and passes them with the number to
 * HttpUtils.appTelJl. Any exception is shown on the given activity as a long toast and is not
 * rethrown.
 */
package com.android.yanghai.ui.application

import android.widget.Toast
import com.android.yanghai.exception.getHttpErrorMsg
import com.android.yanghai.model.ServiceReceiptBean
import com.android.yanghai.net.HttpUtils
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 外勤客户通话记录
 * @param bean ServiceReceiptBean? 外勤客户实体bean
 * @param mobile String?  号码
 * @param activity ServiceReceiptActivity activity
 */
suspend fun callTelephone(bean: ServiceReceiptBean?, mobile:String?, activity: ServiceReceiptActivity){
    try {

        // A null bean or null field becomes an empty string, so the request is still sent with
        // blanks; mobile is passed on unchanged, even when null.
        val orderID = bean?.SERVERNO?:""//服务身份编号
        val TypeDetails = bean?.FWLB?:""//服务类型
        val ServiceRequest = bean?.SBLB?:""//设备名称
        val Stuffman = bean?.USERID?:""//工程师编号
        val InTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())//拨打时间
        val CustomerNo = bean?.KHMC?:""
        val Contact = "服务外勤"
        HttpUtils.appTelJl(
            orderID,
            Contact,
            TypeDetails,
            ServiceRequest,
            Stuffman,
            InTime,
            CustomerNo,
            mobile
        )
    } catch (e: Exception) {
        val errorMsg=e.getHttpErrorMsg().msg
        Toast.makeText(activity,"上传数据错误：$errorMsg",Toast.LENGTH_LONG).show()
        e.printStackTrace()
    }
}
