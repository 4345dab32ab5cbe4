/*
 * Settings page that draws its Compose SettingScreen and turns each screen callback into
 * navigation, a debug web page or a confirmation dialog. The logout and clear-cache dialogs are
 * each built on first use and then kept in a field so later taps show the same instance.
 * Confirming either dialog ends the app: logout opens the login page and then kills the process,
 * while clear cache finishes this page and calls System.exit shortly after.
 */
package com.android.yanghai.ui.mine

import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.view.Gravity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.android.yanghai.R
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.config.Constants
import com.android.yanghai.db.DBUtils
import com.android.yanghai.ui.application.AboutActivity
import com.android.yanghai.ui.application.FeedbackActivity
import com.android.yanghai.ui.application.WebActivity
import com.android.yanghai.ui.dialog.TipsAlertDialog
import com.android.yanghai.ui.main.LoginActivity
import com.android.yanghai.ui.screen.SettingScreen
import com.android.yanghai.ui.theme.AnyWellTheme
import com.android.yanghai.ui.viewmodel.SettingViewModel
import com.android.yanghai.utils.putExtra
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 设置页面
 * */
class SettingActivity : BaseActivity() {

    /**
     * Shared with SettingScreen, which is given the same instance, and with the dialogs' confirm
     * actions, which call logOut or clearCache on it.
     */
    private val viewModel: SettingViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AnyWellTheme {
                // toH5Debug is a property set when the activity is constructed, so it already
                // holds its lambda when onCreate passes it here. The other navigation callbacks
                // attach an empty extras map.
                SettingScreen(
                    model = viewModel,
                    onBack = {
                        onBackPressed()
                    },
                    onErpSettingClick = {
                        startActivity(Intent(this, ParamsSettingActivity::class.java).putExtra(mapOf()))
                    },
                    onDebugClick = toH5Debug,
                    onAboutClick = {
                        startActivity(Intent(this, AboutActivity::class.java).putExtra(mapOf()))
                    },
                    onFeedbackClick = {
                        startActivity(
                            Intent(
                                this,
                                FeedbackActivity::class.java
                            ).putExtra(mapOf())
                        )
                    },

                    onClearCacheClick = {
                        this.showClearDataDialog()
                    },
                    onLogoutClick = {
                        this.showLoginOutDialog()
                    }
                )
            }
        }
    }

    /**
     * Kept after the first logout tap so repeat taps reuse one dialog instead of stacking new
     * ones.
     */
    private var mLoginOutDialog: TipsAlertDialog? = null
    override fun onDestroy() {
        super.onDestroy()
        // Only the logout dialog is dismissed and cleared here.
        mLoginOutDialog?.let {
            it.dismiss()
            mLoginOutDialog = null
        }
    }

    /**
     * 跳转到H5调试页面
     * */
    private val toH5Debug = {
        val url = DBUtils.getUserInfo().telecomUrl + "sqldebug.aspx?Ttype=" + if (Constants.isH5Debug)
            "1"
        else "0"
        viewModel.changeDebugState.invoke()
        WebActivity.show(this, url)
    }


    /**
     * 退出账号弹窗
     */
    private fun showLoginOutDialog() {
        // If the dialog already exists, show it only when hidden. The return keeps a second dialog
        // from being built.
        if (mLoginOutDialog != null) {
            if (!mLoginOutDialog!!.isShowing) {
                mLoginOutDialog?.show()
            }
            return
        }

        mLoginOutDialog = TipsAlertDialog(this).apply {
            // The dialog is shown first; its text and buttons are then set on the visible dialog.
            show()
            setContentText("\n" + getString(R.string.text_exit_account) + "\n", Gravity.CENTER)
            setConfirmButton(getString(R.string.text_confirm)) {
                // By the time this click runs, the assignment to mLoginOutDialog has finished, so
                // the field points at this dialog.
                mLoginOutDialog?.dismiss()
                viewModel.logOut()

                // The 100 ms delay comes after logOut and before the login page opens. Killing the
                // process then ends this activity and everything else in the app.
                launch {
                    delay(100)
                    LoginActivity.show(this@SettingActivity)
                    //结束当前进程
                    Process.killProcess(Process.myPid())
                }
            }
            setCancelButton(getString(R.string.text_cancel)) {
                mLoginOutDialog?.dismiss()
            }
        }
    }


    private var mClearDataDialog: TipsAlertDialog? = null

    /**
     * 清除缓存
     */
    private fun showClearDataDialog() {

        // Built once on first tap. Later taps call show without checking isShowing, unlike the
        // logout dialog.
        if (mClearDataDialog == null) {
            mClearDataDialog = TipsAlertDialog(this).apply {
                show()

                setContentText(
                    "\n" + getString(R.string.text_clear_content) + "\n" +
                            "点击确认后APP将会退出，请重新进入\n",
                    Gravity.CENTER
                )
                setConfirmButton(getString(R.string.text_confirm)) {
                    mClearDataDialog?.dismiss()
                    viewModel.clearCache(this@SettingActivity)
                    // launch returns at once, so clearActivity and finish below run before this
                    // coroutine's 10 ms delay ends and the process exits.
                    launch {
                        delay(10)
                        System.exit(1)
                    }
                    clearActivity()
                    finish()
                }
                setCancelButton(getString(R.string.text_cancel)) {
                    mClearDataDialog?.dismiss()
                }
            }
        } else {
            mClearDataDialog?.show()
        }
    }
}
