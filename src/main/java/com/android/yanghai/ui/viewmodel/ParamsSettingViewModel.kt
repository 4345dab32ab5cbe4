/*
 * Holds one ERP connection record for a settings form, loaded lazily from LiteOrm on first
 * property access and replaced by an empty bean when the query fails or returns nothing. Each
 * field pairs Compose state for display with a callback that writes the new value to both the bean
 * and that state. Edits stay in memory until saveData writes the bean back.
 */
package com.android.yanghai.ui.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.android.yanghai.app.APP
import com.android.yanghai.db.LiteOrmHelper
import com.android.yanghai.model.ERPDataBean
import com.android.yanghai.utils.PrefUtils

class ParamsSettingViewModel : ViewModel() {

    /**
     * Any exception during the query is swallowed, so the form shows blanks rather than crashing
     * when the table is missing or unreadable.
     */
    private val mERPData: ERPDataBean by lazy {
        var ERPData: ERPDataBean? = null
        try {
            val liteOrm = LiteOrmHelper(APP.context)
            ERPData = liteOrm.queryFirst(ERPDataBean::class.java)
            liteOrm.closeDB()
        } catch (e: Exception) {
        }
        ERPData ?: ERPDataBean()
    }

    // 电信地址状态
    val isTelecom = mutableStateOf(mERPData.isSelectedHostOne)
    /**
     * This and netComUrlChange drive the same flag, so exactly one host is selected at a time:
     * passing false here equals passing true there.
     */
    val telecomUrlChange:(isTelecom:Boolean)->Unit = { isTelecom ->
        mERPData.isSelectedHostOne = isTelecom
        this.isTelecom.value=isTelecom
    }

    // 电信地址
    val telecomUrl = mutableStateOf(mERPData.getDXWZ() ?: "")
    val onTelecomUrlChange = { newUrl: String ->
        mERPData.setDXWZ(newUrl)
        telecomUrl.value = newUrl
    }

    // 电信账号
    val userId1 = mutableStateOf(mERPData.getUSERID() ?: "")
    val onUserId1Change = { newId: String ->
        mERPData.setUSERID(newId)
        userId1.value = newId
    }

    // 电信密码
    val passWord1 = mutableStateOf(mERPData.getMM() ?: "")
    val onPassWord1Change = { newPsd: String ->
        mERPData.setMM(newPsd)
        passWord1.value = newPsd
    }

    /**
     * The argument is inverted: true selects the second host by setting isSelectedHostOne to
     * false.
     */
    val netComUrlChange:(isNetCom:Boolean)->Unit = { isNetCom ->
        mERPData.isSelectedHostOne = !isNetCom
        this.isTelecom.value = !isNetCom
    }

    // 网络通地址
    val netComUrl = mutableStateOf(mERPData.getWTWZ() ?: "")
    val onNetComUrlChange = { newUrl: String ->
        mERPData.setWTWZ(newUrl)
        netComUrl.value = newUrl
    }

    //网络通账号
    val userId2 = mutableStateOf(mERPData.getUSERID_2() ?: mERPData.getUSERID() ?: "")
    /**
     * Only USERID_2 is written, so a value shown through the USERID fallback is saved as the
     * second account only after it is edited.
     */
    val onUserId2Change = { newId: String ->
        mERPData.setUSERID_2(newId)
        userId2.value = newId
    }

    // 网络通密码
    val passWord2 = mutableStateOf(mERPData.getMM_2() ?: mERPData.getMM() ?: "")
    val onPassWord2Change = { newPsd: String ->
        mERPData.setMM_2(newPsd)
        passWord2.value = newPsd
    }

    // 设备ID
    val deviceId = mutableStateOf(PrefUtils.getDeviceId()?: "")

    // 商派地址
    val shoppUrl = mutableStateOf(mERPData.getDSWZ() ?: "")
    val onShoppUrlChange = { newUrl: String ->
        mERPData.setDSWZ(newUrl)
        shoppUrl.value = newUrl
    }

    /**
     * Only the bean is saved, so values must have gone through the change callbacks; deviceId has
     * no callback and is never written here.
     */
    fun saveData(){
        val liteOrm = LiteOrmHelper(APP.context)
        liteOrm.save(mERPData)
        liteOrm.closeDB()
    }
}
