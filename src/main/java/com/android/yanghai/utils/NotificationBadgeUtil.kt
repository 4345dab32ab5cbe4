/*
 * Reads the app context and its own launcher activity, clamps the count, then takes one of two
 * delivery routes chosen by RomUtils.isHuawei(); an exception from either route is only logged
 * through LogUtils, so callers never see a failure.
 */
package com.android.yanghai.utils

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.android.yanghai.app.APP

/**
 * Sets the number on the launcher icon. Huawei/Honor launchers take it through their badge
 * provider; the other launchers that show numbers listen for the BADGE_COUNT_UPDATE broadcast.
 */
object NotificationBadgeUtil {

    @JvmStatic
    fun setBadge(count: Int) {
        val context = APP.context
        // Negative counts are sent as 0, e.g. setBadge(-3) shows 0; there is no upper limit.
        val number = if (count < 0) 0 else count
        // Without a launch intent for this package there is no class name to address the badge to,
        // so nothing is sent.
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component
            ?: return
        try {
            if (RomUtils.isHuawei()) {
                val extra = Bundle()
                extra.putString("package", context.packageName)
                extra.putString("class", launcher.className)
                extra.putInt("badgenumber", number)
                context.contentResolver.call(
                    Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge", null, extra)
            } else {
                val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
                intent.putExtra("badge_count", number)
                intent.putExtra("badge_count_package_name", context.packageName)
                intent.putExtra("badge_count_class_name", launcher.className)
                context.sendBroadcast(intent)
            }
        } catch (e: Exception) {
            LogUtils.i("NotificationBadgeUtil", "setBadge failed: " + e.message)
        }
    }
}
