/*
 * Asks mService.wwwxGetProjectUrl, given a url and account, for a project address on the IO
 * dispatcher, returning the ServiceResult unchanged.
 */
package com.android.yanghai.net

import com.android.yanghai.model.ServiceResult
import com.android.yanghai.net.HttpUtils.mService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * wwwx获取工程地址
 */
suspend fun wwwxGetProjectUrl(
        url: String,
        account: String
): ServiceResult<String> = withContext(Dispatchers.IO) {
    mService.wwwxGetProjectUrl(url, account)
}
