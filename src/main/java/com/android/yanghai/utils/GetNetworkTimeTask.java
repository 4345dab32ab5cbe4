/*
 * Fetches a public web page on a background thread only to read the HTTP Date header as the
 * server's current time in epoch milliseconds. Then, on the main thread, it stores that time minus
 * five minutes in SPEntityDB under "NETWORK_TIME".
 */
package com.android.yanghai.utils;

import android.os.AsyncTask;

import com.android.yanghai.db.SPEntityDB;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class GetNetworkTimeTask extends AsyncTask<Void, Void, Long> {

    @Override
    protected Long doInBackground(Void... voids) {
        try {
            URL url = new URL("https://www.baidu.com");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();

            // getDate returns 0 when the header is missing; both that 0 and a null from an
            // IOException are filtered out before saving.
            long networkTime = connection.getDate();
            connection.disconnect();

            return networkTime;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Long networkTime) {        // 在这个方法中，networkTime 是从网络获取的当前时间戳
        if (networkTime != null && networkTime > 0) {
            // 保存时减去5分钟
            SPEntityDB.Companion.getInstance().put("NETWORK_TIME", networkTime - 300 * 1000);
        }
    }
}
