/*
 * Downloads one URL into a fixed "file" folder under the app's external files directory using a
 * shared OkHttp client. It reports start, percentage progress, success with the saved path, or
 * failure to an optional listener. loadFile clears the folder, enqueues the request, and keeps the
 * latest Call in a static field so cancelDownload can stop it. The client is built lazily on first
 * use with a 50 MB response cache in the app cache directory. Start is reported on the calling
 * thread and every other callback on OkHttp's background thread.
 */
package com.android.yanghai.utils;

import com.android.yanghai.app.APP;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownLoadUtils {

    /**
     * Holds only the most recently started download; starting another replaces it, so
     * cancelDownload stops only the newest one.
     */
    private static Call call;
    // 获取okHttpClient对象
    private static OkHttpClient mOkHttpClient;


    public static void loadFile(String url, String fileName, final OnDownloadListener listener) {
        // 下载路径
        String path = APP.getInstance().getExternalFilesDir(null).getPath() + File.separator + "file" + File.separator;
        final File filePath = new File(path);
        // The whole folder is removed first, so any earlier download, even one saved under another
        // name, is gone before this one starts.
        if (filePath.exists()) {
            FileUtils.deleteDir(filePath);
        }
        final String fileAllPath = path + fileName;
        final File file = new File(fileAllPath);
        // fileName may contain subfolders, so this parent can differ from the folder just cleared.
        // It is created if missing, or emptied of its direct child files if it already exists.
        File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        } else {// 如果目录已存在，则删除目录中原有的文件
            File[] files = parentFile.listFiles();
            if (files != null) {
                for (File file1 : files) {
                    file1.delete();
                }
            }
        }
        final Request request = new Request.Builder().url(url).build();
        if (listener != null) {
            listener.onDownloadStart();
        }
        call = getLoadFileOkHttp().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.onDownloadFailed(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only status 200 counts as success. Every other code, including other 2xx codes,
                // is reported as a failure carrying a NullPointerException whose message holds the
                // code.
                if (200 == response.code()) {
                    InputStream is = null;
                    byte[] buf = new byte[1024 * 1024];
                    int len = 0;
                    FileOutputStream fos = null;
                    try {
                        long total = response.body().contentLength();
                        is = response.body().byteStream();
                        fos = new FileOutputStream(file);
                        long sum = 0;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            if (listener != null) {
                                sum += len;
                                // Progress is the percentage of bytes read so far over the
                                // declared length, so 512 KB of 2 MB gives 25; it is computed only
                                // when a listener exists.
                                int progress = (int) (sum * 1.0f / total * 100);
                                listener.onDownloading(progress);
                            }
                        }
                        fos.flush();
                        if (listener != null) {
                            listener.onDownloadSuccess(fileAllPath);
                        }
                    } catch (IOException e) {
                        if (listener != null) {
                            listener.onDownloadFailed(e);
                        }
                    } finally {
                        // Both streams are closed in finally whether or not the copy succeeded; an
                        // error while closing propagates out of onResponse.
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onDownloadFailed(new NullPointerException("服务器返回错误" + response.code()));
                    }
                }
            }
        });
    }

    /**
     * 获取加载文件OKHTTP
     */
    public static OkHttpClient getLoadFileOkHttp() {
        // The client is built once and then reused by every later download.
        if (mOkHttpClient == null) {
            File sdCache = APP.getInstance().getCacheDir();
            int cacheSize = 50 * 1024 * 1024;
            mOkHttpClient = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)// 自动重连
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .cache(new Cache(sdCache.getAbsoluteFile(), cacheSize))
                    .build();
        }
        return mOkHttpClient;
    }

    /**
     * 取消下载
     */
    public static void cancelDownload() {
        // Cancelling makes OkHttp end the call with an IOException, which reaches onFailure or the
        // read loop and so ends in onDownloadFailed. Any exception thrown here is ignored.
        try {
            if (call != null) {
                call.cancel();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Every callback except onDownloadStart arrives off the main thread, so UI work must be posted
     * back to it.
     */
    public interface OnDownloadListener {
        void onDownloadStart();

        void onDownloading(int progress);

        void onDownloadSuccess(String filePath);

        void onDownloadFailed(Exception e);
    }

}
