package com.android.yanghai.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Network state checks: connectivity and transport from ConnectivityManager, and whether the
 * outside network answers a ping.
 */
object NetWorkHelper {

    /** 公网地址，用于判断能否访问外网; the system property yanghai.ping.host points it elsewhere (runs and tests: this machine) */
    private val PING_HOST get() = System.getProperty("yanghai.ping.host", "223.5.5.5")

    private fun capabilities(context: Context?): NetworkCapabilities? {
        if (context == null) return null
        val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return null
        // activeNetwork is null when there is no default network; every check then reports false.
        val network = cm.activeNetwork ?: return null
        return cm.getNetworkCapabilities(network)
    }

    /** 是否有可用网络 */
    @JvmStatic
    fun isNetWorkAvailable(context: Context?): Boolean {
        // INTERNET means the network claims internet access, not that it works; isAvailableByPing
        // checks that.
        return capabilities(context)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    /** 当前是否为WiFi连接 */
    @JvmStatic
    fun isWiFi(context: Context?): Boolean {
        return capabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
    }

    /** 当前是否为移动数据连接 */
    @JvmStatic
    fun isMobile(context: Context?): Boolean {
        return capabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
    }

    /**
     * Blocks for up to about a second, so call it off the main thread. True when one ping to the
     * public host gets an answer.
     */
    @JvmStatic
    fun isAvailableByPing(): Boolean {
        return try {
            // -c 1 sends one packet and -w 1 stops after one second. Exit code 0 only when a reply
            // came back.
            val process = Runtime.getRuntime().exec(arrayOf("ping", "-c", "1", "-w", "1", PING_HOST))
            process.waitFor() == 0
        } catch (e: Exception) {
            // A device without ping, or an interrupted wait, counts as offline.
            false
        }
    }
}
