/*
 * Loads a user's nearby customers through the shared HTTP service, running the call on the IO
 * dispatcher.
 */
package com.android.yanghai.net

import com.android.yanghai.model.SaleFieldworkBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * getNearbyCustomerList
 * @param userid 用户id
 */
public suspend fun getNearbyCustomerList(userid:String):List<SaleFieldworkBean> = withContext(Dispatchers.IO) {
    // Any exception thrown by this call propagates to the suspended caller.
    HttpUtils.mService.getNearbyCustomerList(userid)
}
