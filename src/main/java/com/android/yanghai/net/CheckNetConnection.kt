/*
 * Suspends while HttpUtils.mService.checkNetConnection runs, then returns its string unchanged.
 */
package com.android.yanghai.net

suspend fun checkNetConnection(): String {
    return HttpUtils.mService.checkNetConnection()
}
