package com.android.yanghai.utils

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings

/**
 * Asks the user to turn Wi-Fi on (it improves the location fix). OpenWifi shows the dialog; the
 * listener set with setOnClickListener hears which button was pressed, after the dialog has closed
 * and, on confirm, after Wi-Fi was switched on (or the Wi-Fi panel opened where apps may not switch
 * it).
 */
class WifiHelper(context: Context) {

    fun interface OnClickListener {
        fun confirm()
        fun cancel() {}
    }

    private val appContext: Context = context.applicationContext
    private var mListener: OnClickListener? = null
    private var mDialog: AlertDialog? = null

    fun setOnClickListener(listener: OnClickListener?) {
        mListener = listener
    }

    /** context 为当前界面，用于显示对话框 */
    fun OpenWifi(context: Context) {
        closeDialog()
        mDialog = AlertDialog.Builder(context)
            .setTitle("提示")
            .setMessage("当前未连接WiFi，开启WiFi可以提高定位精度，是否开启WiFi？")
            .setCancelable(false)
            .setPositiveButton("开启") { _, _ ->
                openWifi(context)
                mListener?.confirm()
            }
            .setNegativeButton("取消") { _, _ ->
                mListener?.cancel()
            }
            .create()
        mDialog!!.show()
    }

    fun closeDialog() {
        if (mDialog?.isShowing == true) {
            mDialog?.dismiss()
        }
        mDialog = null
    }

    private fun openWifi(context: Context) {
        val wifiManager = appContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            @Suppress("DEPRECATION")
            if (wifiManager != null && !wifiManager.isWifiEnabled) wifiManager.isWifiEnabled = true
        } else if (wifiManager == null || !wifiManager.isWifiEnabled) {
            val intent = Intent(Settings.Panel.ACTION_WIFI)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
