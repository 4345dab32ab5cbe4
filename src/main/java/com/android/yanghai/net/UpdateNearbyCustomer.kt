/*
 * Sends an ids string to mService.updateNearbyCustomer on the IO dispatcher and returns its string
 * reply.
 */
package com.android.yanghai.net

import com.android.yanghai.net.HttpUtils.mService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 更新附近客户
 */
suspend fun updateNearbyCustomer(
        ids: String
): String = withContext(Dispatchers.IO) {
    mService.updateNearbyCustomer(ids)
}
