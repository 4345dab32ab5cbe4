/*
 * Submits user id, new paw value and SMS code to mService.xtRetrievePaw at the given url,
 * switching to the IO dispatcher first.
 */
package com.android.yanghai.net

import com.android.yanghai.model.BaseResponse
import com.android.yanghai.net.HttpUtils.mService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 找回密码
 */
suspend fun xtRetrievePaw(
        url: String,
        userid: String,
        paw: String,
        smscode: String
): BaseResponse<String> = withContext(Dispatchers.IO) {
    // The BaseResponse is returned as received.
    mService.xtRetrievePaw(url, userid, paw, smscode)
}
