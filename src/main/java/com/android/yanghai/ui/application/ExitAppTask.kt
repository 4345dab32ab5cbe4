package com.android.yanghai.ui.application

import android.os.Process
import com.android.yanghai.ui.main.LoginActivity
import java.util.TimerTask

internal class ExitAppTask(private val activity: AttendanceSignActivity) : TimerTask() {

    override fun run() {
        LoginActivity.show(activity)
        // The login screen is launched before the process is killed, so the app restarts on login.
        Process.killProcess(Process.myPid())
    }
}
