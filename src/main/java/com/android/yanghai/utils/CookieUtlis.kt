package com.android.yanghai.utils

import android.os.Handler

/**
 * Renews the ERP web session (the login cookie the WebViews send) for the TMS home screen. The web
 * login itself is LoginManager's (GET wap_yw.aspx → 302 with Set-Cookie, cookie stored in the
 * WebView CookieManager and under "cookie"/"domain"); with the ERP login in force (LOGIN_IS_ERP)
 * it signs in with the stored ERP user, otherwise with the saved account and password, which are
 * the ones passed in here. The outcome goes to the handler: what 200 with the page address on
 * success, otherwise the failure code with the message text as obj.
 */
object CookieUtlis {

    @JvmStatic
    fun getCookie(userName: String, password: String, imei: String, isTms: String, handler: Handler) {
        LogUtils.i("CookieUtlis", "getCookie: $userName tms=$isTms")
        LoginManager().login(object : LoginManager.LoginCallback {
            override fun onSuccess(loginUrl: String) {
                // what 200 here always means success. onFailed never sends 200, because it remaps
                // that code.
                handler.obtainMessage(200, loginUrl).sendToTarget()
            }

            override fun onFailed(code: Int, info: String) {
                // A plain 200 answer (no redirect) is a failed login, so it must not read as success.
                val what = if (code == 200 || code == 1100) 1001 else code
                // The handler sees 1001 for both 200 and 1100. Any other code passes through
                // unchanged, with info as obj.
                handler.obtainMessage(what, info).sendToTarget()
            }
        })
    }
}
