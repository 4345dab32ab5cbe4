package com.android.yanghai.utils

import android.os.Handler
import android.os.Looper
import android.util.Base64
import com.android.yanghai.app.APP
import java.io.File

/**
 * Saves a picture from a web page (an http(s) address or a data:image;base64 address) to a file and
 * hands its path to the callback on the main thread. Downloads go through DownLoadUtils.
 */
object DownPicUtil {

    /**
     * Callbacks from both paths are posted here, so they always run on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun downPic(url: String?, callback: (String) -> Unit) {
        if (url.isNullOrEmpty()) {
            ToastMaster.toast("图片地址无效")
            return
        }
        if (url.startsWith("data:image", ignoreCase = true)) {
            Thread {
                try {
                    // For example, "data:image/png;base64,..." gives "png". An address without
                    // "data:image/", or one with an empty subtype, gives "jpeg".
                    val ext = url.substringAfter("data:image/", "jpeg").substringBefore(';').ifEmpty { "jpeg" }
                    // Everything after the first comma is read as Base64. Bad input throws and
                    // ends in the save-failed toast with no callback.
                    val bytes = Base64.decode(url.substringAfter(","), Base64.DEFAULT)
                    // Falls back to internal storage when no external files folder is available.
                    val dir = File(APP.context.getExternalFilesDir(null) ?: APP.context.filesDir, "file")
                    if (!dir.exists()) dir.mkdirs()
                    val file = File(dir, "IMG_" + System.currentTimeMillis() + "." + ext)
                    file.writeBytes(bytes)
                    mainHandler.post { callback(file.path) }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastMaster.toast("图片保存失败")
                }
            }.start()
            return
        }
        DownLoadUtils.loadFile(url, getFileName(url), object : DownLoadUtils.OnDownloadListener {
            override fun onDownloadStart() {}

            override fun onDownloading(progress: Int) {}

            override fun onDownloadSuccess(filePath: String) {
                mainHandler.post { callback(filePath) }
            }

            override fun onDownloadFailed(e: Exception?) {
                // On failure the callback is never called; only the toast shows.
                ToastMaster.toast("图片下载失败")
            }
        })
    }

    /** The address's last path part when it names an image, else IMG_<time>.jpg. */
    private fun getFileName(url: String): String {
        // For example, ".../img/b.PNG?x=1#t" gives "b.PNG", since the extension is compared in
        // lower case. A name without an image extension gets a timestamp name.
        val name = url.substringBefore('?').substringBefore('#').substringAfterLast('/')
        val ext = name.substringAfterLast('.', "").lowercase()
        return if (ext in listOf("jpg", "jpeg", "png", "gif", "webp", "bmp")) name
        else "IMG_" + System.currentTimeMillis() + ".jpg"
    }
}
