/*
 * Gives short-lived database access: each function opens its own LiteOrmHelper on APP.context,
 * runs one operation, closes the connection and returns the result, so no connection is held
 * between calls.
 */
package com.android.yanghai.db

import com.android.yanghai.app.APP
import com.android.yanghai.model.ERPDataBean
import com.android.yanghai.utils.PrefUtils
import java.net.URLDecoder

object DBUtils {

    /**
     * 新增或覆盖持久化对象
     * @param obj 持久化对象
     */
    fun <T> save(obj: T): Long {
        val conn = LiteOrmHelper(APP.context, false)
        val result = conn.save(obj)
        conn.closeDB()
        return result
    }


    /**
     * 新增持久化对象
     * @param objec 持久化对象
     */
    fun <T> insert(objec: T): Long {
        val conn = LiteOrmHelper(APP.context, false)
        val result = conn.insert(objec)
        conn.closeDB()
        return result
    }

    /**
     * 根据SQL语句和参数获得持久化对象数组
     * @param cla 持久化对象类
     * @param where SQL语句
     * @param whereArgs 参数
     * @return
     */
    fun <T> queryAll(cla: Class<T>?, where: String?, vararg whereArgs: Any): List<T> {
        val conn = LiteOrmHelper(APP.context, false)
        // whereArgs is passed on as an array; a null result from the helper throws at the !!
        // below.
        val result = conn.queryAll(cla, where, whereArgs)
        conn.closeDB()
        return result!!
    }

    fun getUserInfo(): UserInfo {
        val erpUserId = PrefUtils.getERPUserId()
        val conn = LiteOrmHelper(APP.context, false)
        // Matches the stored ERP user id against GH case-insensitively and uses only the first
        // row; with no match, every field stays an empty string.
        val dataBeanList = conn.queryAll(ERPDataBean::class.java, "GH COLLATE NOCASE=?",
                arrayOf<Any?>(PrefUtils.getERPUserId()))
        var mima = ""
        var bm = ""
        var xm = ""
        var qxlb = ""
        var gh = ""
        var deveID = ""
        if (dataBeanList.size > 0) {
            try {
                // Fields are set one by one, so if a decode throws, earlier fields keep their
                // values and the rest stay empty; for example, a bad bm leaves only qxlb filled.
                qxlb = URLDecoder.decode(dataBeanList[0].qxlb, "UTF-8")
                bm = URLDecoder.decode(dataBeanList[0].bm, "UTF-8")
                xm = dataBeanList[0].xm
                mima = dataBeanList[0].mm
                gh = dataBeanList[0].gh
                deveID = dataBeanList[0].dxwz
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        conn.closeDB()
        // Throws if no ERP user id is stored, since erpUserId is forced non-null.
        val userInfo = UserInfo(erpUserId!!, qxlb, bm, xm, mima, gh, deveID)
        return userInfo
    }
}
