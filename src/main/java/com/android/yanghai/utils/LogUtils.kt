package com.android.yanghai.utils

import android.util.Log
import com.android.yanghai.app.APP
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Logs to logcat and appends each line to a daily file (log/yyyy-MM-dd.log in the app's files
 * dir, kept for 7 days). getZipLogPath packs those files into one zip for the "upload log" action.
 */
object LogUtils {

    private const val DEFAULT_TAG = "yanghai"
    private const val KEEP_DAYS = 7
    /**
     * One lock covers appending and zipping, so a zip never copies a file while a line is half
     * written.
     */
    private val lock = Any()

    @JvmStatic
    fun i(msg: String?) {
        i(DEFAULT_TAG, msg)
    }

    @JvmStatic
    fun i(tag: String?, msg: String?) {
        // A null tag falls back to DEFAULT_TAG and a null message is logged as the text "null", so
        // neither call ever throws on null.
        val t = tag ?: DEFAULT_TAG
        val m = msg ?: "null"
        Log.i(t, m)
        write(t, m)
    }

    /**
     * Zips every log file into the cache dir and returns the zip's path, or null when there is no
     * log to send or the zip cannot be written.
     */
    @JvmStatic
    fun getZipLogPath(): String? {
        synchronized(lock) {
            val files = getLogDir().listFiles { f -> f.isFile && f.name.endsWith(".log") }
            // Also null when listFiles fails, which it reports as null rather than an empty array.
            if (files.isNullOrEmpty()) return null
            // Only the newest archive is kept.
            APP.context.cacheDir.listFiles { f -> f.name.startsWith("log_") && f.name.endsWith(".zip") }
                ?.forEach { it.delete() }
            val zip = File(APP.context.cacheDir,
                "log_" + SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(Date()) + ".zip")
            return try {
                ZipOutputStream(FileOutputStream(zip)).use { out ->
                    for (file in files.sortedBy { it.name }) {
                        out.putNextEntry(ZipEntry(file.name))
                        FileInputStream(file).use { it.copyTo(out) }
                        out.closeEntry()
                    }
                }
                zip.absolutePath
            } catch (e: Exception) {
                Log.e(DEFAULT_TAG, "zip log failed", e)
                // A half-written archive is removed, so a returned path always points at a
                // complete zip.
                zip.delete()
                null
            }
        }
    }

    private fun getLogDir(): File {
        // getExternalFilesDir is null when external storage is not mounted; the internal dir takes
        // over.
        val dir = File(APP.context.getExternalFilesDir(null) ?: APP.context.filesDir, "log")
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    /** Daily files older than KEEP_DAYS days are dropped when a new day's file starts. */
    private fun deleteOldLogs(now: Long) {
        getLogDir().listFiles { f -> f.isFile && f.name.endsWith(".log") }?.forEach {
            // 24L keeps the product in Long: 7 days is 604,800,000 ms, and from 25 days on an Int
            // product would overflow. Age counts from the file's last write.
            if (now - it.lastModified() > KEEP_DAYS * 24L * 60 * 60 * 1000) it.delete()
        }
    }

    private fun write(tag: String, msg: String) {
        try {
            synchronized(lock) {
                val now = Date()
                val file = File(getLogDir(), SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now) + ".log")
                // Cleanup runs only on the first write of a day, when that day's file does not
                // exist yet.
                if (!file.exists()) deleteOldLogs(now.time)
                FileWriter(file, true).use {
                    it.write(SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(now))
                    it.write(" $tag: $msg\n")
                }
            }
        } catch (e: Exception) {
            // A failed write only goes to logcat and never reaches the caller.
            Log.e(DEFAULT_TAG, "write log failed", e)
        }
    }
}
