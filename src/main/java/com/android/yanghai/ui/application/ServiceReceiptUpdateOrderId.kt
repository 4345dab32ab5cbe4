/*
 * Sends the accumulated service IDs to the server in one call and discards any failure without
 * notice.
 */
package com.android.yanghai.ui.application

import com.android.yanghai.net.HttpUtils

/**
 * 后台更新服务ID的操作
 */
suspend fun  updateOrderId(mIdStrs:StringBuilder){
    try {
        HttpUtils.updateServiceOrder(mIdStrs.toString())
    } catch (e: Exception) {
        // 更新失败时忽略
    }
}
