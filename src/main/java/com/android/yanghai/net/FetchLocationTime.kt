/*
 * Passes userId, maxId and tableName, in that order, to HttpUtils.mService.getLocationTime.
 */
package com.android.yanghai.net

internal suspend inline fun fetchLocationTime(userId: String, maxId: String, tableName: String) =
    HttpUtils.mService.getLocationTime(userId, maxId, tableName)
