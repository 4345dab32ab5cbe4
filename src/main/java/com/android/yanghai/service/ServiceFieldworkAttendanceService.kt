/*
 * Uploads locally stored field attendance records to the server one media file at a time while
 * running as a foreground service. startUpload reads the first unfinished record from the database
 * and picks its first pending photo, or else its first pending audio. It then posts doUpload on
 * the main handler, and doUpload sends the file in a coroutine, marks it uploaded, saves the
 * record through saveServiceAtten and calls startUpload again. This chain repeats until the query
 * returns nothing and the service stops itself with the last start id. mIsUploading keeps two
 * requests from overlapping, and some server messages end in infoErrExitApp, which opens the login
 * screen and kills the process.
 */
package com.android.yanghai.service

import android.app.Application
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Process
import android.text.TextUtils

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
import com.android.yanghai.utils.LogUtils
import com.android.yanghai.utils.NotificationHelper
import com.android.yanghai.utils.PrefUtils
import com.android.yanghai.utils.ToastMaster

import java.io.File
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

import okhttp3.RequestBody

/**
 * Runs as a started, unbound service, and its coroutines use the main scope combined with
 * HttpCoroutineException as an extra context element.
 */
class ServiceFieldworkAttendanceService : Service(), CoroutineScope by MainScope() + HttpCoroutineException() {

    private val TAG: String = "ServiceFieldworkAttendanceService"
    /**
     * Created in onCreate before the first startUpload. Every re-entry into the loop is posted
     * through it, so each step runs after the current one returns.
     */
    private var mHandler: Handler? = null
    /**
     * Set while a request is in flight, and doUpload does nothing while it is set. A second
     * startUpload from onStartCommand therefore cannot send a file twice. It is cleared on
     * success, on a photo without an extension and on a generic failure.
     */
    internal var mIsUploading = false
    /**
     * Passed to stopSelf, which stops the service only if no newer start request has arrived since
     * this id.
     */
    internal var mStartId = 0

    override fun onCreate() {
        mHandler = Handler(mainLooper)
        showNotification("服务启动")
        startUpload()
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops queued startUpload and doUpload posts so they cannot run against a destroyed
        // service.
        mHandler?.removeCallbacksAndMessages(null)
        stopForeground(true)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Stored before startUpload so that the empty-queue stopSelf uses the newest id.
        mStartId = startId
        startUpload()
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Shows the number of pending records under notification id 103, separate from the status
     * notification with id 101. On API 33 and up it declares the data-sync foreground type.
     */
    private fun setNotification(count: Int) {
        val notification = NotificationHelper.getNotification(this, "服务外勤签到", "正在上传（$count）...", ServiceFieldworkListActivity::class.java)
        if (Build.VERSION.SDK_INT < 33) {
            startForeground(103, notification)
        } else {
            startForeground(103, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        }
    }

    internal fun showNotification(content: String) {
        val notification = NotificationHelper.getNotification(this, "考勤签到", content, ServiceFieldworkListActivity::class.java)
        if (Build.VERSION.SDK_INT < 33) {
            startForeground(101, notification)
        } else {
            startForeground(101, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        }
    }

    /**
     * Handles one file per pass. For example, a record with two photos and one audio takes three
     * upload passes. A fourth pass then finds both lists empty and saves the record as finished,
     * which drops it from the query.
     */
    internal fun startUpload() {
        val liteOrmHelper = LiteOrmHelper(this, false)
        // Matches rows with timeStamp above zero that are neither finished nor timed out and whose
        // showAddress differs from the fourth value. Marking a record timed out therefore removes
        // it from the queue for good.
        val params = arrayOf<Any>("0", "false", "false", "获取定位信息失败")
        val serviceAttenList = liteOrmHelper.queryAll(ServiceAttenBean::class.java
                , "timeStamp > ? AND isFinishUpload = ? AND isTimeout = ? AND showAddress != ?", params)
        // The helper is closed before any upload starts, and each save opens its own helper.
        liteOrmHelper.closeDB()
        if (serviceAttenList.isNullOrEmpty()) {
            stopSelf(mStartId)
        } else {
            // Only the first row is processed, and the list size is used only for the notification
            // text.
            val bean = serviceAttenList[0]
            val photoList = bean.notUploadPhotoList
            val audioList = bean.notUploadAudioList
            // Photos are always sent before any audio of the same record.
            if (photoList.isNullOrEmpty()) {
                if (audioList.isNullOrEmpty()) {
                    // With both lists empty, the save sets isFinishUpload to true, so the next
                    // query moves on to another record.
                    saveServiceAtten(bean)
                    mHandler?.post { startUpload() }
                } else {
                    val audioBean = audioList[0]
                    if (!audioBean.isHadUpload) {
                        val audioFile = File(audioBean.path)
                        //判断器音频是否还存在
                        if (audioFile.exists()) {
                            setNotification(serviceAttenList.size)
                            if (mHandler != null) {
                                mHandler?.post {
                                    doUpload(bean, audioBean, audioFile)
                                }
                            }
                        } else {
                            // A missing audio file is flagged as uploaded without being sent, then
                            // the record is saved and the loop is re-entered.
                            audioBean.isHadUpload = true
                            saveServiceAtten(bean)
                            mHandler?.post { startUpload() }
                        }
                    }
                }
            } else {
                val photoBean = photoList[0]
                val photoFile = File(photoBean.path)
                //判断photoBean是否还存在
                if (photoFile.exists()) {
                    setNotification(serviceAttenList.size)
                    if (mHandler != null) {
                        mHandler?.post {
                            doUpload(bean, photoBean, photoFile)
                        }
                    }
                } else {
                    // A missing photo file is handled the same way as missing audio: it is flagged
                    // as uploaded, saved and skipped.
                    photoBean.isHadUpload = true
                    saveServiceAtten(bean)
                    mHandler?.post { startUpload() }
                }
            }
        }
    }

    /**
     * media is either an AudioBean or a PhotoBean, and file is its local file.
     */
    private fun doUpload(bean: ServiceAttenBean, media: Any, file: File) {
        if (!mIsUploading) {
            LogUtils.i(TAG, "doUpload:${bean.showDatetime}")
            mIsUploading = true
            val mediaPartParams : Map<String, RequestBody>
            val mediaParams : Map<String, String>
            if (media is AudioBean) {
                mediaPartParams = bean.getPartParams(media, file)
                mediaParams = bean.getParams(media, FileUtils.getFileMD5(file))
            } else {
                val photoName = file.name
                // A photo name without a dot marks the whole record as timed out. The flag is
                // reset, but no new startUpload is posted from this branch.
                if (!(photoName.contains("."))) {//文件名没有后缀时标记为图片异常
                    bean.errorTips = "图片异常"
                    bean.isTimeout = true
                    saveServiceAtten(bean)
                    mIsUploading = false
                    return
                }

                mediaPartParams = bean.getPartParams(media as PhotoBean, file)
                // The form fields include the file's MD5, computed before the request starts.
                mediaParams = bean.getParams(media, FileUtils.getFileMD5(file))
            }

            LogUtils.i(TAG, "上传文件：${file.name},大小:${file.length()}")
            val url : String = PrefUtils.getBaseUrl() + "upload_android.aspx"
            ToastMaster.toast("启动上传了")
            // On success the flag is reset before startUpload is called, because otherwise the
            // next posted doUpload would return immediately.
            launch {
                try {
                    HttpUtils.doSign(mediaPartParams, mediaParams)
                    if (media is AudioBean) {
                        media.isHadUpload = true
                    } else if (media is PhotoBean) {
                        media.isHadUpload = true
                    }
                    saveServiceAtten(bean)
                    mIsUploading = false
                    showNotification(getString(R.string.text_progress_signsuccess))
                    startUpload()
                } catch (e: Exception) {
                    val info = e.getHttpErrorMsg()
                    val msg = info.msg
                    // Stops the service without saving anything. The record stays unfinished and
                    // is picked up again on a later start.
                    if (info.code == 10005) {
                        stopSelf(mStartId)
                        return@launch
                    }
                    // Each of these three server messages marks the record timed out and forces a
                    // new login. Only the toast text differs between them.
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
                        // Any other error is stored as errorTips and the record is timed out, so
                        // it leaves the queue and the loop continues with the next record.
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

    /**
     * A list counts as finished when it is null, empty, or has more than 1000 entries. For
     * example, no photos and two audios gives false, while both lists empty gives true, which also
     * sends ACTION_REFRESH.
     */
    internal fun saveServiceAtten(bean: ServiceAttenBean) {
        var isFinishPhoto = false
        var isFinishAudio = false
        val photoBeanList = bean.notUploadPhotoList
        val audioBeanList = bean.notUploadAudioList
        if (photoBeanList.isNullOrEmpty()) {
            isFinishPhoto = true
        } else if (photoBeanList.size > 1000) {
            isFinishPhoto = true
        }

        if (audioBeanList.isNullOrEmpty()) {
            isFinishAudio = true
        } else if (audioBeanList.size > 1000) {
            isFinishAudio = true
        }
        bean.isFinishUpload = isFinishPhoto && isFinishAudio
        val liteOrmHelper = LiteOrmHelper(this, false)
        liteOrmHelper.save(bean)
        liteOrmHelper.closeDB()
        if (bean.isFinishUpload) {
            val intent = Intent()
            intent.action = ACTION_REFRESH
            sendBroadcast(intent)
        }
    }

    /**
     * Saves the record as timed out. After 2000 ms on a timer thread it opens LoginActivity with
     * the application context and kills the app's own process.
     */
    internal fun infoErrExitApp(bean: ServiceAttenBean, errorTips: String) {
        bean.errorTips = if (TextUtils.isEmpty(errorTips)) "" else errorTips
        bean.isTimeout = true
        saveServiceAtten(bean)
        Thread(Runnable {
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    val application: Application? = application
                    LoginActivity.show(application!!)
                    Process.killProcess(Process.myPid())
                }
            }, 2000)
        }).start()
    }

    companion object {
        /**
         * Broadcast by saveServiceAtten each time a record becomes fully uploaded.
         */
        const val ACTION_REFRESH = "action_refresh"
        private const val PERIOD = 5000
    }
}
