/*
 * Carries a login result as one event object: a numeric code, info text and a login flag.
 */
package com.android.yanghai.model.event;

public class MessageLoginEvent {
    public boolean isLogin;
    public int code;
    public String info;

    public MessageLoginEvent(int code, String info, boolean isLogin) {
        this.code = code;
        this.info = info;
        this.isLogin = isLogin;
    }
}
