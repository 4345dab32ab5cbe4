/*
 * Runs the full-screen launch screen, showing a privacy dialog on first launch. Once the user
 * agrees, or if they agreed before, it sets up device and database state and routes to the next
 * screen. The flag stored under "ystk_SplashActivity" decides which path onCreate takes, and only
 * the dialog's agree button sets it. initData waits one second and starts push. It then opens
 * TmsHomeActivity, MainActivity or the login screen, depending on login state and the first stored
 * ERP record, and closes the splash screen.
 */
package com.android.yanghai.ui.main

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import android.webkit.WebView

import cn.jiguang.api.utils.JCollectionAuth

import com.amap.api.location.AMapLocationClient
import com.android.yanghai.app.APP
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.config.Constants
import com.android.yanghai.db.LiteOrmHelper
import com.android.yanghai.db.SPEntityDB
import com.android.yanghai.model.ERPDataBean
import com.android.yanghai.ui.application.WebActivity
import com.android.yanghai.ui.dialog.IOSDialog
import com.android.yanghai.ui.tms.TmsHomeActivity
import com.android.yanghai.utils.DeviceUtils
import com.android.yanghai.utils.PermissionsHelper
import com.android.yanghai.utils.PrefUtils
import com.android.yanghai.utils.PushUtils
import com.android.yanghai.utils.openAct

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

/**
 * 闪屏页
 */
class SplashActivity : BaseActivity() {
    private var mPermissionsHelper: PermissionsHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val decorView = window.decorView
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                or View.SYSTEM_UI_FLAG_LOW_PROFILE
                or View.SYSTEM_UI_FLAG_IMMERSIVE
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // 预先创建一个WebView实例
        WebView(getContext())

        // After the user has agreed once, later launches skip the dialog and go straight to
        // initData.
        val flag = SPEntityDB.getInstance().getBoolean("ystk_SplashActivity")
        if (flag) {
            initData()
        } else {
            showPrivacy()
        }
    }

    private fun showPrivacy() {
        // Collection stays off while the dialog is up, and only the agree button turns it on.
        JCollectionAuth.setAuth(getContext(), false)
        val string = SpannableString("请在使用前查阅《隐私政策》，并充分了解一下信息/权限申请情况\n\n1.我们可能会申请位置权限，用于考勤或向您推荐附近的客户\n\n2.我们可能会申请相册(存储)权限，用来扫码或上传您所选择的照片\n\n3.我们可能会申请录音权限，用于上传单据时的补充说明\n\n使用本应用服务需要接入数据网络或WLAN网络，确认您同意请点击“同意”按钮以接受我们的服务")
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.show(this@SplashActivity, false, "http://privacy.example/privacy-policy.html", false)
            }
        }
        // Indices 7 to 12 hold 《隐私政策》, right after the seven-character lead-in, so only the
        // bracketed title is blue and clickable.
        string.setSpan(clickableSpan, 7, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        string.setSpan(ForegroundColorSpan(Color.BLUE), 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val dialog = IOSDialog(getContext()).builder()
        dialog.setTitle("欢迎使用示例应用")
                .setMsg(string, 3)
                .setCancelable(false)
                .setNegativeButton("退出应用") { v: View? ->
                    JCollectionAuth.setAuth(getContext(), false)
                    // Declining leaves the flag unset, so the dialog appears again on the next
                    // launch.
                    finish()
                }
                .setPositiveButton("同意") { view: View? ->
                    JCollectionAuth.setAuth(getContext(), true)
                    SPEntityDB.getInstance().put("ystk_SplashActivity", true)
                    initData()
                    // At this point initData has only scheduled its one-second timer. This 200 ms
                    // pause blocks the current thread, so initThirdParty runs before the routing
                    // code does.
                    runBlocking {
                        delay(200)
                        APP.context.initThirdParty()
                    }
                }
        // Without LinkMovementMethod, the ClickableSpan in the message would not react to taps.
        dialog.msgView.movementMethod = LinkMovementMethod.getInstance()
        dialog.show()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (mPermissionsHelper != null) mPermissionsHelper!!.requestPermissionsResult(this, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (mPermissionsHelper != null) mPermissionsHelper!!.activityResult(this, requestCode)
    }

    private fun doCheckDeviceId() {
        // 保存原始DeviceId
        if (TextUtils.isEmpty(PrefUtils.getDeviceId())) {
            // The id is only written when nothing is saved, so the first device id is kept across
            // later launches.
            PrefUtils.setInDefault("key_device_id", DeviceUtils.getDeviceId())
        }
    }

    private fun doCheckDBVersion() {
        // 当前数据库版本：1.0.0
        if ("1.0.0" != PrefUtils.getDBVersion()) {
            val helper = LiteOrmHelper(this)
            // 1.清除数据
            helper.resetDatebase()
            // 2.关闭数据库
            helper.closeDB()
            // 3.重置为1.0.0版本
            PrefUtils.setInDefault("key_db_version", "1.0.0")
        }
    }

    private fun initData() {
        doCheckDeviceId()
        doCheckDBVersion()
        // The map location client is told that the privacy notice was shown and accepted before
        // any location use.
        AMapLocationClient.updatePrivacyShow(this, true, true)
        AMapLocationClient.updatePrivacyAgree(this, true)
        // The timer emits once after 1000 ms and then completes. observeOn moves that completion
        // to the main thread, so the routing in doOnComplete can start activities.
        Observable.timer(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    //推送开启
                    PushUtils.initPush(APP.context)
                    if (isLogin()) {
                        // 进入ERP业务
                        Constants.LOGIN_IS_ERP = true
                        //判断erp登陆是否为物流用户
                        val liteOrmHelper = LiteOrmHelper(this)
                        val erpDatas = liteOrmHelper.queryAll(ERPDataBean::class.java)
                        // Only the first ERP record is checked. An SFTMS value of "是" opens
                        // TmsHomeActivity, while no records or any other value opens MainActivity.
                        if (erpDatas != null && erpDatas.size > 0 && TextUtils.equals(erpDatas[0].getSFTMS(), "是")) { //是物流用户
                            openAct<TmsHomeActivity>()
                        } else {
                            openAct<MainActivity>()
                        }
                    } else {
                        LoginActivity.show(this)
                    }
                    // finish() runs after every branch, so the splash screen is not left on the
                    // back stack.
                    finish()
                }.subscribe()

    }
}
