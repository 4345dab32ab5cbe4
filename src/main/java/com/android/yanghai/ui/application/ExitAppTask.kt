package com.android.yanghai.ui.application

import android.app.Activity
import android.os.Process
import com.android.yanghai.ui.main.LoginActivity
import java.util.TimerTask

/**
 * Timer task that opens the login screen for the activity and then kills this app's own process
 * (AttendanceSignActivity and ServiceFieldworkSignActivity).
 */
internal class ExitAppTask(private val activity: Activity) : TimerTask() {

    override fun run() {
        LoginActivity.show(activity)
        // The login screen is launched before the process is killed, so the app restarts on login.
        Process.killProcess(Process.myPid()) //获取PID
    }
}
