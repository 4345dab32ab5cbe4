/*
 * Sends one sign item, a photo, an audio clip or another object, to the server with
 * HttpUtils.doSign, then saves attenBean after every state change. On success the item is marked
 * uploaded. If the bean is not finished, uploadDate takes over; if it is finished, the user gets a
 * completion dialog or toast. On failure, messages about a changed department, password or
 * permission go to infoErrExitApp. Other errors use the item's retry count to choose between
 * retryUpload and giving up, which marks the bean as timed out and starts the background sign
 * service.
 */
package com.android.yanghai.ui.application

import android.content.Intent

import com.android.yanghai.R
import com.android.yanghai.exception.getHttpErrorMsg
import com.android.yanghai.model.AudioBean
import com.android.yanghai.model.PhotoBean
import com.android.yanghai.model.ServiceAttenBean
import com.android.yanghai.net.HttpUtils
import com.android.yanghai.ui.dialog.IOSDialog
import com.android.yanghai.ui.tms.DeliveryActivity
import com.android.yanghai.utils.ServiceUtils
import com.android.yanghai.utils.ToastMaster

import okhttp3.RequestBody

suspend fun ServiceFieldworkSignActivity.httpUpLoad(
    partParams: MutableMap<String, RequestBody>,
    params: MutableMap<String, String>, obj: Any, attenBean: ServiceAttenBean
) {
    try {
        HttpUtils.doSign(partParams, params)
        if (obj is PhotoBean) {
            // The flag is set before saveServiceAtten so the saved bean records this item as sent.
            obj.hadUpload = true
        } else if (obj is AudioBean) {
            obj.hadUpload = true
        }
        saveServiceAtten(attenBean)
        if (!attenBean.isFinishUpload) {
            uploadDate()
        } else {
            hideProgress()
            // TMS signs whose type contains "确认" get a choice: finish, or open DeliveryActivity
            // for the same receipt ID with next=true.
            if (isTms && mSignType!!.contains("确认")) {
                IOSDialog(context).builder().setTitle("提示").setMsg("签到成功")
                    .setNegativeButton("休息一下") {
                        finish()
                    }
                    .setPositiveButton("继续下一单") {
                        startActivity(Intent(context, DeliveryActivity::class.java).putExtra("id", mServiceReceipt!!.ID).putExtra("next", true))
                        finish()
                    }.show()
            } else {
                ToastMaster.toast(getString(R.string.text_sign_in_success))
                finish()
            }
        }
    } catch (e: Exception) {
        val info = e.getHttpErrorMsg()
        val msg = info.msg ?: ""
        // Server messages about a changed department, password or permission force a re-login; a
        // null message is treated as empty.
        if (msg.contains("与修改后的部门")) {
            infoErrExitApp(attenBean, msg)
            ToastMaster.toast("当前部门不存在与员工基本档案，请重新登录")
            return
        }
        if (msg.contains("与修改后的密码")) {
            infoErrExitApp(attenBean, msg)
            ToastMaster.toast("当前密码有更新，请重新登录")
            return
        }
        if (msg.contains("与修改后的权限")) {
            infoErrExitApp(attenBean, msg)
            ToastMaster.toast("当前权限类别有改动，请重新登录")
            return
        }
        // Objects that are neither photos nor audio count as 3, so they never retry and go
        // straight to the give-up branch.
        val retry = if (obj is PhotoBean) {
            obj.retrySize
        } else if (obj is AudioBean) {
            obj.retrySize
        } else {
            3
        }
        // Starting from retrySize 0, the counts 0 and 1 retry, and a third failure at count 2
        // gives up.
        if (retry >= 2) { // handle in 3 time
            // With code 10005 only the dialog is shown; the bean is not marked timed out and the
            // service is not started.
            if (info.code == 10005) { //无网络 当前是无网络连接
                showSignInDialog("当前无网络连接")
                return
            }
            ToastMaster.toast(getString(R.string.text_update_fail))
            showSignInDialog(msg)
            hideProgress()
            // The error and timeout flag are stored on the bean and saved before the background
            // service is started.
            attenBean.errorTips = msg
            attenBean.isTimeout = true
            saveServiceAtten(attenBean)
            ServiceUtils.startServiceFieldworkSignService(context)
        } else {
            if (obj is PhotoBean) {
                obj.retrySize++
            } else if (obj is AudioBean) {
                obj.retrySize++
            }
            // The raised count is saved before retryUpload so the next failure sees it.
            saveServiceAtten(attenBean)
            retryUpload()
        }
    }
}
