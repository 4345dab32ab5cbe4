/*
 * When the requested permissions are granted, starts ScanCodeActivity for a result under
 * WebActivity.SCAN_CODE, so the scanned value comes back through that activity's onActivityResult.
 */
package com.android.yanghai.ui.application

import android.content.Intent
import com.android.yanghai.utils.PermissionsHelper

/**
 * JS android.call_android(s) 的权限回调：有相机权限后打开扫一扫，结果回到 WebActivity 的 SCAN_CODE。
 */
class CallAndroidPermissionResult(private val activity: WebActivity, private val s: String?) :
    PermissionsHelper.OnPermissionsResult {

    override fun allPermissionGranted() {
        activity.startActivityForResult(Intent(activity, ScanCodeActivity::class.java), WebActivity.SCAN_CODE)
    }

    override fun cancelToSettings() {
    }
}
