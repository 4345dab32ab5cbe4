/*
 * Matches the manufacturer or brand against vendor names, ignoring case; NotificationBadgeUtil
 * picks its badge route by it.
 */
package com.android.yanghai.utils

import android.os.Build

/**
 * ROM vendor checks.
 */
object RomUtils {

    /** 华为或荣耀系统 */
    @JvmStatic
    fun isHuawei(): Boolean {
        return Build.MANUFACTURER.equals("HUAWEI", ignoreCase = true)
                || Build.BRAND.equals("HUAWEI", ignoreCase = true)
                || Build.BRAND.equals("HONOR", ignoreCase = true)
    }
}
