/*
 * Passes userid and type, in that order, to HttpUtils.mService.getAttendanceControl and returns
 * its BaseHttpBean unchanged.
 */
package com.android.yanghai.net

import com.android.yanghai.model.AttendanceControlBean
import com.android.yanghai.model.BaseHttpBean

suspend fun getAttendanceControl(
    userid: String,
    type: String
): BaseHttpBean<AttendanceControlBean> {
    return HttpUtils.mService.getAttendanceControl(userid, type)
}
