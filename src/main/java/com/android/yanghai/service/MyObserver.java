/*
 * Adapts RxJava's Observer to two callbacks: every onNext value goes straight to onSuccess, and
 * onError(Throwable) reduces the error to one message for the overridable onError(String).
 * Subscription and completion are ignored, so the Disposable is not kept and cannot be disposed
 * through this class.
 */
package com.android.yanghai.service;

import android.util.Log;

import com.android.yanghai.exception.ApiErrorException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * RxJava 观察者：每个结果交给 onSuccess，出错时把异常换成一句提示交给 onError（默认只记日志）。
 */
public abstract class MyObserver<T> implements Observer<T> {

    private static final String TAG = "MyObserver";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        String msg;
        // The checks run in this order. For example, an HttpException with status 404 yields
        // 网络请求失败(404).
        if (e instanceof ApiErrorException) {
            msg = ((ApiErrorException) e).getMsg();
        } else if (e instanceof SocketTimeoutException) {
            msg = "网络请求超时";
        } else if (e instanceof UnknownHostException) {
            msg = "请检查您的网络";
        } else if (e instanceof HttpException) {
            msg = "网络请求失败(" + ((HttpException) e).code() + ")";
        } else {
            // A null exception message adds nothing, so the text is then just 网络异常.
            msg = "网络异常" + (e.getMessage() == null ? "" : e.getMessage());
        }
        // Only the ApiErrorException branch can leave msg null, and the fallback 失败 covers that
        // case.
        onError(msg == null ? "失败" : msg);
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T result);

    public void onError(String errorMsg) {
        Log.e(TAG, errorMsg);
    }
}
