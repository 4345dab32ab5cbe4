package com.android.yanghai.download;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.android.yanghai.R;
import com.android.yanghai.utils.DownLoadUtils;
import com.android.yanghai.utils.ToastMaster;

/**
 * Downloads the file behind the "url" extra (a DOWNLOAD.ASPX link or a .pdf/.dwg/.mp4 address) and
 * returns to the caller with "url" = the local file path and "httpUrl" = the address it came from.
 */
public class DownloadActivity extends AppCompatActivity {

    private ProgressBar mProgressBar;
    private String mHttpUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_mian);
        mProgressBar = findViewById(R.id.download_progressbar);
        mProgressBar.setMax(100);

        mHttpUrl = getIntent().getStringExtra("url");
        // With no address nothing is downloaded and no result is set, so the caller gets
        // RESULT_CANCELED.
        if (TextUtils.isEmpty(mHttpUrl)) {
            finish();
            return;
        }
        DownLoadUtils.loadFile(mHttpUrl, getFileName(mHttpUrl), new DownLoadUtils.OnDownloadListener() {
            @Override
            public void onDownloadStart() {
            }

            @Override
            public void onDownloading(final int progress) {
                // Views are changed on the main thread whatever thread reports. Progress is read
                // against the maximum of 100 set above.
                runOnUiThread(() -> mProgressBar.setProgress(progress));
            }

            @Override
            public void onDownloadSuccess(final String filePath) {
                runOnUiThread(() -> {
                    Intent data = new Intent();
                    data.putExtra("url", filePath);
                    data.putExtra("httpUrl", mHttpUrl);
                    setResult(RESULT_OK, data);
                    finish();
                });
            }

            @Override
            public void onDownloadFailed(final Exception e) {
                runOnUiThread(() -> {
                    // No result is set on failure, so the caller gets RESULT_CANCELED.
                    ToastMaster.toast("下载失败：" + e.getMessage());
                    finish();
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the download whenever the screen goes away, including by the back button.
        DownLoadUtils.cancelDownload();
        super.onDestroy();
    }

    /**
     * The file name is the part after the last "/" or "=" of the address, without a query string,
     * e.g. "DOWNLOAD.ASPX?FILE=a.pdf" gives "a.pdf".
     */
    static String getFileName(String url) {
        String name = url;
        // Whichever separator comes last decides where the name starts.
        int cut = Math.max(name.lastIndexOf('/'), name.lastIndexOf('='));
        if (cut >= 0) {
            name = name.substring(cut + 1);
        }
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        // An address ending in "/" or "=" gives "download".
        return TextUtils.isEmpty(name) ? "download" : name;
    }
}
