/*
 * Sends a downloaded picture to WeCom as an image message. When the download finishes,
 * onDownloadSuccess builds a WWMediaImage from the saved file, the entity's ids, and this app's
 * package and name, then hands it to the IWWAPI. A false return from sendMessage or a failed
 * download shows a toast. Start and progress callbacks do nothing.
 */
package com.android.yanghai.ui.application

import com.android.yanghai.R
import com.android.yanghai.model.WeComEntity
import com.android.yanghai.utils.DownLoadUtils
import com.android.yanghai.utils.ToastMaster
import com.tencent.wework.api.IWWAPI
import com.tencent.wework.api.model.WWMediaImage
import java.io.File

/**
 * JS shareWeCom 的"图片"分享：图片下载完成后作为图片消息发给企业微信。
 */
class WeComDownloadListener(
    private val entity: WeComEntity,
    private val activity: WebActivity,
    private val api: IWWAPI
) : DownLoadUtils.OnDownloadListener {

    override fun onDownloadStart() {
    }

    override fun onDownloading(progress: Int) {
    }

    override fun onDownloadSuccess(filePath: String) {
        // The message is built and sent, and any toast is shown, on the activity's UI thread,
        // whatever thread the downloader calls back on.
        activity.runOnUiThread {
            val image = WWMediaImage()
            image.fileName = File(filePath).name
            image.filePath = filePath
            image.appId = entity.agentId
            image.appPkg = activity.packageName
            image.appName = activity.getString(R.string.app_name)
            image.agentId = entity.appId
            if (!api.sendMessage(image)) {
                ToastMaster.toast("分享失败")
            }
        }
    }

    override fun onDownloadFailed(e: Exception) {
        activity.runOnUiThread { ToastMaster.toast("图片下载失败") }
    }
}
