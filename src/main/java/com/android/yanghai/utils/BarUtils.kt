/*
 * Helpers that set the status bar's background colour and switch its icons between dark and light
 * for a given activity's window.
 */
package com.android.yanghai.utils

import android.app.Activity
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.core.view.WindowCompat

/**
 * Status bar colour and text mode.
 */
object BarUtils {

    @JvmStatic
    fun setStatusBarColor(activity: Activity, @ColorInt color: Int) {
        val window = activity.window
        // The window must draw the system bar backgrounds and must not have translucent status
        // set. Without both, the statusBarColor below has no visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        @Suppress("DEPRECATION")
        window.statusBarColor = color
    }

    /** isLightMode 为 true 时状态栏使用深色文字 */
    @JvmStatic
    fun setStatusBarLightMode(activity: Activity, isLightMode: Boolean) {
        val window = activity.window
        // Setting true gives dark status bar icons for light backgrounds, and false gives light
        // icons.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = isLightMode
    }
}
