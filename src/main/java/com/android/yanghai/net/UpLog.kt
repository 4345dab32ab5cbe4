/*
 * Sends a user's log entry (user id, tag, content) through mService.upLog on the IO dispatcher.
 */
package com.android.yanghai.net

import com.android.yanghai.net.HttpUtils.mService
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

/**
 * 上传log日志
 */
suspend fun upLog(
        userid: String,
        tag: String,
        content: String
): Observable<ResponseBody> = withContext(Dispatchers.IO) {
    // The Observable is handed back without being subscribed here.
    mService.upLog(userid, tag, content)
}
