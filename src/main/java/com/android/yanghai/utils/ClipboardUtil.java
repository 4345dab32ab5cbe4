/*
 * Copies plain text or a URI to the system clipboard through one ClipboardManager fetched at
 * construction; each copy replaces the previous primary clip.
 */
package com.android.yanghai.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;

public class ClipboardUtil {
    private ClipboardManager cbManager;
    private ClipData myClip;

    public ClipboardUtil(Context context) {
        cbManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public void ClipboardText(String text) {
        // "text" is the clip's label, not its content.
        myClip = ClipData.newPlainText("text", text);
        cbManager.setPrimaryClip(myClip);
    }

    public void ClipboardUri(Uri text) {
        myClip = ClipData.newRawUri("uri", text);
        cbManager.setPrimaryClip(myClip);
    }
}
