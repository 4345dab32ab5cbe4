/*
 * Uploads a tagged log line on the IO dispatcher, only within 72 hours of the stored debugTime;
 * upload errors are printed and dropped.
 */
package com.android.yanghai.utils

import com.android.yanghai.db.SPEntityDB
import com.android.yanghai.net.HttpUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 向服务器上报Log
 */
object ServerLog {

    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    fun i(tag: String? , msg: String?) {
        if (null == tag || null == msg) return
        val time = SPEntityDB.getInstance().getLong("debugTime", 0)
        // 72 * 60 * 60 * 1000 = 259,200,000 ms, i.e. 72 hours.
        if ((System.currentTimeMillis() - time) > 72 * 60 * 60 * 1000) return
        val userId = PrefUtils.getERPUserId()
        coroutineScope.launch {
            try {
                HttpUtils.upLog(userId, tag, msg)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
