/*
 * Asks the server whether this user may sign under the given name. If the reply carries a message,
 * it shows a dialog that cannot be dismissed, and either button closes the activity.
 */
package com.android.yanghai.ui.application

import com.android.yanghai.db.DBUtils
import com.android.yanghai.net.HttpUtils
import com.android.yanghai.ui.dialog.IOSDialog

/**
 * 检测是否可以签到
 */
internal suspend fun AttendanceSignActivity.checkSignAvailable(name: String) {
    val bean = try {
        HttpUtils.getAttendanceControl(DBUtils.getUserInfo().userId, name)
    } catch (e: Exception) {
        // A failed request ends silently and leaves the activity open.
        return
    }
    try {
        // No message means signing is allowed, so no dialog appears.
        val msg = bean.data?.msg ?: return
        val activity = this
        IOSDialog(getContext()).builder().setTitle("提示").setMsg(msg)
            .setCancelable(false)
            .setNegativeButton("取消") { activity.finish() }
            .setPositiveButton(bean.data?.btnName ?: "确认") {
                activity.finish()
                bean.data?.btnUrl?.let {
                    val fullUrl = DBUtils.getUserInfo().telecomUrl + it
                    // A link starting with "http" is used as it is; any other link is appended to
                    // the user's telecomUrl.
                    val url = if (it.startsWith("http")) it else fullUrl
                    WebActivity.show(activity, url)
                }
            }.show()
    } catch (e: Exception) {
    }
}
