/*
 * Foreground Android service that uploads pending fieldwork sign-in attachments one file at a
 * time. startUpload reads unfinished records from the local database, takes the first record and
 * its first pending photo (or, if it has none, its first pending audio) and posts doUpload to the
 * main-thread handler. doUpload sends the file with HttpUtils.doSign in a coroutine, flags it
 * uploaded, saves the record through saveServiceAtten and calls startUpload again, so the queue
 * drains step by step until the query is empty and the service stops itself. mIsUploading stops a
 * second upload from starting while one is in flight, and some server messages mark the record
 * failed, then reopen login and kill the process.
 */
package com.android.yanghai.service

import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Process
import android.text.TextUtils
import android.util.Log
import com.android.yanghai.R
import com.android.yanghai.db.LiteOrmHelper
import com.android.yanghai.download.FileUtils
import com.android.yanghai.exception.HttpCoroutineException
import com.android.yanghai.exception.getHttpErrorMsg
import com.android.yanghai.model.AudioBean
import com.android.yanghai.model.PhotoBean
import com.android.yanghai.model.ServiceAttenBean
import com.android.yanghai.net.HttpUtils
import com.android.yanghai.ui.application.ServiceFieldworkListActivity
import com.android.yanghai.ui.main.LoginActivity
import com.android.yanghai.utils.NotificationHelper
import com.android.yanghai.utils.ToastMaster
import java.io.File
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import okhttp3.RequestBody

/**
 * Description: 外勤签到上传服务
 */
class ServiceFieldworkSignService : Service(), CoroutineScope by MainScope() + HttpCoroutineException() {

    private var mHandler: Handler? = null

    override fun onCreate() {

        // Bound to the main looper; onDestroy clears its queue so a posted doUpload does not run
        // after the service is destroyed.
        mHandler = Handler(mainLooper)
        showNotification("服务启动")

        // startUpload also runs from onStartCommand, which follows onCreate for a started service;
        // if both post a doUpload, the mIsUploading guard drops the second one.
        startUpload()

        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()

        mHandler?.removeCallbacksAndMessages(null)

        stopForeground(true)
    }

    override fun onBind(intent: Intent): IBinder? = null

    /**
     * Latest start id, so stopSelf(mStartId) only stops the service if no newer start request has
     * arrived since.
     */
    var mStartId = 0

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        mStartId = startId
        startUpload()

        return super.onStartCommand(intent, flags, startId)
    }

    @Suppress("DEPRECATION")
    private fun setNotification(count: Int) {
        val notification = NotificationHelper.getNotification(
            this,
            "服务外勤签到",
            "正在上传（${count}）...",
            ServiceFieldworkListActivity::class.java
        )

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            startForeground(103, notification)
        } else {
            startForeground(103, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        }
    }

    /**
     * Each call makes this id-101 notification the foreground one; it is also used for the success
     * text after each upload.
     */
    internal fun showNotification(content: String) {
        val notification = NotificationHelper.getNotification(
            this,
            "考勤签到",
            content,
            ServiceFieldworkListActivity::class.java
        )

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            startForeground(101, notification)
        } else {
            startForeground(101, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        }
    }

    var mIsUploading = false
    internal fun startUpload() {
        val liteOrmHelper = LiteOrmHelper(this, false)
        // Selects records with a positive timestamp that are neither finished nor timed out and
        // whose address is not the location-failure text.
        val where = "timeStamp > ? AND isFinishUpload = ? AND isTimeout = ? AND showAddress != ? "
        val whereArgs = arrayOf("0", "false", "false", "获取定位信息失败")
        var attenList = arrayListOf<ServiceAttenBean>().apply {
            addAll(
                liteOrmHelper.queryAll(
                    ServiceAttenBean::class.java, where, whereArgs
                )
            )
        }
        liteOrmHelper.closeDB()

        // Only the first record is handled per call; later records are reached through the
        // recursive startUpload calls.
        if (attenList.size > 0) {
            val bean = attenList[0]
            val photoList = bean.notUploadPhotoList
            val audioList = bean.notUploadAudioList

            // Photos go before audio: audio is only looked at once the record has no pending
            // photo.
            if (photoList != null && photoList.isNotEmpty()) {
                val photoBean = photoList[0]

                val file = File(photoBean.path)
                // A missing file is marked uploaded and the record saved, then startUpload
                // moves on to the next pending file.
                if (!file.exists()) {
                    photoBean.isHadUpload = true
                    saveServiceAtten(bean)
                    startUpload()

                    return
                }

                setNotification(attenList.size)
                mHandler?.post {
                    doUpload(bean, photoBean, file)
                }
            } else {
                if (audioList != null && audioList.isNotEmpty()) {
                    val audioBean = audioList[0]
                    // If the first audio entry is already flagged, this call posts and saves
                    // nothing.
                    if (!audioBean.isHadUpload) {
                        val file = File(audioBean.path)
                        if (!file.exists()) {
                            audioBean.isHadUpload = true
                            saveServiceAtten(bean)
                            startUpload()

                            return
                        }

                        setNotification(attenList.size)
                        mHandler?.post {
                            doUpload(bean, audioBean, file)
                        }
                    }
                } else {
                    // With nothing pending, saving sets isFinishUpload to true, so the record
                    // leaves the query before the recursive call and the recursion cannot repeat
                    // on it.
                    saveServiceAtten(bean)
                    startUpload()
                }
            }

            return
        }

        // No matching records are left, so the service stops.
        stopSelf(mStartId)
    }

    @Suppress("IMPLICIT_CAST_TO_ANY")
    private fun doUpload(
        bean: ServiceAttenBean,
        anyBean: Any,
        file: File,
    ) {
        // Another upload is in progress; this call returns at once and uploads nothing.
        if (mIsUploading) return
        mIsUploading = true

        val partParams: Map<String, RequestBody>
        val params: Map<String, String>
        if (anyBean is AudioBean) {
            partParams = bean.getPartParams(anyBean, file)
            params = bean.getParams(anyBean, FileUtils.getFileMD5(file))
        } else {
            anyBean as PhotoBean

            val fileName = file.name
            // A photo name without an extension marks the record timed out, which removes it from
            // later queries; no further startUpload is called here.
            if (!fileName.contains(".")) {
                bean.isTimeout = true
                bean.errorTips = "图片异常"
                saveServiceAtten(bean)

                mIsUploading = false
                return
            }

            partParams = bean.getPartParams(anyBean, file)
            params = bean.getParams(anyBean, FileUtils.getFileMD5(file))
        }

        Log.i("ServiceFieldwork", "服务启动")

        // Runs on MainScope with the HttpCoroutineException handler attached, so the success path
        // and catch blocks run on the main thread.
        launch {
            try {
                HttpUtils.doSign(partParams, params)

                if (anyBean is AudioBean) {
                    anyBean.isHadUpload = true
                } else if (anyBean is PhotoBean) {
                    anyBean.isHadUpload = true
                }
                saveServiceAtten(bean)

                showNotification(getString(R.string.text_progress_signsuccess))
                // Cleared before the next startUpload so the next posted doUpload is not dropped
                // by the guard.
                mIsUploading = false

                // 继续下一个
                startUpload()
            } catch (it: Exception) {
                var errMsg = it.getHttpErrorMsg()
                var msg = errMsg.msg
                when (errMsg.code) {
                    // Code 10005 stops the service without saving the record and without clearing
                    // mIsUploading.
                    10005 -> {
                        stopSelf(mStartId)
                        return@launch
                    }
                    else -> {
                        // Substring checks on the server message for a changed department,
                        // permission or password; each one marks the record and forces a new
                        // login.
                        if (msg.contains("与修改后的部门")) {
                            infoErrExitApp(bean, msg)
                            ToastMaster.toast("当前部门不存在与员工基本档案，请重新登录")
                        } else if (msg.contains("与修改后的权限")) {
                            infoErrExitApp(bean, msg)
                            ToastMaster.toast("当前权限类别有改动，请重新登录")
                        } else if (msg.contains("与修改后的密码")) {
                            infoErrExitApp(bean, msg)
                            ToastMaster.toast("当前密码有更新，请重新登录")
                        } else {
                            // Any other error marks the record timed out with the message, so the
                            // next query skips it and the queue moves on.
                            bean.errorTips = msg
                            bean.isTimeout = true
                            saveServiceAtten(bean)
                            mIsUploading = false
                            startUpload()
                        }
                    }
                }
            }

        }
    }

    internal fun saveServiceAtten(bean: ServiceAttenBean) {
        val photoList = bean.notUploadPhotoList
        val audioList = bean.notUploadAudioList

        // Example: photo list empty and audio list null gives true; one pending photo gives false.
        val isPhotoFinish = photoList == null || photoList.isEmpty()
        val isAudioFinish = audioList == null || audioList.isEmpty()
        bean.isFinishUpload = isPhotoFinish && isAudioFinish

        // 修正无效图片
        if (bean.photoList != null && bean.photoList.isNotEmpty() && bean.photoList[0].path.length > 10) {
            val path = bean.photoList[0].path.substring(bean.photoList[0].path.length - 10)
            if (!path.contains(".")) {
                bean.isFinishUpload = false
                bean.isTimeout = true
                bean.errorTips = "图片数据异常，该条记录作废"
            }
        }

        val liteOrmHelper = LiteOrmHelper(this, false)
        liteOrmHelper.save(bean)
        liteOrmHelper.closeDB()

        // Broadcasts ACTION_REFRESH only for finished records.
        if (bean.isFinishUpload) {
            val intent = Intent()
            intent.action = ACTION_REFRESH
            sendBroadcast(intent)
        }
    }

    /**
     * 更新签到异常错误原因
     */
    internal fun infoErrExitApp(bean: ServiceAttenBean, errorTips: String?) {
        // A null or empty message is stored as an empty string.
        bean.errorTips = if (TextUtils.isEmpty(errorTips)) "" else errorTips
        bean.isTimeout = true
        saveServiceAtten(bean)

        // After 2000 ms the timer opens the login screen and kills the process, which leaves time
        // for the caller's toast to show.
        object : Thread() {
            override fun run() {
                Timer().schedule(object : TimerTask() {
                    override fun run() {
                        LoginActivity.show(application)

                        Process.killProcess(Process.myPid())
                    }
                }, 2000)
            }
        }.start()
    }

    companion object {
        private const val PERIOD = 5000

        /**
         * Action of the broadcast sent by saveServiceAtten once a record finishes uploading.
         */
        const val ACTION_REFRESH = "action_refresh"
    }
}
