/*
 * After permission is granted, downloads the image named by the hit-test result's extra; in the
 * download callback it posts a pooled Message whose obj is the saved path to WebActivity.handler.
 */
package com.android.yanghai.ui.application

import android.os.Message
import android.webkit.WebView
import com.android.yanghai.utils.DownPicUtil
import com.android.yanghai.utils.PermissionsHelper

/**
 * 长按网页图片选"保存图片"后的权限回调：下载图片，交给 WebActivity.handler 存入相册并提示。
 */
class ImagePermissionResult(private val result: WebView.HitTestResult, private val activity: WebActivity) :
    PermissionsHelper.OnPermissionsResult {

    override fun allPermissionGranted() {
        DownPicUtil.downPic(result.extra) { path ->
            val message = Message.obtain()
            message.obj = path
            activity.handler.sendMessage(message)
        }
    }

    override fun cancelToSettings() {
    }
}
