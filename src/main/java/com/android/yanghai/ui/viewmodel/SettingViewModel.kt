/*
 * Backs the settings screen with toggles, logout and cache clearing. Each toggle keeps a Compose
 * state and, on change, copies the value to a global store at once, so no separate save step
 * exists. logOut clears local data first, then starts two independent server logout requests whose
 * failures are only printed. clearCache removes stored receipt and customer rows along with web
 * caches.
 */
package com.android.yanghai.ui.viewmodel

import android.content.Context
import android.webkit.WebView
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.yanghai.app.APP
import com.android.yanghai.config.Constants
import com.android.yanghai.db.LiteOrmHelper
import com.android.yanghai.model.CustomerBean
import com.android.yanghai.model.ServiceReceiptBean
import com.android.yanghai.net.HttpUtils
import com.android.yanghai.utils.DataCleanManager
import com.android.yanghai.utils.LoginUtils
import com.android.yanghai.utils.PrefUtils
import com.android.yanghai.utils.PushUtils
import com.android.yanghai.utils.WebLoadUtils
import kotlinx.coroutines.launch

class SettingViewModel : ViewModel() {

    /**是否开启调试模式*/
    var isDebug by mutableStateOf(Constants.isH5Debug)
    /**
     * The debug flag goes only into Constants, not preferences, so this toggle does not go through
     * PrefUtils like the others.
     */
    val changeDebugState: () -> Unit = {
        isDebug = !isDebug
        Constants.isH5Debug = isDebug
    }

    /**是否保存图片*/
    var isSaveImg by mutableStateOf(PrefUtils.getIsSavePicture())
    /**
     * Unlike the other switches, this one is written through setInUserInfo rather than
     * setInDefault.
     */
    val changeSaveImgState: (Boolean) -> Unit = {
        isSaveImg = it
        PrefUtils.setInUserInfo("key_is_save_picture", isSaveImg)
    }

    /**语音播报*/
    var isSpeed by mutableStateOf(PrefUtils.getIsSpeed())
    val changeSeepState: (Boolean) -> Unit = {
        isSpeed = it
        PrefUtils.setInDefault("key_is_speed", isSpeed)
    }

    /**是否接收推送*/
    var isPush by mutableStateOf(PrefUtils.getIsPush())
    val changePushState: (Boolean) -> Unit = {
        isPush = it
        PrefUtils.setInDefault("key_is_push", isPush)
    }

    /**退出登录*/
    fun logOut() {
        PrefUtils.setInDefault("key_sign_type_list_json", "")
        LoginUtils.clearUserInfo()
        // Both IDs are read once and shared by the two requests below.
        val imUserID = PrefUtils.getIMUserID()
        val IMUUID = PrefUtils.getIMUUID()
        // The two launches run concurrently and do not wait on each other; either is cancelled if
        // the ViewModel is cleared first.
        viewModelScope.launch {
            try {
                HttpUtils.logOut(
                    imUserID,
                    IMUUID,
                    PushUtils.getDeviceType(),
                    "xm"
                )
            } catch (e: Exception) {
                // Errors are only printed, so local logout stands even when a request fails.
                e.printStackTrace()
            }
        }
        viewModelScope.launch {
            try {
                HttpUtils.doLogOut(
                    imUserID,
                    "XT",
                    PushUtils.getDeviceToken(),
                    PushUtils.getDeviceType(),
                    "yf"
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //清除缓存
    fun clearCache(context: Context) {
        PrefUtils.setInDefault("key_sign_type_list_json", "")
        val liteOrm = LiteOrmHelper(context)
        liteOrm.deleteAll(ServiceReceiptBean::class.java)
        liteOrm.closeDB()
        // 清除WebLoadUtils的网页缓存
        WebLoadUtils.getInstance().deleteCache()
        // 清除其他网页缓存
        val webView = WebView(APP.context)
        webView.clearCache(true)
        // 清除回单数据表
        DataCleanManager.cleanDatabasetableByClass(context, ServiceReceiptBean::class.java)
        // 清除客户数据表
        DataCleanManager.cleanDatabasetableByClass(context, CustomerBean::class.java)
    }
}
