package com.android.yanghai.net

import com.android.yanghai.model.BaseHttpBean
import com.android.yanghai.model.WorkOrderInitBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 工单上传明细单头
 * @param Fuserid 登陆的用户id
 * @param Fsystem_Id 工单类型
 * @param Fmxtablename  明细表名
 */
public suspend fun getServermxbillupload(Fuserid: String, Fsystem_Id: String, Fmxtablename: String): BaseHttpBean<WorkOrderInitBean> = withContext(Dispatchers.IO) {
    // The user id, work order type and detail table name are forwarded unchanged; the header
    // result arrives wrapped in BaseHttpBean.
    HttpUtils.mService.getServermxbillupload(Fuserid, Fsystem_Id, Fmxtablename)
}
