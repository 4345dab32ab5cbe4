/*
 * Stand-in for the JPush / JiGuang Android SDK (jpush + jcore), which Maven Central does not serve.
 * Not an SDK class: the stand-in's own store and delivery, shared by JPushInterface, JCommonService,
 * JPushMessageReceiver and JCollectionAuth. There is no push transport: the alias, tags and registration
 * id it was given are kept in SharedPreferences, and results and pushes reach the app as the broadcasts
 * its receivers listen for (action plus the app's package as category).
 */
package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public final class JPushStandIn {
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String KIND = "jpush.kind";
    public static final String KIND_REGISTER = "register";
    public static final String KIND_CONNECTED = "connected";
    public static final String KIND_MESSAGE = "message";
    public static final String KIND_TAG = "tag";
    public static final String KIND_ALIAS = "alias";
    public static final String KIND_COMMAND = "command";
    public static final String RESULT = "jpush.result";

    public static final String KEY_ALIAS = "alias";
    public static final String KEY_TAGS = "tags";
    public static final String KEY_REGISTRATION_ID = "registration_id";
    public static final String KEY_AUTH = "auth";

    private JPushStandIn() {
    }

    public static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
    }

    /** Collection is allowed until JCollectionAuth.setAuth(context, false) says otherwise. */
    public static boolean isAuthorized(Context context) {
        return prefs(context).getBoolean(KEY_AUTH, true);
    }

    /** Sends intent to the app's own receivers, with its package as category (as the manifest filters ask). */
    public static void broadcast(Context context, Intent intent) {
        String pkg = context.getPackageName();
        intent.addCategory(pkg);
        intent.setPackage(pkg);
        context.sendBroadcast(intent);
    }

    /** Hands one callback of the given kind to the app's JPushMessageReceiver subclasses. */
    public static void deliver(Context context, String kind, Intent extras) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        if (extras != null && extras.getExtras() != null) {
            intent.putExtras(extras.getExtras());
        }
        intent.putExtra(KIND, kind);
        broadcast(context, intent);
    }
}
