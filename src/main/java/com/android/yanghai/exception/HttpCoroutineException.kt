/*
 * Handles uncaught coroutine exceptions: those whose stack trace looks network-related are mapped
 * to an HttpErrorInfo, logged and toasted; others are printed and rethrown.
 */
package com.android.yanghai.exception

import com.android.yanghai.utils.LogUtils
import com.android.yanghai.utils.toast
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 协程全局异常处理：网络异常时在主线程提示错误信息，其他异常打印后继续抛出
 * */
class HttpCoroutineException :
    CoroutineExceptionHandler {
    val TAG = "CoroutineExceptionHandlerImpl"

    /**
     * Registers under the standard handler key so coroutine contexts find it.
     */
    override val key: CoroutineContext.Key<*>
        get() = CoroutineExceptionHandler.Key

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        //判断网络异常做默认处理
        if (isHttpException(exception)) {
            // Launches on the main scope because mapping the error is a suspend call and the toast
            // needs the main thread.
            MainScope().launch {
                //封装错误信息
                val info = exception.getHttpErrorMsg()
                LogUtils.i(TAG, "网络错误 code:${info.code} msg:${info.msg}")
                toast(msg = info.msg)
            }
        } else {
            exception.printStackTrace()
            //其他异常继续抛出
            throw exception
        }
    }

    /** 根据调用栈中的类名模糊判定是否为网络异常 */
    private fun isHttpException(exception: Throwable): Boolean = exception.apply {
        // Any matching frame returns true from the whole function; otherwise the result is false.
        stackTrace.forEach {
            if (it.className.startsWith("okhttp")) return true
            if (it.className.startsWith("java.net")) return true
            if (it.className.startsWith("java.net")) return true
            if (it.className.startsWith("retrofit")) return true
            if (it.className.contains("http")) return true
        }
    }.let { false }
}
