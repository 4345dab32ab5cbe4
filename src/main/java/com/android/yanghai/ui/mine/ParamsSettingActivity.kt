/*
 * Shows the parameter settings Compose screen inside the app theme and saves the view model's data
 * whenever the page is left by a back action.
 */
package com.android.yanghai.ui.mine

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.android.yanghai.app.BaseActivity
import com.android.yanghai.ui.screen.ParamsSettingScreen
import com.android.yanghai.ui.theme.AnyWellTheme
import com.android.yanghai.ui.viewmodel.ParamsSettingViewModel

class ParamsSettingActivity  : BaseActivity(){
    /**
     * Scoped to this activity, so it survives configuration changes.
     */
    private val viewModel by viewModels<ParamsSettingViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AnyWellTheme {
                // goBack calls this activity's onBackPressed, so the on-screen back button saves
                // data the same way as the system back key.
                ParamsSettingScreen(
                    goBack={
                        this@ParamsSettingActivity.onBackPressed()
                    },
                    viewModel = viewModel
                )
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // 退出页面保存数据
        viewModel.saveData()
    }
}
