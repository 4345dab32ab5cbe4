/*
 * Returns, unchanged, the BaseResponse of MapKeySettingBean that HttpUtils.mService.getAppMapData
 * gives for userId.
 */
package com.android.yanghai.net

import com.android.yanghai.model.BaseResponse
import com.android.yanghai.model.MapKeySettingBean

suspend fun getAppMapData(userId: String): BaseResponse<MapKeySettingBean> {
    return HttpUtils.mService.getAppMapData(userId)
}
