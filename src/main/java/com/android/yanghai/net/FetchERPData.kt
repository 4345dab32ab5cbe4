/*
 * Forwards all six string arguments, in the same order, to HttpUtils.mService.getERPData from a
 * coroutine.
 */
package com.android.yanghai.net

internal suspend inline fun fetchERPData(
    url: String, account: String, password: String, deviceType: String,
    pushToken: String, deviceName: String
) = HttpUtils.mService.getERPData(url, account, password, deviceType, pushToken, deviceName)
