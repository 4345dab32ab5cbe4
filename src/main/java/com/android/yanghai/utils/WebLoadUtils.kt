package com.android.yanghai.utils

import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.WebResourceResponse
import com.android.yanghai.app.APP
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Local cache of the web pages' static resources (scripts, styles, images, fonts). The WebViews
 * hand every request to getWebResourceResponse from shouldInterceptRequest (a WebView worker
 * thread): a static resource is served from the cache folder, downloaded into it first when
 * missing; anything else returns null and the WebView loads it itself.
 */
class WebLoadUtils private constructor() {

    private val client: OkHttpClient = OkHttpClient.Builder()
        .dns(IPv4Dns())
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    private fun getCacheDir(): File = File(APP.context.cacheDir, "web_cache")

    fun getWebResourceResponse(url: String?): WebResourceResponse? {
        if (url == null || !url.startsWith("http", ignoreCase = true)) return null
        val mimeType = getMimeType(url) ?: return null
        val dir = getCacheDir()
        val file = File(dir, md5(url))
        if (!file.isFile || file.length() == 0L) {
            if (!dir.exists()) dir.mkdirs()
            val builder = Request.Builder().url(url)
            val cookie = try {
                CookieManager.getInstance().getCookie(url)
            } catch (e: Exception) {
                null
            }
            if (!TextUtils.isEmpty(cookie)) builder.header("Cookie", cookie!!)
            try {
                client.newCall(builder.build()).execute().use { response ->
                    val body = response.body
                    if (!response.isSuccessful || body == null) return null
                    val tmp = File(dir, file.name + ".tmp")
                    tmp.outputStream().use { out -> body.byteStream().use { it.copyTo(out) } }
                    if (!tmp.renameTo(file)) {
                        tmp.delete()
                        return null
                    }
                }
            } catch (e: IOException) {
                return null
            }
        }
        val encoding = if (mimeType.startsWith("text/") || mimeType.endsWith("javascript")) "UTF-8" else null
        return WebResourceResponse(mimeType, encoding, FileInputStream(file))
    }

    /** 清除网页资源缓存 */
    fun deleteCache() {
        getCacheDir().deleteRecursively()
    }

    private fun getMimeType(url: String): String? {
        var path = url.substringBefore('#').substringBefore('?')
        path = path.substringAfterLast('/')
        val ext = path.substringAfterLast('.', "").lowercase(Locale.ROOT)
        return MIME_TYPES[ext]
    }

    private fun md5(text: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray())
        return digest.joinToString("") { String.format("%02x", it) }
    }

    companion object {
        private val MIME_TYPES = mapOf(
            "js" to "application/javascript",
            "css" to "text/css",
            "png" to "image/png",
            "jpg" to "image/jpeg",
            "jpeg" to "image/jpeg",
            "gif" to "image/gif",
            "webp" to "image/webp",
            "svg" to "image/svg+xml",
            "ico" to "image/x-icon",
            "woff" to "font/woff",
            "woff2" to "font/woff2",
            "ttf" to "font/ttf",
            "eot" to "application/vnd.ms-fontobject"
        )

        private val sInstance: WebLoadUtils by lazy { WebLoadUtils() }

        @JvmStatic
        fun getInstance(): WebLoadUtils = sInstance
    }
}
