/*
 * Serves static files over HTTP on the given port, using NanoHTTPD, from the faceH5 folder under
 * the app's data directory. serve maps the request path to a file and answers 404 when the file is
 * missing or resolves outside that folder. Otherwise it streams the file with a MIME type chosen
 * from its extension.
 */
package com.android.yanghai.service;

import android.content.Context;
import android.util.Log;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class SimpleHttpServer extends NanoHTTPD {
    private static final String TAG = "SimpleHttpServer";

    private String rootPath;
    private Context context;

    public SimpleHttpServer(Context context, int port) {
        super(port);
        this.context = context;
        // 应用数据目录下的 web/faceH5/
        rootPath = context.getFilesDir().getParentFile().getAbsolutePath() + File.separator + "web" + File.separator + "faceH5" + File.separator;
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        Log.i(TAG, "serve: " + uri);
        // An empty path or / is served as index.html.
        if (uri.isEmpty() || "/".equals(uri)) {
            uri = "/index.html";
        }
        File file = new File(rootPath, uri);
        // Both conditions are required. A path like /../x may exist yet resolve above faceH5, and
        // then it gets 404 just like a missing file.
        if (file.exists() && isInsideRoot(file)) {
            try {
                FileInputStream fis = new FileInputStream(file);
                String mimeType = getMimeTypeForFile(file);
                return newFixedLengthResponse(Response.Status.OK, mimeType, fis, file.length());
            } catch (IOException e) {
                return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", "Internal Error");
            }
        } else {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "Not Found");
        }
    }

    // 只允许访问根目录内的文件
    private boolean isInsideRoot(File file) {
        try {
            // Canonical paths resolve .. segments and symbolic links. The trailing separator keeps
            // a sibling folder whose name begins with faceH5 from passing the prefix test.
            String root = new File(rootPath).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(root);
        } catch (IOException e) {
            // If either path cannot be resolved, the file is treated as outside the root.
            return false;
        }
    }

    /**
     * Matching is case-sensitive, so a name like A.PNG falls back to application/octet-stream.
     */
    private String getMimeTypeForFile(File file) {
        String name = file.getName();
        if (name.endsWith(".html") || name.endsWith(".htm")) {
            return "text/html";
        } else if (name.endsWith(".css")) {
            return "text/css";
        } else if (name.endsWith(".js")) {
            return "application/javascript";
        } else if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (name.endsWith(".gif")) {
            return "image/gif";
        } else {
            return "application/octet-stream";
        }
    }
}
