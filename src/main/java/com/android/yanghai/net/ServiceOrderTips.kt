/*
 * Fetches a user's service-order tips, wrapped in a ServiceResult, from the shared HTTP service on
 * the IO dispatcher.
 */
package com.android.yanghai.net

import com.android.yanghai.model.ServiceResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 服务单据提示
 */
public suspend fun getServiceOrderTips(userid:String):ServiceResult<String> = withContext(Dispatchers.IO) {
    HttpUtils.mService.getServiceOrderTips(userid)
}
