package com.android.yanghai.net

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * getServiceList
 * @param userid   登陆用户id
 * @param qx   登陆用户权限码
 * @param bm   登陆用户的部门编号
 */
public suspend fun getServiceList(userid :String,qx :String,bm :String):Map<String,Any> = withContext(Dispatchers.IO) {
    // The result is an untyped map, so callers must cast each value they read from it.
    HttpUtils.mService.getServiceList(userid,qx,bm)
}
