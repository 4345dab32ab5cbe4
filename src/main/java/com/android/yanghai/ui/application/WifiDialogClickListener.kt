/*
 * Handles the Wi-Fi helper's dialog for the activity: confirm and cancel both simply close the
 * dialog.
 */
package com.android.yanghai.ui.application

import com.android.yanghai.utils.WifiHelper

class WifiDialogClickListener(private val activity: ServiceFieldworkSignActivity) : WifiHelper.OnClickListener {
    override fun confirm() {
        activity.wifiHelper!!.closeDialog()
    }

    override fun cancel() {
        activity.wifiHelper!!.closeDialog()
    }
}
