/*
 * Stand-in for the WeCom (企业微信) share SDK lib_wwapi's BaseMessage (a vendor download, not on Maven
 * Central): what IWWAPI.sendMessage takes. Each message says how it goes out as a share intent.
 */
package com.tencent.wework.api.model;

import android.content.Context;
import android.content.Intent;

public abstract class BaseMessage {
    public String appId;
    public String appPkg;
    public String appName;
    public String agentId;

    /**
     * An ACTION_SEND intent carrying this message, with the sender's app id, package, name and agent id;
     * null when the message cannot be shared.
     */
    public Intent toShareIntent(Context context) {
        return new Intent(Intent.ACTION_SEND)
                .putExtra("appId", appId)
                .putExtra("appPkg", appPkg)
                .putExtra("appName", appName)
                .putExtra("agentId", agentId);
    }
}
