/*
 * Passes one fdata string to HttpUtils.mService.serverBillRejection and returns its result.
 */
package com.android.yanghai.net

import com.android.yanghai.model.ServiceResult

suspend fun serverBillRejection(fdata: String): ServiceResult<String> {
    return HttpUtils.mService.serverBillRejection(fdata)
}
