/*
 * Stand-in for the JPush Android SDK's JPushInterface (JPush is not served on Maven Central). Keeps the
 * alias, tags and registration id it was given (SharedPreferences) and reports each alias/tag operation,
 * under the caller's sequence number, to the app's JPushMessageReceiver (onAliasOperatorResult /
 * onTagOperatorResult) by broadcast, as the SDK does. There is no push server behind it.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import cn.jpush.android.service.JPushStandIn;

public class JPushInterface {
    /** Error code of a result whose alias or tags were missing. */
    private static final int ERROR_INVALID_PARAMETER = 1;

    public static String getRegistrationID(Context context) {
        return JPushStandIn.prefs(context).getString(JPushStandIn.KEY_REGISTRATION_ID, "");
    }

    public static void setAlias(Context context, int sequence, String alias) {
        if (TextUtils.isEmpty(alias)) {
            report(context, JPushStandIn.KIND_ALIAS, new JPushMessage(sequence, alias, null, ERROR_INVALID_PARAMETER));
            return;
        }
        JPushStandIn.prefs(context).edit().putString(JPushStandIn.KEY_ALIAS, alias).apply();
        report(context, JPushStandIn.KIND_ALIAS, new JPushMessage(sequence, alias, null, 0));
    }

    public static void getAlias(Context context, int sequence) {
        String alias = JPushStandIn.prefs(context).getString(JPushStandIn.KEY_ALIAS, null);
        report(context, JPushStandIn.KIND_ALIAS, new JPushMessage(sequence, alias, null, 0));
    }

    public static void deleteAlias(Context context, int sequence) {
        JPushStandIn.prefs(context).edit().remove(JPushStandIn.KEY_ALIAS).apply();
        report(context, JPushStandIn.KIND_ALIAS, new JPushMessage(sequence, null, null, 0));
    }

    /**
     * Tags are kept as given, with none of the SDK's checks on tag characters or length.
     */
    public static void setTags(Context context, int sequence, Set<String> tags) {
        if (tags == null) {
            report(context, JPushStandIn.KIND_TAG, new JPushMessage(sequence, null, null, ERROR_INVALID_PARAMETER));
            return;
        }
        Set<String> kept = new HashSet<>(tags);
        JPushStandIn.prefs(context).edit().putStringSet(JPushStandIn.KEY_TAGS, kept).apply();
        report(context, JPushStandIn.KIND_TAG, new JPushMessage(sequence, null, kept, 0));
    }

    public static void cleanTags(Context context, int sequence) {
        JPushStandIn.prefs(context).edit().remove(JPushStandIn.KEY_TAGS).apply();
        report(context, JPushStandIn.KIND_TAG, new JPushMessage(sequence, null, new HashSet<String>(), 0));
    }

    private static void report(Context context, String kind, JPushMessage result) {
        Intent extras = new Intent();
        extras.putExtra(JPushStandIn.RESULT, result);
        JPushStandIn.deliver(context, kind, extras);
    }
}
