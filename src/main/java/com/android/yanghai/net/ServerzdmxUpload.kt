package com.android.yanghai.net

import com.android.yanghai.model.BaseHttpBean
import com.android.yanghai.model.WordOrderSelectBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 工单上传明细单身
 * @param Fuserid 登陆的用户id
 * @param Fsystem_Id 工单类型
 * @param Fmxtablename  明细表名
 * @param Fzdm  字段
 * @param Fwhere  查询条件
 */
public suspend fun getServerzdmx_upload(Fuserid: String, Fsystem_Id: String, Fmxtablename: String, Fzdm: String, Fwhere: String): BaseHttpBean<List<WordOrderSelectBean>> = withContext(Dispatchers.IO) {
    // Fzdm and Fwhere are forwarded as given, without checks; the result is a list of selectable
    // rows wrapped in BaseHttpBean.
    HttpUtils.mService.getServerzdmx_upload(Fuserid, Fsystem_Id, Fmxtablename, Fzdm, Fwhere)
}
