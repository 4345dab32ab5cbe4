/*
 * Stand-in for the WeCom (企业微信) share SDK lib_wwapi's WWAPIFactory (a vendor download, not on Maven
 * Central). The IWWAPI it makes shares through Android's own share intent (ACTION_SEND), aimed at the
 * WeCom app's package; there is no WeCom sign-in behind it.
 */
package com.tencent.wework.api;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.wework.api.model.BaseMessage;

public class WWAPIFactory {
    private static final String WECOM_PACKAGE = "com.tencent.wework";

    public static IWWAPI createWWAPI(final Context context) {
        return new IWWAPI() {
            private String schema;

            @Override
            public boolean registerApp(String schema) {
                this.schema = schema;
                return !TextUtils.isEmpty(schema);
            }

            @Override
            public boolean sendMessage(BaseMessage message) {
                if (TextUtils.isEmpty(schema) || message == null) {
                    return false;
                }
                Intent share = message.toShareIntent(context);
                if (share == null) {
                    return false;
                }
                share.setPackage(WECOM_PACKAGE);
                if (share.resolveActivity(context.getPackageManager()) == null) {
                    return false;
                }
                if (!(context instanceof android.app.Activity)) {
                    share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                try {
                    context.startActivity(share);
                    return true;
                } catch (ActivityNotFoundException e) {
                    return false;
                }
            }
        };
    }
}
