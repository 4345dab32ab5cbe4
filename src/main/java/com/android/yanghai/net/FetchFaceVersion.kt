/*
 * Inlined suspend wrapper that forwards userid, qx and bm to HttpUtils.mService.getFaceVersion.
 */
package com.android.yanghai.net

internal suspend inline fun fetchFaceVersion(userid: String, qx: String, bm: String) =
    HttpUtils.mService.getFaceVersion(userid, qx, bm)
