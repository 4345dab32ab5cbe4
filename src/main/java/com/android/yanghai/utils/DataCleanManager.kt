package com.android.yanghai.utils

import android.content.Context
import com.android.yanghai.db.LiteOrmHelper
import java.io.File

/**
 * Clears local data: the rows of one database table, or the files under a folder.
 */
object DataCleanManager {

    /** 清除数据库中某个实体类对应表的全部数据 */
    @JvmStatic
    fun <T> cleanDatabasetableByClass(context: Context?, cls: Class<T>) {
        if (context == null) return
        val liteOrmHelper = LiteOrmHelper(context)
        liteOrmHelper.deleteAll(cls)
        // The helper is opened per call and closed after the delete.
        liteOrmHelper.closeDB()
    }

    /** 删除目录下的全部文件（目录本身保留）；传入文件时删除该文件 */
    @JvmStatic
    fun deleteAllFiles(file: File?) {
        if (file == null || !file.exists()) return
        if (file.isFile) {
            file.delete()
            return
        }
        // listFiles() is null for an unreadable folder, and then nothing is removed. Subfolders
        // are emptied first because delete() only removes empty folders.
        file.listFiles()?.forEach {
            if (it.isDirectory) {
                deleteAllFiles(it)
            }
            it.delete()
        }
    }
}
