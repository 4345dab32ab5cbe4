/*
 * Passes caller-built multipart parts and query values unchanged to HttpUtils.mService.newDoSign.
 */
package com.android.yanghai.net

import com.android.yanghai.model.ServiceResult
import okhttp3.RequestBody

suspend fun newDoSign(
    partParams: Map<String, RequestBody>,
    queryParams: MutableMap<String, String>
): ServiceResult<String> {
    return HttpUtils.mService.newDoSign(
        partParams, queryParams
    )
}
