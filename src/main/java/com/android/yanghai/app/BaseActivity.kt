package com.android.yanghai.app

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import com.android.yanghai.exception.HttpCoroutineException
import com.android.yanghai.ui.IMyProgress
import com.android.yanghai.utils.BarUtils
import com.android.yanghai.utils.LogUtils
import com.android.yanghai.utils.PrefUtils
import com.android.yanghai.widget.LoadingDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.plus

/**
 * 所有的Activity都要去继承这个类
 *
 * Coroutines launched from a screen run on the main thread, network errors are shown by
 * HttpCoroutineException, and every coroutine still running is cancelled in onDestroy.
 */
open class BaseActivity : AppCompatActivity(), CoroutineScope by MainScope() + HttpCoroutineException(),
    IMyProgress {

    // One loading dialog per screen, created on first use.
    private var mProgress: LoadingDialog? = null
    /**
     * Set in onCreate; until then hideKeyboard does nothing.
     */
    private var manager: InputMethodManager? = null

    companion object {

        private val TAG: String = "Activity"

        /**
         * Screens registered by addActivity, finished together by clearActivity (e.g. the list
         * screen that opened a detail screen in edit mode).
         */
        private val activityList: MutableList<Activity> = ArrayList()

        @JvmStatic
        fun addActivity(activity: Activity) {
            // The check keeps a screen from being listed twice, so clearActivity finishes it once.
            if (!activityList.contains(activity)) {
                activityList.add(activity)
            }
        }
    }

    /**
     * The screen itself; Kotlin callers read `context`, Java callers getContext().
     */
    val context: Activity
        /**
         * The getter is renamed so that on the JVM it does not clash with getContext() below.
         */
        @JvmName("getContextProperty") get() = this

    fun getContext(): Activity = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        LogUtils.i(TAG, "onCreate:" + this)
    }

    override fun onDestroy() {
        LogUtils.i(TAG, "onDestroy:" + this)
        // The dialog is dismissed before the window goes, so it is not left attached to a
        // destroyed screen.
        mProgress?.dismiss()
        // Without this, the static list would keep a destroyed screen alive.
        activityList.remove(this)
        super.onDestroy()
        // Cancels the MainScope job, so no coroutine of this screen runs after onDestroy.
        cancel()
    }

    /**
     * 进度条展示
     */
    override fun showProgress(msg: String?) {
        // It cannot be dismissed by the user, so callers must call hideProgress.
        if (null == mProgress) {
            mProgress = LoadingDialog(this)
                .apply {
                    setCancelable(false)
                }
        }
        mProgress?.delayedShow(msg)
    }

    /**
     * 进度条隐藏
     */
    override fun hideProgress() {
        // Does nothing if showProgress was never called.
        mProgress?.dismiss()
    }

    /**
     * 软键盘的隐藏
     */
    fun hideKeyboard() {
        // Only the focused view can close the keyboard; with no focused view nothing happens.
        val token = currentFocus?.windowToken ?: return
        manager?.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Finishes every screen registered through addActivity and empties the list.
     */
    fun clearActivity() {
        // Loops over a copy, so a change to the list while finishing cannot break the loop.
        for (activity in ArrayList(activityList)) {
            // Screens already finishing are skipped, so finish is not called on them again.
            if (!activity.isFinishing) {
                activity.finish()
            }
        }
        activityList.clear()
    }

    /**
     * 设置状态栏的颜色; pure white also switches the status bar text to dark.
     */
    fun setStatusBarColor(@ColorInt color: Int) {
        BarUtils.setStatusBarColor(this, color)
        // Only exact Color.WHITE switches the text to dark; near-white or translucent white does
        // not.
        if (color == Color.WHITE) {
            BarUtils.setStatusBarLightMode(this, true)
        }
    }

    /**
     * A session exists once login stored the ERP user id; logging out or an expired login clears
     * it (LoginUtils.clearUserInfo).
     */
    fun isLogin(): Boolean = !TextUtils.isEmpty(PrefUtils.getERPUserId())
}
