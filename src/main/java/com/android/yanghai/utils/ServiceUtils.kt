/*
 * Each public method first ignores a null context; start then builds an explicit intent for the
 * service class and picks the start call by API level, while stops go straight to stopService.
 * Starting a service that already runs only delivers another start command, and stopping one that
 * is not running does nothing.
 */
package com.android.yanghai.utils

import android.content.Context
import android.content.Intent
import android.os.Build
import com.android.yanghai.service.AttendanceSignService
import com.android.yanghai.service.SaleFieldworkSignService
import com.android.yanghai.service.ServiceFieldworkSignService

/**
 * Starts and stops the upload services of the three sign kinds. From Android O on they are started
 * as foreground services (each one posts its notification in onCreate).
 */
object ServiceUtils {

    /** 考勤签到上传服务 */
    @JvmStatic
    fun startAttendanceService(context: Context?) {
        if (context == null) return
        start(context, AttendanceSignService::class.java)
    }

    @JvmStatic
    fun stopAttendanceService(context: Context?) {
        if (context == null) return
        // stopService ends the service whichever of the two start calls was used.
        context.stopService(Intent(context, AttendanceSignService::class.java))
    }

    /** 销售外勤签到上传服务 */
    @JvmStatic
    fun startSaleFieldworkSignService(context: Context?) {
        if (context == null) return
        start(context, SaleFieldworkSignService::class.java)
    }

    @JvmStatic
    fun stopSaleFieldworkSignService(context: Context?) {
        if (context == null) return
        context.stopService(Intent(context, SaleFieldworkSignService::class.java))
    }

    /** 服务外勤签到上传服务 */
    @JvmStatic
    fun startServiceFieldworkSignService(context: Context?) {
        if (context == null) return
        start(context, ServiceFieldworkSignService::class.java)
    }

    @JvmStatic
    fun stopServiceFieldworkSignService(context: Context?) {
        if (context == null) return
        context.stopService(Intent(context, ServiceFieldworkSignService::class.java))
    }

    private fun start(context: Context, cls: Class<*>) {
        val intent = Intent(context, cls)
        // From API 26 a service started with startForegroundService must call startForeground
        // shortly after starting, or the system raises an error; this is why each service posts
        // its notification in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent)
        } else {
            context.startService(intent)
        }
    }
}
