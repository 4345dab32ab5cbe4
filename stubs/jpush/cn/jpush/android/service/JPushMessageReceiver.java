/*
 * Stand-in for the JPush Android SDK's JPushMessageReceiver (JPush is not served on Maven Central).
 * The app subclasses it (receiver/PushReceiver) and registers it for "cn.jpush.android.intent.RECEIVE_MESSAGE";
 * onReceive turns each broadcast of the stand-in (JPushStandIn.deliver) into the matching callback.
 * The callbacks themselves do nothing here; subclasses override them.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra(JPushStandIn.KIND);
        if (kind == null) {
            return;
        }
        // Only six kinds are dispatched here; the SDK's receiver also has notification callbacks
        // such as onNotifyMessageArrived and onNotifyMessageOpened, which this stub neither
        // declares nor calls.
        switch (kind) {
            case JPushStandIn.KIND_REGISTER:
                onRegister(context, intent.getStringExtra(JCommonService.EXTRA_REGISTRATION_ID));
                break;
            case JPushStandIn.KIND_CONNECTED:
                onConnected(context, intent.getBooleanExtra(JPushStandIn.KIND_CONNECTED, false));
                break;
            case JPushStandIn.KIND_MESSAGE:
                onMessage(context, new CustomMessage(intent.getStringExtra(JCommonService.EXTRA_MSG_ID),
                        intent.getStringExtra(JCommonService.EXTRA_TITLE),
                        intent.getStringExtra(JCommonService.EXTRA_MESSAGE),
                        intent.getStringExtra(JCommonService.EXTRA_EXTRA)));
                break;
            case JPushStandIn.KIND_TAG:
                onTagOperatorResult(context, (JPushMessage) intent.getSerializableExtra(JPushStandIn.RESULT));
                break;
            case JPushStandIn.KIND_ALIAS:
                onAliasOperatorResult(context, (JPushMessage) intent.getSerializableExtra(JPushStandIn.RESULT));
                break;
            case JPushStandIn.KIND_COMMAND:
                Bundle extra = intent.getExtras();
                extra.remove(JPushStandIn.KIND);
                extra.remove(JCommonService.EXTRA_CMD);
                onCommandResult(context, new CmdMessage(intent.getIntExtra(JCommonService.EXTRA_CMD, 0), extra));
                break;
            default:
                break;
        }
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean connected) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }
}
