/*
 * Shows the TMS home screen. On creation it immediately opens the service-receipt screen. It also
 * shows a count of records not yet uploaded, routes the settings rows through one click listener
 * and runs a version check. Ten seconds after creation it requests the login cookie again with the
 * stored credentials; any reply code other than 200 or 1100 brings up a blocking dialog that ends
 * the session. The logout and clear-data dialogs are built on first use and reused after that.
 * Clearing resets a stored timestamp and the web caches, and passes two tables to the cleanup
 * helper.
 */
package com.android.yanghai.ui.tms

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Process
import android.view.Gravity
import android.view.View
import android.webkit.WebView

import com.android.yanghai.R
import com.android.yanghai.app.APP
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.databinding.ActivityTmsHomeBinding
import com.android.yanghai.db.LiteOrmHelper
import com.android.yanghai.db.SPEntityDB
import com.android.yanghai.model.AttendanceBean
import com.android.yanghai.model.CustomerBean
import com.android.yanghai.model.SaleFieldworkBean
import com.android.yanghai.model.ServiceAttenBean
import com.android.yanghai.model.ServiceReceiptBean
import com.android.yanghai.ui.application.AbnormalActivity
import com.android.yanghai.ui.application.AboutActivity
import com.android.yanghai.ui.application.FeedbackActivity
import com.android.yanghai.ui.dialog.IOSDialog
import com.android.yanghai.ui.dialog.TipsAlertDialog
import com.android.yanghai.ui.main.LoginActivity
import com.android.yanghai.ui.mine.ParamsSettingActivity
import com.android.yanghai.utils.CookieUtlis
import com.android.yanghai.utils.DataCleanManager
import com.android.yanghai.utils.FastClick
import com.android.yanghai.utils.LoginUtils
import com.android.yanghai.utils.PrefUtils
import com.android.yanghai.utils.ToastMaster
import com.android.yanghai.utils.UpdateUtils
import com.android.yanghai.utils.WebLoadUtils
import com.android.yanghai.utils.visible
import com.android.yanghai.widget.LoadingDialog

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class TmsHomeActivity : BaseActivity() {
    private val binding: ActivityTmsHomeBinding by lazy {
        ActivityTmsHomeBinding.inflate(layoutInflater)
    }
    private var pd: ProgressDialog? = null
    private var updateUtils: UpdateUtils? = null
    private var dialog: LoadingDialog? = null
    /**
     * Stays null until the first logout request; after that the same instance is shown again, so
     * its button handlers are attached only once.
     */
    private var mLoginOutDialog: TipsAlertDialog? = null
    private var mClearDataDialog: TipsAlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialog = LoadingDialog(context)
        // This starts before setContentView, so this activity sits beneath the receipt screen and
        // shows only when the user comes back from it.
        startActivity(Intent(context,TmsServiceReceiptActivity::class.java))
        setContentView(binding.root)
        initData()
        initView()
        getVersion()

        // 延迟10秒后重新获取登录cookie，失败时提示并返回登录界面
        Observable.timer(10, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The handler is built inside a subscriber that runs on the main thread after
                // observeOn. A Handler() with no looper argument therefore binds to the main
                // looper.
                CookieUtlis.getCookie(PrefUtils.getIMUserID(), PrefUtils.getLoginPassword(), "", "是", object : Handler() {
                    override fun handleMessage(msg: Message) {
                        // Only 200 and 1100 count as success. Any other what value, for example
                        // 500, shows the dialog, and msg.obj is cast to String for its text.
                        if (!(msg.what == 200 || msg.what == 1100)) {
                            try {
                                // The dialog attaches to the last entry of APP.activities rather
                                // than to this activity. Any exception is printed and no dialog
                                // appears, such as an index error when the list is empty or a cast
                                // error when obj is not a String.
                                IOSDialog(APP.activities[APP.activities.size - 1]).builder().setTitle("登录失败")
                                    .setMsg(msg.obj as String)
                                    .setCancelable(false)
                                    .setPositiveButton("确定") {
                                        LoginUtils.clearUserInfo()
                                        try {
                                            // Sleeps 100 ms on the main thread between clearing
                                            // user info and opening the login screen.
                                            Thread.sleep(100)
                                        } catch (e1: InterruptedException) {
                                            e1.printStackTrace()
                                        }
                                        //退出界面
                                        LoginActivity.show(this@TmsHomeActivity)
                                        // The process ends right after the login screen is
                                        // requested; this confirm handler does nothing after this
                                        // call.
                                        Process.killProcess(Process.myPid())
                                    }.show()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        super.handleMessage(msg)
                    }
                })
            }
    }


    /**
     * Counts records still waiting for upload for the current ERP user. The user id is matched
     * without regard to case, and isFinishUpload is compared with the string "false". Only the
     * service and fieldwork tables also require timeStamp > 0.
     */
    private fun initData() {
        val helper = LiteOrmHelper(this,false)
        //考勤异常数据个数
        val list = helper.queryAll(AttendanceBean::class.java, "isFinishUpload == ? AND USERID COLLATE NOCASE== ?", arrayOf("false", PrefUtils.getERPUserId()))
        var atList_errorcount = list.size
        val ssList = helper.queryAll(ServiceAttenBean::class.java, "timeStamp > ? AND isFinishUpload == ? AND USERID COLLATE NOCASE== ?", arrayOf<String>("0", "false", PrefUtils.getERPUserId()))
        var saList_errorcount = ssList.size
        val ctList = helper.queryAll(SaleFieldworkBean::class.java, "timeStamp > ? AND isFinishUpload == ? AND USERID COLLATE NOCASE== ?", arrayOf<String>("0", "false", PrefUtils.getERPUserId()))
        var erroCount = ctList.size
        // The banner is hidden when all three counts are zero. Otherwise it shows their sum; for
        // example, 2 attendance, 1 service and 3 fieldwork records give 6.
        if (atList_errorcount == 0 && saList_errorcount == 0 && erroCount == 0) {
            binding.tvErrorAttendance.visibility = View.GONE
        } else {
            val errorCountStr = (atList_errorcount + saList_errorcount + erroCount).toString() + ""
            binding.tvErrorAttendance.visible()
            binding.tvErrorAttendance.text = "您有" + errorCountStr + "条异常考勤，请点击查看"
        }
        // The counts are captured when initData runs, so the banner and its click target keep
        // those values. Only the attendance and service counts are passed on.
        binding.tvErrorAttendance.setOnClickListener {
            AbnormalActivity.show(
                this,
                atList_errorcount,
                saList_errorcount
            )
        }
    }
    /**
     * All six rows share mClick, which chooses an action by view id.
     */
    private fun initView() {
        binding.llParamsSetting.setOnClickListener(mClick)
        binding.llClearSetting.setOnClickListener(mClick)
        binding.llVersionUpdate.setOnClickListener(mClick)
        binding.tvLoginOut.setOnClickListener(mClick)
        binding.llFeedback.setOnClickListener(mClick)
        binding.llAbout.setOnClickListener(mClick)
    }

    private fun showUpdateDialog() {
        getVersion()
    }

    /**
     * Each call replaces any previous UpdateUtils with a new one. The update window is requested
     * only when isCheckVersion is false.
     */
    private fun getVersion() {
        updateUtils = UpdateUtils(this)
        //检查更新
        if (!updateUtils!!.isCheckVersion) {
            updateUtils?.showUpdateWindow("http://updates.example:8888/app_chat/app_webservice.asmx/getappVersion")
        }
    }

    private fun showLoginOutDialog() {
        if (mLoginOutDialog == null) {
            mLoginOutDialog = TipsAlertDialog(this)
            // On the first build the dialog is shown before its text and buttons are set. Later
            // calls skip all setup and only show it, if it is not already showing.
            mLoginOutDialog!!.show()
            mLoginOutDialog!!.setContentText(
                """
                    
                    ${getString(R.string.text_exit_account)}
                    
                    """.trimIndent(), Gravity.CENTER
            )
            // The confirm button dismisses the dialog, then clears user info, waits 100 ms, opens
            // login and ends the process. This is the same sequence as in onCreate and loginOut.
            mLoginOutDialog!!.setConfirmButton(getString(R.string.text_confirm)) {
                mLoginOutDialog!!.dismiss()
                LoginUtils.clearUserInfo()
                try {
                    Thread.sleep(100L)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                LoginActivity.show(this@TmsHomeActivity)
                Process.killProcess(Process.myPid())
            }
            mLoginOutDialog!!.setCancelButton(getString(R.string.text_cancel)) { mLoginOutDialog!!.dismiss() }
        } else {
            if (!mLoginOutDialog!!.isShowing) mLoginOutDialog!!.show()
        }
    }

    private fun showClearDataDialog() {
        if (mClearDataDialog == null) {
            mClearDataDialog = TipsAlertDialog(this)
            // The reuse path below calls show without the isShowing check that the logout dialog
            // uses.
            mClearDataDialog!!.show()
            mClearDataDialog!!.setContentText(
                """
                    
                    ${getString(R.string.text_clear_content)}
                    
                    """.trimIndent(), Gravity.CENTER
            )
            mClearDataDialog!!.setConfirmButton(getString(R.string.text_confirm)) {
                //清空tms轮询到的缓存时间戳
                SPEntityDB.getInstance().put("NETWORK_TIME", 0)
                //清除webview的缓存
                WebLoadUtils.getInstance().deleteCache()
                // Both caches are cleared before the dialog is dismissed and before the progress
                // indicator appears.
                mClearDataDialog!!.dismiss()

                val msg: String = getString(R.string.text_clear_loading)
                // Progress is shown and hidden around doCleanData on the same thread, so the
                // cleanup runs to completion before the finish toast.
                showProgress(msg)
                doCleanData()
                hideProgress()
                ToastMaster.toast(getString(R.string.text_clear_finish))
            }
            mClearDataDialog!!.setCancelButton(getString(R.string.text_cancel)) { mClearDataDialog!!.dismiss() }
        } else {
            mClearDataDialog!!.show()
        }
    }

    private fun doCleanData() {
        //清除WebView缓存
        val webView = WebView(applicationContext)
        webView.clearCache(true)
        // ServiceReceiptBean and then CustomerBean are each passed to
        // DataCleanManager.cleanDatabasetableByClass with this activity as context.
        DataCleanManager.cleanDatabasetableByClass(
            this,
            ServiceReceiptBean::class.java
        )
        DataCleanManager.cleanDatabasetableByClass(
            this,
            CustomerBean::class.java
        )
    }

    /**
     * Clicks that FastClick reports as too quick are dropped. Every other click is matched against
     * the ids in order.
     */
    private val mClick = View.OnClickListener { v ->
        if (FastClick.isFastClick()) {
        } else {
            if (v.id == R.id.iv_toolbar_back) {
                hideKeyboard()
                onBackPressed()
            } else if (v.id == R.id.ll_params_setting) {
                startActivity(Intent(context, ParamsSettingActivity::class.java))
            } else if (v.id == R.id.ll_message_push_setting) {
            } else if (v.id == R.id.ll_clear_cache) {
            } else if (v.id == R.id.ll_synchronizing_information) {
            } else if (v.id == R.id.ll_clear_setting) {
                //清除缓存
                showClearDataDialog()
            } else if (v.id == R.id.ll_version_update) {
                // This toast appears before the version check starts, whatever the check finds.
                ToastMaster.toast(getString(R.string.text_the_newest_version))
                //版本更新
                showUpdateDialog()
            } else if (v.id == R.id.tv_login_out) {
                //退出
                showLoginOutDialog()
            } else if (v.id == R.id.ll_feedback) {
                startActivity(Intent(context, FeedbackActivity::class.java))
            } else if (v.id == R.id.ll_about) {
                startActivity(Intent(context, AboutActivity::class.java))
            }
        }
    }

    /**
     * Public, and takes a View as its parameter, the signature an android:onClick layout attribute
     * requires. It opens the same receipt screen as onCreate.
     */
    fun startToServiceReceipt(view: View) {
        startActivity(Intent(context,TmsServiceReceiptActivity::class.java))
    }

    /**
     * Same signature and same target as startToServiceReceipt.
     */
    fun startServer(view: View) {
        startActivity(Intent(context,TmsServiceReceiptActivity::class.java))

    }

    /**
     * Builds a new IOSDialog on every call instead of reusing one, unlike showLoginOutDialog.
     * Cancel only closes it.
     */
    fun loginOut(view: View) {
        IOSDialog(context).builder().setTitle("提示").setMsg("确定退出登录？").setNegativeButton("取消")
            .setPositiveButton("确定") {
            // Confirm runs the shared sequence: clear user info, sleep 100 ms, open login, end the
            // process.
            LoginUtils.clearUserInfo()
            try {
                Thread.sleep(100)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            //退出界面
            LoginActivity.show(this@TmsHomeActivity)
            Process.killProcess(Process.myPid())
        }.show()
    }
}
