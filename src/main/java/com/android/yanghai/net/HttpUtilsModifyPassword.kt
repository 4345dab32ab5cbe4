/*
 * Forwards a user's old and new passwords, plus a target URL, to
 * HttpUtils.mService.modifyPassword.
 */
package com.android.yanghai.net

import com.android.yanghai.model.ServiceResult

//修改密码
suspend fun modifyPassword(
    url: String,
    userid: String,
    oldPwd: String,
    newPwd: String
): ServiceResult<String> {
    return HttpUtils.mService.modifyPassword(
        url,
        userid,
        oldPwd, newPwd
    )
}
