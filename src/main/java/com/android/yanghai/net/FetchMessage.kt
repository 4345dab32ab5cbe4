/*
 * Inlined suspend wrapper that forwards userid, QX and BM to HttpUtils.mService.getMessage.
 */
package com.android.yanghai.net

internal suspend inline fun fetchMessage(userid: String, QX: String, BM: String) =
    HttpUtils.mService.getMessage(userid, QX, BM)
