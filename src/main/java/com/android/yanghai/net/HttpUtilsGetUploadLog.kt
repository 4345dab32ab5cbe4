/*
 * Wraps the file at path as an application/zip part, adds the PrefUtils IM user ID both as a text
 * part and as a plain string entry, and passes both maps to HttpUtils.mService.getUploadLog.
 */
package com.android.yanghai.net

import com.android.yanghai.model.ServiceResult
import com.android.yanghai.utils.PrefUtils
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun getUploadLog(path: String): ServiceResult<String> {
    val file = File(path)
    val requestBody = file.asRequestBody("application/zip".toMediaType())
    // The file part's key also holds the file name, so /sdcard/a.zip gives a key ending in
    // filename="a.zip".
    val params = HashMap<String, RequestBody>()
    //添加文件
    params["name=\"File\"; filename=\"${file.name}\""] = requestBody
    params["USERID"] = PrefUtils.getIMUserID().toRequestBody("text/plain".toMediaType())
    val basicParams = hashMapOf<String, String>()
    basicParams["USERID"] = PrefUtils.getIMUserID()
    return HttpUtils.mService.getUploadLog(params, basicParams)
}
