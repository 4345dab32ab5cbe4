/*
 * Receives JPush SDK callbacks. Most of them only log and then call the superclass. Alias results
 * drive retries keyed by the sequence number given to setAlias or deleteAlias, which comes back in
 * JPushMessage.sequence. A command result with cmd 10000 stores the vendor push token in
 * SPEntityDB.
 */
package com.android.yanghai.receiver

import android.content.Context
import android.text.TextUtils
import android.util.Log
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.android.yanghai.db.SPEntityDB
import com.android.yanghai.utils.JsonUtil
import com.android.yanghai.utils.PrefUtils
import com.android.yanghai.utils.ServerLog
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * 描述：极光推送结果回调广播
 */

class PushReceiver : JPushMessageReceiver() {

    override fun onRegister(context: Context, s: String) {
        Log.i("ac3", s + " ")
        super.onRegister(context, s)
    }

    override fun onConnected(context: Context, b: Boolean) {
        Log.i("ac3", "onConnected")
        super.onConnected(context, b)
    }

    override fun onMessage(context: Context, customMessage: CustomMessage) {
        Log.i("ac3", "onMessage")
        super.onMessage(context, customMessage)
    }

    override fun onTagOperatorResult(context: Context, jPushMessage: JPushMessage) {
        Log.i("ac3", "onTagOperatorResult")
        super.onTagOperatorResult(context, jPushMessage)
    }

    /**
     * 别名操作结果回调，失败时延时 3 秒按序号重试。
     */

    override fun onAliasOperatorResult(context: Context, jPushMessage: JPushMessage) {
        Log.i("ac3", "onAliasOperatorResult")
        // A result with sequence 10012 whose alias differs from the stored IM UUID starts a new
        // setAlias with sequence 2.
        if (jPushMessage.sequence == 10012 && !TextUtils.equals(PrefUtils.getIMUUID(), jPushMessage.alias)) {
            JPushInterface.setAlias(context, 2, PrefUtils.getIMUUID())
        }
        if (jPushMessage.errorCode != 0) {
            // The retry runs 3 seconds after this method returns. A failed sequence 2 is retried
            // once as sequence 1, and sequence 1 has no retry, so that chain stops. A failed
            // sequence 3 reuses sequence 3, so it repeats on every failure.
            Observable.timer(3, TimeUnit.SECONDS)
                .subscribe {
                    if (jPushMessage.sequence == 2) {
                        JPushInterface.setAlias(context, 1, PrefUtils.getIMUUID())
                    } else if (jPushMessage.sequence == 3) {
                        JPushInterface.deleteAlias(context, 3)
                    }
                }
            ServerLog.i("极光推送", "极光别名设置失败 ：" + JsonUtil.toJson(jPushMessage))
        } else {
            ServerLog.i("极光推送", "极光别名设置成功：" + JsonUtil.toJson(jPushMessage))
        }
        // With sequence 5 and an empty alias, this sets the alias with sequence 1 and the tags
        // with sequence 2. The tag result arrives in onTagOperatorResult, so it does not trigger
        // the retry above.
        if (jPushMessage.sequence == 5) {
            if (TextUtils.isEmpty(jPushMessage.alias)) {
                try {
                    JPushInterface.setAlias(context, 1, PrefUtils.getIMUUID())
                    val tagSet = HashSet<String>()
                    // The tag is the text before the first "999" in the IM user ID, so "12999034"
                    // gives "12". An ID with no "999" is used whole. An empty ID leaves an empty
                    // array, and the index throws, which the catch below handles.
                    tagSet.add(PrefUtils.getIMUserID().split("999".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()[0])
                    JPushInterface.setTags(context, 2, tagSet)

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else {
                ServerLog.i("极光推送", "极光别名为空 tags设置为：" + jPushMessage.tags)
            }
        }
        super.onAliasOperatorResult(context, jPushMessage)
    }

    override fun onCommandResult(context: Context, cmdMessage: CmdMessage?) {
        super.onCommandResult(context, cmdMessage)
        if (cmdMessage != null && cmdMessage.cmd == 10000 && cmdMessage.extra != null) {
            val platformToken = cmdMessage.extra.getString("token")
            if (!TextUtils.isEmpty(platformToken)) {
                // Codes that are not listed keep the "unkown" name, which only affects the log
                // line.
                val platform = cmdMessage.extra.getInt("platform")
                //小米1、华为2、魅族3、OPPO4、VIVO5、ASUS6、荣耀7、FCM8、NIO16
                var platformName = "unkown"
                when (platform) {
                    1 -> platformName = "小米"
                    2 -> platformName = "华为"
                    3 -> platformName = "魅族"
                    4 -> platformName = "OPPO"
                    5 -> platformName = "VIVO"
                    6 -> platformName = "ASUS"
                    7 -> platformName = "荣耀"
                    8 -> platformName = "FCM"
                    16 -> platformName = "NIO"
                }
                Log.e("ac3", "获取到" + platformName + "的 token:" + platformToken)
                // Each non-empty token replaces the previous PUSH_TOKEN value. An empty token is
                // ignored.
                SPEntityDB.getInstance().put("PUSH_TOKEN", platformToken)
            }
        }
    }
}
