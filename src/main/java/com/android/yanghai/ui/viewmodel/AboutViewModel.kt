/*
 * Backs an about screen by counting rapid icon taps, keeping a debug flag persisted under the
 * "debugTime" key, and uploading a zipped log. UI state is exposed through MutableStateFlows
 * (progress, toast, clickNumber) and Compose states wrapped by version and isDebug. Entering debug
 * mode stores the current time, while leaving it or uploading a log stores 0. isDebug is computed
 * from that timestamp only when the view model is created. upLog writes device details to the log
 * before it asks LogUtils for the zip path.
 */
package com.android.yanghai.ui.viewmodel

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.text.TextUtils
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.yanghai.app.APP
import com.android.yanghai.db.SPEntityDB
import com.android.yanghai.net.HttpUtils
import com.android.yanghai.utils.LogUtils
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class AboutViewModel : ViewModel() {

    /**
     * Non-empty text marks an upload in progress. upLog's finally block resets it to empty.
     */
    val progress: MutableStateFlow<String> = MutableStateFlow("")
    /**
     * Because a StateFlow drops equal values, emitting the same message again while it is still
     * current does not notify collectors.
     */
    val toast: MutableStateFlow<String> = MutableStateFlow("")
    /**
     * Millisecond time of the previous icon tap.
     */
    private val clickTime: MutableLongState = mutableLongStateOf(0)
    /**
     * Number of consecutive fast taps after the first. A slow tap resets it to 0.
     */
    val clickNumber: MutableStateFlow<Int> = MutableStateFlow(0)

    private val versionState = mutableStateOf("")
    var version: String
        get() = versionState.value
        set(value) { versionState.value = value }

    // Debug mode stays active for three days after it was entered
    private val isDebugState = mutableStateOf(Date().time - SPEntityDB.getInstance().getLong("debugTime", 0) < 259200000L)
    var isDebug: Boolean
        get() = isDebugState.value
        set(value) { isDebugState.value = value }


    /**
     * A tap within 500 ms of the previous one increments the count. For example, taps at 1000,
     * 1300 and 1700 ms give 0, 1 and 2, and a further tap at 2300 ms resets the count to 0.
     * clickTime is updated on every tap, so the gap is measured between consecutive taps.
     */
    fun clickIcon() {
        this.viewModelScope.launch {
            val now = Date().time
            if (now - clickTime.longValue > 500) {
                clickNumber.emit(0)
            } else {
                clickNumber.emit(clickNumber.value + 1)
            }
            clickTime.longValue = now
        }
    }

    /**
     * Stores the entry time so that a view model created later still reads debug mode as on until
     * the window elapses.
     */
    fun inDebug() {
        this.viewModelScope.launch {
            toast.emit("您已进入调试模式")
            SPEntityDB.getInstance().put("debugTime", Date().time)
            isDebug = true
        }
    }

    /**
     * Storing 0 makes the computed age now minus 0, which exceeds the window, so later view models
     * start with debug mode off.
     */
    fun outDebug() {
        this.viewModelScope.launch {
            toast.emit("您已退出调试模式")
            SPEntityDB.getInstance().put("debugTime", 0L)
            isDebug = false
        }
    }

    /**
     * Clears the stored debug time, but isDebug keeps its current value in this instance. Device
     * info is logged on the calling thread before the zip path is fetched.
     */
    fun upLog() {
        SPEntityDB.getInstance().put("debugTime", 0L)
        getDeviceInfo()
        val path = LogUtils.getZipLogPath()
        this.viewModelScope.launch {
            if (TextUtils.isEmpty(path)) {
                toast.emit("生成日志文件失败")
                return@launch
            }
            try {
                progress.emit("日志文件上传中")
                HttpUtils.getUploadLog(path!!)
                toast.emit("上传成功")
            } catch (e: Exception) {
                // Rethrows cancellation so that the scope ending is not reported as an upload
                // failure.
                if (e is CancellationException) throw e
                e.printStackTrace()
                toast.emit("日志文件上传失败")
            } finally {
                // Runs on success, failure and cancellation, so the progress text is cleared in
                // every case.
                progress.emit("")
            }
        }
    }

    private fun getDeviceInfo() {
        LogUtils.i("deviceInfo", "应用版本号：$apkVersionName")
        LogUtils.i("deviceInfo", "设备SDK版本：" + Build.VERSION.SDK_INT)
        LogUtils.i("deviceInfo", "设备的系统版本：" + Build.VERSION.RELEASE)
        LogUtils.i("deviceInfo", "设备型号：" + Build.MODEL)
        LogUtils.i("deviceInfo", "手机品牌：" + Build.BRAND)
        LogUtils.i("deviceInfo", "硬件平台名称：" + Build.HARDWARE)
        LogUtils.i("deviceInfo", "ROM的标签：" + Build.TAGS)
        LogUtils.i("deviceInfo", "当前时区：$currentTimeZone")
        LogUtils.i("deviceInfo", "当前配置的语言：$systemLanguage")
        LogUtils.i("deviceInfo", "当前配置的语言：$systemLanguage")

        val info = ActivityManager.MemoryInfo()
        val systemService = APP.context.getSystemService(Context.ACTIVITY_SERVICE)
        val activityManager = systemService as ActivityManager
        // Fills the passed MemoryInfo in place, and totalMem and availMem are read from it
        // afterwards.
        activityManager.getMemoryInfo(info)
        LogUtils.i("deviceInfo", "总内存字节：" + info.totalMem)
        LogUtils.i("deviceInfo", "可用内存字节：" + info.availMem)

        val systemStatFs = systemStatFs
        LogUtils.i("deviceInfo", "可用存储空间字节：" + systemStatFs!!.availableBytes)
        LogUtils.i("deviceInfo", "总存储空间字节：" + systemStatFs!!.totalBytes)
    }

    /**
     * Returns null after printing the stack trace if reading the configuration throws.
     */
    private val systemLanguage: String?
        get() {
            try {
                val locale = APP.context.resources.configuration.locale
                return locale.language
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

    /**
     * Returns null when the package lookup throws NameNotFoundException.
     */
    private val apkVersionName: String?
        get() {
            val context: Context = APP.context
            val packageManager = context.packageManager
            try {
                return packageManager.getPackageInfo(APP.context.packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return null
        }

    // 获得当前所在的时区
    private val currentTimeZone: String
        get() {
            val tz = TimeZone.getDefault()
            // Joins the short, non-daylight display name with the zone id.
            return (tz.getDisplayName(false, TimeZone.SHORT)
                    + " Timezon id :: " + tz.id)
        }

    /**
     * Returns null unless external storage reports MEDIA_MOUNTED.
     */
    private val systemStatFs: StatFs?
        get() {
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                val file = Environment.getExternalStorageDirectory()
                return StatFs(file.path)
            } else {
                return null
            }
        }
}
