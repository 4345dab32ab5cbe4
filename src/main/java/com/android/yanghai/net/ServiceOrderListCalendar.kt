/*
 * Loads a user's calendar service orders through the shared HTTP service, on the IO dispatcher.
 */
package com.android.yanghai.net

import com.android.yanghai.model.ServiceReceiptBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 日历服务订单列表
 */
public suspend fun getServiceOrderListCalendar(userid:String):List<ServiceReceiptBean> = withContext(Dispatchers.IO) {
    // The list is handed back to the caller as the service returns it.
    HttpUtils.mService.getServiceOrderListCalendar(userid)
}
