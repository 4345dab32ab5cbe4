/*
 * Hands the multipart parts and the query map to HttpUtils.mService.doSign, returning its
 * ServiceResult unchanged.
 */
package com.android.yanghai.net

import com.android.yanghai.model.ServiceResult
import okhttp3.RequestBody

suspend fun doSign(
    partParams: Map<String, RequestBody>,
    queryParams: Map<String, String>
): ServiceResult<String> {
    return HttpUtils.mService.doSign(partParams, queryParams)
}
