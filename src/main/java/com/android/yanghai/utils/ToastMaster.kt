package com.android.yanghai.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import com.android.yanghai.app.APP
import com.android.yanghai.databinding.ItemLayoutToastBinding

/**
 * Toasts from any thread: the toast is shown on the main thread, and a new one replaces the one
 * still showing.
 */
object ToastMaster {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var mToast: Toast? = null

    @JvmStatic
    fun toast(msg: String?) {
        show(APP.context, msg, Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun toast(context: Context, msg: String?) {
        show(context.applicationContext, msg, Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun toastLong(msg: String?) {
        show(APP.context, msg, Toast.LENGTH_LONG)
    }

    /**
     * 顶部提示（登录问候语），使用自定义的 item_layout_toast 布局
     */
    @JvmStatic
    fun toptoast(msg: String?, context: Context) {
        if (TextUtils.isEmpty(msg)) return
        runOnMain {
            val binding = ItemLayoutToastBinding.inflate(LayoutInflater.from(context.applicationContext))
            binding.toastContent.text = msg
            val toast = Toast(context.applicationContext)
            toast.duration = Toast.LENGTH_LONG
            toast.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 0)
            @Suppress("DEPRECATION")
            toast.view = binding.root
            replace(toast)
        }
    }

    private fun show(context: Context, msg: String?, duration: Int) {
        if (TextUtils.isEmpty(msg)) return
        runOnMain { replace(Toast.makeText(context, msg, duration)) }
    }

    private fun replace(toast: Toast) {
        mToast?.cancel()
        mToast = toast
        toast.show()
    }

    private fun runOnMain(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) action() else mainHandler.post(action)
    }
}
