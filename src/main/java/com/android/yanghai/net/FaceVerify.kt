/*
 * Sends the multipart parts plus query strings through HttpUtils.mService.faceVerify and returns
 * its string reply.
 */
package com.android.yanghai.net

import okhttp3.RequestBody

/**
 * desc   : 人脸识别
 */
suspend fun faceVerify(
    partParams: Map<String, RequestBody>,
    queryParams: Map<String, String>
): String {
    return HttpUtils.mService.faceVerify(partParams, queryParams)
}
