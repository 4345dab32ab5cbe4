/*
 * Posts the id string to the server, swallowing any failure.
 */
package com.android.yanghai.ui.tms

import com.android.yanghai.net.HttpUtils

suspend fun doUpdateOrderId(ids: StringBuilder) {
    try {
        HttpUtils.updateServiceOrder(ids.toString())
    } catch (_: Exception) {
    }
}
