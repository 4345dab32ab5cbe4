/*
 * Suspends in the calling coroutine and forwards userid unchanged to
 * HttpUtils.mService.getCustomerList.
 */
package com.android.yanghai.net

internal suspend inline fun fetchCustomerList(userid: String) =
    HttpUtils.mService.getCustomerList(userid)
