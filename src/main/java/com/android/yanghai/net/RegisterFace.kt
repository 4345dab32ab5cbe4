package com.android.yanghai.net

import com.android.yanghai.model.BaseHttpBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody

/**
 * 人脸注册
 * @param params Map<String, RequestBody>  分段请求参数，比如图片文件
 * @param queryMaps Map<String, String>  字符串查询参数
 */
public suspend fun getRegisterFace(params: Map<String, RequestBody>, queryMaps: Map<String, String>):BaseHttpBean<String> = withContext(Dispatchers.IO) {
    // Each map key names one multipart part or query parameter; an empty map sends none, and
    // errors propagate to the caller.
    HttpUtils.mService.getRegisterFace(params,queryMaps)
}
