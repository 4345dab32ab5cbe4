/*
 * Maps a throwable to an HttpErrorInfo with a code and user-facing message, checking exception
 * types in order: server errors, JSON parse, certificate, timeout, unknown host, then HTTP status.
 * Unknown host triggers a connectivity check to tell an unreachable server from no network;
 * anything else becomes UNKNOWN.
 */
@file:JvmName("HttpCoroutineExceptionKt")

package com.android.yanghai.exception

import com.android.yanghai.net.HttpUtils
import com.android.yanghai.utils.LogUtils
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.security.cert.CertificateException
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.TimeoutCancellationException
import retrofit2.HttpException

/**
 * 对网络错误进行处理
 * @see [checkContentBaidu()]
 * 检查是否网络 否则提示
 */
suspend fun Throwable.getHttpErrorMsg(): HttpErrorInfo {
    //服务端错误
    if (this is ApiErrorException) {
        // Keeps the server's own code; a null message becomes the generic failure text.
        return HttpErrorInfo(code = this.code, msg =  msg ?: "失败")
    }
    if (this is JsonParseException || this is MalformedJsonException) {//非法流,解析错误;数据不完整错误
        return HttpErrorInfo(JSON_ERROR, "数据解析异常")
    }

    if (this is CertificateException || this is SSLHandshakeException) {//证书错误
        return HttpErrorInfo(CERT_ERROR, "证书异常")
    }

    if (this is TimeoutCancellationException || this is TimeoutException || this is SocketTimeoutException) {//网络请求超时
        return HttpErrorInfo(TIME_OUT, "网络请求超时")
    }
    if (this is UnknownHostException) {//没有网络或者域名无法解析
        // A successful connectivity check means the network works, so only the server is
        // unreachable.
        return if (checkContentBaidu()) {
            HttpErrorInfo(CONTENT_SERVER_ERROR, "无法连接到服务器")
        } else {
            HttpErrorInfo(NO_NET_WORK, "请检查您的网络")
        }
    }

    if (this is HttpException) {
        var html = "网络请求失败(${this.code()})"
        //500 服务器错误 服务器异常;获取错误信息
        if (this.code() == 500) {
            //错误信息是html格式
            val err = this.response()?.errorBody()?.string()
            if (err != null && err.contains("<title>") && err.contains("</title>")) {
                // Offset 7 skips the opening tag itself, so "<title>Oops</title>" yields "Oops".
                html =
                    err.substring(err.indexOf("<title>") + 7, err.indexOf("</title>"))
            }
        }
        return HttpErrorInfo(this.code(), html)
    } else {
        // Unrecognised types are logged by class name and reported under UNKNOWN.
        LogUtils.i("CoroutineExceptionHandlerImpl", this::class.toString())
        printStackTrace()
        return HttpErrorInfo(UNKNOWN, "网络异常${message ?: ""}")
    }
}

/**
 * Local error codes; HttpException results instead carry the raw HTTP status.
 */
const val JSON_ERROR = 10001
const val CERT_ERROR = 10002
const val TIME_OUT = 10003
const val CONTENT_SERVER_ERROR = 10004
const val NO_NET_WORK = 10005

//未知异常
const val UNKNOWN = 11000

/**
 * 检测网络连接情况
 */
suspend fun checkContentBaidu(): Boolean {
    // Any failure of the check counts as no connection.
    return try {
        HttpUtils.checkNetConnection().isNotEmpty()
    } catch (e: Throwable) {
        false
    }
}
