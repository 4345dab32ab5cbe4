package com.android.yanghai.ui.tms

import com.android.yanghai.exception.HttpErrorInfo
import com.android.yanghai.exception.getHttpErrorMsg
import com.android.yanghai.net.HttpUtils
import com.android.yanghai.utils.JsonUtil
import com.android.yanghai.utils.ToastMaster
import com.android.yanghai.widget.LoadingDialog

suspend fun rejectBill(
    fdata: Map<String, String?>,
    activity: TmsServiceReceiptActivity,
    loadingDialog: LoadingDialog
) {
    var errbean: HttpErrorInfo? = null
    try {
        val params = JsonUtil.toJson(fdata)
        HttpUtils.serverBillRejection(params)
        ToastMaster.toast("拒接成功")

        //重新更新列表
        activity.getServiceOrderList()
    } catch (e: Exception) {
        // On failure the list is not reloaded; the message text is built and shown as a toast.
        errbean = e.getHttpErrorMsg()
        val failText = "拒接失败：" + errbean.msg
        ToastMaster.toast(failText)
    } finally {
        // Runs on success and failure alike, so the dialog never stays open after a rejection
        // attempt.
        loadingDialog.dismiss()
    }

}
