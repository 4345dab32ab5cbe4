/*
 * Forwards the five logout strings, in declared order, to HttpUtils.mService.doLogOut and returns
 * its Observable without subscribing to it.
 */
package com.android.yanghai.net

import io.reactivex.Observable
import okhttp3.ResponseBody

suspend fun doLogOut(
    username: String,
    appType: String,
    pushToken: String,
    deviceType: String,
    serverType: String
): Observable<ResponseBody> {
    return HttpUtils.mService.doLogOut(username, appType, pushToken, deviceType, serverType)
}
