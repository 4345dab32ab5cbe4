/*
 * Runs a self-reposting tick on a main-looper Handler: mLocationTask fires once at creation and
 * then every PERIOD. It starts a fix only when isInUploadTime() allows one and no fix is pending.
 * mLocationListener ends each fix, drops (0,0) results, saves the point to the local database,
 * broadcasts ACTION_REFRESH inside the app, and launches upload on the service's own coroutine
 * scope. onDestroy cancels that scope and the tick loop before it releases the location helper.
 */
package com.android.yanghai.service

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.text.TextUtils
import com.android.yanghai.db.LiteOrmHelper
import com.android.yanghai.exception.HttpCoroutineException
import com.android.yanghai.exception.getHttpErrorMsg
import com.android.yanghai.model.LocationBean
import com.android.yanghai.net.HttpUtils
import com.android.yanghai.ui.application.LocationListActivity
import com.android.yanghai.utils.DateTimeUtils
import com.android.yanghai.utils.LocationHelper
import com.android.yanghai.utils.LogUtils
import com.android.yanghai.utils.NotificationHelper
import com.android.yanghai.utils.PrefUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

/**
 * 位置采集服务：位置列表打开"上报"后启动，每 PERIOD 定位一次，
 * 在上报时段（key_location_start_time..key_location_end_time，"HH:mm"）内把定位结果存为 LocationBean，
 * 上报到 ERP，并发送 action_refresh 广播刷新位置列表。
 */
class LocationService : Service(), CoroutineScope by MainScope() + HttpCoroutineException() {

    companion object {
        const val ACTION_REFRESH = "action_refresh"

        /**
         * Five minutes in milliseconds (5 × 60 × 1000 = 300000): the gap between ticks.
         */
        private const val PERIOD = 5 * 60 * 1000L
    }

    private var mHandler: Handler? = null
    private var mLocationHelper: LocationHelper? = null
    /**
     * True from the moment a fix is requested until the listener reports success or error. A tick
     * that finds it still true skips starting another fix.
     */
    private var isLocating = false

    private val mLocationTask = object : Runnable {
        override fun run() {
            if (isInUploadTime() && !isLocating) {
                isLocating = true
                mLocationHelper?.startLocation()
            }
            // Reposted on every tick, including ticks outside the upload window, so the loop keeps
            // running and picks up again by itself once the window opens. Only onDestroy removes
            // it.
            mHandler?.postDelayed(this, PERIOD)
        }
    }

    private val mLocationListener = object : LocationHelper.OnLocationListener {
        override fun onSuccess(lat: Double, lon: Double, address: String, time: Long, cityCode: String) {
            // Both callbacks clear the flag and stop the helper first, so the next tick can start
            // a fresh fix even when this result is then dropped.
            isLocating = false
            mLocationHelper?.stopLocation()
            // 定位服务到期时返回 (0,0)，不记录
            if (lat == 0.0 && lon == 0.0) {
                return
            }
            val bean = LocationBean()
            bean.latitude = lat
            bean.longitude = lon
            bean.address = address
            // A non-positive time from the helper falls back to the device clock, so every stored
            // point has a usable time.
            bean.timeStamp = if (time > 0) time else System.currentTimeMillis()
            // A helper is opened and closed around each save, so no database handle stays open in
            // the five minutes between fixes.
            val helper = LiteOrmHelper(this@LocationService)
            helper.save(bean)
            helper.closeDB()
            // setPackage keeps the refresh broadcast inside this app. It is sent after the save,
            // so a list that reloads on it already sees the new point.
            sendBroadcast(Intent(ACTION_REFRESH).setPackage(packageName))
            upload(bean)
        }

        override fun onError(msg: String) {
            isLocating = false
            mLocationHelper?.stopLocation()
        }
    }

    override fun onCreate() {
        super.onCreate()
        showNotification()
        mHandler = Handler(mainLooper)
        mLocationHelper = LocationHelper(this, false)
        mLocationHelper?.setOption(true)
        mLocationHelper?.setOnLocationListener(mLocationListener)
        // post rather than postDelayed runs the first tick at once, after the service is already
        // in the foreground.
        mHandler?.post(mLocationTask)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY asks the system to recreate the service after it is killed. The intent is
        // never read, so a restart with a null intent behaves like the first start.
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        // Cancelling the scope first stops uploads still in flight. Clearing the Handler then
        // drops the self-reposting tick before the helper is stopped and released.
        cancel()
        mHandler?.removeCallbacksAndMessages(null)
        mLocationHelper?.stopLocation()
        mLocationHelper?.destroyLocation()
        mLocationHelper = null
        stopForeground(true)
        super.onDestroy()
    }

    /**
     * 上报一个定位点；失败只记日志，定位点仍留在列表中
     */
    private fun upload(bean: LocationBean) {
        // The coroutine runs on the service's MainScope, so cancel() in onDestroy ends it too. Any
        // exception from the call is caught here and becomes a log line.
        launch {
            try {
                HttpUtils.uploadLocation(PrefUtils.getERPUserId(), DateTimeUtils.getEnLongDateTime(bean.timeStamp),
                    bean.latitude.toString(), bean.longitude.toString(), bean.address ?: "")
            } catch (e: Exception) {
                LogUtils.i("LocationService", "位置上报失败：${e.getHttpErrorMsg().msg}")
            }
        }
    }

    /**
     * 当前时间是否在上报时段内；未设置时段时全天上报
     */
    private fun isInUploadTime(): Boolean {
        val start = PrefUtils.getLocationStartTime()
        val end = PrefUtils.getLocationEndTime()
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            return true
        }
        val now = SimpleDateFormat("HH:mm", Locale.CHINA).format(Date())
        // Plain string comparison works because zero-padded HH:mm strings sort like times. Both
        // ends are inclusive at minute precision; for example, start 08:00 and end 18:00 give true
        // at 18:00 and false at 18:01.
        return if (start <= end) {
            now in start..end
        } else {
            // 跨零点的时段，如 22:00-06:00
            now >= start || now <= end
        }
    }

    private fun showNotification() {
        val notification: Notification = NotificationHelper.getNotification(
            this,
            "位置上报",
            "正在采集位置...",
            LocationListActivity::class.java
        )
        // The startForeground overload that takes a service type exists from Android 10 (Q);
        // earlier versions get the two-argument call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
            startForeground(NotificationHelper.REQUEST_ID_LOCATION, notification)
        else
            startForeground(
                NotificationHelper.REQUEST_ID_LOCATION,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            )
    }
}
