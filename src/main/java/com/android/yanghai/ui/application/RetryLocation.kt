/*
 * Returns at once if the ping check reports a working network. Otherwise it waits five seconds,
 * and if location has still not succeeded, it stops locating and offers the timeout choice.
 */
package com.android.yanghai.ui.application

import com.android.yanghai.utils.NetWorkHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun AttendanceSignActivity.retryLocation() {
    if (NetWorkHelper.isAvailableByPing()) {
        return
    }
    delay(5 * 1000L)
    // Hiding the progress and calling the location helper happen on the main thread.
    withContext(Dispatchers.Main) {
        hideProgress()
        if (!isLocationSuccess && mLocationHelper != null) {
            mLocationHelper?.stopLocation()
            mLocationHelper?.TimeOutChooseIsRefresh(this@retryLocation)
            mLocationHelper?.setTimeOutListener(LocationTimeOutListener(this@retryLocation))
        }
    }
}
