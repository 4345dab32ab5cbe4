/*
 * Logs in automatically by sending the credentials in the query string of a GET to the server's
 * wap_yw.aspx page and reading the 302 redirect target. The target decides the result: failure, a
 * machine-ID check through checkSNID, or success carrying the redirect URL. login rejects calls
 * less than 3 seconds apart and arms a 30-second timer; callbackFailed and callbackSuccess cancel
 * that timer and stamp loginOutcomeTime. The static timestamps, together with Constants.isLogin,
 * let getLoginState tell whether a login is unknown, running, failed or succeeded.
 */
package com.android.yanghai.utils;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.android.yanghai.app.APP;
import com.android.yanghai.config.Constants;
import com.android.yanghai.db.ChatdaDao;
import com.android.yanghai.db.LiteOrmHelper;
import com.android.yanghai.db.SPEntityDB;
import com.android.yanghai.model.ERPDataBean;
import com.android.yanghai.model.event.MessageLoginEvent;
import com.android.yanghai.ui.worktable.WorkTableFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 自动登录管理器
 */
public class LoginManager {

    private static final String TAG = "LoginManager";
    /**
     * The pending 30-second login timeout; it is replaced on each attempt and disposed by either
     * callback helper.
     */
    private Disposable disposable;

    public interface LoginCallback {
        void onSuccess(String loginUrl);

        void onFailed(int code, String info);
    }

    public enum LoginState {
        UNKNOWN,
        SUCCESS,
        FAILED,
        LOADING // 登录中
    }

    /**
     * Start time of the latest attempt, where 0 means no attempt yet; it is static so
     * getLoginState can read it without an instance.
     */
    private static Long lastLoginTime = 0L;
    /**
     * Time of the last result; getLoginState treats an attempt as running while lastLoginTime is
     * later than this.
     */
    private static Long loginOutcomeTime = 0L;
    /**
     * Written into the URL and then reset to 0 right after.
     */
    private int retrySize = 0;
    /**
     * Normal entry point: a login without the update flag.
     */
    public void login(LoginCallback loginCallback) {
        login(false,loginCallback);
    }
    /**
     * isUpdate adds isupdate=1; it is only set for the single retry after the server reports
     * changed user data, which stops the retry from looping.
     */
    private void login(Boolean isUpdate,LoginCallback loginCallback){
        LogUtils.i(TAG, "login: " + System.currentTimeMillis());
        // Throttle: a call 1500 ms after the previous start (for example at 2500 after 1000) fails
        // at once and posts a MessageLoginEvent. This path skips callbackFailed, so the running
        // attempt's timer and timestamps are left alone.
        if ((lastLoginTime + 3000) > System.currentTimeMillis()) {
            loginCallback.onFailed(0, "请勿频繁登录");
            EventBus.getDefault().post(new MessageLoginEvent(0, "请勿频繁登录",false));
            return;
        }
        lastLoginTime = System.currentTimeMillis();
        String baseUrl = PrefUtils.getBaseUrl();
        if (TextUtils.isEmpty(baseUrl)) {
            callbackFailed(0, "ERP网址获取失败，无法登录", loginCallback);
            return;
        }
        // Credentials come from the first stored ERPDataBean when Constants.LOGIN_IS_ERP is set,
        // and from preferences otherwise; passwords are URL-encoded as UTF-8. Any exception is
        // only printed, and the fields not yet set stay empty.
        ERPDataBean erpDataBeanLite = new LiteOrmHelper(APP.context).queryFirst(ERPDataBean.class);
        String userName = "";
        String password = "";
        String imei = "";
        String version = "";
        try {
            if (Constants.LOGIN_IS_ERP) {
                userName = erpDataBeanLite.getUSERID();
                password = URLEncoder.encode(erpDataBeanLite.getMM(), "UTF-8");
            } else {
                userName = PrefUtils.getIMUserID();
                password = URLEncoder.encode(PrefUtils.getLoginPassword(), "UTF-8");
            }
            imei = ChatdaDao.getOSsn("2");
            // 获取应用的VersionName
            version = APP.context.getPackageManager().getPackageInfo(APP.context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: with base B, user u and password p, the URL is B +
        // "wap_yw.aspx?Tuserid=[u]&Tpwd=[p]&tuid=" + id, then tVersion is the version name, "_", a
        // timestamp to the millisecond, "_APP_" and retrySize.
        String url = baseUrl + "wap_yw.aspx?Tuserid=[" + userName + "]" +
                "&Tpwd=[" + password + "]" +
                "&tuid=" + imei +
                "&tVersion=" + version +
                "_" +
                DateTimeUtils.getDateByFormat(new Date(),"yyyyMMddHHmmssSSS") + "_APP" +
                "_"+retrySize;
        if (isUpdate) {
            url += "&isupdate=1";
        }
        retrySize = 0;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // If neither callback helper runs within 30 seconds, code 1009 is reported on the main
        // thread.
        disposable = Observable.timer(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    if (loginCallback != null) {
                        loginCallback.onFailed(1009, "登录超时");
                    }
                });
        Request request = new Request.Builder()
                .url(url)
                .build();
        // Redirects are turned off so the 302 and its Location header reach onResponse instead of
        // being followed.
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient = okHttpClient.newBuilder()
                .readTimeout(30, TimeUnit.SECONDS)
                .followRedirects(false)
                .followSslRedirects(false)
                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Maps the exception text to a code: timeouts or a failed 30000 ms connect give
                // 1000, an unknown host gives 1004, and anything else gives 1001.
                if (e.getMessage().contains("timeout")
                        || (e.getMessage().contains("failed to connect to")
                        && e.getMessage().contains("after 30000ms"))) {
                    callbackFailed(1000, "登录超时", loginCallback);
                } else if (e.getMessage().contains("No address associated with hostname")) {
                    callbackFailed(1004, "网络异常", loginCallback);
                } else {
                    LogUtils.i(TAG, e.getMessage());
                    callbackFailed(1001, "登录失败", loginCallback);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 302:临时重定向 “location”的值即为重定向的URL
                String message = "登录失败";
                // Only a 302 with a non-empty Location counts as an answer; any other status fails
                // with the HTTP code.
                if (response.code() == 302 && !TextUtils.isEmpty(response.headers().get("Location"))) {

                    String url = response.headers().get("Location");
                    if (url == null) {
                        url = "";
                    }
                    String decodedUrl;
                    try {
                        // Decoded twice because the target can be encoded twice: "%2520" becomes
                        // "%20" and then a space. On any decoding error the raw URL is used.
                        decodedUrl = URLDecoder.decode(URLDecoder.decode(url, "UTF-8"), "UTF-8");
                    } catch (Throwable throwable) {
                        // 解码失败时使用原始地址
                        decodedUrl = url;
                    }

                    // When the server reports changed user data on the first attempt, the throttle
                    // is reset and the login runs once more with isupdate=1; only that retry's
                    // result reaches the callback.
                    if (!isUpdate && decodedUrl.contains("用户数据被非法修改,请与系统管理员联系")) {
                        lastLoginTime = (long) 0;
                        login(true, loginCallback);
                        return;
                    }
                    // Parsing the cookies also copies them into the WebView store and saves them,
                    // even when the outcome below is a failure.
                    String cookie = getCookie(Cookie.parseAll(request.url(), response.headers()));
                    if (decodedUrl.toUpperCase().contains("INFORMATION.ASPX")) {
                        try {//如果提取不到异常信息,提示：登录失败
                            // Takes the upper-cased text from past "Tmessage=" up to, but not
                            // including, the last character; if the index math throws, the default
                            // "登录失败" stays.
                            message = decodedUrl.toUpperCase().substring(
                                    url.indexOf("Tmessage=") + 10, decodedUrl.length() - 1);
                        } catch (Exception e) {
                        }
                        callbackFailed(999, message, loginCallback);
                    } else if(url.contains("logincheck.aspx?")) {
                        checkSNID(url,cookie,loginCallback);
                    }else {
                        // Any other target counts as success, and the raw URL, not the decoded
                        // one, is passed on.
                        callbackSuccess(url, loginCallback);
                    }
                } else {
                    callbackFailed(response.code(), "登录失败", loginCallback);
                }
            }
        });
    }

    /**
     * Second step: WorkTableFragment builds the check URL from the logincheck target, and it is
     * sent with the session cookie. The 302 is handled like login, with 1002, 1005 and 1003 for
     * network failures; there is no retry and no further step.
     */
    private void checkSNID(String baseUrl, String cookie, LoginCallback loginCallback) {
        String url = WorkTableFragment.Companion.checkMachineID(baseUrl);
        LogUtils.i(TAG,"校验机器ID");
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Cookie",cookie)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient = okHttpClient.newBuilder()
                .readTimeout(5 + 30, TimeUnit.SECONDS)
                .followRedirects(false)
                .followSslRedirects(false)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("ac3", "onFailure: "+e.getMessage() );
                if (e.getMessage().contains("timeout")
                        || (e.getMessage().contains("failed to connect to")
                        && e.getMessage().contains("after 30000ms"))) {
                    callbackFailed(1002, "登录超时", loginCallback);
                } else if (e.getMessage().contains("No address associated with hostname")) {
                    callbackFailed(1005, "网络异常", loginCallback);
                } else {
                    LogUtils.i(TAG, e.getMessage());
                    callbackFailed(1003, "登录失败", loginCallback);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 302:临时重定向 “location”的值即为重定向的URL
                String message = "登录失败";
                if (response.code() == 302 && !TextUtils.isEmpty(response.headers().get("Location"))) {
                    String url = response.headers().get("Location");
                    if (url == null) {
                        url = "";
                    }
                    Log.i("ac3", url);

                    String decodedUrl;
                    try {
                        decodedUrl = URLDecoder.decode(URLDecoder.decode(url, "UTF-8"), "UTF-8");
                    } catch (Throwable throwable) {
                        // 解码失败时使用原始地址
                        decodedUrl = url;
                    }
                    if (decodedUrl.toUpperCase().contains("INFORMATION.ASPX")) {
                        try {//如果提取不到异常信息,提示：登录失败
                            message = decodedUrl.toUpperCase().substring(
                                    url.indexOf("Tmessage=") + 9, decodedUrl.length() - 1);
                        } catch (Exception e) {
                        }
                        callbackFailed(999, message, loginCallback);
                    } else {
                        callbackSuccess(url, loginCallback);
                    }
                } else {
                    callbackFailed(response.code(), "登录失败", loginCallback);
                }
            }
        });
    }

    /**
     * Marks the state as logged in without any request. loginOutcomeTime is set at least 1 ms
     * after lastLoginTime, so getLoginState returns SUCCESS rather than LOADING.
     */
    public static void OOMRecover() {
        lastLoginTime = System.currentTimeMillis();
        Constants.isLogin = true;
        Constants.isH5Debug = false;
        loginOutcomeTime = System.currentTimeMillis() + 1;

    }

    /**
     * Cancels the timeout, stamps the outcome time so getLoginState stops returning LOADING, then
     * calls back; Constants.isLogin is not changed here.
     */
    private void callbackFailed(int code, String message, LoginCallback loginCallback) {
        LogUtils.i(TAG, "登录失败 code:" + code + "info" + message);
        if(disposable!=null&&!disposable.isDisposed()){
            disposable.dispose();
        }
        loginOutcomeTime = System.currentTimeMillis();

        loginCallback.onFailed(code, message);

    }

    /**
     * Same bookkeeping as callbackFailed, and it also clears Constants.isH5Debug.
     * Constants.isLogin is not set here, so SUCCESS depends on where that flag is set.
     */
    private void callbackSuccess(String data, LoginCallback loginCallback) {

        LogUtils.i(TAG, "登录成功：" + data);
        if(disposable!=null&&!disposable.isDisposed()){
            disposable.dispose();
        }
        Constants.isH5Debug = false;
        loginOutcomeTime = System.currentTimeMillis();
        loginCallback.onSuccess(data);
    }

    /**
     * Example: lastLoginTime 0 gives UNKNOWN. A start at 1000 with the last outcome at 500 gives
     * LOADING. An outcome at 1200 gives FAILED or SUCCESS, depending on Constants.isLogin.
     */
    public static LoginState getLoginState() {
        if (lastLoginTime == 0) {
            return LoginState.UNKNOWN;
        } else {
            if (lastLoginTime > loginOutcomeTime) {
                return LoginState.LOADING;
            } else {
                if (!Constants.isLogin) {
                    return LoginState.FAILED;
                } else {
                    return LoginState.SUCCESS;
                }
            }
        }
    }

    /**
     * Replaces all WebView cookies with the response's cookies and builds "a=1; b=2", trimming the
     * final "; ". An empty list clears the WebView cookies, saves nothing and returns "". The
     * saved domain is the last cookie's domain.
     */
    private String getCookie(List<Cookie> cookies) {
        StringBuilder cookieString = new StringBuilder();
        String domain = "";
        CookieSyncManager.createInstance(APP.context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        for (Cookie item : cookies) {
            cookieManager.setCookie(item.domain(), item.name() + "=" + item.value());
            domain = item.domain();
            cookieString.append(item.name() + "=" + item.value() + "; ");
        }
        if (cookieString.length() > 0) {
            cookieString = new StringBuilder(cookieString.substring(0, cookieString.length() - 2));
            SPEntityDB.Companion.getInstance().put("cookie", cookieString.toString());
            SPEntityDB.Companion.getInstance().put("domain", domain);
        }
        String cookie = cookieString.toString();
        LogUtils.i(TAG, "cookie length:" + cookie.length());
        return cookie;
    }
}
