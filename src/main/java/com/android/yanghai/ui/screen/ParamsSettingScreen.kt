/*
 * A Compose screen for editing parameters, with all its state held in ParamsSettingViewModel. It
 * reads each value through .value and passes each edit back through a view model callback, so it
 * stores nothing of its own. There are two host blocks, 电信 and 网通, each with a radio row and an
 * address, account and password field, then a block with the 商派 address and the read-only device
 * ID. HostSetting draws one host block and ParamField draws one single-line labelled field. The
 * whole column scrolls, so every field stays reachable on short screens.
 */
package com.android.yanghai.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.android.yanghai.ui.viewmodel.ParamsSettingViewModel
import com.android.yanghai.widget.compose.TopBarNavigationExample

/**
 * @Description ERP参数设置：电信 / 网通地址二选一，各自的账号密码，商派地址；设备ID只读。
 * 修改只写入 viewModel，退出页面时由 ParamsSettingActivity 保存。
 */
@Composable
fun ParamsSettingScreen(goBack: () -> Unit, viewModel: ParamsSettingViewModel) {
    TopBarNavigationExample(title = "ERP参数设置", navigateBack = goBack, Modifier.fillMaxSize()) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .verticalScroll(rememberScrollState())
                .padding(vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // isTelecom drives both radios: 电信 is marked when it is true and 网通 when it is false,
            // so exactly one shows as selected. Both blocks' fields stay editable either way.
            HostSetting("电信地址", viewModel.isTelecom.value, viewModel.telecomUrlChange) {
                ParamField("地址", viewModel.telecomUrl.value, viewModel.onTelecomUrlChange)
                ParamField("账号", viewModel.userId1.value, viewModel.onUserId1Change)
                ParamField("密码", viewModel.passWord1.value, viewModel.onPassWord1Change)
            }
            // The negated flag marks this radio only when 电信 is not chosen. A tap passes true to
            // netComUrlChange, the view model's handler for this block.
            HostSetting("网通地址", !viewModel.isTelecom.value, viewModel.netComUrlChange) {
                ParamField("地址", viewModel.netComUrl.value, viewModel.onNetComUrlChange)
                ParamField("账号", viewModel.userId2.value, viewModel.onUserId2Change)
                ParamField("密码", viewModel.passWord2.value, viewModel.onPassWord2Change)
            }
            Surface(color = MaterialTheme.colorScheme.surface) {
                Column(modifier = Modifier.fillMaxWidth().padding(10.dp)) {
                    ParamField("商派地址", viewModel.shoppUrl.value, viewModel.onShoppUrlChange)
                    // The device ID is plain Text rather than a ParamField, so it can be seen but
                    // has no edit path back to the view model.
                    Text(
                        "设备ID：" + viewModel.deviceId.value,
                        modifier = Modifier.padding(top = 10.dp),
                        color = MaterialTheme.colorScheme.secondary
                    )
                }
            }
        }
    }
}

/**
 * One host block: a radio row to pick this host, then its fields.
 */
@Composable
private fun HostSetting(
    title: String,
    selected: Boolean,
    onSelect: (Boolean) -> Unit,
    fields: @Composable () -> Unit
) {
    // Each host block sits on the theme's surface colour, set apart from the screen background
    // behind the column.
    Surface(color = MaterialTheme.colorScheme.surface) {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // onSelect always gets true. The block does not unselect itself, so switching to
                // the other host is done by tapping the other block's radio.
                RadioButton(selected = selected, onClick = { onSelect(true) })
                // The weight makes the title fill the rest of the row after the radio button.
                Text(title, modifier = Modifier.weight(1f))
            }
            fields()
        }
    }
}

/**
 * A labelled single-line field. The text is controlled by the caller, so it shows only what the
 * caller passes back after onValueChange.
 */
@Composable
private fun ParamField(label: String, value: String, onValueChange: (String) -> Unit) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        singleLine = true,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 5.dp)
    )
}
