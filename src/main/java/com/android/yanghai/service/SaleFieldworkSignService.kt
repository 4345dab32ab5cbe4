/*
 * Runs as a foreground service that works through a local database queue of field-work sign-in
 * records, uploading their photo and audio files one at a time. A scheduled task polls the
 * database every five seconds. It picks the first pending record and its first pending file, then
 * posts the upload to the main thread, where doUpload sends it in a coroutine. Each result is
 * written back through saveSaleFieldwork, which recomputes the finished flag and broadcasts
 * ACTION_REFRESH once a record has nothing left to send. The mIsUploading flag stops a tick from
 * starting a second upload while one is in flight, and the service stops itself when the query
 * finds nothing pending.
 */
package com.android.yanghai.service

import android.app.Notification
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
import com.android.yanghai.model.SaleFieldworkBean
import com.android.yanghai.net.HttpUtils
import com.android.yanghai.ui.application.SaleFieldworkListActivity
import com.android.yanghai.ui.main.LoginActivity
import com.android.yanghai.utils.NotificationHelper
import com.android.yanghai.utils.PrefUtils
import com.android.yanghai.utils.ThreadPoolUtil
import com.android.yanghai.utils.ToastMaster
import java.io.File
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import okhttp3.RequestBody

class SaleFieldworkSignService : Service(), CoroutineScope {

    /**
     * Coroutines launched here use MainScope, so they run on the main thread, with
     * HttpCoroutineException added to the same context.
     */
    private val scope = MainScope() + HttpCoroutineException()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    companion object {
        //记录全部上传完成时发送的广播
        const val ACTION_REFRESH = "action_refresh"

        /**
         * Poll interval in milliseconds: 5 * 1000 = 5000, so after the 100 ms initial delay the
         * ticks fall at 100, 5100, 10100 ms and so on.
         */
        private const val PERIOD: Int = 5 * 1000
    }

    private var mScheduled: ScheduledExecutorService? = null
    private var mHandler: Handler? = null

    /**
     * Within this class it is read and written only on the main thread, since doUpload arrives
     * through mHandler and its coroutine runs in MainScope.
     */
    var mIsUploading = false
    /**
     * Latest start id from onStartCommand, passed to stopSelf so a stop does not end the service
     * if a newer start has arrived since.
     */
    var mStartId = 0

    override fun onCreate() {
        mScheduled = Executors.newScheduledThreadPool(5)
        mHandler = Handler(mainLooper)
        // Enters the foreground before the first polling tick is scheduled.
        showNotification("服务启动")
        startUpload()
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        ThreadPoolUtil.getInstache().setShutDown(mScheduled, 0)
        // Drops any doUpload calls still queued on the main looper so none run after the service
        // is destroyed.
        mHandler!!.removeCallbacksAndMessages(null)
        stopForeground(true)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        this.mStartId = startId
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * 设置前台服务
     */
    private fun showNotification(count: Int) {
        // Shows the pending-record count under notification id 102, while the String variant uses
        // id 101. From Android 13 on, the data-sync foreground type is passed explicitly.
        val notification: Notification = NotificationHelper.getNotification(
            this,
            "外勤打卡签到",
            "正在上传（${count}）...",
            SaleFieldworkListActivity::class.java
        )
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
            startForeground(102, notification)
        else
            startForeground(
                102,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
    }

    private fun showNotification(message: String) {
        val notification: Notification = NotificationHelper.getNotification(
            this,
            "考勤签到",
            message,
            SaleFieldworkListActivity::class.java
        )
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
            startForeground(101, notification)
        else
            startForeground(
                101,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
    }

    private fun startUpload() {
        // This block runs on a pool thread from mScheduled, not the main thread, which is why the
        // upload itself is handed to mHandler.
        mScheduled!!.scheduleAtFixedRate({
            val dbHelper = LiteOrmHelper(this, false)
            // Pending means a positive timestamp, not finished, not timed out, an address other
            // than the location-failure text, and a state other than "3". A record that is later
            // saved as finished or timed out drops out of the following ticks.
            val list = dbHelper.queryAll(
                SaleFieldworkBean::class.java,
                "timeStamp > ? AND isFinishUpload = ? AND isTimeout = ?  AND showAddress != ? AND state != ?",
                arrayOf("0", "false", "false", "获取定位信息失败", "3")
            )

            // The database is closed right after the query, and the loaded beans are used from
            // memory.
            dbHelper.closeDB()
            if (list.size > 0) {
                // Each tick handles only the first record and only its first pending file, with
                // photos before audio.
                val saleFieldwork = list[0]
                val notUploadPhotoList = saleFieldwork.notUploadPhotoList
                val notUploadAudios = saleFieldwork.notUploadAudioList

                if (!notUploadPhotoList.isNullOrEmpty()) {
                    val photoBean = notUploadPhotoList[0]
                    val file = File(photoBean.path)
                    if (file.exists()) {
                        showNotification(list.size)
                        mHandler!!.post { doUpload(saleFieldwork, photoBean, file) }
                    } else {
                        // A missing file is marked as uploaded so the next tick moves on to the
                        // following file instead of retrying this one.
                        photoBean.isHadUpload = true
                        saveSaleFieldwork(saleFieldwork)
                    }
                } else {
                    if (!notUploadAudios.isNullOrEmpty()) {
                        val audioBean = notUploadAudios[0]
                        // If the first pending audio already reports isHadUpload, this tick does
                        // nothing for the record.
                        if (!audioBean.isHadUpload) {
                            val file = File(audioBean.path)
                            if (file.exists()) {
                                showNotification(list.size)
                                mHandler!!.post { doUpload(saleFieldwork, audioBean, file) }
                            } else {
                                audioBean.isHadUpload = true
                                saveSaleFieldwork(saleFieldwork)
                            }
                        }
                    } else {
                        // With no pending files left, saving sets isFinishUpload to true and
                        // broadcasts, which removes the record from the next query.
                        saveSaleFieldwork(saleFieldwork)
                    }
                }

            } else {
                // Nothing is pending, so the service stops, subject to mStartId being the latest
                // start.
                stopSelf(mStartId)
            }
        }, 100, PERIOD.toLong(), TimeUnit.MILLISECONDS)
    }

    private fun doUpload(saleFieldwork: SaleFieldworkBean, media: Any, file: File?) {
        var partParams: Map<String, RequestBody>? = null
        var params: Map<String, String>? = null
        // A call arriving while an upload is still running is ignored, and the same file comes up
        // again on a later tick.
        if (!mIsUploading) {
            mIsUploading = true
            if (media is AudioBean) {
                partParams = saleFieldwork.getPartParams(media, file)
                params = saleFieldwork.getParams(media, FileUtils.getFileMD5(file))
            } else if (media is PhotoBean) {
                partParams = saleFieldwork.getPartParams(media, file)
                params = saleFieldwork.getParams(media, FileUtils.getFileMD5(file))
            }
            launch {
                try {
                    val result = HttpUtils.doSign(partParams!!, params!!)

                    if (media is AudioBean) {
                        media.isHadUpload = true
                    } else {
                        (media as PhotoBean).isHadUpload = true
                    }
                    val baseUrl =
                        PrefUtils.getUserInfoSp().getString("key_base_url", "")
                    // Drops the first character of the returned msg and prefixes the stored base
                    // URL: base B and msg "/img/a.jpg" give B + "img/a.jpg". An empty msg makes
                    // substring(1, 0) throw, which lands in the catch.
                    saleFieldwork.url = baseUrl + result.msg.substring(1, result.msg.length)
                    saveSaleFieldwork(saleFieldwork)
                    mIsUploading = false
                    showNotification(getString(R.string.text_progress_signsuccess))
                } catch (e: Exception) {
                    val infoError = e.getHttpErrorMsg()
                    val tips = infoError.msg
                    // Messages about a changed department, permission or password go to
                    // infoErrExitApp, which saves the record as timed out and returns the user to
                    // login. mIsUploading is not cleared in these branches.
                    if (tips.contains("与修改后的部门")) {
                        infoErrExitApp(saleFieldwork, tips)
                        ToastMaster.toast("当前部门不存在与员工基本档案，请重新登录")
                    } else if (tips.contains("与修改后的权限")) {
                        infoErrExitApp(saleFieldwork, tips)
                        ToastMaster.toast("当前权限类别有改动，请重新登录")
                    } else if (tips.contains("与修改后的密码")) {
                        infoErrExitApp(saleFieldwork, tips)
                        ToastMaster.toast("当前密码有更新，请重新登录")
                    } else {
                        //比如：没网、文件未找到、服务器异常、程序异常等
                        if (infoError.code == 10005) {
                            stopSelf(mStartId)
                        } else {
                            saleFieldwork.errorTips = tips
                            saleFieldwork.isTimeout = true
                            saveSaleFieldwork(saleFieldwork)
                        }
                        mIsUploading = false
                    }
                }
            }
        }
    }

    fun saveSaleFieldwork(saleFieldwork: SaleFieldworkBean) {
        val notUploadPhotoList = saleFieldwork.notUploadPhotoList
        val notUploadAudio = saleFieldwork.notUploadAudioList
        // The record counts as finished only when both pending lists are null or empty.
        val isFinishUploadImg = notUploadPhotoList.isNullOrEmpty()
        val isFinishUploadAudio = notUploadAudio.isNullOrEmpty()
        saleFieldwork.isFinishUpload = isFinishUploadImg && isFinishUploadAudio
        val dbHelper = LiteOrmHelper(this, false)
        dbHelper.save(saleFieldwork)
        dbHelper.closeDB()
        //全部完成上传
        if (saleFieldwork.isFinishUpload) {
            val intent = Intent()
            intent.action = ACTION_REFRESH
            sendBroadcast(intent)
        }
    }

    fun infoErrExitApp(saleFieldwork: SaleFieldworkBean, errorTips: String?) {
        // A null or empty message is stored as an empty string.
        saleFieldwork.errorTips = if (TextUtils.isEmpty(errorTips)) "" else errorTips!!
        saleFieldwork.isTimeout = true
        saveSaleFieldwork(saleFieldwork)
        Thread {
            // The caller's toast is shown during the 2000 ms delay, after which LoginActivity is
            // opened and the process is killed.
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    LoginActivity.show(application)
                    Process.killProcess(Process.myPid())
                }
            }, 2000)
        }.start()
    }

    /**
     * The service is start-only, and binding returns null.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }
}
