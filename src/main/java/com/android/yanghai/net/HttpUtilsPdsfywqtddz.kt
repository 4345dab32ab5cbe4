/*
 * Sends one fdata string to HttpUtils.mService and returns its string map.
 */
package com.android.yanghai.net

suspend fun pdsfywqtddz(fdata: String): Map<String, String> {
    return HttpUtils.mService.pdsfywqtddz(fdata)
}
