/*
 * Inlined suspend wrapper that forwards userid, QX and BM to HttpUtils.mService.getMessageBadge.
 */
package com.android.yanghai.net

internal suspend inline fun fetchMessageBadge(userid: String, QX: String, BM: String) =
    HttpUtils.mService.getMessageBadge(userid, QX, BM)
