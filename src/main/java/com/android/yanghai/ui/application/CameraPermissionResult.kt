/*
 * Answers a WebView PermissionRequest after the app-level check: on grant it grants exactly the
 * resources the page asked for, and cancelToSettings denies the request.
 */
package com.android.yanghai.ui.application

import android.webkit.PermissionRequest
import com.android.yanghai.utils.PermissionsHelper

/**
 * 网页申请摄像头（人脸识别）时的权限回调：应用有相机权限才把网页申请的资源授予它，否则拒绝。
 */
class CameraPermissionResult(private val request: PermissionRequest) : PermissionsHelper.OnPermissionsResult {

    override fun allPermissionGranted() {
        request.grant(request.resources)
    }

    override fun cancelToSettings() {
        request.deny()
    }
}
