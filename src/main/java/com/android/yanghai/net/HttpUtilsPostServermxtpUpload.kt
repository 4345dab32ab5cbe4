/*
 * Forwards query values and a map of picture request bodies to
 * HttpUtils.mService.postServermxtp_upload, returning a BaseHttpBean that holds a
 * WordOrderSelectBean list.
 */
package com.android.yanghai.net

import com.android.yanghai.model.BaseHttpBean
import com.android.yanghai.model.WordOrderSelectBean
import okhttp3.RequestBody

//上传图片
suspend fun postServermxtp_upload(
        queryParams: MutableMap<String, String>,
    pictures: MutableMap<String, RequestBody>
): BaseHttpBean<List<WordOrderSelectBean>> {
    return HttpUtils.mService.postServermxtp_upload(queryParams, pictures)
}
