/*
 * Renders a settings page under a top bar with back navigation, as a column of rows spaced 10dp
 * apart. Arrow rows come from ConventionSetting and toggle rows from SwitchSetting, and every
 * action is handed to a caller-supplied callback. Toggle rows show the checked values read from
 * SettingViewModel and send changes back through its change lambdas. A switch therefore shows the
 * view model's value rather than the tap itself.
 */
package com.android.yanghai.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.android.yanghai.config.Constants
import com.android.yanghai.ui.theme.AnyWellTheme
import com.android.yanghai.ui.viewmodel.SettingViewModel
import com.android.yanghai.widget.compose.TopBarNavigationExample

/**
 * @Description 设置首页
 */
@Composable
fun SettingScreen(
  model: SettingViewModel = SettingViewModel(),
  onBack: () -> Unit = {},
  onErpSettingClick: () -> Unit = {},
  onDebugClick: () -> Unit = {},
  onAboutClick: () -> Unit = {},
  onFeedbackClick: () -> Unit = {},
  onClearCacheClick: () -> Unit = {},
  onLogoutClick: () -> Unit = {},
) {
  // The top bar's padding values are applied first so the list starts below the bar, and the 10dp
  // vertical padding is added inside that.
  TopBarNavigationExample(title = "设置", navigateBack = onBack) { paddingValues ->
    Column(
      modifier = Modifier
          .padding(paddingValues)
          .padding(vertical = 10.dp),
      verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
      ConventionSetting(
        "ERP参数设置",
        onClick = onErpSettingClick
      )
      // The debug row appears only while logged in, and its label prefix follows model.isDebug:
      // when it is true the row reads "关闭开发者调试模式", otherwise "开启开发者调试模式".
      if (Constants.isLogin) {
        ConventionSetting(
          "${if (model.isDebug) "关闭" else "开启"}开发者调试模式",
          onClick = onDebugClick
        )
      }
      // The switch calls the view model lambda with the requested new Boolean.
      SwitchSetting(
        "自动保存考勤图片",
        checked = model.isSaveImg,
        onCheckedChange = model.changeSaveImgState
      )
      SwitchSetting(
        "极速模式",
        checked = model.isSpeed,
        onCheckedChange = model.changeSeepState
      )
      SwitchSetting(
        "消息通知",
        checked = model.isPush,
        onCheckedChange = model.changePushState
      )
      ConventionSetting(
        "关于我们",
        onClick = onAboutClick
      )
      ConventionSetting(
        "意见反馈",
        onClick = onFeedbackClick
      )
      ConventionSetting(
        "清除缓存",
        onClick = onClearCacheClick
      )
      // The logout row is built inline rather than with ConventionSetting, so its text is centred
      // in the primary colour with no arrow. Because padding comes before background and
      // clickable, the top 5dp of the 45dp height stays uncoloured and untappable. That leaves a
      // 40dp tappable band.
      Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(45.dp)
            .padding(top = 5.dp)
            .background(color = MaterialTheme.colorScheme.surface)
            .clickable(
              onClick = onLogoutClick
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
      ) {
        Text(
          "退出登录",
          color = MaterialTheme.colorScheme.primary,
          textAlign = TextAlign.Center
        )
      }
    }
  }
}

/**
 * The clickable modifier is on the full-width Row, so the whole 45dp row is the tap target. The
 * text's weight(1f) pushes the arrow to the end.
 */
@Composable
private fun ConventionSetting(title: String, onClick: () -> Unit) {
  Surface(
    color = MaterialTheme.colorScheme.surface,
  ) {
    Row(
      modifier = Modifier
          .fillMaxWidth()
          .height(45.dp)
          .clickable(
            onClick = onClick
          ),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Text(
        title,
        modifier = Modifier
            .weight(1f)
            .padding(start = 10.dp)
      )
      // The arrow is decorative, so it carries no content description.
      Icon(
        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
        contentDescription = null,
        modifier = Modifier.padding(horizontal = 10.dp)
      )
    }
  }
}

/**
 * The row itself is not clickable, so only the switch toggles the setting.
 */
@Composable
private fun SwitchSetting(title: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
  Surface(
    color = MaterialTheme.colorScheme.surface,
  ) {
    Row(
      modifier = Modifier
          .fillMaxWidth()
          .height(45.dp),
      verticalAlignment = Alignment.CenterVertically
    ) {
      Text(
        title,
        modifier = Modifier
            .weight(1f)
            .padding(start = 10.dp)
      )
      Column {
        // Scaling to 0.7 shrinks only the drawing, so the switch keeps its full measured layout
        // size.
        Switch(
          checked = checked,
          onCheckedChange = onCheckedChange,
          modifier = Modifier.scale(0.7f)
        )
      }
      // This spacer keeps the switch 10dp from the end edge.
      Spacer(Modifier.width(10.dp))
    }
  }
}

/**
 * The preview wraps the screen in AnyWellTheme so MaterialTheme colours resolve. It uses all the
 * defaults: a new SettingViewModel and no-op callbacks.
 */
@Composable
private fun PreView() {
  AnyWellTheme {
    SettingScreen()
  }
}
