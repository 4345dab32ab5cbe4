package com.android.yanghai.widget.update;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

/**
 * The network layer the app-update code uses: plain GET/POST with a string answer and a file
 * download with progress.
 */
public interface HttpManager extends Serializable {

    /**
     * This interface extends Serializable, so every field of an implementation must be
     * serializable too.
     */
    void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull Callback callBack);

    void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull Callback callBack);

    /**
     * The file is saved as fileName inside path and handed back through onResponse.
     */
    void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull FileCallback callback);

    interface FileCallback {
        /**
         * @param progress 0..1 of the total
         * @param total    size in bytes
         */
        void onProgress(float progress, long total);

        void onError(String error);

        void onResponse(File file);

        void onBefore();
    }

    interface Callback {
        /**
         * result is the answer as a string.
         */
        void onResponse(String result);

        void onError(String error);
    }
}
