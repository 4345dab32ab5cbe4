/*
 * Loads a user's service receipts through the shared HTTP service, running the call on the IO
 * dispatcher.
 */
package com.android.yanghai.net

import com.android.yanghai.model.ServiceReceiptBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 服务单据列表
 */
public suspend fun getServiceOrderList(userid:String):List<ServiceReceiptBean> = withContext(Dispatchers.IO) {
    // The caller stays suspended until this call returns its list.
    HttpUtils.mService.getServiceOrderList(userid)
}
