/*
 * Opens the OrmLite-managed database XT.db at version 1 through one shared instance and creates
 * the SPEntity table when the file is first created; onUpgrade makes no changes.
 */
package com.android.yanghai.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.android.yanghai.model.SPEntity
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils

/**
 * 描述:数据库Util
 *
 */
class DbHelper : OrmLiteSqliteOpenHelper {
    private constructor(context: Context) : super(context, "XT.db", null, 1)

    companion object {
        private var helper: DbHelper? = null
        fun getHelper(context: Context): DbHelper? {
            // Built lazily on the first call; the context passed then is kept, and later contexts
            // are ignored.
            if (helper == null) helper = DbHelper(context);
            return helper;
        }
    }

    override fun onCreate(sqLiteDatabase: SQLiteDatabase, connectionSource: ConnectionSource) {
        //创建数据表
        try {
            TableUtils.createTable(connectionSource, SPEntity::class.java);

        } catch (e: Exception) {
            // A failure is only printed; onCreate does not run again for the same database file.
            e.printStackTrace();
        }
    }


    override fun onUpgrade(sqLiteDatabase: SQLiteDatabase, connectionSource: ConnectionSource, oldVersion: Int, newVersion: Int) {


    }
}
