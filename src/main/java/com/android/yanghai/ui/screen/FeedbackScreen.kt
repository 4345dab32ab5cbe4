/*
 * A feedback form built with Compose. A top bar with a back action wraps a tall text field and a
 * submit button. The typed text lives in a remembered state inside the composable. On each tap the
 * button passes the trimmed text to the submit callback. The screen does not check the text, clear
 * it or navigate anywhere. Those steps belong to whoever supplies submit and onBack.
 */
package com.android.yanghai.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.android.yanghai.widget.compose.TopBarNavigationExample

/**
 * @Description 意见反馈：输入内容，点提交把内容交给 submit
 */
@Composable
fun FeedbackScreen(onBack: () -> Unit, submit: (String) -> Unit) {
    // The text is held in remember, so it lasts across recompositions but starts empty again each
    // time the screen enters composition.
    val content = remember { mutableStateOf("") }
    TopBarNavigationExample(title = "意见反馈", navigateBack = onBack, Modifier.fillMaxSize()) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            OutlinedTextField(
                value = content.value,
                onValueChange = { content.value = it },
                placeholder = { Text("请输入您的意见或建议") },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp)
            )
            Button(
                onClick = { submit(content.value.trim()) },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("提交")
            }
        }
    }
}
