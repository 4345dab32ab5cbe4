/*
 * Base for the app's fragments. Each one acts as a main-thread coroutine scope, made of MainScope
 * plus an HttpCoroutineException context element, and onDestroy cancels it. onAttach caches the
 * host activity. onCreate sets the host window's status-bar flags and fetches the input method
 * manager that hideKeyboard needs. The other helpers keep their state in fields: one lazily built
 * loading dialog and one status-bar placeholder view.
 */
package com.android.yanghai.app

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import com.android.yanghai.exception.HttpCoroutineException
import com.android.yanghai.utils.BarUtils
import com.android.yanghai.utils.LogUtils
import com.android.yanghai.widget.LoadingDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.plus

/**
 * 所有的Fragment都要去继承这个类
 *
 */
open class BaseFragment : Fragment(), CoroutineScope by MainScope() + HttpCoroutineException()
{

    @JvmField
    protected var mActivity: Activity? = null
    //2. 做一个根Fragment的控制的统一
    private var mProgress: LoadingDialog? = null

    //3. 全局统一管理状态栏的高度
    protected var mStatusBarView: View? = null
    /**
     * Set only in onCreate, and only when an activity is present; until then hideKeyboard cannot
     * hide anything.
     */
    private var manager:InputMethodManager?=null

    companion object {

        private val TAG: String = "Fragment"
    }

    /**
     *
     * 1. 感觉这个就是实例化XXXActivity 的实例，方便去用
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        mActivity = activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each systemUiVisibility assignment below replaces the whole flag set. The block
        // therefore leaves SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, or SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        // when Build.BRAND equals "OPPO" exactly, while the addFlags window flags accumulate.
        activity?.run {
            //1. 透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            //2. 沉浸式根布局
            window.decorView.systemUiVisibility =  View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            //3. 设置一个透明的状态
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            //4. 设置一个根布局的背景
             window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            //5. 6.0以上状态栏字体黑色字体
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            //6. OPPO手机特殊处理
            if (Build.BRAND == "OPPO"){
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
            manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }
        LogUtils.i(TAG, "onCreate:" + this)
    }

    override fun onResume() {
        LogUtils.i(TAG, "onResume:" + this)
        super.onResume()
    }

    override fun onStop() {
        LogUtils.i(TAG, "onStop:" + this)
        super.onStop()
    }

    override fun onDestroy() {
        LogUtils.i(TAG, "onDestroy:" + this)
        // Cancels every coroutine started in this scope before the fragment is torn down.
        cancel()
        super.onDestroy()
    }


    /**
     * 进度条展示
     */
    protected fun showProgress(msg: String?) {
        // Keeps one dialog per fragment, built on first use and made non-cancelable so the user
        // cannot dismiss it; later calls only show it again with the new message.
        if (null == mProgress) {
            mProgress = LoadingDialog(context)
                    .apply {
                        setCancelable(false)
                    }
        }
        mProgress?.delayedShow(msg)
    }


    /**
     * 软键盘的隐藏
     */
    protected fun hideKeyboard() {
        val view = mActivity?.currentFocus
        if (view != null) {
            val token = view.windowToken
            if (token != null) {
                manager?.hideSoftInputFromWindow(token, 2)
            }
        }
    }


    /**
     * 进度条隐藏
     */
    fun hideProgress() {
        mProgress?.dismiss()
    }



    /**
     * 添加状态栏
     */
    protected fun addStatusBar(container: ViewGroup?) {
        //2. 不要重复去添加
        if (null == mStatusBarView) {
            // Later calls skip this block once the field is set, even if container was null and
            // the view was never added.
            mStatusBarView = View(context)
            // The height comes from the platform's status_bar_height dimension. The id is null
            // only when no activity is attached, which gives a height of 0. The width is the full
            // screen width in pixels.
            var stateBarId: Int? = activity?.resources?.getIdentifier("status_bar_height", "dimen", "android")
            //3. 实例化一个
            var params = ViewGroup.LayoutParams(resources.displayMetrics.widthPixels
                    , stateBarId?.let { requireActivity().resources.getDimensionPixelOffset(it) } ?: 0)
            mStatusBarView?.layoutParams = params
            //4. 重新规定大小
            mStatusBarView?.requestLayout()
            //5. 添加到根布局中
            container?.addView(mStatusBarView, 0)
        }
    }

    /**
     *
     * 设置状态栏的颜色
     */
    fun setStatusBarColor(@ColorInt color: Int) {
        // Dark text is chosen only for exactly Color.WHITE: 0xFFFFFFFF gives isLight true, while
        // 0xFFFEFEFE gives false.
        setStatusBarColor(color, color == Color.WHITE)
    }

    /**
     * 设置状态栏的颜色
     * isLight 状态栏字体的颜色 true是深色的字体
     */
    fun setStatusBarColor(@ColorInt color: Int, isLight: Boolean) {
        BarUtils.setStatusBarColor(requireActivity(), color)
        // When false, light mode is not switched off, so the bar keeps its current text mode.
        if (isLight) {
            BarUtils.setStatusBarLightMode(requireActivity(), true)
        }
    }


}
