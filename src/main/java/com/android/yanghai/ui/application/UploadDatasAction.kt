/*
 * Sends one attendance sign-in request and acts on the outcome through the owning
 * AttendanceSignActivity. execute calls HttpUtils.doSign with the multipart and plain parameters,
 * marks the photo uploaded and saves the record. It then either asks the activity to upload more
 * or plays a sound, shows a toast and finishes. Any exception goes to handleError, which plays a
 * failure sound, sends certain server messages to re-login and otherwise marks the record as timed
 * out behind a blocking dialog. Both methods suspend, so they must be called from a coroutine.
 */
package com.android.yanghai.ui.application

import android.text.TextUtils
import android.util.Log
import com.android.yanghai.R
import com.android.yanghai.exception.ApiErrorException
import com.android.yanghai.exception.getHttpErrorMsg
import com.android.yanghai.model.AttendanceBean
import com.android.yanghai.model.PhotoBean
import com.android.yanghai.net.HttpUtils
import com.android.yanghai.ui.dialog.IOSDialog
import com.android.yanghai.utils.LogUtils
import com.android.yanghai.utils.ServiceUtils
import com.android.yanghai.utils.ToastMaster
import okhttp3.RequestBody

internal class UploadDatasAction(
        private val partParams: Map<String, RequestBody>,
        private val params: Map<String, String>,
        private val photo: PhotoBean?,
        private val activity: AttendanceSignActivity,
        private val attendance: AttendanceBean,
        private val list: List<AttendanceBean>) {

    suspend fun execute() {
        try {
            LogUtils.i("444444444")
            val result = HttpUtils.doSign(partParams, params)
            LogUtils.i("333333333")
            Log.i("ac3", result.msg)
            if (null != photo) {
                photo.setHadUpload(true)
            }

            activity.saveAttendance(attendance)
            // An empty list throws here after the record is already saved, and the catch passes
            // that exception to handleError.
            if (null != photo && !list[0].isFinishUpload) {
                activity.uploadDatas()
            }else{
                if (null != activity.soundPool)
                    activity.soundPool!!.play(
                            if (activity.isFaceException) 3 else 1,
                            1f,
                            1f,
                            1,
                            0,
                            1f)
                var exMsg = "考勤成功"
                // The approval-pending text is shown only when the server message contains "[1]"
                // and the sign-in was a face exception.
                if (!TextUtils.isEmpty(result.msg) && result.msg.contains("[1]")
                        && activity.isFaceException) {
                    exMsg = "上报成功,请等待审批"
                }
                ToastMaster.toast(exMsg)
                activity.hideProgress()
                activity.finish()
            }

        } catch (e1: Exception) {
            handleError(e1)
        }

    }

    private suspend fun handleError(e: Exception) {
        activity.hideProgress()
        //上传过程中的失败对应的提示音
        if (null != activity.soundPool)
            activity.soundPool!!.play(2, 1f, 1f, 1, 0, 1f)
        val info = e.getHttpErrorMsg()
        val message = info.msg

        if (e is ApiErrorException) {
            // This case only resets yzbs to the current millisecond string and then falls through
            // to the checks below.
            if (message.contains("[0][验证失败，请重新验证]")) {
                attendance.setYzbs(System.currentTimeMillis().toString() + "")
            }
            // Each of these three cases calls InfoErrExitApp and returns early, skipping the save
            // and the dialog.
            if (message.contains("与修改后的部门")) {
                activity.InfoErrExitApp(attendance, message)
                ToastMaster.toast("当前部门不存在与员工基本档案，请重新登录")
                return
            } else if (message.contains("与修改后的密码")) {
                activity.InfoErrExitApp(attendance, message)
                ToastMaster.toast("当前密码有更新，请重新登录")
                return
            } else if (message.contains("与修改后的权限")) {
                activity.InfoErrExitApp(attendance, message)
                ToastMaster.toast("当前权限类别有改动，请重新登录")
                return
            }
        }
        // Code 10005 restarts the attendance service and shows the sign-in dialog without saving
        // the record.
        if (info.code == 10005) {
            ToastMaster.toast(activity.getString(R.string.text_error_fail))
            activity.hideProgress()
            ServiceUtils.startAttendanceService(activity.context)
            activity.showSignInDialog()

        } else {
            var tsBuilder = ""
            // An empty message falls back to "考勤失败" for the dialog, while setErrorTips still
            // stores the raw message.
            if (TextUtils.isEmpty(message)) {
                tsBuilder = "考勤失败"
            } else {
                tsBuilder = message
            }
            attendance.setErrorTips(message)
            attendance.setTimeout(true)
            activity.saveAttendance(attendance)
            val dialog = IOSDialog(activity.context).builder().setTitle("考勤失败")
                    .setMsg(tsBuilder).setCancelable(false)
            // The dialog cannot be dismissed except by its button, which restarts the service and
            // finishes the activity.
            dialog.setPositiveButton("确认") {
                //重启服务
                ServiceUtils.startAttendanceService(activity.context)
                activity.finish()
            }.show()
        }

    }
}
