/*
 * Stand-in for the JiGuang (JCore) SDK's JCollectionAuth (not served on Maven Central). Keeps the user's
 * consent to data collection; while it is false the JPush stand-in (JCommonService) drops incoming pushes.
 */
package cn.jiguang.api.utils;

import android.content.Context;

import cn.jpush.android.service.JPushStandIn;

public class JCollectionAuth {

    public static void setAuth(Context context, boolean auth) {
        JPushStandIn.prefs(context).edit().putBoolean(JPushStandIn.KEY_AUTH, auth).apply();
    }
}
