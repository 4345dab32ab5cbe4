/*
 * Stand-in for the WeCom (企业微信) share SDK lib_wwapi's WWMediaText (a vendor download, not on Maven
 * Central): a text message, shared as plain text.
 */
package com.tencent.wework.api.model;

import android.content.Context;
import android.content.Intent;

public class WWMediaText extends BaseMessage {
    public String text;

    public WWMediaText(String text) {
        this.text = text;
    }

    @Override
    public Intent toShareIntent(Context context) {
        return super.toShareIntent(context).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
    }
}
