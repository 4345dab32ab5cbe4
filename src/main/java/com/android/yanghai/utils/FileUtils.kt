package com.android.yanghai.utils

import java.io.File

/**
 * Folder and file copies for the sign screens' photo, audio and temp folders.
 */
object FileUtils {

    /** 创建目录（含上级目录），已存在时不做处理 */
    @JvmStatic
    fun createdirectory(path: String?) {
        if (path.isNullOrEmpty()) return
        val dir = File(path)
        // The result of mkdirs is not checked. A failure only shows when the folder is used later.
        if (!dir.exists()) dir.mkdirs()
    }

    /**
     * Copies oldPath to newPath, creating the target's folder and overwriting an existing file.
     * Returns false when the source is missing or the copy fails.
     */
    @JvmStatic
    fun copyFile(oldPath: String?, newPath: String?): Boolean {
        if (oldPath.isNullOrEmpty() || newPath.isNullOrEmpty()) return false
        val source = File(oldPath)
        // Folders are refused as a source, not only missing paths.
        if (!source.isFile) return false
        return try {
            val target = File(newPath)
            target.parentFile?.let { if (!it.exists()) it.mkdirs() }
            // The target is opened without append, so an existing file is fully replaced.
            source.inputStream().use { input -> target.outputStream().use { input.copyTo(it) } }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /** 删除目录及其中的全部文件 */
    @JvmStatic
    fun deleteDir(dir: File?): Boolean {
        if (dir == null || !dir.exists()) return false
        // Returns false for a missing folder. A false result from deleteRecursively may still
        // leave part of the tree removed.
        return dir.deleteRecursively()
    }
}
