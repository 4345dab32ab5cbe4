/*
 * Posts the map as JSON to pdsfywqtddz, then sets state and calls doSave according to the outcome.
 * Success saves with state 1. An ApiErrorException either shows a dialog, whose confirm button
 * copies khbm and LASTID into mSaleFieldwork and saves with state 2, or clears isSave and shows a
 * toast. Any other exception saves with state 1 on code 500 and state 3 otherwise.
 */
package com.android.yanghai.ui.application

import android.text.TextUtils
import com.android.yanghai.exception.ApiErrorException
import com.android.yanghai.exception.getHttpErrorMsg
import com.android.yanghai.net.HttpUtils
import com.android.yanghai.ui.dialog.IOSDialog
import com.android.yanghai.utils.JsonUtil
import com.android.yanghai.utils.ToastMaster

/**
 * 检查是否有客户未签退
 */
internal suspend fun SaleFieldworkSignActivity.checkNoSignOffCoroutine(map: MutableMap<String, String>) {
    try {
        // The return value is unused; reaching the next line only means no exception was thrown.
        HttpUtils.pdsfywqtddz(JsonUtil.toJson(map))
        state = 1
        doSave()
    } catch (e: ApiErrorException) {
        hideProgress()
        val response = e.response as Map<String, String?>
        // When the msg key is absent, a fixed default prompt is used.
        val msg = if (response.containsKey("msg")) response["msg"] else "当前有客户未签退"
        // The dialog appears only when yckqbs exactly equals 是; any other value, or no key, goes
        // to the toast branch.
        if (response.containsKey("yckqbs") && TextUtils.equals("是", response["yckqbs"])) {
            IOSDialog(context).builder().setTitle("提示")
                .setMsg(msg)
                .setNegativeButton("取消") {
                    // Cancel runs the customer row's click handler instead of saving.
                    binding.llCustomer.performClick()
                }
                .setPositiveButton("确定") {
                    if (response.containsKey("khbm")) mSaleFieldwork?.setFqkhbm(response["khbm"])
                    if (response.containsKey("LASTID")) mSaleFieldwork?.setLASTID(response["LASTID"])
                    state = 2
                    doSave()
                }
                .show()
       } else {
            // In this branch doSave is never called.
            isSave = false
            ToastMaster.toast(msg)
        }
    } catch (e: Exception) {
        val apiException = e.getHttpErrorMsg()
        // Only code 500 gives state 1, the same as success; any other code, e.g. 404, gives 3.
        state = if (apiException.code == 500) {
            1
        } else {
            3
        }
        hideProgress()
        doSave()
    }
}
