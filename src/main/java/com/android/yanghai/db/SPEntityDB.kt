/*
 * Provides a key-value store over the SPEntity table, read and written through an OrmLite DAO from
 * DbHelper. Every value is stored as a string: numbers and booleans via toString, objects and
 * lists as JSON from JsonUtil, and the typed getters parse that string back. Writes look up the
 * first row whose mKey equals the key and update it, or else insert a new row; reads take that
 * same first row. Database errors are caught, so writes report false and reads fall back to the
 * default.
 */
package com.android.yanghai.db

import android.text.TextUtils
import com.android.yanghai.app.APP
import com.android.yanghai.model.SPEntity
import com.android.yanghai.utils.JsonUtil
import com.google.gson.reflect.TypeToken
import com.j256.ormlite.dao.Dao
import java.sql.SQLException


class SPEntityDB {
    /**
     * Stays null if getDao throws in the constructor. Every later !! then throws, and put and
     * getString catch this and turn it into false or the default.
     */
    private var daoHelper: Dao<SPEntity, Int>? = null

    private constructor(){
        try{
            val context = APP.context
            val dbhelper: DbHelper = DbHelper.getHelper(context)!!
            daoHelper =  dbhelper.getDao(SPEntity::class.java)
        }catch (e:SQLException){
            e.printStackTrace()

        }
    }

    companion object {
        /**
         * Created eagerly when the companion is first touched, so APP.context must already be
         * available. Nothing here sets it back to null, so getInstance always returns this one
         * object.
         */
        private var instance: SPEntityDB? = SPEntityDB()

        @JvmStatic
        fun getInstance(): SPEntityDB {
            if (instance == null) {
                instance = SPEntityDB();
            }
            return instance!!
        }
    }

    fun save(sPEntity: SPEntity) {
        try {
            // Inserts without checking for an existing key; put calls it only after finding no
            // row.
            daoHelper!!.create(sPEntity)
        } catch (e: SQLException) {
            e.printStackTrace()
        }
    }

    fun put(key: String, value: Boolean) {
        put(key, value.toString())
    }


    fun put(key: String, value: Int) {
        put(key, value.toString())
    }

    fun put(key: String, value: Long) {
        put(key, value.toString())
    }

    fun put(key: String, value: Float) {
        put(key, value.toString())
    }

    fun put(key: String, value: Double) {
        put(key, value.toString())
    }

    fun putObject(key: String, value: Any?) {
        if (value != null) {
            put(key, JsonUtil.toJson(value))
        } else {
            // A null value keeps the row with a null mValue, which reads treat as missing:
            // putObject("k", null) followed by getInt("k", 5) returns 5.
            put(key, null)
        }

    }


    fun putBean(key: String, value: Any?) {
        if (value != null) {
            put(key, JsonUtil.toJson(value))
        } else {
            put(key, null)
        }
    }

    fun putListBean(key: String, list: List<*>) {
        put(key, JsonUtil.toJson(list))
    }


    fun removeKey(key: String): Boolean {
        return try {
            val sPEntity: SPEntity? =
                daoHelper!!.queryBuilder().where().eq("mKey",key).queryForFirst()
            (if (sPEntity == null) return true else daoHelper!!.delete(sPEntity)) == 1
        } catch (e: Exception) {
            false
        }
    }


    fun put(key: String, value: String?): Boolean {
        return try {
            val sPEntity: SPEntity? =
                daoHelper!!.queryBuilder().where().eq("mKey",key).queryForFirst()
            if (sPEntity != null) {
                sPEntity.mValue = value
                daoHelper!!.update(sPEntity)
            } else {
                save(SPEntity(key, value))
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /*===================read=============================*/

    fun getString(key: String): String? {
        return getString(key, null)
    }

    fun getString(key: String, defaul: String?): String? {
        return try {
            val sPEntity: SPEntity? =
                daoHelper!!.queryBuilder().where().eq("mKey",key).queryForFirst()
            if (sPEntity != null) {
                sPEntity.mValue ?: defaul
            } else {
                defaul
            }
        } catch (e: Exception) {
            e.printStackTrace()
            defaul
        }
    }

    fun getInt(key: String): Int {
        return getInt(key, 0)
    }

    fun getInt(key: String, defaul: Int): Int {
        val str = getString(key)
        return if (str == null) {
            defaul
        } else {
            // A stored string that is not a valid Int, such as "1.5", throws NumberFormatException
            // here instead of returning the default.
            str.toInt()
        }
    }

    fun getLong(key: String): Long {
        return getLong(key, 0)
    }

    fun getLong(key: String, defaul: Long): Long {
        val str = getString(key)
        return if (str == null) {
            defaul
        } else str.toLong()
    }

    fun getFloat(key: String): Float {
        return getFloat(key, 0f)
    }

    fun getFloat(key: String, defaul: Float): Float {
        val str = getString(key)
        return if (str == null) {
            defaul
        } else str.toFloat()
    }

    fun getDouble(key: String): Double {
        return getDouble(key, 0.0)
    }

    fun getDouble(key: String, defaul: Double): Double {
        val str = getString(key)
        return if (str == null) {
            defaul
        } else str.toDouble()
    }

    fun getBoolean(key: String): Boolean {
        return getBoolean(key, false)
    }

    fun getBoolean(key: String, def: Boolean): Boolean {

        val str = getString(key)
        return if (str == null) {
            def
        } else TextUtils.equals("true", str)
    }


    fun <T> getBean(key: String, cls: Class<T>): T? {
        val str = getString(key) ?: return null
        return JsonUtil.toBean(str, cls)
    }

    fun <T> getListBena(key: String, clazz: Class<T>): List<T>? {
        val json = getString(key) ?: return null
        return JsonUtil.toList(json, clazz)
    }


    fun <T> getObject(key: String, type: TypeToken<T>): T? {
        val value = getString(key) ?: return null
        return JsonUtil.toBean(value, type)
    }

    fun dataTransfer() {

    }


}
