/*
 * Handles JPush broadcasts: it parses the optional extra JSON into JGExtra, then on a received or
 * opened notification sends a local broadcast whose action depends on TZLX. Registration is only
 * logged. When APP.activitySize is zero or below, each received notification adds one to one of
 * two persisted counters, and after 600 ms the launcher badge is set to their sum.
 */
package com.android.yanghai.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.android.yanghai.app.APP
import com.android.yanghai.db.SPEntityDB
import com.android.yanghai.service.MyObserver
import com.android.yanghai.utils.JsonUtil
import com.android.yanghai.utils.NotificationBadgeUtil
import com.android.yanghai.utils.ServerLog
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class MyReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val bundle = intent.extras
        var jg: JGExtra? = null
        // The non-null assertion throws NullPointerException if the intent has no extras.
        val extraJson = bundle!!.getString("cn.jpush.android.EXTRA")
        if (!TextUtils.isEmpty(extraJson)) {
            try {
                // If parsing fails, jg stays null and the handlers below get a default JGExtra
                // with empty fields, so the broadcast uses the homepage action.
                jg = JsonUtil.toBean(extraJson, JGExtra::class.java)
            } catch (e: Exception) {
                // 附加数据解析失败时按无附加数据处理
            }

        }
        if ("cn.jpush.android.intent.REGISTRATION" == intent.action) {
            //注册成功
            ServerLog.i("极光推送", "用户注册成功")
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED" == intent.action) {
            //接收到通知
            noticeMessage(context, false, jg ?: JGExtra())
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED" == intent.action) {
            //打开通知
            noticeMessage(context, true, jg ?: JGExtra())
        }

    }

    /**
     * 处理推送消息
     */
    private fun noticeMessage(context: Context, isOpen: Boolean, jgExtra: JGExtra) {
        val intent = Intent()
        // Only TZLX "服务" picks the application action; any other value, empty included, picks the
        // homepage action.
        if (TextUtils.equals(jgExtra.TZLX, "服务")) {
            intent.action = "com.yanghai.android.homeSize_Application"
        } else {
            intent.action = "com.yanghai.android.homeSize"
        }
        // URL and isOpen are attached only when LX is "WEB"; other notifications send an action
        // with no extras.
        if (jgExtra != null && TextUtils.equals("WEB", jgExtra.LX)) {
            intent.putExtra("URL", jgExtra.URL)
            intent.putExtra("isOpen", isOpen)
        }
        context.sendBroadcast(intent)
        if (APP.activitySize <= 0) {
            // Opening a notification never decrements a counter; only received ones add to it.
            if (!isOpen) {
                val key = if (TextUtils.equals(jgExtra.TZLX, "服务"))
                    "applicationSize"
                else
                    "DesktopBadge"
                // This reads the stored count and writes it back plus one, so a stored 2 becomes
                // 3.
                SPEntityDB.getInstance().put(key, SPEntityDB.getInstance().getInt(key, 0) + 1)
            }
            Observable.timer(600, TimeUnit.MILLISECONDS)
                .subscribe(object : MyObserver<Long>() {
                    override fun onSuccess(aLong: Long) {
                        // The badge shows both counters combined, so DesktopBadge 3 plus
                        // applicationSize 1 shows 4.
                        NotificationBadgeUtil.setBadge(
                            SPEntityDB.getInstance().getInt("DesktopBadge", 0)
                                    + SPEntityDB.getInstance().getInt("applicationSize", 0)
                        )
                    }
                })
        }

    }

    /**
     * The field names match the JSON keys. Every field defaults to an empty string, so keys
     * missing from the JSON stay empty.
     */
    inner class JGExtra {
        var LX = ""
        var URL = ""
        var TZLX = ""
    }
}
