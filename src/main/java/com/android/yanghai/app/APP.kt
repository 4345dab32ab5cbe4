package com.android.yanghai.app

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import com.amap.api.services.core.ServiceSettings
import com.android.yanghai.db.SPEntityDB
import com.android.yanghai.utils.DateTimeUtils
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Date

/**
 * The application: keeps the app context and the list of open screens, records crashes, and
 * starts the third-party SDKs once the user has accepted the privacy policy (SplashActivity).
 */
class APP : Application() {

    companion object {
        /**
         * Set in onCreate, before any screen, service or receiver of the app runs.
         */
        lateinit var context: APP

        /**
         * Every screen that is created and not yet destroyed, oldest first; the last one is the
         * screen on top.
         */
        @JvmField
        val activities: MutableList<Activity> = ArrayList()

        /**
         * How many screens are started (visible) right now; 0 while the app is in the background
         * or has no screen.
         */
        @JvmField
        var activitySize: Int = 0

        @JvmStatic
        fun getInstance(): APP = context

        /**
         * Keeps the handler from being chained twice in one process, which would write every crash
         * twice.
         */
        private var crashHandlerSet = false
    }

    override fun onCreate() {
        super.onCreate()
        // Set before anything else, because the lifecycle callbacks and the crash handler read it.
        context = this
        // Only screens created after this registration are tracked, and it comes before any screen
        // of the app.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activities.add(activity)
            }

            override fun onActivityStarted(activity: Activity) {
                // Started and stopped come in pairs. During a switch the next screen starts before
                // the last one stops, so the count briefly reads 2.
                activitySize++
            }

            override fun onActivityResumed(activity: Activity) {}

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {
                activitySize--
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
                activities.remove(activity)
            }
        })
        initCrashHandler()
        // Camera capture hands the camera app a file:// Uri (Uri.fromFile in the web pages' file
        // chooser), which the default VM policy rejects from Android 7 on.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        // Consent given on an earlier launch: start the SDKs now; on the first launch
        // SplashActivity calls initThirdParty when the user accepts.
        if (SPEntityDB.getInstance().getBoolean("ystk_SplashActivity")) {
            initThirdParty()
        }
    }

    /**
     * Starts what the third-party SDKs need once the privacy policy is accepted. The AMap
     * location privacy calls are made by SplashActivity; the AMap search classes (geocoding, POI,
     * input tips) refuse to work until their own privacy calls are made here.
     */
    fun initThirdParty() {
        ServiceSettings.updatePrivacyShow(this, true, true)
        ServiceSettings.updatePrivacyAgree(this, true)
    }

    /**
     * An uncaught exception is written to a text file under files/crash and handed to
     * UploadCrashService (its own process, so it outlives this one), then the previous handler
     * ends the process as usual.
     */
    private fun initCrashHandler() {
        if (crashHandlerSet) return
        crashHandlerSet = true
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        // Runs on the crashing thread, just before the process dies.
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            try {
                val app = context
                val dir = File(app.filesDir, "crash")
                dir.mkdirs()
                // Milliseconds in the name keep two crashes in the same second in separate files.
                val name = "crash_" + DateTimeUtils.getDateByFormat(Date(), "yyyyMMddHHmmssSSS") + ".txt"
                val file = File(dir, name)
                val stack = StringWriter()
                throwable.printStackTrace(PrintWriter(stack))
                // If the version lookup fails, the report is still written with an empty version.
                val version = try {
                    app.packageManager.getPackageInfo(app.packageName, 0).versionName
                } catch (e: Exception) {
                    ""
                }
                file.writeText(
                    "时间：" + DateTimeUtils.getDateByFormat(Date(), "yyyy-MM-dd HH:mm:ss") + "\n" +
                            "应用版本号：" + version + "\n" +
                            "设备型号：" + Build.BRAND + " " + Build.MODEL + "\n" +
                            "系统版本：" + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")\n" +
                            "线程：" + thread.name + "\n\n" + stack
                )
                // Named by class name so that the application class does not pull the upload
                // service (and its HTTP client) into everything that uses APP.
                app.startService(
                    Intent().setClassName(app, "com.android.yanghai.service.UploadCrashService")
                        .putExtra("DiaryName", name)
                        .putExtra("DiaryPath", file.absolutePath)
                )
            } catch (e: Throwable) {
                // Catching Throwable means a failure while reporting never replaces the original
                // crash, and the previous handler still runs.
                e.printStackTrace()
            }
            // The previous handler ends the process as usual; without one, only the trace is
            // printed.
            if (previous != null) {
                previous.uncaughtException(thread, throwable)
            } else {
                throwable.printStackTrace()
            }
        }
    }
}
