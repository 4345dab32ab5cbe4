/*
 * Builds the app's HTTP stack. getOkHttpClient makes a new client on each call, but every client
 * shares the static COOKIE_JAR, so cookies stored through one are sent by the others. getService
 * lazily creates a single RetrofitService on a 60-second client, with a scalars converter and an
 * RxJava 2 call adapter, and returns that same instance on every later call.
 */
package com.android.yanghai.service;

import com.android.yanghai.utils.IPv4Dns;
import com.android.yanghai.utils.LocalCookieJar;
import com.android.yanghai.utils.OkhttpEventListener;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 网络客户端：OkHttp（IPv4 优先的 DNS、共用的 Cookie、请求过程日志）与 RxJava 接口 RetrofitService。
 */
public final class ServiceClient {

    private static final String DEFAULT_BASE_URL = "http://chat.example:8888/app_chat/";
    private static final LocalCookieJar COOKIE_JAR = new LocalCookieJar();
    /**
     * volatile makes the fully built service visible to every thread once it is assigned, which
     * the double check in getService relies on.
     */
    private static volatile RetrofitService service;

    private ServiceClient() {
    }

    /**
     * @param timeoutSeconds 连接、读、写的超时（秒）
     */
    public static OkHttpClient getOkHttpClient(int timeoutSeconds) {
        // Each call builds a separate client with its own connection pool; only COOKIE_JAR, and so
        // the cookies, is shared between them.
        return new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .dns(new IPv4Dns())
                .cookieJar(COOKIE_JAR)
                .eventListener(new OkhttpEventListener())
                .build();
    }

    /**
     * 各方法的地址都由调用处给出，基础地址只为满足 Retrofit。
     */
    public static RetrofitService getService() {
        // The outer check skips the lock once the service exists. The inner check stops a thread
        // that waited on the lock from building a second instance.
        if (service == null) {
            synchronized (ServiceClient.class) {
                if (service == null) {
                    service = new Retrofit.Builder()
                            .baseUrl(DEFAULT_BASE_URL)
                            .client(getOkHttpClient(60))
                            .addConverterFactory(ScalarsConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build()
                            .create(RetrofitService.class);
                }
            }
        }
        return service;
    }
}
