/*
 * Runs as a foreground service that uploads locally stored attendance and sign-in records to the
 * server, one record per pass. Each create or start posts a notification and calls uploadData,
 * which throttles calls into startUpload. startUpload reads the pending records, takes the first
 * and sends it either to faceDoUpload (all photos in one request) or to doUpload (one photo per
 * request). After each request, saveAttendance stores the record and startUpload runs again, until
 * the query finds nothing and the service stops itself. The flag mIsUploading keeps two requests
 * from overlapping, and failed records are marked timed out so the query skips them.
 */
package com.android.yanghai.service

import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.text.TextUtils
import com.android.yanghai.R
import com.android.yanghai.db.LiteOrmHelper
import com.android.yanghai.download.FileUtils
import com.android.yanghai.exception.HttpCoroutineException
import com.android.yanghai.exception.getHttpErrorMsg
import com.android.yanghai.model.AttendanceBean
import com.android.yanghai.model.PhotoBean
import com.android.yanghai.net.HttpUtils
import com.android.yanghai.ui.application.AttendanceListActivity
import com.android.yanghai.ui.main.LoginActivity
import com.android.yanghai.utils.LogUtils
import com.android.yanghai.utils.NetWorkHelper
import com.android.yanghai.utils.NotificationHelper
import com.android.yanghai.utils.Stringutils
import com.android.yanghai.utils.ToastMaster
import java.io.File
import java.util.Timer
import java.util.TimerTask
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class AttendanceSignService : Service(), CoroutineScope {
    /**
     * MainScope dispatches on the main thread, so launched uploads, the mIsUploading flag and the
     * recursive startUpload calls all run on that one thread; HttpCoroutineException is added as
     * the scope's exception handler.
     */
    private val scope = MainScope() + HttpCoroutineException()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    private val TAG = AttendanceSignService::class.java.simpleName
    /**
     * Holds the id of the latest onStartCommand; stopSelf(mStartId) stops the service only if no
     * newer start has arrived since.
     */
    var mStartId = 0

    override fun onCreate() {
        LogUtils.i(TAG, "onCreate")
        // startForeground is called at once with empty text so the service is in the foreground
        // before any upload work begins.
        showNotification("")
        uploadData()
        super.onCreate()
    }

    /**
     * Milliseconds of the last accepted uploadData call; 0 lets the first call through.
     */
    private var startTime: Long = 0

    private fun uploadData() {
        //距上次开始上传不足10秒时不重复调用startUpload
        if (System.currentTimeMillis() - startTime < 10 * 1000) {
            return
        }
        // Example: a start at 100000 ms is accepted; a second start at 105000 ms returns, since
        // 5000 < 10000. Recursive startUpload calls do not pass through this check.
        startTime = System.currentTimeMillis()
        startUpload()
    }

    override fun onDestroy() {
        LogUtils.i(TAG, "onDestroy")
        super.onDestroy()
        stopForeground(true)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogUtils.i(TAG, "onStartCommand")
        mStartId = startId
        showNotification("")
        uploadData()
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Shows the number of pending records; startUpload shows 0 first, then the list size once a
     * photo upload begins.
     */
    private fun showNotification(count: Int) {
        val notification = NotificationHelper.getNotification(this, "考勤签到", "正在上传考勤/签到记录($count）...",
            AttendanceListActivity::class.java)
        // From API 33 the overload with a foreground service type is used, declaring data sync;
        // both branches share notification id 101, so each call replaces the same notification.
        if (Build.VERSION.SDK_INT < 33) {
            startForeground(101, notification)
        } else {
            startForeground(101, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        }
    }

    /**
     * Used for the empty first notification and for the success text after each upload.
     */
    private fun showNotification(content: String) {
        val notification = NotificationHelper.getNotification(this, "考勤签到", content,
            AttendanceListActivity::class.java)
        if (Build.VERSION.SDK_INT < 33) {
            startForeground(101, notification)
        } else {
            startForeground(101, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        }
    }

    //开始上传数据
    fun startUpload() {
        LogUtils.i(TAG, "startUpload")
        if (!NetWorkHelper.isNetWorkAvailable(this)) {
            stopSelf(mStartId)

        }
        val liteOrmDB =
            LiteOrmHelper(AttendanceSignService@ this, false)
        // Selects records that are not finished, not timed out and whose address is not the
        // location-failure text; finished or failed records drop out, which is what ends the loop.
        val whereArgs = arrayOf("false", "false", "获取定位信息失败")
        val attendanceList = liteOrmDB.queryAll(
            AttendanceBean::class.java,
            "isFinishUpload == ? and isTimeout == ? and showAddress != ? ",
            whereArgs
        )
        // The helper is closed before any upload; saveAttendance opens its own.
        liteOrmDB.closeDB()

        if (attendanceList != null && attendanceList.isNotEmpty()) {
            showNotification(0)
            // Only the first pending record is handled here; the next one is picked up by the
            // recursive call after this one is saved.
            val attendance = attendanceList[0]
            if (attendance.isFace) { //如果是人脸认证
                faceDoUpload(attendance)
                return
            }
            val photoList = attendance.notUploadPhotoList

            // No pending photos and fsfpz not "否" means nothing is left to send; saveAttendance
            // then marks the record finished. When fsfpz is "否" with no photos, doUpload runs with
            // a null photo and file.
            if (photoList.isEmpty() && !TextUtils.equals("否", attendance.fsfpz)) {
                //认为这条考勤全部已经上传了
                saveAttendance(attendance)
                startUpload()
            } else {
                val photo = if (photoList.isEmpty()) {
                    null
                } else {
                    photoList[0]
                }
                val file = if (photo == null) {
                    null
                } else {
                    File(photo.path)
                }

                // A missing image file is marked hadUpload and saved with no request, and the next
                // pass moves on.
                if (file != null && !file.exists()) {
                    //图片文件不存在的话，中断当前这张图的上传，标记为已上传后保存
                    photo?.hadUpload = true
                    saveAttendance(
                        attendance
                    )
                    startUpload()
                } else {
                    showNotification(attendanceList.size)
                    doUpload(
                        attendance,
                        photo,
                        file
                    )
                }
            }
        } else {
            stopSelf(mStartId)
        }
    }

    //是否正在上传
    var mIsUploading = false

    /**
     * Sends the whole face record in one multipart request through newDoSign. Map keys carry the
     * part name and filename. Photos whose path contains "h5_face_to_app_" are sent as
     * faceImage.png only when faceID is empty. Other photos keep their file name with Chinese
     * characters removed.
     */
    private fun faceDoUpload(
        attendance: AttendanceBean
    ) {
        // While busy it returns without saving, so the record stays pending and is read again by
        // the next pass.
        if (mIsUploading) {
            return
        }
        mIsUploading = true
        val partParams = attendance.getNewPartParams(null, null)
        val params = attendance.getNewParams(null, null)
        partParams["Fuserid"] = attendance.userId.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        partParams["isonlin"] = "离线".toRequestBody("text/plain".toMediaTypeOrNull())
        attendance.photoList?.forEachIndexed { index, photo ->
            val file = File(photo.path)
            if (photo.path.contains("h5_face_to_app_")) {  //已有人脸ID时不重复上传人脸照片
                if (TextUtils.isEmpty(attendance.faceID)) {
                    partParams["name=\"File$index\"; filename=\"faceImage.png\""] =
                        file.asRequestBody("image/jpeg".toMediaTypeOrNull())
                }
            } else {
                partParams["name=\"File$index\"; filename=\"${
                    Stringutils.removeChineseCharacters(
                        file.name
                    )
                }\""] =
                    file.asRequestBody("image/jpeg".toMediaTypeOrNull())
            }

        }
        launch {
            try {
                HttpUtils.newDoSign(partParams, params)
                /*
                上传信息成功后，更改照片状态,不删除未上传的照片数据
                 */
                attendance.photoList?.forEach {
                    it.hadUpload = true
                }
                //更新考勤数据为已上传
                attendance.isFinishUpload = true
                // saveAttendance recomputes isFinishUpload from notUploadPhotoList, so the true
                // set above is kept only if that list is empty or larger than 1000.
                saveAttendance(attendance)

                showNotification(getString(R.string.text_progress_signsuccess))
                // A record with fsfsdtxdz equal to 1 also sends ACTION_SDXZDZ_SUCCESS.
                if(attendance.fsfsdtxdz==1){
                    val intent = Intent()
                    intent.action = ACTION_SDXZDZ_SUCCESS
                    sendBroadcast(intent)
                }
                // The flag must be cleared before the next startUpload, or the next record would
                // be stopped by the guard.
                mIsUploading = false
                //上传下一条考勤签到
                startUpload()
            } catch (e: Exception) {
                val errorMsg = e.getHttpErrorMsg()
                // Code 10005 stops the service and leaves the record untouched, so it is tried
                // again on a later start. Any other error marks it timed out so the query no
                // longer returns it.
                if (errorMsg.code != 10005) {
                    isExit(errorMsg.msg)
                    //记录失败原因
                    attendance.errorTips = errorMsg.msg
                    //签到失败，标记为超时
                    attendance.isTimeout = true
                    saveAttendance(attendance)
                    if (isExit(errorMsg.msg)) {
                        // Closes the app two seconds later through infoErrExitApp, after the toast
                        // shown by isExit.
                        infoErrExitApp()
                    }
                    mIsUploading = false
                    //上传下一条考勤签到
                    startUpload()
                } else {
                    stopSelf(mStartId)
                }
            }

        }
    }

    private fun doUpload(
        attendance: AttendanceBean,
        it: PhotoBean?,
        file: File?
    ) {
        if (mIsUploading) {
            return
        }
        mIsUploading = true
        // Each call sends at most one photo. A record with three pending photos takes three
        // passes, each ending in saveAttendance and startUpload.
        val partParams = attendance.getPartParams(it, file)
        val md5 = FileUtils.getFileMD5(file)
        val params = attendance.getParams(it, md5)
        launch {
            try {
                HttpUtils.doSign(partParams, params)
                /*
                上传信息成功后，更改照片状态,不删除未上传的照片数据
                 */
                it?.hadUpload = true
                // The record stays unfinished while other photos remain, so the next pass sends
                // the next photo of the same record.
                saveAttendance(attendance)
                showNotification(getString(R.string.text_progress_signsuccess))
                mIsUploading = false
                //上传下一条考勤签到
                startUpload()
            } catch (e: Exception) {
                val errorMsg = e.getHttpErrorMsg()
                if (errorMsg.code != 10005) {
                    isExit(errorMsg.msg)
                    //记录失败原因
                    attendance.errorTips = errorMsg.msg
                    //签到失败，标记为超时
                    attendance.isTimeout = true
                    saveAttendance(attendance)
                    if (isExit(errorMsg.msg)) {
                        infoErrExitApp()
                    }
                    mIsUploading = false
                    //上传下一条考勤签到
                    startUpload()
                } else {
                    stopSelf(mStartId)
                }
            }
        }
    }

    /**
     * Matches parts of the server message for department, permission or password changes, shows a
     * toast and returns true for each; any other message returns false.
     */
    fun isExit(msg: String): Boolean {
        if (msg.contains("与修改后的部门")) {
            ToastMaster.toast("当前部门不存在与员工基本档案，请重新登录")
            return true
        } else if (msg.contains("与修改后的权限")) {
            ToastMaster.toast("当前权限类别有改动，请重新登录")
            return true
        } else if (msg.contains("与修改后的密码")) {
            ToastMaster.toast("当前密码有更新，请重新登录")
            return true
        }

        return false
    }

    //保存签到信息到数据库
    fun saveAttendance(
        attendance: AttendanceBean
    ) {
        val photoList = attendance.notUploadPhotoList
        // Example: 0 pending photos gives finished, 1001 gives finished too (the record is
        // skipped), and 1 to 1000 gives unfinished.
        if (photoList.isNullOrEmpty() || photoList.size > 1000) {
            /**
            如果照片列表存在大于1000张的，跳过去，并且触发数据刷新
             */
            attendance.isFinishUpload = true //所有照片传输完成后,才置为完成
        } else {
            //图片未上传完成
            attendance.isFinishUpload = false
        }
        /*
         将考勤上传记录保存到本地
         */
        val liteOrmDB =
            LiteOrmHelper(AttendanceSignService@ this, false)
        liteOrmDB.save(attendance)
        liteOrmDB.closeDB()
        // ACTION_REFRESH is sent only when the record is finished.
        if (attendance.isFinishUpload) {
            val intent = Intent()
            intent.action = ACTION_REFRESH
            sendBroadcast(intent)
        }
    }


    /**
     * 2秒后打开登录页并退出进程
     */
    fun infoErrExitApp() {
        // The thread only schedules a Timer; after 2000 ms the timer thread opens the login screen
        // and kills this process, which also ends the service.
        val thread = Thread {
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    LoginActivity.show(application)
                    android.os.Process.killProcess(android.os.Process.myPid())
                }
            }, 2000)
        }
        thread.start()
    }

    /**
     * Returns null, so clients cannot bind; the service only runs when started.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    companion object {
        /**
         * Broadcast action strings; receivers must register these exact values.
         */
        const val ACTION_REFRESH = "action_refresh"
        const val ACTION_SDXZDZ_SUCCESS = "action_sdxzdz_success"
    }
}
