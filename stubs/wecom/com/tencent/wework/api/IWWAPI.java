/*
 * Stand-in for the WeCom (企业微信) share SDK lib_wwapi's IWWAPI (a vendor download, not on Maven Central).
 */
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

public interface IWWAPI {

    /** Registers the app under its WeCom schema; false when no schema is given. */
    boolean registerApp(String schema);

    /** Hands the message to the WeCom app; false when the app is not registered or WeCom is not installed. */
    boolean sendMessage(BaseMessage message);
}
