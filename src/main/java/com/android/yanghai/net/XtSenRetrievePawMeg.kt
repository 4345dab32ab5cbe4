/*
 * Sends url, user id and phone to mService.xtSenRetrievePawMeg on the IO dispatcher and returns
 * the BaseResponse unchanged.
 */
package com.android.yanghai.net

import com.android.yanghai.model.BaseResponse
import com.android.yanghai.net.HttpUtils.mService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 发送找回密码短信
 */
suspend fun xtSenRetrievePawMeg(
        url: String,
        userid: String,
        phone: String
): BaseResponse<String> = withContext(Dispatchers.IO) {
    mService.xtSenRetrievePawMeg(url, userid, phone)
}
