/*
 * Fetches the user's attendance sign types, caches them as JSON in preferences and sets up the
 * list. An API 400 error forces the user back to login, and other errors are shown in a toast.
 */
package com.android.yanghai.ui.application

import android.os.Process
import com.android.yanghai.db.UserInfo
import com.android.yanghai.exception.ApiErrorException
import com.android.yanghai.exception.getHttpErrorMsg
import com.android.yanghai.net.HttpUtils
import com.android.yanghai.ui.dialog.IOSDialog
import com.android.yanghai.ui.main.LoginActivity
import com.android.yanghai.utils.JsonUtil
import com.android.yanghai.utils.LoginUtils
import com.android.yanghai.utils.PrefUtils
import com.android.yanghai.utils.ToastMaster

internal suspend fun AttendanceSignActivity.signTypeList(userInfo: UserInfo) {
    try {
        val bean = HttpUtils.getAttenceTypeList(
                userInfo.userId,
                "",
                userInfo.power,
                userInfo.department,
                "")
        // An empty or missing type list means no attendance type is configured, so the screen
        // closes.
        if (bean.getSBWZLB().isNullOrEmpty()) {
            ToastMaster.toast("未设置考勤类型")
            finish()
            return
        }
        PrefUtils.setInDefault("key_sign_type_list_json", JsonUtil.toJson(bean))
        setSignTypeList()
    } catch (e: Exception) {
        e.printStackTrace()
        // A 400 shows the server's message, and its only button clears the stored user info, opens
        // login and kills the process.
        if (e is ApiErrorException && e.code == 400) {
            IOSDialog(getContext()).builder().setTitle("提示").setMsg(e.msg).setCancelable(false).setNegativeButton("确定") {
                LoginUtils.clearUserInfo()
                try {
                    Thread.sleep(100L)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                LoginActivity.show(this)
                Process.killProcess(Process.myPid())
            }.show()
            return
        }
        val msg = e.getHttpErrorMsg()
        ToastMaster.toast("同步错误:" + msg.msg)
        // For any other error, the message is shown in a toast and the list is still set up.
        setSignTypeList()
    } finally {
        // Runs on every path, including the early returns, so the progress indicator is always
        // hidden.
        hideProgress()
    }
}
