package com.android.yanghai.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream

/**
 * Shares a picture to WeChat through WeChat's own share screens (no SDK): type 1 posts to Moments
 * (朋友圈), any other type sends to a chat.
 */
class WeChatShareUtil private constructor(context: Context) {

    private val appContext: Context = context.applicationContext

    fun sharePic(bitmap: Bitmap?, type: Int) {
        if (bitmap == null) {
            ToastMaster.toast("图片获取失败")
            return
        }
        if (!isWeChatInstalled()) {
            ToastMaster.toast("您还没有安装微信")
            return
        }
        try {
            val dir = File(appContext.cacheDir, "share")
            if (!dir.exists()) dir.mkdirs()
            val file = File(dir, "share_" + System.currentTimeMillis() + ".jpg")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            val uri = FileProvider.getUriForFile(appContext, appContext.packageName + ".fileprovider", file)
            val intent = Intent(Intent.ACTION_SEND)
            intent.component = ComponentName(WECHAT_PACKAGE,
                if (type == TYPE_MOMENTS) "com.tencent.mm.ui.tools.ShareToTimeLineUI"
                else "com.tencent.mm.ui.tools.ShareImgUI")
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
            appContext.grantUriPermission(WECHAT_PACKAGE, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            appContext.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastMaster.toast("分享失败")
        }
    }

    private fun isWeChatInstalled(): Boolean {
        return try {
            appContext.packageManager.getPackageInfo(WECHAT_PACKAGE, 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    companion object {
        private const val WECHAT_PACKAGE = "com.tencent.mm"

        /** 朋友圈 */
        private const val TYPE_MOMENTS = 1

        @Volatile
        private var instance: WeChatShareUtil? = null

        @JvmStatic
        fun getInstance(context: Context): WeChatShareUtil {
            return instance ?: synchronized(this) {
                instance ?: WeChatShareUtil(context).also { instance = it }
            }
        }
    }
}
