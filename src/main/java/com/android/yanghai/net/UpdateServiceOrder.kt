/*
 * Sends an ids string to mService.updateServiceOrder on the IO dispatcher; exceptions from the
 * call reach the suspending caller.
 */
package com.android.yanghai.net

import com.android.yanghai.net.HttpUtils.mService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 更新服务单
 */
suspend fun updateServiceOrder(
        ids: String
): String = withContext(Dispatchers.IO) {
    mService.updateServiceOrder(ids)
}
