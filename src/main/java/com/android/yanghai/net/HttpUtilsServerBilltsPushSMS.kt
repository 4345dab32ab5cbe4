/*
 * Passes one fdata string to HttpUtils.mService.serverBilltsPushSMS and returns its plain string
 * reply.
 */
package com.android.yanghai.net

suspend fun serverBilltsPushSMS(fdata: String): String {
    return HttpUtils.mService.serverBilltsPushSMS(fdata)
}
