/*
 * Passes userId to HttpUtils.mService.deleteServiceOrder and returns the resulting
 * ServiceReceiptBean list as is.
 */
package com.android.yanghai.net

import com.android.yanghai.model.ServiceReceiptBean

suspend fun deleteServiceOrder(userId: String): List<ServiceReceiptBean> {
    return HttpUtils.mService.deleteServiceOrder(userId)
}
