/*
 * Once the permissions are granted, starts ScanCodeActivity under request code SCAN_CODE_TO_H5
 * rather than SCAN_CODE, which is how WebActivity tells this scan flow apart when the result
 * arrives.
 */
package com.android.yanghai.ui.application

import android.content.Intent
import com.android.yanghai.utils.PermissionsHelper

/**
 * JS android.call_android_ToH5(url) 的权限回调：有相机权限后打开扫一扫，
 * 结果在 WebActivity 的 SCAN_CODE_TO_H5 里交给 ScanToH5Handler.rebackData。
 */
class CallAndroidToH5PermissionResult(private val activity: WebActivity, private val url: String?) :
    PermissionsHelper.OnPermissionsResult {

    override fun allPermissionGranted() {
        activity.startActivityForResult(Intent(activity, ScanCodeActivity::class.java), WebActivity.SCAN_CODE_TO_H5)
    }

    override fun cancelToSettings() {
    }
}
