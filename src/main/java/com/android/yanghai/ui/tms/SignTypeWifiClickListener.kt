/*
 * Both buttons of the WiFi chooser do the same thing: they close the helper's dialog and take no
 * other action.
 */
package com.android.yanghai.ui.tms

import com.android.yanghai.utils.WifiHelper

/**
 * WiFi选择框取消和关闭
 */

class SignTypeWifiClickListener(private val activity: TmsServiceFieldworkSignActivity) :
    WifiHelper.OnClickListener {
    override fun confirm() {
        activity.wifiHelper!!.closeDialog()
    }

    override fun cancel() {
        activity.wifiHelper!!.closeDialog()
    }
}
