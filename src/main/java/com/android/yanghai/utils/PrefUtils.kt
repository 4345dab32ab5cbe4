/*
 * Each accessor opens its file through APP.context on every call, so APP.context must be ready
 * before any of them runs. Writers use apply(), which changes the in-memory values at once and
 * writes the disk later. String getters return "" for an absent key, except the near-location
 * ones, which return null; the JSON lists fall back to empty collections. The Kotlin properties
 * just call the matching getters, and @JvmName is set where a property's JVM getter would share
 * the name of an existing get method.
 */
package com.android.yanghai.utils

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.android.yanghai.app.APP
import com.google.gson.reflect.TypeToken

/**
 * SharedPreferences store of the app. Two files: "default" keeps what outlives a login (account,
 * password, saved accounts, device id, switches, sign types); "UserInfo" keeps the logged-in user's
 * data (base url, ERP user id, location window, save-picture and location-upload switches).
 */
object PrefUtils {

    private const val SP_DEFAULT = "default"
    private const val SP_USER_INFO = "UserInfo"

    private fun getDefaultSp(): SharedPreferences =
        APP.context.getSharedPreferences(SP_DEFAULT, Context.MODE_PRIVATE)

    @JvmStatic
    fun getUserInfoSp(): SharedPreferences =
        APP.context.getSharedPreferences(SP_USER_INFO, Context.MODE_PRIVATE)

    @JvmStatic
    fun setInDefault(key: String, value: String?) {
        // A null value removes the key, so the getter returns its default afterwards; the same
        // holds for setInUserInfo.
        getDefaultSp().edit().putString(key, value).apply()
    }

    @JvmStatic
    fun setInDefault(key: String, value: Boolean) {
        getDefaultSp().edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun setInUserInfo(key: String, value: String?) {
        getUserInfoSp().edit().putString(key, value).apply()
    }

    @JvmStatic
    fun setInUserInfo(key: String, value: Boolean) {
        getUserInfoSp().edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun clearUserKey(key: String) {
        // Only the UserInfo file is touched; a key of the same name in default stays.
        getUserInfoSp().edit().remove(key).apply()
    }

    /** 底层网址（登录时的 dxwz），以 / 结尾 */
    @JvmStatic
    fun getBaseUrl(): String = getUserInfoSp().getString("key_base_url", "") ?: ""

    /**
     * Without the rename this getter would compile to getBaseUrl and clash with the method above;
     * erpUserId needs none because getErpUserId differs in case from getERPUserId.
     */
    val baseUrl: String
        @JvmName("baseUrlProperty") get() = getBaseUrl()

    /** ERP 员工号（GH） */
    @JvmStatic
    fun getERPUserId(): String = getUserInfoSp().getString("key_user_id", "") ?: ""

    val erpUserId: String
        get() = getERPUserId()

    /** 登录账号 */
    @JvmStatic
    fun getIMUserID(): String = getDefaultSp().getString("key_login_phone", "") ?: ""

    val iMUserID: String
        @JvmName("iMUserIDProperty") get() = getIMUserID()

    /** The account list calls the login account the user name. */
    @JvmStatic
    fun getUserName(): String = getIMUserID()

    /** 推送的唯一ID（FUUID） */
    @JvmStatic
    fun getIMUUID(): String = getDefaultSp().getString("key_login_uuid", "") ?: ""

    @JvmStatic
    fun getLoginPassword(): String = getDefaultSp().getString("key_login_password", "") ?: ""

    val loginPassword: String
        @JvmName("loginPasswordProperty") get() = getLoginPassword()

    val isSavePassword: Boolean
        get() = getDefaultSp().getBoolean("key_is_save_password", false)

    /** 保存的账号列表，每项为 "账号,密码" */
    @JvmStatic
    fun getUserNameList(): MutableList<String> {
        val json = getDefaultSp().getString("KEY_USER_LIST", "")
        // A missing or empty value, or JSON that fails to parse, reads as no saved accounts.
        if (TextUtils.isEmpty(json)) return ArrayList()
        return try {
            JsonUtil.toBean(json, object : TypeToken<ArrayList<String>>() {}) ?: ArrayList()
        } catch (e: Exception) {
            ArrayList()
        }
    }

    val userNameList: MutableList<String>
        @JvmName("userNameListProperty") get() = getUserNameList()

    @JvmStatic
    fun getDeviceId(): String = getDefaultSp().getString("key_device_id", "") ?: ""

    @JvmStatic
    fun getDBVersion(): String = getDefaultSp().getString("key_db_version", "") ?: ""

    /**
     * Push is on until the user turns it off, while the speed switch starts off.
     */
    @JvmStatic
    fun getIsPush(): Boolean = getDefaultSp().getBoolean("key_is_push", true)

    @JvmStatic
    fun getIsSpeed(): Boolean = getDefaultSp().getBoolean("key_is_speed", false)

    @JvmStatic
    fun getIsSavePicture(): Boolean = getUserInfoSp().getBoolean("key_is_save_picture", false)

    @JvmStatic
    fun getIsUploadLocation(): Boolean = getUserInfoSp().getBoolean("key_is_upload_location", false)

    @JvmStatic
    fun getLocationStartTime(): String = getUserInfoSp().getString("key_location_start_time", "") ?: ""

    @JvmStatic
    fun getLocationEndTime(): String = getUserInfoSp().getString("key_location_end_time", "") ?: ""

    @JvmStatic
    fun getSignTypeListJson(): String = getDefaultSp().getString("key_sign_type_list_json", "") ?: ""

    /** 服务类型（名称 → 类型），保存于 KEY_SERVICE_TYPE_LIST_JSON；未保存时为空 */
    @JvmStatic
    fun getServiceTypeList(): Map<String, String> {
        val json = getDefaultSp().getString("KEY_SERVICE_TYPE_LIST_JSON", "")
        // A LinkedHashMap keeps service types in the order they were stored in the JSON.
        if (TextUtils.isEmpty(json)) return LinkedHashMap()
        return try {
            JsonUtil.toBean(json, object : TypeToken<LinkedHashMap<String, String>>() {}) ?: LinkedHashMap()
        } catch (e: Exception) {
            LinkedHashMap()
        }
    }

    /** 最近一次定位 */
    @JvmStatic
    fun getNearAddress(): String? = getUserInfoSp().getString("key_near_address", null)

    /**
     * Returns null, not "", when no fix was saved, like getNearAddress and getNearLongitude.
     */
    @JvmStatic
    fun getNearLatitude(): String? = getUserInfoSp().getString("key_near_latitude", null)

    @JvmStatic
    fun getNearLongitude(): String? = getUserInfoSp().getString("key_near_longitude", null)

    @JvmStatic
    fun getNearTimeStamp(): Long? {
        val sp = getUserInfoSp()
        // contains tells a missing stamp (null) from a saved one; the 1L default is then never
        // returned, though a value saved as another type would make getLong throw.
        return if (sp.contains("key_near_time_stamp")) sp.getLong("key_near_time_stamp", 1L) else null
    }
}
