package com.android.yanghai.ui.application

import android.os.Process

import com.android.yanghai.ui.main.LoginActivity

import java.util.TimerTask

/**
 * Timer task that opens the login screen for the activity and then kills this app's own process.
 */
class ExitAppTask(private val activity: ServiceFieldworkSignActivity) : TimerTask() {
    override fun run() {
        LoginActivity.show(activity)
        Process.killProcess(Process.myPid()) //获取PID
    }
}
