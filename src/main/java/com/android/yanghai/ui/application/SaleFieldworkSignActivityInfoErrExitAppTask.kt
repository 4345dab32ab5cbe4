/*
 * Runs when the timer fires: opens LoginActivity from the sign activity, then kills the current
 * process.
 */
package com.android.yanghai.ui.application

import android.os.Process
import com.android.yanghai.ui.main.LoginActivity
import java.util.TimerTask

/**
 * 自动退出app
 */
class SaleFieldworkSignActivityInfoErrExitAppTask(private val activity: SaleFieldworkSignActivity): TimerTask() {
    override fun run() {
        LoginActivity.show(activity)
        //确保进程被杀死
        Process.killProcess(Process.myPid())
    }
}
