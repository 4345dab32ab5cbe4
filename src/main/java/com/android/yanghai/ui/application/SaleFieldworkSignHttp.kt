/*
 * Sends one sale-fieldwork sign request and acts on the outcome. On success it marks the uploaded
 * photo or audio item, saves the record, and then either keeps uploading or ends the sign flow
 * with a sound and a toast or dialog. On failure, the error text and code decide whether to force
 * a re-login, start the background sign service, or save the record as timed out.
 */
package com.android.yanghai.ui.application

import android.text.TextUtils

import com.android.yanghai.exception.HttpErrorInfo
import com.android.yanghai.exception.getHttpErrorMsg
import com.android.yanghai.model.AudioBean
import com.android.yanghai.model.PhotoBean
import com.android.yanghai.model.SaleFieldworkBean
import com.android.yanghai.model.ServiceResult
import com.android.yanghai.net.HttpUtils
import com.android.yanghai.ui.dialog.IOSDialog
import com.android.yanghai.utils.ServiceUtils
import com.android.yanghai.utils.ToastMaster

import okhttp3.RequestBody

suspend fun startSaleFieldworkSignHttp(partParams: Map<String, RequestBody>, params: Map<String, String>,
									   item: Any?, activity: SaleFieldworkSignActivity, saleFieldwork: SaleFieldworkBean) {
	try {
		// Any exception from doSign jumps straight to the catch, so an item is marked uploaded
		// only after the request returns.
		val result: ServiceResult<String> = HttpUtils.doSign(partParams, params)
		if (item is PhotoBean) {
			item.isHadUpload = true
		} else if (item is AudioBean) {
			item.isHadUpload = true
		}
		activity.saveSaleFieldwork(saleFieldwork)
		
		// A "99" code moves the server message onto the activity and clears it on the result, so
		// the finishing branch below can show it in a dialog.
		if ("99" == result.code) {
			activity.msg = result.msg
			result.msg = ""
		}
		// While isFinishUpload is false, control goes back to the activity's uploadDate instead of
		// closing the screen.
		if (!saleFieldwork.isFinishUpload) {
			activity.uploadDate()
		} else {
			if (!TextUtils.isEmpty(activity.msg) && TextUtils.equals("签退", activity.mSignTypeName)) {
				//播放语音
				activity.soundPool?.play(1 , 1f , 1f , 1 , 0 , 1f)
				activity.binding.llCustomer.postDelayed(
					{ activity.playSound(true) }, 1000)
				IOSDialog(activity.context)
					.builder()
					.setTitle("提示")
					.setMsg(activity.msg)
					.setCancelable(false)
					.setPositiveButton("确定") {
						activity.finish()
						activity.hideProgress()
					}
					.show()
			} else {
				val msg: String = activity.mSignTypeName + "成功"
				activity.playSound(true)
				ToastMaster.toast(msg)
				activity.finish()
			}
			activity.hideProgress()
		}
	} catch (e: Exception) {
		activity.hideProgress()
		val errorMsg: HttpErrorInfo =
			e.getHttpErrorMsg()
		val msg = errorMsg.msg
		when {
			msg.contains("与修改后的部门") -> {
				activity.infoErrExitApp(saleFieldwork, msg)
				ToastMaster.toast("当前部门不存在与员工基本档案，请重新登录")
			}
			msg.contains("与修改后的密码") -> {
				activity.infoErrExitApp(saleFieldwork, msg)
				ToastMaster.toast("当前密码有更新，请重新登录")
			}
			msg.contains("与修改后的权限") -> {
				activity.infoErrExitApp(saleFieldwork, msg)
				ToastMaster.toast("当前权限类别有改动，请重新登录")
			}
			// This is checked after the three message matches, so a message that matches one of
			// them wins over this code.
			errorMsg.code == 10005 -> { // 直接无网络
				ServiceUtils.startSaleFieldworkSignService(activity.context)
				activity.showSignInDialog("当前无网络")
			}
			else -> {
				saleFieldwork.errorTips = msg
				saleFieldwork.isTimeout = true
				activity.saveSaleFieldwork(saleFieldwork)
				activity.showSignInDialog(msg)
			}
		}
	}
}
