/*
 * Passes the logout credentials, device type and server type to HttpUtils.mService.logOut and
 * returns its Observable of the raw response body.
 */
package com.android.yanghai.net

import io.reactivex.Observable
import okhttp3.ResponseBody

//退出登录
suspend fun logOut(
    username: String,
    password: String,
    deviceType: String,
    serverType: String
): Observable<ResponseBody> {
    return HttpUtils.mService.logOut(username, password, deviceType, serverType)
}
