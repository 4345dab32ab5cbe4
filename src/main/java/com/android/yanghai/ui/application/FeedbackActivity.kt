/*
 * Shows the Compose feedback screen and handles its back and submit callbacks. Empty text only
 * raises a toast. Otherwise a progress dialog shows, and a coroutine waits one second, hides the
 * dialog, toasts success and closes the screen.
 */
package com.android.yanghai.ui.application

import android.os.Bundle
import androidx.activity.compose.setContent
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.ui.screen.FeedbackScreen
import com.android.yanghai.ui.theme.AnyWellTheme
import com.android.yanghai.utils.ToastMaster
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 功能描述: 反馈
 */
class FeedbackActivity : BaseActivity() {

    private val backPressed = { onBackPressed() }
    private val submit: (String) -> Unit = { content ->
        if (content.isEmpty()) {
            ToastMaster.toast("请填写内容")
        } else {
            showProgress("提交中")
            // The typed text is only checked for emptiness here; nothing below reads it before the
            // screen closes.
            launch {
                delay(1000)
                hideProgress()
                ToastMaster.toast("提交成功")
                onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AnyWellTheme {
                FeedbackScreen(backPressed, submit)
            }
        }
    }
}
