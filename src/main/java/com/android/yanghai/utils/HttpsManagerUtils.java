/*
 * Implements HttpManager in two ways. asyncPost sends a version-check request through
 * ServiceClient's service and hands the extracted JSON text to the callback; it runs on an io
 * scheduler and delivers results on the Android main thread. download streams a file to disk with
 * OkHttp, reports a progress fraction from the sum field, and calls back on OkHttp's background
 * thread.
 */
package com.android.yanghai.utils;

import com.android.yanghai.db.DBUtils;
import com.android.yanghai.service.MyObserver;
import com.android.yanghai.service.ServiceClient;
import com.android.yanghai.widget.update.HttpManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpsManagerUtils implements HttpManager {
    @Override
    public void asyncPost(String path, Map<String, String> params, final Callback callBack) {
        // Sends the path together with the stored ERP user id, the current user's telecom URL, and
        // fixed platform and app-name strings.
        String userId = PrefUtils.getERPUserId();
        ServiceClient.getService().updateVersion(path, userId, "", DBUtils.INSTANCE.getUserInfo().getTelecomUrl(), "Android", "亿建通", "")
                .subscribeOn(Schedulers.io()) // 请求在io线程执行
                .observeOn(AndroidSchedulers.mainThread())// 请求完成后当前主线程更新数据
                .subscribe(new MyObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody result) {
                        try {
                            String string = result.string();
                            // The raw body passes through Stringutils.getJsonObjectString before
                            // reaching the callback. If reading or converting throws, the
                            // exception is only printed, and neither onResponse nor onError is
                            // called.
                            String result1 = Stringutils.getJsonObjectString(string);
                            callBack.onResponse(result1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callBack.onError(errorMsg);
                    }
                });

    }

    @Override
    public void asyncGet(String url, Map<String, String> params, final Callback callback) {

    }

    /**
     * 文件下载
     *
     * @param url      下载地址
     * @param destFileDir 存储目标目录
     */
    @Override
    public void download(final String url, final String destFileDir, String name, final FileCallback callback) {
        // onBefore runs synchronously on the caller's thread before the request is sent.
        callback.onBefore();
        // A new client is created for each download, with OkHttp's default timeouts and no cache.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Connection", "close")
                .build();

        //异步下载
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream inputStream = null;
                FileOutputStream fos = null;
                try {
                    byte[] buf = new byte[1024 * 4];
                    int len = 0;
                    // A non-successful response has its body closed and is reported as "HTTP
                    // <code>" without any file being created.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        callback.onError("HTTP " + response.code());
                        return;
                    }
                    inputStream = response.body().byteStream();
                    long total = response.body().contentLength();
                    // The file name is everything after the last "/" in the URL, so a query string
                    // would become part of the name.
                    File file = new File(destFileDir, url.substring(url.lastIndexOf("/") + 1));
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    fos = new FileOutputStream(file);
                    while ((len = inputStream.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Progress is a fraction rather than a percentage, so 1 MB of 4 MB gives
                        // 0.25.
                        float progress = sum * 1.0f / total;
                        //发送进度消息
                        callback.onProgress(progress, total);
                    }
                    fos.flush();

                    callback.onResponse(file);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                } finally {
                    // Close failures are swallowed, so they never reach the callback after
                    // onResponse or onError has been called.
                    try {
                        if (inputStream != null)
                            inputStream.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }

        });
    }

    /**
     * download adds to this byte count on each read and divides it by the content length for
     * progress; the count lives on the instance rather than on each call.
     */
    long sum = 0;
}
