package com.android.yanghai.utils

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import android.text.TextUtils
import android.view.View
import androidx.core.content.FileProvider
import com.android.yanghai.R
import com.android.yanghai.databinding.LibUpdateAppDialogBinding
import com.android.yanghai.widget.update.HttpManager
import com.google.gson.JsonParser
import java.io.File

/**
 * App update: asks the version service for the latest release, and when it is newer than the
 * installed version shows the update dialog; "升级" downloads the APK with a progress bar and opens
 * the system installer. A forced update ("constraint": true) cannot be closed.
 *
 * The version service answers one JSON object: new_version (e.g. "1.2.0"), apk_file_url,
 * update_log, target_size (text shown as the size) and constraint (boolean).
 */
class UpdateUtils(private val activity: Activity) {

    private val httpManager: HttpManager = HttpsManagerUtils()
    private var mDialog: Dialog? = null

    /** 正在检查更新或更新对话框正在显示，此时不再重复检查 */
    val isCheckVersion: Boolean
        get() = sChecking

    fun showUpdateWindow(url: String) {
        sChecking = true
        httpManager.asyncPost(url, HashMap(), object : HttpManager.Callback {
            override fun onResponse(result: String?) {
                val info = parse(result)
                if (info == null || activity.isFinishing || compareVersion(info.version, getVersionName()) <= 0) {
                    sChecking = false
                    return
                }
                showDialog(info)
            }

            override fun onError(error: String?) {
                sChecking = false
                if (!TextUtils.isEmpty(error)) ToastMaster.toast("检查更新失败：$error")
            }
        })
    }

    private class UpdateInfo(
        val version: String, val apkUrl: String, val log: String, val size: String, val constraint: Boolean
    )

    private fun parse(json: String?): UpdateInfo? {
        if (TextUtils.isEmpty(json)) return null
        return try {
            val obj = JsonParser.parseString(json).asJsonObject
            fun text(key: String): String =
                if (obj.has(key) && !obj.get(key).isJsonNull) obj.get(key).asString else ""
            val version = text("new_version")
            val apkUrl = text("apk_file_url")
            if (version.isEmpty() || apkUrl.isEmpty()) return null
            val constraint = obj.has("constraint") && !obj.get("constraint").isJsonNull &&
                    obj.get("constraint").asString.equals("true", ignoreCase = true)
            UpdateInfo(version, apkUrl, text("update_log"), text("target_size"), constraint)
        } catch (e: Exception) {
            LogUtils.i("UpdateUtils", "parse version failed: " + e.message)
            null
        }
    }

    private fun showDialog(info: UpdateInfo) {
        val binding = LibUpdateAppDialogBinding.inflate(activity.layoutInflater)
        val dialog = Dialog(activity, R.style.UpdateAppDialog)
        dialog.setContentView(binding.root)
        dialog.setCancelable(!info.constraint)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnDismissListener { sChecking = false }

        binding.tvTitle.text = "是否升级到${info.version}版本？"
        val sizeText = if (info.size.isEmpty()) "" else "新版本大小：${info.size}\n\n"
        binding.tvUpdateInfo.text = sizeText + info.log
        binding.npb.visibility = View.GONE
        binding.tvIgnore.visibility = View.GONE
        binding.llClose.visibility = if (info.constraint) View.GONE else View.VISIBLE
        binding.ivClose.setOnClickListener { dialog.dismiss() }
        binding.btnOk.setOnClickListener {
            binding.btnOk.visibility = View.GONE
            binding.npb.visibility = View.VISIBLE
            download(info, binding, dialog)
        }
        mDialog = dialog
        dialog.show()
    }

    private fun download(info: UpdateInfo, binding: LibUpdateAppDialogBinding, dialog: Dialog) {
        val dir = (activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: activity.cacheDir).path
        val fileName = info.apkUrl.substringAfterLast('/').substringBefore('?')
        httpManager.download(info.apkUrl, dir, fileName, object : HttpManager.FileCallback {
            override fun onBefore() {
                activity.runOnUiThread { binding.npb.progress = 0 }
            }

            override fun onProgress(progress: Float, total: Long) {
                activity.runOnUiThread { binding.npb.progress = (progress * 100).toInt().coerceIn(0, 100) }
            }

            override fun onError(error: String?) {
                activity.runOnUiThread {
                    ToastMaster.toast("下载失败：" + (error ?: ""))
                    binding.npb.visibility = View.GONE
                    binding.btnOk.visibility = View.VISIBLE
                }
            }

            override fun onResponse(file: File) {
                activity.runOnUiThread {
                    if (!info.constraint) dialog.dismiss()
                    install(file)
                }
            }
        })
    }

    private fun install(file: File) {
        try {
            val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastMaster.toast("安装失败")
        }
    }

    private fun getVersionName(): String {
        return try {
            activity.packageManager.getPackageInfo(activity.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    companion object {
        @Volatile
        private var sChecking = false

        /**
         * Compares dotted versions number by number, e.g. "1.10.0" > "1.9.2"; a missing part
         * counts as 0 and non-digits are ignored.
         */
        private fun compareVersion(v1: String?, v2: String?): Int {
            val a = (v1 ?: "").split(".")
            val b = (v2 ?: "").split(".")
            for (i in 0 until maxOf(a.size, b.size)) {
                val x = a.getOrNull(i)?.filter { it.isDigit() }?.toIntOrNull() ?: 0
                val y = b.getOrNull(i)?.filter { it.isDigit() }?.toIntOrNull() ?: 0
                if (x != y) return x.compareTo(y)
            }
            return 0
        }
    }
}
