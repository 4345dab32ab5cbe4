/*
 * Inlined suspend call that passes userid straight to HttpUtils.mService.getCustomerTips.
 */
package com.android.yanghai.net

internal suspend inline fun fetchCustomerTips(userid: String) =
    HttpUtils.mService.getCustomerTips(userid)
