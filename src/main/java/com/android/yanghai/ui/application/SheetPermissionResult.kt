/*
 * Runs the file-chooser option the user picked once its permission is granted. The camera page,
 * the album picker and the system file picker each return under their own WebActivity request
 * code. When the permission is declined, the page's pending callback gets an empty array and is
 * cleared, so a web page file chooser can open again later.
 */
package com.android.yanghai.ui.application

import android.content.Intent
import com.android.yanghai.utils.AlbumUtils
import com.android.yanghai.utils.PermissionsHelper

/**
 * 网页选文件（onShowFileChooser）的选项权限回调："拍照"打开相机页，"选择照片"打开相册，"选择文件"打开系统文件选择；
 * 结果在 WebActivity.onActivityResult 里交给网页的 mUploadMessage。没有权限时以空结果结束这次选择。
 */
class SheetPermissionResult(private val strInfo: String, private val activity: WebActivity) :
    PermissionsHelper.OnPermissionsResult {

    override fun allPermissionGranted() {
        when (strInfo) {
            "拍照" -> activity.startActivityForResult(
                Intent(activity, CameraActivity::class.java), WebActivity.FILECHOOSER_RESULTCODE
            )
            "选择照片" -> AlbumUtils.selectImage(activity, WebActivity.IMAGE_CODE, 9, ArrayList())
            else -> activity.startActivityForResult(
                Intent.createChooser(
                    Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE),
                    "选择文件"
                ), WebActivity.SELECT_FILE
            )
        }
    }

    override fun cancelToSettings() {
        // The WebView file chooser callback must get a value exactly once. An empty array ends the
        // selection with no files.
        activity.mUploadMessage?.onReceiveValue(arrayOf())
        activity.mUploadMessage = null
    }
}
