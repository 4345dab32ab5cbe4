/*
 * Stand-in for Huawei HMS Push Kit's HmsMessageService (served only from Huawei's own repository, not
 * Maven Central). The app subclasses it (service/HuaWeiService) and registers it for
 * "com.huawei.push.action.MESSAGING_EVENT". There is no HMS connection: a MESSAGING_EVENT intent that
 * carries a "token" reaches onNewToken(token, extras), as a token from Push Kit would.
 */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class HmsMessageService extends Service {
    private static final String ACTION_MESSAGING_EVENT = "com.huawei.push.action.MESSAGING_EVENT";
    private static final String EXTRA_TOKEN = "token";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())
                && intent.getStringExtra(EXTRA_TOKEN) != null) {
            Bundle extras = intent.getExtras();
            onNewToken(intent.getStringExtra(EXTRA_TOKEN), extras);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token, Bundle bundle) {
    }
}
