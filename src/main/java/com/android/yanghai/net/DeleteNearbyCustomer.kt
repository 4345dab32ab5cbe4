/*
 * Passes userId to HttpUtils.mService.deleteNearbyCustomer and returns the resulting
 * SaleFieldworkBean list as is.
 */
package com.android.yanghai.net

import com.android.yanghai.model.SaleFieldworkBean

suspend fun deleteNearbyCustomer(userId: String): List<SaleFieldworkBean> {
    return HttpUtils.mService.deleteNearbyCustomer(userId)
}
