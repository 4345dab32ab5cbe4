/*
 * Downloads a URL to a file path with OkHttp on an AsyncTask worker thread, then reports progress
 * and the outcome to a listener on the UI thread. doInBackground streams the response body to disk
 * in 1 KB chunks and publishes a percentage only when the length is known. onPostExecute maps the
 * returned boolean to onSuccess or onFailure. All callbacks are skipped when the listener is null.
 */
package com.android.yanghai.utils;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OKHttpDownloadTask extends AsyncTask<Void, Integer, Boolean> {

    private Context context;
    private String downloadUrl;
    private String destinationPath;
    private DownloadListener listener;

    public OKHttpDownloadTask(Context context, String downloadUrl, String destinationPath, DownloadListener listener) {
        this.context = context;
        this.downloadUrl = downloadUrl;
        this.destinationPath = destinationPath;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
            .url(downloadUrl)
            .build();

        // try-with-resources closes the response and its body stream on every path; a non-2xx
        // status is thrown as IOException so it reaches the same catch and yields false.
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful()) {
                InputStream inputStream = response.body().byteStream();
                File file = new File(destinationPath);

                File parent = file.getParentFile();
                // If mkdirs fails, the FileOutputStream below throws FileNotFoundException, an
                // IOException, so the task returns false.
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }

                try (FileOutputStream outputStream = new FileOutputStream(file)) {
                    byte[] buffer = new byte[1024];
                    int len;
                    int downloaded = 0;
                    // contentLength is -1 when the server sends no length, which the total > 0
                    // check below uses to skip progress.
                    int total = (int) response.body().contentLength();

                    while ((len = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                        downloaded += len;

                        // 长度未知时不报告进度
                        if (total > 0) {
                            // Multiplying by 100L keeps the product in long so it cannot overflow
                            // int; for example, 512 of 2048 bytes gives 51200 / 2048 = 25.
                            int progress = (int) ((downloaded * 100L) / total);
                            publishProgress(progress);
                        }
                    }

                    outputStream.flush();
                }
            } else {
                throw new IOException("Unexpected code " + response);
            }

            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (listener != null) {
            listener.onProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (success && listener != null) {
            listener.onSuccess();
        } else if (listener != null) {
            // The caught IOException is not passed on; the listener only receives this
            // fixed-message exception.
            listener.onFailure(new Exception("文件下载失败"));
        }
    }

    public interface DownloadListener {
        void onSuccess();
        void onProgress(int progress);
        void onFailure(Exception e);
    }
}
