/*
 * Passes userId straight to HttpUtils.mService.checkUUID and returns its map unchanged.
 */
package com.android.yanghai.net

suspend fun checkUUID(userId: String): Map<String, Any> {
    return HttpUtils.mService.checkUUID(userId)
}
