/*
 * Fetches the user's sign-type list for service orders, caches the service types and photo types,
 * then fills the activity's four-type list. Service types are kept as a JSON map of name to value
 * in the default prefs, and photo types go into SPEntityDB. On error, code 400 shows a blocking
 * dialog that logs out, opens the login screen and kills the process. Any other error shows a
 * toast and still loads the four-type list.
 */
package com.android.yanghai.ui.tms

import android.os.Process
import android.text.TextUtils
import com.android.yanghai.db.SPEntityDB
import com.android.yanghai.db.UserInfo
import com.android.yanghai.exception.getHttpErrorMsg
import com.android.yanghai.model.SignTypeListBean
import com.android.yanghai.net.HttpUtils
import com.android.yanghai.ui.dialog.ChooseTypeDialog
import com.android.yanghai.ui.dialog.IOSDialog
import com.android.yanghai.ui.main.LoginActivity
import com.android.yanghai.utils.JsonUtil
import com.android.yanghai.utils.LoginUtils
import com.android.yanghai.utils.PrefUtils
import com.android.yanghai.utils.ToastMaster

suspend fun loadSignTypes(
    userInfo: UserInfo,
    activity: TmsServiceReceiptActivity
) {
    try {
        val userId = userInfo.userId
        val userPower = userInfo.power
        val department = userInfo.department
        val typeBean: SignTypeListBean = HttpUtils.getAttenceTypeList(
            userId,
            "",
            userPower,
            department,
            "服务接单"
        )

        //拿到服务接单的类别列表
        val sbwzlb = typeBean.getSBWZLB()
        // LinkedHashMap keeps the server's order; a repeated mc overwrites the earlier value but
        // keeps its first position.
        val serviceTypeMap: MutableMap<String, String> = LinkedHashMap()
        for (bean in sbwzlb) {
            // Only entries whose sffwjd is "是" are kept; TextUtils.equals handles null, so a null
            // flag just skips the entry.
            if (TextUtils.equals(bean.sffwjd, "是")) {
                serviceTypeMap[bean.mc] = bean.yylx
            }
        }
        val serviceTypeListJson = JsonUtil.toJson(serviceTypeMap)
        PrefUtils.setInDefault(
            "KEY_SERVICE_TYPE_LIST_JSON",
            serviceTypeListJson
        )
        // A null fwqdlx is stored as an empty JSON array, so the key is still written.
        SPEntityDB.getInstance()
            .put(
                "KEY_SERVICE_PHOTO_TYPE_LIST_JSON",
                JsonUtil.toJson(typeBean.fwqdlx ?: ArrayList<Any>())
            )

        activity.hideProgress()
        //获取四类类型
        activity.isWifi()
        activity.mTypeList = ChooseTypeDialog.getFourTypeList(
            activity.context
        )
    } catch (e: Exception) {
        activity.hideProgress()
        val errbean = e.getHttpErrorMsg()
        val msg = errbean.msg
        val code = errbean.code

        when (code) {
            400 -> {
                IOSDialog(activity.context)
                    .builder()
                    .setTitle("提示")
                    .setMsg(msg)
                    .setCancelable(false)
                    .setNegativeButton("确定") {
                        //注销登录
                        LoginUtils.clearUserInfo()
                        try {
                            // Brief pause after the login data is cleared, before the login screen
                            // starts and the process ends.
                            Thread.sleep(100)
                        } catch (e1: InterruptedException) {
                            e1.printStackTrace()
                        }
                        LoginActivity.show(activity)
                        Process.killProcess(Process.myPid()) //结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
                    }.show()
            }

            else -> {
                ToastMaster.toast("同步错误")

                //获取四类类型
                activity.isWifi()
                activity.mTypeList = ChooseTypeDialog.getFourTypeList(
                    activity.context
                )
            }
        }
    }
}
