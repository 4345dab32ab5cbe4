/*
 * Refreshes the locally cached sign-in types for the service receipt screen. It fetches the
 * attendance type list and keeps only entries whose SFFWJD is "是". It stores their name-to-YYLX
 * map as JSON in default preferences and the FWQDLX list in SPEntityDB. On success, or on any
 * error other than 400, it calls activity.isWifi() and reloads mTypeList. A 400 instead shows a
 * non-cancelable dialog that clears the user, opens login and kills the process.
 */
package com.android.yanghai.ui.application

import android.os.Process
import android.text.TextUtils
import com.android.yanghai.db.SPEntityDB
import com.android.yanghai.db.UserInfo
import com.android.yanghai.exception.getHttpErrorMsg
import com.android.yanghai.net.HttpUtils
import com.android.yanghai.ui.dialog.ChooseTypeDialog
import com.android.yanghai.ui.dialog.IOSDialog
import com.android.yanghai.ui.main.LoginActivity
import com.android.yanghai.utils.JsonUtil
import com.android.yanghai.utils.LoginUtils
import com.android.yanghai.utils.PrefUtils
import com.android.yanghai.utils.ToastMaster

/***
 * 更新本地的服务签到的类型列表  适用于服务接单页面
 */
suspend fun loadSignTypeList(user: UserInfo, activity:ServiceReceiptActivity) {
    try {
      val response = HttpUtils.getAttenceTypeList(user.userId, "", user.power, user.department, "服务接单")
        val list = response.getSBWZLB()
        // LinkedHashMap keeps the server's order; a repeated mc overwrites the earlier value but
        // keeps its first position.
        val hashMap: MutableMap<String, Any> = LinkedHashMap()
            for (obj in list) {
                if (TextUtils.equals(obj.getSFFWJD(), "是")) {
                    hashMap[obj.mc] = obj.getYYLX()
                }
            }
            PrefUtils.setInDefault("KEY_SERVICE_TYPE_LIST_JSON", JsonUtil.toJson(hashMap))
            // A null FWQDLX is stored as an empty JSON array rather than skipped.
            SPEntityDB.getInstance().put("KEY_SERVICE_PHOTO_TYPE_LIST_JSON", JsonUtil.toJson(response.getFWQDLX() ?: ArrayList<Any>()))

            activity.isWifi()
            activity.mTypeList = ChooseTypeDialog.getFourTypeList(activity.context)
    } catch (e: Exception) {
        val response=e.getHttpErrorMsg()
        val msg=response.msg
        if(response.code==400){
            IOSDialog(activity.context).builder().setTitle("提示")
                .setMsg(msg).setCancelable(false)
                .setNegativeButton(
                    "确定"
                ) {
                    LoginUtils.clearUserInfo()
                    try {
                        Thread.sleep(100)
                    } catch (ex: InterruptedException) {
                        ex.printStackTrace()
                    }
                    LoginActivity.show(activity)
                    Process.killProcess(Process.myPid())
                }.show()
        }else{
            ToastMaster.toast("同步错误")
            activity.isWifi()
            activity.mTypeList = ChooseTypeDialog.getFourTypeList(activity.context)
            // The progress indicator is hidden only in this branch.
            activity.hideProgress()
        }
    }
}
