/*
 * Stand-in for the WeCom (企业微信) share SDK lib_wwapi's WWMediaLink (a vendor download, not on Maven
 * Central): a link message, shared as text (title, description, address) with the title as subject.
 */
package com.tencent.wework.api.model;

import android.content.Context;
import android.content.Intent;

public class WWMediaLink extends BaseMessage {
    public String title;
    public String description;
    public String thumbUrl;
    public String webpageUrl;

    @Override
    public Intent toShareIntent(Context context) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{title, description, webpageUrl}) {
            if (part != null && part.length() > 0) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        return super.toShareIntent(context).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, text.toString())
                .putExtra("thumbUrl", thumbUrl);
    }
}
