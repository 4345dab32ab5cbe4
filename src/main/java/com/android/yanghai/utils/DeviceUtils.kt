package com.android.yanghai.utils

import android.annotation.SuppressLint
import android.provider.Settings
import android.text.TextUtils
import com.android.yanghai.app.APP
import java.util.UUID

/**
 * Device id sent with each sign record. SplashActivity stores the first one under key_device_id,
 * so it stays the same across launches.
 */
object DeviceUtils {

    /** ANDROID_ID，取不到时用随机 UUID */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(): String {
        val androidId = try {
            Settings.Secure.getString(APP.context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            null
        }
        // An empty ANDROID_ID, or this one fixed value, counts as unavailable. The UUID fallback
        // differs on every call, so the first result is the one stored.
        if (!TextUtils.isEmpty(androidId) && "9774d56d682e549c" != androidId) {
            return androidId!!
        }
        return UUID.randomUUID().toString().replace("-", "")
    }
}
