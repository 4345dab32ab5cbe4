/*
 * Stand-in for the WeCom (企业微信) share SDK lib_wwapi's WWMediaImage (a vendor download, not on Maven
 * Central): a picture message. The file at filePath goes out as a content Uri from the app's FileProvider
 * ("<package>.fileprovider", read permission granted); a file the provider does not cover is not shared.
 */
package com.tencent.wework.api.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class WWMediaImage extends BaseMessage {
    public String fileName;
    public String filePath;

    @Override
    public Intent toShareIntent(Context context) {
        if (filePath == null || !new File(filePath).isFile()) {
            return null;
        }
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(filePath));
        } catch (IllegalArgumentException e) {
            return null;
        }
        return super.toShareIntent(context).setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .putExtra(Intent.EXTRA_TITLE, fileName)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
