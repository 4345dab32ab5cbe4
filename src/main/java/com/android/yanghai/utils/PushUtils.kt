package com.android.yanghai.utils

import android.content.Context
import android.text.TextUtils
import cn.jpush.android.api.JPushInterface
import com.android.yanghai.db.SPEntityDB
import com.android.yanghai.net.HttpUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * JPush set-up for the logged-in user. Pushes reach the device by alias (the login's FUUID, see
 * PushReceiver for the sequence numbers: 1 set, 3 delete); the "接收推送" setting (key_is_push)
 * decides whether the alias is set. The device token is the vendor push token PushReceiver /
 * HuaWeiService store under PUSH_TOKEN, or else the JPush registration id; it travels to the server
 * with the login request (wwwxlogin_token), which records it.
 */
object PushUtils {

    private const val DEVICE_TYPE = "Android"
    private const val SEQUENCE_SET_ALIAS = 1
    private const val SEQUENCE_DELETE_ALIAS = 3

    /**
     * This scope is never cancelled, so an upload started here finishes even after the caller is
     * gone.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /** 启动时按推送设置开启或关闭推送 */
    @JvmStatic
    fun initPush(context: Context) {
        if (PrefUtils.getIsPush()) turnOnPush(context) else turnOffPush(context)
    }

    /** 开启推送：设置别名为当前登录的推送ID（推送设置关闭时改为关闭推送） */
    @JvmStatic
    fun turnOnPush(context: Context) {
        // The setting is checked here too, so callers may call this whatever its value.
        if (!PrefUtils.getIsPush()) {
            turnOffPush(context)
            return
        }
        setAlias(context, PrefUtils.getIMUUID())
    }

    /** 关闭推送：删除别名，不再收到发给该账号的推送 */
    @JvmStatic
    fun turnOffPush(context: Context) {
        // The sequence numbers let PushReceiver tell a delete reply from a set reply.
        JPushInterface.deleteAlias(context, SEQUENCE_DELETE_ALIAS)
    }

    @JvmStatic
    fun setAlias(context: Context, alias: String?) {
        // No alias is set while push is off or before a login has stored the FUUID.
        if (!PrefUtils.getIsPush() || TextUtils.isEmpty(alias)) return
        JPushInterface.setAlias(context, SEQUENCE_SET_ALIAS, alias)
    }

    /** 没有推送token时，取极光注册ID作为token */
    @JvmStatic
    fun applyToken(context: Context) {
        // A stored vendor token always wins; the registration id only fills an empty token.
        if (!TextUtils.isEmpty(getDeviceToken())) return
        val registrationId = JPushInterface.getRegistrationID(context)
        // The registration id is empty until JPush has registered; a later call can then fill the
        // token.
        if (!TextUtils.isEmpty(registrationId)) {
            SPEntityDB.getInstance()?.put("PUSH_TOKEN", registrationId)
        }
    }

    @JvmStatic
    fun getDeviceToken(): String = SPEntityDB.getInstance()?.getString("PUSH_TOKEN", "") ?: ""

    val deviceToken: String
        @JvmName("deviceTokenProperty") get() = getDeviceToken()

    @JvmStatic
    fun getDeviceType(): String = DEVICE_TYPE

    /**
     * Sends the device token to the server through the login request and, once it is accepted,
     * marks it sent (is_up_push_token) so MainActivity does not send it again.
     */
    @JvmStatic
    fun setServerToken(context: Context) {
        val account = PrefUtils.getIMUserID()
        val password = PrefUtils.getLoginPassword()
        val token = getDeviceToken()
        // The password may be empty; only the account and the token are required.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) return
        scope.launch {
            try {
                HttpUtils.getProjectUrl(account, password, getDeviceType(), token, "XT")
                // Marked sent only when the request returned without throwing; a failure leaves it
                // unsent for the next try.
                SPEntityDB.getInstance()?.put("is_up_push_token", true)
                ServerLog.i("极光推送", "上传推送token成功")
            } catch (e: Exception) {
                LogUtils.i("PushUtils", "setServerToken failed: " + e.message)
            }
        }
    }
}
