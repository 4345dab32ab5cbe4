package com.android.yanghai.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.yanghai.db.SPEntityDB;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a recorded audio file for the web page (AudioUtil.uploadFile) and reports to the handler
 * with a Bundle: type "upload", status (true when the server answered 2xx), data (the JSON the
 * server answered, or the error text) and code (the HTTP code, 0 when no answer came).
 * The upload address is sourcePath; an address without http is taken relative to the ERP base url.
 * The file goes as multipart part "File" with the user id (USERID) and the web session cookie.
 */
public class FileUploadThread extends Thread {

    private final String path;
    /**
     * readAll closes this stream, so each thread owns its stream and can upload it only once.
     */
    private final FileInputStream in;
    private final Handler handler;
    private final String sourcePath;

    public FileUploadThread(String path, FileInputStream in, Handler handler, String sourcePath) {
        this.path = path;
        this.in = in;
        this.handler = handler;
        this.sourcePath = sourcePath;
    }

    @Override
    public void run() {
        // status stays false and code stays 0 unless a response arrives.
        boolean status = false;
        String data;
        int code = 0;
        try {
            byte[] bytes = readAll();
            String url = sourcePath == null ? "" : sourcePath;
            // The check ignores case, and "https" also matches. Otherwise a leading slash is
            // dropped before the path is appended to the base url; a null path leaves just the
            // base url.
            if (!url.toLowerCase().startsWith("http")) {
                url = PrefUtils.getBaseUrl() + (url.startsWith("/") ? url.substring(1) : url);
            }
            // path only supplies the part's file name. The bytes come from the stream.
            String fileName = new File(path).getName();
            RequestBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("USERID", PrefUtils.getERPUserId())
                    .addFormDataPart("File", fileName,
                            RequestBody.create(bytes, MediaType.parse("audio/mp4")))
                    .build();
            Request.Builder builder = new Request.Builder().url(url).post(body);
            // The Cookie header is sent only when a session cookie is stored.
            String cookie = SPEntityDB.Companion.getInstance().getString("cookie", "");
            if (!TextUtils.isEmpty(cookie)) {
                builder.header("Cookie", cookie);
            }
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
            try (Response response = client.newCall(builder.build()).execute()) {
                code = response.code();
                // status follows the HTTP code alone, so a 2xx answer carrying an error JSON still
                // reports true.
                String text = response.body() == null ? "" : response.body().string();
                status = response.isSuccessful();
                String json = Stringutils.getJsonObjectString(text);
                // data is the JSON object found in the text, or the whole text when none is found.
                data = json == null ? text : json;
            }
        } catch (Exception e) {
            LogUtils.i("FileUploadThread", "upload failed: " + e.getMessage());
            // Any failure, including reading the file, still sends a message with status false.
            // code keeps the HTTP code if the failure came after the answer.
            data = e.getMessage() == null ? "上传失败" : e.getMessage();
        }
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("type", "upload");
        bundle.putBoolean("status", status);
        bundle.putString("data", data);
        bundle.putInt("code", code);
        message.setData(bundle);
        // This runs on the worker thread; the handler's own thread is where the result is handled.
        handler.sendMessage(message);
    }

    private byte[] readAll() throws IOException {
        // try-with-resources closes both streams, including the one passed to the constructor.
        try (FileInputStream input = in; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = input.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toByteArray();
        }
    }
}
