package com.android.yanghai.utils

import android.content.Context

/**
 * Base folder for the app's saved photos and records (Constants.PATH_* are appended to it).
 */
object SDCardUtils {

    /** 应用外部存储目录，不可用时使用内部存储目录；不以 / 结尾 */
    @JvmStatic
    fun getExternalFilesDir(context: Context?): String {
        // With a null context the application context is used.
        val ctx = context ?: com.android.yanghai.app.APP.context
        // External storage may be unmounted, and the internal files dir is then used.
        return (ctx.getExternalFilesDir(null) ?: ctx.filesDir).path
    }
}
