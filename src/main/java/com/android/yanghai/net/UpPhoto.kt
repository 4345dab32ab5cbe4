/*
 * Passes a map of named request bodies to mService.upPhoto on the IO dispatcher and returns its
 * map result unchanged.
 */
package com.android.yanghai.net

import com.android.yanghai.net.HttpUtils.mService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody

/**
 * 上传照片
 */
suspend fun upPhoto(
        partParams: Map<String, RequestBody>
): Map<String, Any> = withContext(Dispatchers.IO) {
    mService.upPhoto(partParams)
}
