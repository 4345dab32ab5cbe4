/*
 * Sends one sign-in request with its multipart and plain parameters, then decides what the
 * activity does next. On success the attached media is marked uploaded and the record is saved.
 * Unfinished uploads carry on through the activity, while finished ones end with a dialog or toast
 * that closes the screen. On any exception the record is flagged as timed out with the error
 * message, and a background sign service is started.
 */
package com.android.yanghai.ui.tms

import android.content.Intent
import com.android.yanghai.R
import com.android.yanghai.exception.HttpErrorInfo
import com.android.yanghai.exception.getHttpErrorMsg
import com.android.yanghai.model.AudioBean
import com.android.yanghai.model.PhotoBean
import com.android.yanghai.model.ServiceAttenBean
import com.android.yanghai.net.HttpUtils
import com.android.yanghai.ui.dialog.IOSDialog
import com.android.yanghai.utils.ServiceUtils
import com.android.yanghai.utils.ToastMaster
import com.android.yanghai.utils.putExtra
import okhttp3.RequestBody

/**
 * 上传
 */

internal suspend fun uploadSign(
    partParams: MutableMap<String, RequestBody>,
    params: MutableMap<String, String>,
    media: Any?,
    activity: TmsServiceFieldworkSignActivity,
    serviceAtten: ServiceAttenBean
) {
    try {
        HttpUtils.doSign(partParams, params)
        // Only AudioBean or PhotoBean media get flagged, and null or any other media is ignored.
        if (media is AudioBean) media.setHadUpload(true)
        else if (media is PhotoBean) media.setHadUpload(true)
        activity.saveServiceReceipt(serviceAtten!!)
        // While isFinishUpload is false, the next step goes to UploadDate and progress is not
        // hidden here.
        if (!serviceAtten.isFinishUpload) {
            activity.UploadDate()
        } else {
            activity.saveServiceAtten(serviceAtten!!)
            activity.hideProgress()

            // Sign types containing 确认 offer a choice to stop or to take the next order. Taking
            // the next order opens DeliveryActivity with this receipt's ID and next set to true.
            if (activity.mSignType!!.contains("确认")) {
                IOSDialog(activity.context).builder().setTitle("提示")
                    .setMsg("签到成功")
                    .setNegativeButton("休息一下") { v ->
                        activity.finish()
                    }.setPositiveButton("继续下一单") { v ->
                        activity.startActivity(
                            Intent(
                                activity,
                                DeliveryActivity::class.java
                            ).putExtra(
                                mapOf(
                                    "id" to activity.mServiceReceipt!!.ID,
                                    "next" to true
                                )
                            )
                        )
                        activity.finish()
                    }.show()
            } else {
                ToastMaster.toast(activity.getString(R.string.text_sign_in_success))
                activity.finish()
            }

        }


    } catch (ex: Exception) {
        ToastMaster.toast(activity.getString(R.string.text_update_fail))
        activity.showSignInDialog()
        activity.hideProgress()
        // The timeout flag and the error text are saved with the record before the service starts.
        serviceAtten!!.isTimeout = true
        var error: HttpErrorInfo = ex.getHttpErrorMsg()

        serviceAtten.errorTips = error.msg
        activity.saveServiceReceipt(serviceAtten!!)
        // 启动外勤签到服务
        ServiceUtils.startServiceFieldworkSignService(activity.context)
    }
}
