package com.android.yanghai.net

import com.android.yanghai.model.ServiceResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * getProjectUrl
 * @param account    登陆用户工号
 * @param password   密码
 * @param deviceType 设备类型
 * @param pushToken  推送标识
 * @param appType    APP 类型
 */
public suspend fun getProjectUrl(account: String, password: String,
                                 deviceType :String,pushToken :String,appType :String):ServiceResult<String> = withContext(Dispatchers.IO) {
    // The password is passed through as given, together with the device type and push token, in
    // one call on the IO dispatcher.
    HttpUtils.mService.getProjectUrl(account,password,deviceType,pushToken,appType)
}
