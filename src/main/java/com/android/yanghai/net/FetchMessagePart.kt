/*
 * Passes userid, type, name and furl, in that order, to HttpUtils.mService.getMessagePart.
 */
package com.android.yanghai.net

internal suspend inline fun fetchMessagePart(userid: String, type: String, name: String, furl: String) =
    HttpUtils.mService.getMessagePart(userid, type, name, furl)
