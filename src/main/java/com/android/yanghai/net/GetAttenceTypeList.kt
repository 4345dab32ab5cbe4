/*
 * Forwards userId, maxId, qxlb, bm and tableName in that order to
 * HttpUtils.mService.getAttenceTypeList, returning its SignTypeListBean.
 */
package com.android.yanghai.net

import com.android.yanghai.model.SignTypeListBean

suspend fun getAttenceTypeList(
    userId: String,
    maxId: String,
    qxlb: String,
    bm: String,
    tableName: String
): SignTypeListBean {
    return HttpUtils.mService.getAttenceTypeList(userId, maxId, qxlb, bm, tableName)
}
