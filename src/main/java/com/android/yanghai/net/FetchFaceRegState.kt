/*
 * Inlined suspend wrapper that forwards userid, qx and bm to HttpUtils.mService.getFaceRegState.
 */
package com.android.yanghai.net

internal suspend inline fun fetchFaceRegState(userid: String, qx: String, bm: String) =
    HttpUtils.mService.getFaceRegState(userid, qx, bm)
