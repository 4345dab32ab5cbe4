/*
 * Hosts the Compose about screen, handing it the view model plus callbacks for going back and
 * opening a URL in WebActivity. After the content is set, three coroutines collect the view
 * model's progress, toast and click-count flows. An empty progress string hides the progress
 * indicator, and an empty toast string shows nothing.
 */
package com.android.yanghai.ui.application

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.ui.dialog.IOSDialog
import com.android.yanghai.ui.screen.AboutScreen
import com.android.yanghai.ui.theme.AnyWellTheme
import com.android.yanghai.ui.viewmodel.AboutViewModel
import com.android.yanghai.utils.putExtra
import com.android.yanghai.utils.toast
import kotlinx.coroutines.launch

class AboutActivity : BaseActivity() {

    private val viewModel: AboutViewModel by viewModels()

    private val backPressed: () -> Unit = {
        onBackPressed()
    }

    /**
     * The URL travels under the key "EXTRA_URL" through the map-based putExtra helper.
     */
    private val startWeb: (url: String) -> Unit = { url ->
        startActivity(Intent(this, WebActivity::class.java).putExtra(mapOf("EXTRA_URL" to url)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AnyWellTheme {
                AboutScreen(viewModel, backPressed, startWeb)
            }
        }

        launch {
            viewModel.progress.collect {
                if (it.isNotEmpty()) showProgress(it) else hideProgress()
            }
        }
        launch {
            viewModel.toast.collect {
                if (it.isNotEmpty()) toast(it)
            }
        }
        launch {
            viewModel.clickNumber.collect {
                // The fourth click toggles debug mode
                if (it == 4) {
                    showDebug()
                }
            }
        }
    }

    private fun showDebug() {
        // Outside debug mode the prompt asks whether to upload logs: cancelling only enters debug
        // mode, while confirming calls upLog instead.
        if (!viewModel.isDebug) IOSDialog(context).builder()
            .setTitle("提示").setMsg("是否上传日志文件")
            .setNegativeButton("取消") {
                viewModel.inDebug()
            }.setPositiveButton("确认") {
                viewModel.upLog()
            }.show()
        else viewModel.outDebug()
    }
}
