/*
 * Forwards a user ID, system ID and table name to HttpUtils.mService.serverMXOrderList, returning
 * a WorkOrderHistoryBean list inside a BaseHttpBean.
 */
package com.android.yanghai.net

import com.android.yanghai.model.BaseHttpBean
import com.android.yanghai.model.WorkOrderHistoryBean

//获取工单列表
suspend fun serverMXOrderList(
    Fuserid: String,
    Fsystem_Id: String,
    Fmxtablename: String,
): BaseHttpBean<List<WorkOrderHistoryBean>> {
    return HttpUtils.mService.serverMXOrderList(Fuserid, Fsystem_Id, Fmxtablename)
}
